/*
 * Feeds a RecyclerView with one news article page, built from the items passed to
 * setOrderItemList, where each item's getType() picks the row kind. A news row shows the title,
 * counts, HTML body in a WebView, reaction buttons and an attachment list, and a type-0 row shows
 * the comment block. Tapping a reaction calls FeedLike, which posts it to the server and then, on
 * the main thread, rewrites the counts and icons on that same holder from the reply. Tapping an
 * attachment opens it in a Custom Tab, sending some office and text types through an online
 * document viewer first. The token is read from shared preferences whenever a holder is created,
 * and reaction taps are wired only when that token is non-empty.
 */
package com.telrivan.bookdosepath.adapter;

import android.graphics.Typeface;
import android.net.Uri;
import android.text.Html;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;

import androidx.browser.customtabs.CustomTabsIntent;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.telrivan.bookdosepath.ElibraryType;
import com.telrivan.bookdosepath.MySharedPreferences;
import com.telrivan.bookdosepath.R;
import com.telrivan.bookdosepath.activity.ProgressDialogBase;
import com.telrivan.bookdosepath.epubtest.MyApplication;
import com.telrivan.bookdosepath.holder.NewsDetailViewHolder;
import com.telrivan.bookdosepath.holder.NewscommentHolder;
import com.telrivan.bookdosepath.json.ErrorRequest;
import com.telrivan.bookdosepath.json.NewsDetail;
import com.telrivan.bookdosepath.model.BaseElibraryItem;
import com.telrivan.bookdosepath.model.NewCommemtItem;
import com.telrivan.bookdosepath.model.NewsItem;
import com.telrivan.bookdosepath.rest.ApiClient;
import com.telrivan.bookdosepath.rest.ApiInterface;
import com.google.gson.Gson;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Response;

import rx.Observer;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

import unnamed.MiscUtils;
import unnamed.TextColorHelper;
import unnamed.ThrowingBundleCreator;
import unnamed.ResourceUtils;
import unnamed.MessageFormatter;

/**
 * Also acts as the attachment click listener; setupNewsDetail registers this adapter with each
 * AttachmentsListAdapter it creates.
 */
public class NewsDetailAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements AttachmentsListAdapter.ClickListenerAttachmentsList {

    /**
     * Cleared in onBindViewHolder and refilled by setupComment on each bind of a comment row, so
     * rebinding does not add the comments twice.
     */
    private ArrayList<NewsDetail.ResultBean.Comments> commentList = new ArrayList<>();
    /**
     * Cleared in onBindViewHolder and refilled by setupNewsDetail, only when the article has
     * attachments.
     */
    private ArrayList<NewsDetail.ResultBean.Attachments> attachmentsList = new ArrayList<>();
    /**
     * Rows of the page; the position index here is the adapter position, and each item's getType()
     * must be one of the types onCreateViewHolder handles.
     */
    private List<BaseElibraryItem> orderDetailItemList = new ArrayList<>();
    private MySharedPreferences prefs;
    private FragmentActivity mActivity;
    private String type;
    /**
     * Filled in onCreateViewHolder, defaulting to "" when no token is stored; the empty value
     * turns off reaction listeners in setupNewsDetail.
     */
    private String Token;
    private String language;
    /**
     * Article id sent with every reaction request from FeedLike.
     */
    private int news_id;


    /**
     * No rows exist until setOrderItemList is called, so getItemCount returns 0 until then.
     */
    public NewsDetailAdapter(FragmentActivity activity, String type,int news_id) {

        this.mActivity = activity;
        this.type = type;
        this.news_id = news_id;
    }

    /**
     * Wraps an HTML fragment in a full document whose CSS scales images down to the view width and
     * gives iframes full width with a fixed 200px height. For example "<p>Hi</p>" becomes the head
     * string, then "<p>Hi</p>", then "</body></html>".
     */
    private String getHtmlData(String bodyHTML) {
        String head = "<html><head><style>img{max-width: 100%; width:auto; height: auto;} " +
                "iframe { display: block; max-width:100%; height: 200px; border: 0; padding:0px; " +
                "margin:0px; allowfullscreen}</style></head><body>";
        String tail = "</body></html>";
        return head + bodyHTML + tail;
    }

    @Override
    public int getItemViewType(int position) {
        // The type comes straight from the item, so the item classes must agree with the casts in
        // onBindViewHolder.
        return orderDetailItemList.get(position).getType();
    }

    /**
     * Only swaps the list reference; no notify call is made here, so the caller must refresh the
     * adapter after setting new rows.
     */
    public void setOrderItemList(List<BaseElibraryItem> orderDetailItemList) {
        this.orderDetailItemList = orderDetailItemList;
    }

    @Override
    public int getItemCount() {
        return orderDetailItemList.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        // Preferences are re-read on every holder creation, so Token and language reflect what is
        // stored at that moment, not at construction.
        prefs = MySharedPreferences.getInstance(mActivity, "my_user_prefs");
        Token = prefs.getString("token", "");
        language = prefs.getString("language", "");
        // TYPE_NEWS builds the news body and 0 the comment block. getItemViewType takes the
        // type from each item's getType().
        if (viewType == ElibraryType.TYPE_NEWS) {
            View view = ResourceUtils.inflateViewAttached(parent, R.layout.view_newsdetail, parent, false);
            return new NewsDetailViewHolder(view);
        } else if (viewType == 0) {
            View view = ResourceUtils.inflateViewAttached(parent, R.layout.view_comment_news, parent, false);
            return new NewscommentHolder(view);

        } else {
            // Any other view type is passed to ThrowingBundleCreator with a message naming the
            // type; the null return is reached only if that call returns normally.
            ThrowingBundleCreator.throwNullPointer(MessageFormatter.formatMessage("View Type ", viewType, " doesn't match with any existing order detail type"));
            return null;
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

        // The casts below depend on the view type matching the item class: a NewsItem for a news
        // holder and a NewCommemtItem for a comment holder. Any other pairing throws
        // ClassCastException.
        BaseElibraryItem basePageItem = orderDetailItemList.get(position);

        if (holder instanceof NewsDetailViewHolder) {
            final NewsDetailViewHolder newsViewHolder = (NewsDetailViewHolder) holder;
            final NewsItem newsItem = (NewsItem) basePageItem;
            // Emptied first because setupNewsDetail appends to the same list on every bind.
            attachmentsList.clear();
            setupNewsDetail(newsViewHolder, newsItem);
        } else if (holder instanceof NewscommentHolder) {
            NewscommentHolder commentViewHolder = (NewscommentHolder) holder;
            NewCommemtItem commentItem = (NewCommemtItem) basePageItem;
            // Emptied first because setupComment appends to the same list on every bind.
            commentList.clear();

            setupComment(commentViewHolder, commentItem);
        }
    }

    /**
     * Loads the header typeface from assets on each bind, shows the comment count, and gives the
     * comments to a new CommentListAdapter on the holder's inner RecyclerView.
     */
    private void setupComment(final NewscommentHolder commentViewHolder, NewCommemtItem newCommemtItem) {
        Typeface font_header = Typeface.createFromAsset(mActivity.getAssets(), mActivity.getString(R.string.app_font_header));
        commentViewHolder.txtTotalComments.setTypeface(font_header);
        // The count here is the size of the returned comment list, while the news header uses the
        // server's total_comment. For example, 3 comments and a label of "Comments" give "3
        // Comments".
        String totalcomment = String.valueOf(newCommemtItem.getResultBean().getComments().size())+" "+mActivity.getString(R.string.label_comment);
        commentViewHolder.txtTotalComments.setText(totalcomment);
        commentList.addAll(newCommemtItem.getResultBean().getComments());

        // A fresh inner adapter is built on every bind instead of reusing the previous one.
        CommentListAdapter adapter = new CommentListAdapter(mActivity, commentList);
        commentViewHolder.recyclerView.setAdapter(adapter);
        adapter.notifyDataSetChanged();


    }

    /**
     * Fills the article row: it sets typefaces and counts from the NewsDetail result, loads the
     * wrapped HTML body, marks the user's existing reaction, wires the reaction taps when signed
     * in, and shows attachments when there are any.
     */
    private void setupNewsDetail(final NewsDetailViewHolder newsViewHolder, NewsItem newsItem) {

        Typeface font_header = Typeface.createFromAsset(mActivity.getAssets(), mActivity.getString(R.string.app_font_header));
        Typeface font_general = Typeface.createFromAsset(mActivity.getAssets(), mActivity.getString(R.string.app_font));
        newsViewHolder.txtTitle.setTypeface(font_header);
        newsViewHolder.timestamp.setTypeface(font_general);
        newsViewHolder.txt_number_comment.setTypeface(font_general);
        newsViewHolder.txt_total_view.setTypeface(font_general);
        newsViewHolder.txt_share.setTypeface(font_general);
        // The posted date is shown exactly as the server sent it, with no formatting.
        newsViewHolder.timestamp.setText(newsItem.getNewsDetail().getResult().getPosted_date());
        // fromHtml followed by toString keeps only the text, so tags are dropped and entities such
        // as &amp; appear decoded.
        newsViewHolder.txtTitle.setText(Html.fromHtml(newsItem.getNewsDetail().getResult().getTitle()).toString());
        newsViewHolder.txt_number_wow.setText(String.valueOf(newsItem.getNewsDetail().getResult().getTotal_wow()));
        newsViewHolder.txt_number_fun.setText(String.valueOf(newsItem.getNewsDetail().getResult().getTotal_fun()));
        newsViewHolder.txt_number_love.setText(String.valueOf(newsItem.getNewsDetail().getResult().getTotal_love()));
        // The number and label are joined before String.valueOf; for example, total_comment 5
        // gives "5 " followed by the label.
        String totalcomment = String.valueOf(newsItem.getNewsDetail().getResult().getTotal_comment()+" "+mActivity.getString(R.string.label_comment));
        newsViewHolder.txt_number_comment.setText(totalcomment);
        newsViewHolder.txt_share.setText(String.valueOf(newsItem.getNewsDetail().getResult().getTotal_share()));
        newsViewHolder.txt_like.setText(String.valueOf(newsItem.getNewsDetail().getResult().getTotal_like()));

        // A view count of 0 leaves txt_total_view as it already was, instead of showing "0".
        if (newsItem.getNewsDetail().getResult().getTotal_view()!=0){
            newsViewHolder.txt_total_view.setText(String.valueOf(newsItem.getNewsDetail().getResult().getTotal_view()));
        }

        // The base URL is empty, so relative links and image paths in the description have no host
        // to resolve against.
        newsViewHolder.txtMsg.loadDataWithBaseURL("", getHtmlData(newsItem.getNewsDetail().getResult().getDescription()), "text/html", "UTF-8", "UTF-8");

        //Set font-size in news
        final WebSettings webSettings = newsViewHolder.txtMsg.getSettings();
        // Settings are changed after loadDataWithBaseURL on the same WebView.
        webSettings.setDefaultFontSize(15);
        //Support JavaScript
        webSettings.setJavaScriptEnabled(true);
        // Autostart embedded Video
        webSettings.setMediaPlaybackRequiresUserGesture(false);
        webSettings.setAllowFileAccess(false);
        webSettings.setAllowFileAccessFromFileURLs(false);
        webSettings.setAllowUniversalAccessFromFileURLs(false);



        // The chain checks the flags in the order wow, fun, love, like, and only the first flag
        // equal to 1 gets the active icon. No branch here resets icons to their normal drawables;
        // only FeedLike does that.
        if (newsItem.getNewsDetail().getResult().getHas_wowed() == 1) {

            newsViewHolder.img_icon_wow.setImageResource(R.drawable.ic_wow_active);
            TextColorHelper.setTextColorResource(mActivity,R.color.colorGrey_b6,newsViewHolder.txt_number_wow);

        } else if (newsItem.getNewsDetail().getResult().getHas_fun() == 1) {

            newsViewHolder.img_icon_fun.setImageResource(R.drawable.ic_cheer_active);
            TextColorHelper.setTextColorResource(mActivity,R.color.colorGrey_b6,newsViewHolder.txt_number_fun);

        } else if (newsItem.getNewsDetail().getResult().getHas_loved() == 1) {

            newsViewHolder.img_icon_love.setImageResource(R.drawable.ic_thank_active);
            TextColorHelper.setTextColorResource(mActivity,R.color.colorGrey_b6,newsViewHolder.txt_number_love);

        } else if (newsItem.getNewsDetail().getResult().getHas_liked() == 1) {


            newsViewHolder.img_icon_like.setImageResource(R.drawable.ic_like_active);
            TextColorHelper.setTextColorResource(mActivity,R.color.colorGrey_b6,newsViewHolder.txt_like);
        }


        // When the token is empty, no reaction listener is set here, so the counts show but
        // tapping does nothing through this code.
        if (!Token.equals("")) {

            // Wow and like listeners sit on the icon views, while fun and love sit on the
            // enclosing containers (lin_icon_*). Each tap sends its own reaction string.
            newsViewHolder.icon_wow.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    FeedLike("android",
                            MyApplication.findDeviceID(mActivity),
                            Token,
                            news_id,
                            "wow",newsViewHolder);
                }
            });

            newsViewHolder.lin_icon_fun.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    FeedLike("android",
                            MyApplication.findDeviceID(mActivity),
                            Token,
                            news_id,
                            "fun", newsViewHolder);
                }
            });

            newsViewHolder.lin_icon_love.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    FeedLike("android",
                            MyApplication.findDeviceID(mActivity),
                            Token,
                            news_id,
                            "love", newsViewHolder);
                }
            });

            newsViewHolder.icon_like.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    FeedLike("android",
                            MyApplication.findDeviceID(mActivity),
                            Token,
                            news_id,
                            "like", newsViewHolder);
                }
            });
        }

        newsViewHolder.txtAttachment.setTypeface(font_general);

        // Only this branch changes the visibility of linAttachment, so with no attachments the
        // section keeps whatever visibility the layout or an earlier bind left.
        if (newsItem.getNewsDetail().getResult().getAttachments().size()!=0){

            newsViewHolder.linAttachment.setVisibility(View.VISIBLE);
            attachmentsList.addAll(newsItem.getNewsDetail().getResult().getAttachments());

            AttachmentsListAdapter adapter = new AttachmentsListAdapter(mActivity, attachmentsList);
            newsViewHolder.recyclerView.setAdapter(adapter);
            adapter.notifyDataSetChanged();
            // Taps on an attachment come back to itemClickedAttachmentsList with the tapped
            // position and the list.
            adapter.setClickListenerAttachments(this);
        }



    }

    /**
     * Sends the token, article id and reaction type through getNewsLike on a new thread and
     * handles the reply on the main thread. The server decides the resulting counts and flags, and
     * this method only mirrors them on the given holder.
     */
    public void FeedLike(String platform, String device_id, String token,int id, String type,final NewsDetailViewHolder newsViewHolder) {

        ApiInterface apiService = ApiClient.getClient(mActivity).create(ApiInterface.class);

        apiService.getNewsLike(token,id,type)
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Response<Object>>() {

                    // Nothing to do on completion; all UI work happens in onNext and onError.
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        // On failure, any progress dialog is hidden and a message is shown: one
                        // text when the device has no connection, and another when it does, which
                        // points to the server.
                        ProgressDialogBase.hideProgressDialog();

                        if (!MyApplication.isInternetAvailable(mActivity)) {
                            ProgressDialogBase.showDialog(mActivity, mActivity.getString(R.string.app_internet_your), mActivity.getString(R.string.app_ok));

                        } else {
                            ProgressDialogBase.showDialog(mActivity, mActivity.getString(R.string.app_internet_server), mActivity.getString(R.string.app_ok));
                        }
                    }

                    @Override
                    public void onNext(Response<Object> notificationResponse) {

                        // Only HTTP 200 is parsed; any other code shows the same
                        // connection-or-server dialog as onError.
                        if (notificationResponse.code() == 200) {

                            final Gson gson = new Gson();
                            JsonObject jsonObject = MiscUtils.responseToJsonObject(notificationResponse, gson);
                            // Both the status key and the success value come from string
                            // resources, so the server's field name and value must match those
                            // resources.
                            String status = jsonObject.get(mActivity.getString(R.string.check_status)).getAsString();
                            if (status.equals(mActivity.getString(R.string.check_success))) {

                                // The code expects "results" to hold the four total_ counts and
                                // the four has_ flags as numbers.
                                JsonObject data = jsonObject.get("results").getAsJsonObject();

                                //Set count icon like  from API
                                newsViewHolder.txt_number_wow.setText(String.valueOf(data.get("total_wow").getAsInt()));
                                newsViewHolder.txt_number_fun.setText(String.valueOf(data.get("total_fun").getAsInt()));
                                newsViewHolder.txt_number_love.setText(String.valueOf(data.get("total_love").getAsInt()));
                                newsViewHolder.txt_like.setText(String.valueOf(data.get("total_like").getAsInt()));

                                //set default
                                newsViewHolder.img_icon_wow.setImageResource(R.drawable.ic_wow_normal);
                                newsViewHolder.txt_number_wow.setTextColor(mActivity.getResources().getColor(R.color.colorGrey_b6));
                                newsViewHolder.img_icon_fun.setImageResource(R.drawable.ic_cheer_normal);
                                newsViewHolder.txt_number_fun.setTextColor(mActivity.getResources().getColor(R.color.colorGrey_b6));
                                newsViewHolder.img_icon_love.setImageResource(R.drawable.ic_thank_normal);
                                newsViewHolder.txt_number_love.setTextColor(mActivity.getResources().getColor(R.color.colorGrey_b6));
                                newsViewHolder.img_icon_like.setImageResource(R.drawable.ic_like_normal);
                                newsViewHolder.txt_like.setTextColor(mActivity.getResources().getColor(R.color.colorGrey_b6));

                                // The reply flags are checked in the order wow, fun, love, like,
                                // and only the first one equal to 1 becomes active. For example,
                                // has_wowed 0, has_fun 1 and has_loved 1 light only the fun icon.
                                // When all flags are 0, the defaults set above stay in place.
                                if (data.get("has_wowed").getAsInt() == 1) {

                                    newsViewHolder.img_icon_wow.setImageResource(R.drawable.ic_wow_active);
                                    newsViewHolder.txt_number_wow.setTextColor(mActivity.getResources().getColor(R.color.colorGrey_b6));
                                    newsViewHolder.img_icon_fun.setImageResource(R.drawable.ic_cheer_normal);
                                    newsViewHolder.txt_number_fun.setTextColor(mActivity.getResources().getColor(R.color.colorGrey_b6));
                                    newsViewHolder.img_icon_love.setImageResource(R.drawable.ic_thank_normal);
                                    newsViewHolder.txt_number_love.setTextColor(mActivity.getResources().getColor(R.color.colorGrey_b6));
                                    newsViewHolder.img_icon_like.setImageResource(R.drawable.ic_like_normal);
                                    newsViewHolder.txt_like.setTextColor(mActivity.getResources().getColor(R.color.colorGrey_b6));

                                } else if (data.get("has_fun").getAsInt() == 1) {
                                    newsViewHolder.img_icon_fun.setImageResource(R.drawable.ic_cheer_active);
                                    newsViewHolder.txt_number_fun.setTextColor(mActivity.getResources().getColor(R.color.colorGrey_b6));

                                    newsViewHolder.img_icon_wow.setImageResource(R.drawable.ic_wow_normal);
                                    newsViewHolder.txt_number_wow.setTextColor(mActivity.getResources().getColor(R.color.colorGrey_b6));
                                    newsViewHolder.img_icon_love.setImageResource(R.drawable.ic_thank_normal);
                                    newsViewHolder.txt_number_love.setTextColor(mActivity.getResources().getColor(R.color.colorGrey_b6));
                                    newsViewHolder.img_icon_like.setImageResource(R.drawable.ic_like_normal);
                                    newsViewHolder.txt_like.setTextColor(mActivity.getResources().getColor(R.color.colorGrey_b6));

                                } else if (data.get("has_loved").getAsInt() == 1) {

                                    newsViewHolder.img_icon_love.setImageResource(R.drawable.ic_thank_active);
                                    newsViewHolder.txt_number_love.setTextColor(mActivity.getResources().getColor(R.color.colorGrey_b6));

                                    newsViewHolder.img_icon_wow.setImageResource(R.drawable.ic_wow_normal);
                                    newsViewHolder.txt_number_wow.setTextColor(mActivity.getResources().getColor(R.color.colorGrey_b6));
                                    newsViewHolder.img_icon_fun.setImageResource(R.drawable.ic_cheer_normal);
                                    newsViewHolder.txt_number_fun.setTextColor(mActivity.getResources().getColor(R.color.colorGrey_b6));
                                    newsViewHolder.img_icon_like.setImageResource(R.drawable.ic_like_normal);
                                    newsViewHolder.txt_like.setTextColor(mActivity.getResources().getColor(R.color.colorGrey_b6));

                                } else if (data.get("has_liked").getAsInt() == 1) {

                                    // The like branch resets the other three icons and then sets
                                    // only the like icon active.
                                    newsViewHolder.img_icon_love.setImageResource(R.drawable.ic_thank_normal);
                                    newsViewHolder.txt_number_love.setTextColor(mActivity.getResources().getColor(R.color.colorGrey_b6));

                                    newsViewHolder.img_icon_wow.setImageResource(R.drawable.ic_wow_normal);
                                    newsViewHolder.txt_number_wow.setTextColor(mActivity.getResources().getColor(R.color.colorGrey_b6));
                                    newsViewHolder.img_icon_fun.setImageResource(R.drawable.ic_cheer_normal);
                                    newsViewHolder.txt_number_fun.setTextColor(mActivity.getResources().getColor(R.color.colorGrey_b6));
                                    newsViewHolder.img_icon_like.setImageResource(R.drawable.ic_like_active);
                                    newsViewHolder.txt_like.setTextColor(mActivity.getResources().getColor(R.color.colorGrey_b6));
                                }

                            } else {

                                // A non-success status is read as an ErrorRequest, and its msg is
                                // shown in a dialog.
                                ErrorRequest errorRequest = gson.fromJson(jsonObject, ErrorRequest.class);
                                ProgressDialogBase.showDialog(mActivity, errorRequest.getMsg(), mActivity.getString(R.string.app_ok));
                            }

                        } else {

                            // For non-200 replies, the current connectivity decides which message
                            // is shown.
                            if (!MyApplication.isInternetAvailable(mActivity)) {
                                ProgressDialogBase.showDialog(mActivity, mActivity.getString(R.string.app_internet_your), mActivity.getString(R.string.app_ok));

                            } else {
                                ProgressDialogBase.showDialog(mActivity, mActivity.getString(R.string.app_internet_server), mActivity.getString(R.string.app_ok));
                            }
                        }
                    }
                });
    }





    /**
     * Takes the extension from the text after the first dot of the title: "report.docx" gives
     * "docx", "a.b.pdf" gives "b", and a title with no dot gives "". The check is case-sensitive,
     * so "DOCX" goes down the direct-open path.
     */
    @Override
    public void itemClickedAttachmentsList(View v, int position, ArrayList<NewsDetail.ResultBean.Attachments> list) {

        String[] titleParts = list.get(position).getTitle().split("\\.");
        String type =   titleParts.length > 1 ? titleParts[1] : "";

        // Office and text files are shown through the online document viewer
        if(type.equals("txt") || type.equals("docx") || type.equals("xlsx") || type.equals("pptx") ){

            // The file path is appended to the viewer URL as it is, with no encoding.
            String path =  "https://docs.google.com/viewer?url=" +list.get(position).getFile_path();
            openCustomTabs(path);
        }else{
            openCustomTabs(list.get(position).getFile_path());
        }
    }


    /**
     * Builds a Custom Tab on the shared session in MyApplication, with the page title hidden and a
     * white toolbar, then opens the given path in it.
     */
    public void openCustomTabs(String path){
        CustomTabsIntent.Builder builder = new CustomTabsIntent.Builder(MyApplication.customTabsSession);
        builder.setShowTitle(false);
        builder.setToolbarColor(ContextCompat.getColor(mActivity, R.color.colorWhite));
        CustomTabsIntent customTabsIntent = builder.build();
        customTabsIntent.launchUrl(mActivity, Uri.parse(path));
    }

}
