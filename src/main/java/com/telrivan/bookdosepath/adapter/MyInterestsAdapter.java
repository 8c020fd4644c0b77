/*
 * Binds a list of interest items into rows whose layout depends on each item's product slug, and
 * shows a null list entry as a spinner row while the next page loads. getItemViewType returns the
 * layout resource id itself as the view type, and onCreateViewHolder inflates that same id, so the
 * two methods must list the same three layouts. The host drives endless scrolling: it passes its
 * layout manager to scrollFunction as the list scrolls, which fires the load-more listener once
 * and then blocks further calls until the host calls setLoaded. Row taps report the position and
 * the whole list to the item-click listener. showDialog builds a one-button message dialog and
 * stores it in ProgressDialogBase.mDialog.
 */
package com.telrivan.bookdosepath.adapter;

import android.graphics.Typeface;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.afollestad.materialdialogs.Theme;
import com.telrivan.bookdosepath.MySharedPreferences;
import com.telrivan.bookdosepath.R;
import com.telrivan.bookdosepath.activity.ProgressDialogBase;
import com.telrivan.bookdosepath.click.OnLoadMoreListener;
import com.telrivan.bookdosepath.epubtest.MyApplication;
import com.telrivan.bookdosepath.json.MyInerests;
import com.bumptech.glide.Glide;

import java.util.List;

import retrofit2.Response;

import rx.Observable;
import rx.Subscription;

import unnamed.ThrowingBundleCreator;
import unnamed.ResourceUtils;
import unnamed.MessageFormatter;

public class MyInterestsAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Marks the loading row; the content rows use layout resource ids as their view types instead.
     */
    private final int VIEW_TYPE_LOADING = 1;
    public Observable<Response<Object>> responseObservable;
    public Subscription subscription;
    /**
     * Points to the most recently bound content holder and is replaced on every bind.
     */
    public MyInterestsViewHolder viewHolder;
    private LoadingViewHolder loadingViewHolder;
    private boolean isLoading;
    private FragmentActivity mActivity;
    private int lastVisibleItem, totalItemCount;
    /**
     * Load more once the last visible row is within this many rows of the end. With 20 items, a
     * last visible position of 15 gives 20 <= 20 and triggers a load; position 14 gives 20 <= 19
     * and does not.
     */
    private int visibleThreshold = 5;
    private OnItemClickListener onItemClickListener;
    private OnLoadMoreListener mOnLoadMoreListener;
    private List<MyInerests.ResultBean> mPosts;
    private MySharedPreferences prefs;
    private String Token, language;
    /**
     * Overwritten by each getItemViewType call, so it holds the slug of whichever row was asked
     * about last.
     */
    private String Product_main_slug = "";

    public MyInterestsAdapter(FragmentActivity activity, List<MyInerests.ResultBean> posts) {
        mPosts = posts;
        mActivity = activity;
    }

    private void setupTitle(MyInterestsViewHolder holder, int position) {
        // The header font is built from assets on every bind, using the path in the
        // app_font_header string resource.
        Typeface font_title = Typeface.createFromAsset(mActivity.getAssets(), mActivity.getString(R.string.app_font_header));
        viewHolder = holder;

        // Only called for content holders, so mPosts.get(position) is non-null here.
        viewHolder.txtTitle.setText(mPosts.get(position).getTitle());
        viewHolder.txtDetail.setText(mPosts.get(position).getDescription());
        viewHolder.txtTitle.setTypeface(font_title);

        // The slug picks the type icon. A slug not listed here clears the icon.
        if (mPosts.get(position).getProduct_main_slug().equals("podcast")) {
            viewHolder.imgProductmainslug.setImageDrawable(mActivity.getDrawable(R.drawable.ic_type_podcast));
        } else if (mPosts.get(position).getProduct_main_slug().equals("course")) {
            viewHolder.imgProductmainslug.setImageDrawable(mActivity.getDrawable(R.drawable.ic_type_course));
        } else if (mPosts.get(position).getProduct_main_slug().equals("multimedia")) {
            viewHolder.imgProductmainslug.setImageDrawable(mActivity.getDrawable(R.drawable.ic_type_multimedia));
        } else if (mPosts.get(position).getProduct_main_slug().equals("article")) {
            viewHolder.imgProductmainslug.setImageDrawable(mActivity.getDrawable(R.drawable.ic_type_knowledge));
        } else if (mPosts.get(position).getProduct_main_slug().equals("ebook")) {
            viewHolder.imgProductmainslug.setImageDrawable(mActivity.getDrawable(R.drawable.ic_type_ebook));
        } else if (mPosts.get(position).getProduct_main_slug().equals("emagazine")) {
            viewHolder.imgProductmainslug.setImageDrawable(mActivity.getDrawable(R.drawable.ic_type_emagazine));
        } else if (mPosts.get(position).getProduct_main_slug().equals("audio-book")) {
            viewHolder.imgProductmainslug.setImageDrawable(mActivity.getDrawable(R.drawable.ic_type_audiobook));
        } else {
            viewHolder.imgProductmainslug.setImageDrawable(null);
        }

        // A non-empty source form shows this row and an empty one hides it. A null source form
        // would throw here.
        if (!mPosts.get(position).getSource_form().equals("")) {
            viewHolder.lin_source_form.setVisibility(View.VISIBLE);
            viewHolder.txtSourceForm.setText(mPosts.get(position).getSource_form());
        } else {
            viewHolder.lin_source_form.setVisibility(View.GONE);
        }

        // The cover is loaded as a bitmap, and plain white is shown both while it loads and if the
        // load fails.
        Glide.with(mActivity)
                .asBitmap()
                .load(mPosts.get(position).getCover_file_path())
                .error(R.color.colorWhite)
                .placeholder(R.color.colorWhite)
                .into(viewHolder.imgThumb);
    }


    @Override
    public int getItemCount() {
        // A null list counts as zero rows rather than throwing.
        if (mPosts == null) {
            return 0;
        }
        return mPosts.size();
    }

    @Override
    public int getItemViewType(int position) {
        // A null entry maps to the loading row. Any other entry gets the layout of its own slug:
        // podcast and course use the watch layout, multimedia and article use
        // list_my_interests_vdo, and every other slug uses the read layout.
        if (mPosts.get(position) == null) {
            return VIEW_TYPE_LOADING;
        }
        // The slug is compared with equals, so a non-null entry with a null slug throws here.
        Product_main_slug = mPosts.get(position).getProduct_main_slug();
        if (Product_main_slug.equals("podcast") || Product_main_slug.equals("course")) {
            return R.layout.list_my_interests_watch;
        } else if (Product_main_slug.equals("multimedia") || Product_main_slug.equals("article")) {
            return R.layout.list_my_interests_vdo;
        }
        return R.layout.list_my_interests_read;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The holder's class decides the binding: content holders get setupTitle, and the loading
        // holder only gets an indeterminate spinner.
        if (holder instanceof MyInterestsViewHolder) {
            setupTitle((MyInterestsViewHolder) holder, position);
        } else if (holder instanceof LoadingViewHolder) {
            loadingViewHolder = (LoadingViewHolder) holder;
            loadingViewHolder.progressBar.setIndeterminate(true);
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        // Preferences are read again for every new holder; a missing token or language becomes an
        // empty string.
        prefs = MySharedPreferences.getInstance(mActivity, "my_user_prefs");
        Token = prefs.getString("token", "");
        language = prefs.getString("language", "");

        if (viewType == R.layout.list_my_interests_watch || viewType == R.layout.list_my_interests_vdo
                || viewType == R.layout.list_my_interests_read) {
            // The view type is the layout that getItemViewType picked from the row's slug.
            View mView = ResourceUtils.inflateViewAttached(parent, viewType, parent, false);
            return new MyInterestsViewHolder(mView);
        } else if (viewType == VIEW_TYPE_LOADING) {
            View mView = ResourceUtils.inflateViewAttached(parent, R.layout.loading_view, parent, false);
            return new LoadingViewHolder(mView);
        }
        // Reached by any view type other than the three layouts and the loading type; the message
        // names the unmatched value.
        ThrowingBundleCreator.throwNullPointer(MessageFormatter.format("View Type ", viewType, " doesn't " +
                "match with any existing order detail type"));
        return null;
    }


    public void scrollFunction(LinearLayoutManager layoutManager) {
        // Both values are read fresh from the layout manager on each scroll call.
        totalItemCount = layoutManager.getItemCount();
        lastVisibleItem = layoutManager.findLastVisibleItemPosition();
        if (!isLoading && totalItemCount <= (lastVisibleItem + visibleThreshold)) {
            if (mOnLoadMoreListener != null) {
                mOnLoadMoreListener.onLoadMore();
            }
            // Set even when no listener is registered, so nothing triggers again until setLoaded
            // is called.
            isLoading = true;
        }
    }

    /**
     * The host must call this once a page has arrived or failed, or scrollFunction never requests
     * another page.
     */
    public void setLoaded() {
        isLoading = false;
    }

    public void setOnItemClickListener(final OnItemClickListener ic) {
        this.onItemClickListener = ic;
    }

    public void setOnLoadMoreListener(final OnLoadMoreListener loadMoreListener) {
        mOnLoadMoreListener = loadMoreListener;
    }

    /**
     * The title argument becomes the dialog's body text and button becomes the positive label; no
     * heading is set.
     */
    public void showDialog(String title, final String button) {

        MaterialDialog dialog = new MaterialDialog.Builder(mActivity)
                .typeface(MyApplication.font(mActivity), MyApplication.font(mActivity))
                .content(title)
                .positiveText(button)
                .theme(Theme.LIGHT)
                .build();
        ProgressDialogBase.mDialog = dialog;
        // Title, body and both action buttons take their text sizes from dimension resources,
        // applied in SP units.
        dialog.getTitleView().setTextSize(TypedValue.COMPLEX_UNIT_SP,
                mActivity.getResources().getDimension(R.dimen.text_dialog_title));
        dialog.getContentView().setTextSize(TypedValue.COMPLEX_UNIT_SP,
                mActivity.getResources().getDimension(R.dimen.text_dialog_content));
        dialog.getActionButton(DialogAction.POSITIVE).setTextSize(TypedValue.COMPLEX_UNIT_SP,
                mActivity.getResources().getDimension(R.dimen.text_dialog_content));
        dialog.getActionButton(DialogAction.NEGATIVE).setTextSize(TypedValue.COMPLEX_UNIT_SP,
                mActivity.getResources().getDimension(R.dimen.text_dialog_content));
        ProgressDialogBase.mDialog = dialog;
        // Shown right away, on the activity that was passed to the constructor.
        dialog.show();
    }

    public interface OnItemClickListener {
        /**
         * Receives the tapped position together with the adapter's live list, so the listener can
         * look up the item itself.
         */
        void onViewButtonClick(int position, List<MyInerests.ResultBean> mPosts);
    }

    /**
     * Static because it needs no adapter state, only its progress bar.
     */
    public static class LoadingViewHolder extends RecyclerView.ViewHolder {
        public ProgressBar progressBar;

        public LoadingViewHolder(View view) {
            super(view);
            progressBar = (ProgressBar) view.findViewById(R.id.progressBar1);
        }
    }

    /**
     * Non-static so that its click handler can read the adapter's listener and list.
     */
    public class MyInterestsViewHolder extends RecyclerView.ViewHolder {
        private TextView txtTitle, txtDetail, txtSourceForm;
        private ImageView imgThumb, imgProductmainslug;
        private LinearLayout lin_source_form;

        public MyInterestsViewHolder(View view) {
            super(view);
            txtTitle = (TextView) view.findViewById(R.id.txtTitle);
            txtDetail = (TextView) view.findViewById(R.id.txtDetail);
            imgThumb = (ImageView) view.findViewById(R.id.imgThumb);
            imgProductmainslug = (ImageView) view.findViewById(R.id.ic_product_main_slug);
            lin_source_form = (LinearLayout) view.findViewById(R.id.lin_source_form);
            txtSourceForm = (TextView) view.findViewById(R.id.txtSourceForm);

            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Passes getAdapterPosition() unchanged, along with mPosts.
                    if (onItemClickListener != null)
                        onItemClickListener.onViewButtonClick(getAdapterPosition(), mPosts);
                }
            });
        }
    }
}
