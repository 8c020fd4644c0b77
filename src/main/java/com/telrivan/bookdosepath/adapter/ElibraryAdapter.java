/*
 * Builds the library home screen as one vertical RecyclerView of typed rows: a title, a paged
 * banner, a single banner image, two horizontal book strips and a vertical category list. Each
 * item's getType() picks the holder in onCreateViewHolder, and onBindViewHolder then picks a setup
 * method by holder class and casts the item to match, so type and item class must agree. Taps in
 * the nested strip adapters come back through the listener callbacks implemented here, which start
 * detail, category or gallery screens. onCreateViewHolder also loads the language and fonts that
 * the setup methods and click handlers read later.
 */
package com.telrivan.bookdosepath.adapter;

import android.content.ComponentName;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import androidx.browser.customtabs.CustomTabsCallback;
import androidx.browser.customtabs.CustomTabsClient;
import androidx.browser.customtabs.CustomTabsIntent;
import androidx.browser.customtabs.CustomTabsServiceConnection;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.telrivan.bookdosepath.ElibraryType;
import com.telrivan.bookdosepath.MySharedPreferences;
import com.telrivan.bookdosepath.R;
import com.telrivan.bookdosepath.activity.CategoriesActivity;
import com.telrivan.bookdosepath.activity.DetailActivity;
import com.telrivan.bookdosepath.activity.GalleryActivity;
import com.telrivan.bookdosepath.banner.MaterialBanner;
import com.telrivan.bookdosepath.banner.holder.ImageHolderView;
import com.telrivan.bookdosepath.banner.holder.ViewHolderCreator;
import com.telrivan.bookdosepath.banner.view.indicator.CirclePageIndicator;
import com.telrivan.bookdosepath.epubtest.MyApplication;
import com.telrivan.bookdosepath.holder.BannerImageHolder;
import com.telrivan.bookdosepath.holder.BannerViewHolder;
import com.telrivan.bookdosepath.holder.CategoriesVerticalViewHolder;
import com.telrivan.bookdosepath.holder.CategoriesViewHolder;
import com.telrivan.bookdosepath.holder.NewsListViewHolder;
import com.telrivan.bookdosepath.holder.ReleasesViewHolder;
import com.telrivan.bookdosepath.holder.TitleViewHolder;
import com.telrivan.bookdosepath.json.Banner;
import com.telrivan.bookdosepath.json.BannerData;
import com.telrivan.bookdosepath.model.BannerImage;
import com.telrivan.bookdosepath.model.BannerItem;
import com.telrivan.bookdosepath.model.BaseElibraryItem;
import com.telrivan.bookdosepath.model.HomepageMediaTypeItem;
import com.telrivan.bookdosepath.model.HomepageNewArrivalsItem;
import com.telrivan.bookdosepath.model.HomepageRecommendedItem;
import com.telrivan.bookdosepath.model.TitleItem;
import com.bumptech.glide.Glide;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Response;

import rx.Observable;
import rx.Subscription;

import unnamed.MessageFormatter;
import unnamed.ResourceUtils;
import unnamed.ThrowingBundleCreator;

/**
 * Row data comes only from setOrderItemList. This adapter is set as the click listener of the
 * nested strip adapters created in setupNewArrivals, setupRecommended and
 * setupCategories_vertical, so their taps arrive in the callbacks below.
 */
public class ElibraryAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder>
    implements ImageAdapter.OnItemClickListener,ImageNewArrivalsAdapter.OnItemClickListener,ImageAdapter_new_Categories.OnItemClickListenerCategories,
ImageAdapter_categories_vertical.OnItemClickListener
{
    /**
     * Last id passed to onPositiveViewClick, read back when the detail intent is built.
     */
    private int product_id;
    private FragmentActivity mActivity;
    /**
     * Rows in display order. The list starts empty, so getItemCount returns 0 until
     * setOrderItemList supplies data, and it is then held by reference, not copied.
     */
    private List<BaseElibraryItem> orderDetailItemList ;
    /**
     * Page data for the paged banner, shared by every banner bind: initData clears and refills it,
     * then hands this same list to setPages.
     */
    private List<BannerData> list = new ArrayList<>();
    /**
     * Rebuilt by initIndicator on every banner bind, then attached by banner().
     */
    private CirclePageIndicator circlePageIndicator;

    private Observable<Response<Object>> responseDetail;
    /**
     * Both are read from preferences in onCreateViewHolder; language decides which title
     * onCategoriesVerticalClick passes on.
     */
    private String Token,language;
    /**
     * Loaded in onCreateViewHolder. The setup methods apply font_bold to row titles, so they
     * depend on a holder having been created first.
     */
    private Typeface font,font_bold;
    private Subscription subscription;
    private Observable<Response<Object>> responseCheckMyshelf;
    /**
     * Reopened under the my_user_prefs name on each onCreateViewHolder call.
     */
    private MySharedPreferences prefs;

    public ElibraryAdapter(FragmentActivity mActivity) {
        orderDetailItemList = new ArrayList<>();
        this.mActivity = mActivity;
    }

    /**
     * Copies each banner result into a BannerData, putting the file path in the actual-cover field
     * and the external URL in the thumb field. Clearing first makes a rebind replace the pages
     * instead of appending to them: with three results the list ends with exactly three entries,
     * and an empty result leaves no pages.
     */
    private void initData(Banner bannerResponse,MaterialBanner materialBanner) {
            list.clear();
        for (int i = 0; i < bannerResponse.getResults().size() ; i++) {
            BannerData bannerData = new BannerData();
            bannerData.setCover_image_actual(bannerResponse.getResults().get(i).getFile_path());
            bannerData.setCover_image_thumb(bannerResponse.getResults().get(i).getExternal_url());
            list.add(bannerData);
        }
        banner(materialBanner,bannerResponse);
    }

    /**
     * White dots with a radius of 3 dp converted to pixels and a spacing of 20. It must exist
     * before banner() runs, because setIndicator attaches this field.
     */
    private void initIndicator() {
        circlePageIndicator = new CirclePageIndicator(mActivity);
        circlePageIndicator.setStrokeColor(Color.WHITE);
        circlePageIndicator.setFillColor(Color.WHITE);
        circlePageIndicator.setRadius(MaterialBanner.dip2Pix(mActivity,3));
        circlePageIndicator.setBetween(20);
    }

    /**
     * Indicator first, then data: initData ends by calling banner(), which reads
     * circlePageIndicator.
     */
    private void setupBanner(BannerViewHolder holder, BannerItem bannerItem) {
        initIndicator();
        initData(bannerItem.getBanner(),holder.materialBanner);
    }

    /**
     * Loads the image as a bitmap; the banner colour fills the view while loading and again if
     * loading fails.
     */
    private void setupBannerImage(BannerImageHolder holder, BannerImage bannerImage) {
        Glide.with(mActivity)
                .asBitmap()
                .load(bannerImage.getImage())
                .error(R.color.colorbanner)
                .placeholder(R.color.colorbanner)
                .into(holder.bannerImage);
    }

    /**
     * A fresh child adapter is made on every bind, with this adapter as its click listener, so
     * taps in the vertical list reach onCategoriesVerticalClick.
     */
    private void setupCategories_vertical(CategoriesVerticalViewHolder holder, HomepageMediaTypeItem homepageMediaTypeItem){
        holder.txtTitle.setText(homepageMediaTypeItem.getTxtTitle());
        holder.txtTitle.setTypeface(font_bold);

        ImageAdapter_categories_vertical itemRowAdapter = new ImageAdapter_categories_vertical(mActivity, homepageMediaTypeItem.getResultBeen());
        holder.recyclerView.setAdapter(itemRowAdapter);
        itemRowAdapter.setOnItemClickCategoriesListener(this);
    }

    /**
     * Fills a category strip with no title and no click listener, unlike the other strip setups.
     */
    private void setupMediaTypeItem(CategoriesViewHolder holder, HomepageMediaTypeItem homepageMediaTypeItem) {

        ImageCategoriesAdapter itemRowAdapter = new ImageCategoriesAdapter(mActivity, homepageMediaTypeItem.getResultBeen());
        holder.recyclerView.setAdapter(itemRowAdapter);
    }

    /**
     * A new child adapter is made per bind, and taps come back through this adapter's listener
     * callbacks.
     */
    private void setupNewArrivals(NewsListViewHolder holder, HomepageNewArrivalsItem homepageNewArrivalsItem) {
        holder.txtTitle.setText(homepageNewArrivalsItem.getTxtTitle());
        holder.txtTitle.setTypeface(font_bold);

        ImageNewArrivalsAdapter itemRowAdapter = new ImageNewArrivalsAdapter(mActivity,  homepageNewArrivalsItem.getResultBeen());
        holder.recyclerView.setAdapter(itemRowAdapter);
        itemRowAdapter.setOnItemClickListener(this);
    }

    /**
     * Same pattern as setupNewArrivals, using ImageAdapter for the recommended strip.
     */
    private void setupRecommended(ReleasesViewHolder holder, HomepageRecommendedItem homepageRecommendedItem) {
        holder.txtTitle.setText(homepageRecommendedItem.getTxtTitle());
        holder.txtTitle.setTypeface(font_bold);

        ImageAdapter itemRowAdapter = new ImageAdapter(mActivity, homepageRecommendedItem.getResultBeen());
        holder.recyclerView.setAdapter(itemRowAdapter);
        itemRowAdapter.setOnItemClickListener(this);
    }

    private void setupTitle(TitleViewHolder holder, TitleItem titleItem) {
        holder.txtTitle.setText(titleItem.getTxtTitle());
        holder.txtTitle.setTypeface(font_bold);
    }

    /**
     * Scales only the alpha channel and keeps red, green and blue. Example: alpha 128 with factor
     * 0.5 gives Math.round(64.0) = 64, and factor 1 returns the colour unchanged.
     */
    public int adjustAlpha(int color, float factor) {
        int alpha = Math.round(Color.alpha(color) * factor);
        int red = Color.red(color);
        int green = Color.green(color);
        int blue = Color.blue(color);
        return Color.argb(alpha, red, green, blue);
    }

    /**
     * Sets the pages from the shared list, each page built by a new ImageHolderView(1), and
     * attaches the current indicator. The page-change and item-click listeners have empty bodies,
     * so selecting or tapping a page does nothing here.
     */
    public void banner(MaterialBanner materialBanner, Banner bannerResponse){
                materialBanner.setPages(
                        new ViewHolderCreator<ImageHolderView>() {
                            @Override
                            public ImageHolderView createHolder() {
                                return new ImageHolderView(1);
                            }
                        },list)
                        .setIndicator(circlePageIndicator);

                materialBanner.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                    @Override
                    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {}

                    @Override
                    public void onPageSelected(int position) {
                    }

                    @Override
                    public void onPageScrollStateChanged(int state) {}
                });

                //设置点击事件
                materialBanner.setOnItemClickListener(new MaterialBanner.OnItemClickListener() {
                    @Override
                    public void onItemClick(int position) {
                    }
                });
    }

    /**
     * Binds to the Custom Tabs service of the Chrome package. Binding is asynchronous, so a
     * session exists only after the connection callback has run createCustomTabsSession.
     */
    public void connectCustomTabsService() {
        CustomTabsServiceConnection customTabsServiceConnection = new CustomTabsServiceConnection() {
            @Override
            public void onCustomTabsServiceConnected(ComponentName componentName, CustomTabsClient customTabsClient) {
                //创建会话
                createCustomTabsSession(customTabsClient);
            }
            @Override
            public void onServiceDisconnected(ComponentName name) {
            }
        };

        String packageName = "com.android.chrome";
        CustomTabsClient.bindCustomTabsService(mActivity, packageName, customTabsServiceConnection);
    }

    /**
     * The session goes into a static field of MyApplication, so it outlives this adapter, and
     * openCustomTabs passes it to its builder. The navigation callback ignores every event.
     */
    public void createCustomTabsSession(CustomTabsClient customTabsClient) {

        CustomTabsCallback callback = new CustomTabsCallback() {
            @Override
            public void onNavigationEvent(int navigationEvent, Bundle extras) {
            }
        };

        MyApplication.customTabsSession = customTabsClient.newSession(callback);
    }

    @Override
    public int getItemCount() {
        return orderDetailItemList.size();
    }

    @Override
    public int getItemViewType(int position) {
        // The value must be one of the ElibraryType constants handled in onCreateViewHolder.
        return orderDetailItemList.get(position).getType();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        // The holder class was chosen from this item's type, so each branch's cast holds only
        // while type and item class agree. For example, a TYPE_CATEGORIES row must carry a
        // HomepageMediaTypeItem, or the cast throws ClassCastException.
        BaseElibraryItem orderDetailItem = orderDetailItemList.get(position);

        if (viewHolder instanceof TitleViewHolder) {
            setupTitle((TitleViewHolder) viewHolder, (TitleItem) orderDetailItem);
        } else if (viewHolder instanceof NewsListViewHolder) {
            setupNewArrivals((NewsListViewHolder) viewHolder, (HomepageNewArrivalsItem) orderDetailItem);
        } else if (viewHolder instanceof ReleasesViewHolder) {
            setupRecommended((ReleasesViewHolder) viewHolder, (HomepageRecommendedItem) orderDetailItem);
        } else if (viewHolder instanceof CategoriesVerticalViewHolder) {
            setupCategories_vertical((CategoriesVerticalViewHolder) viewHolder, (HomepageMediaTypeItem) orderDetailItem);
        } else if (viewHolder instanceof BannerViewHolder) {
            setupBanner((BannerViewHolder) viewHolder, (BannerItem) orderDetailItem);
        } else if (viewHolder instanceof BannerImageHolder) {
            setupBannerImage((BannerImageHolder) viewHolder, (BannerImage) orderDetailItem);
        }
    }

    @Override
    public void onCategoriesClick(String title, int product_main_aid) {
        // An id of 0 is ignored and no screen opens.
        if (product_main_aid == 0) {
        } else {
            Intent intent = new Intent(mActivity, CategoriesActivity.class);
            intent.putExtra("Title", title);
            intent.putExtra("product_main_aid", product_main_aid);
            intent.putExtra("Position",1);
            mActivity.startActivity(intent);
        }
    }

    @Override
    public void onCategoriesVerticalClick(String title, String title_th, int product_main_id, String slug) {
        // When the language preference is th, the Thai title replaces the given one; any other
        // value keeps it. language is only set once onCreateViewHolder has run.
        if (language.equals("th")){
            title = title_th;
        }

        // Id 0 opens the gallery with just the title; any other id opens the category screen with
        // the id and slug. The extra key here is product_main_id, while onCategoriesClick uses
        // product_main_aid.
        if (product_main_id == 0) {
            Intent intent = new Intent(mActivity, GalleryActivity.class);
            intent.putExtra("Title", title);
            intent.putExtra("Position",1);
            mActivity.startActivity(intent);
        } else {
            Intent intent = new Intent(mActivity, CategoriesActivity.class);
            intent.putExtra("Title", title);
            intent.putExtra("product_main_id", product_main_id);
            intent.putExtra("slug", slug);
            intent.putExtra("Position",1);
            mActivity.startActivity(intent);
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = null;
        // Preferences and both typefaces are reloaded on every holder creation, not once, so the
        // fields hold the latest values for later binds and clicks.
        prefs = MySharedPreferences.getInstance(mActivity, "my_user_prefs");
        Token = prefs.getString("token", "");
        language = prefs.getString("language", "");
        font_bold = Typeface.createFromAsset(mActivity.getAssets(), mActivity.getResources().getString(R.string.app_font_header));
        font = Typeface.createFromAsset(mActivity.getAssets(), mActivity.getResources().getString(R.string.app_font));

        // The types here must match the getType() values of the items. TYPE_RELEASES and
        // TYPE_NEW_ARRIVALS share the view_releases layout but get different holder classes. Any other type is passed to
        // ThrowingBundleCreator.throwNullPointer.
        if (viewType == ElibraryType.TYPE_TITLE) {
            v = ResourceUtils.inflateViewAttached(parent, R.layout.view_title, parent, false);
            return new TitleViewHolder(v);
        }else if (viewType == ElibraryType.TYPE_BANNER) {
            v = ResourceUtils.inflateViewAttached(parent, R.layout.view_banner, parent, false);
            return new BannerViewHolder(v);
        }else if (viewType == ElibraryType.TYPE_BANNER_IMAGE) {
            v = ResourceUtils.inflateViewAttached(parent, R.layout.view_banner_image, parent, false);
            return new BannerImageHolder(v);
        } else if (viewType == ElibraryType.TYPE_RELEASES) {
            v = ResourceUtils.inflateViewAttached(parent, R.layout.view_releases, parent, false);
            return new ReleasesViewHolder(v);
        }  else if (viewType == ElibraryType.TYPE_NEW_ARRIVALS) {
            v = ResourceUtils.inflateViewAttached(parent, R.layout.view_releases, parent, false);
            return new NewsListViewHolder(v);
        }else if (viewType == ElibraryType.TYPE_CATEGORIES) {
            v = ResourceUtils.inflateViewAttached(parent, R.layout.view_categories_vertical, parent, false);
            return new CategoriesVerticalViewHolder(v);
        } else {
            ThrowingBundleCreator.throwNullPointer(MessageFormatter.format("View Type ", viewType, " doesn't match with any existing order detail type"));
        }
        return null;
    }

    @Override
    public void onPositiveViewClick(int product_id) {
        // Stored in the field first, then read back for the extra; Position 1 is sent as in the
        // other launches.
        this.product_id = product_id;
        Intent intent = new Intent(mActivity, DetailActivity.class);
        intent.putExtra("product_id", this.product_id);
        intent.putExtra("Position",1);
        mActivity.startActivity(intent);
    }

    /**
     * Uses whatever session createCustomTabsSession last stored in MyApplication, so
     * connectCustomTabsService should have connected first. The title bar is hidden and the
     * toolbar takes R.color.colorWhite.
     */
    public void openCustomTabs(String url) {
        //创建tab构建吧
        CustomTabsIntent.Builder builder = new CustomTabsIntent.Builder(MyApplication.customTabsSession);
        //设置头部标题
        builder.setShowTitle(false);
        //设置头部颜色
        builder.setToolbarColor(ContextCompat.getColor(mActivity, R.color.colorWhite));
        CustomTabsIntent customTabsIntent = builder.build(); //创建customTabsIntent
        customTabsIntent.launchUrl(mActivity, Uri.parse(url));
    }

    /**
     * Replaces the row list by reference and calls no notify method, so the caller has to notify
     * the adapter before the RecyclerView shows the new rows.
     */
    public void setOrderItemList(List<BaseElibraryItem> orderItemList) {
        this.orderDetailItemList = orderItemList;
    }
}
