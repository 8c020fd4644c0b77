package com.telrivan.bookdosepath.banner;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.telrivan.bookdosepath.banner.holder.Holder;
import com.telrivan.bookdosepath.banner.holder.ViewHolderCreator;
import com.telrivan.bookdosepath.banner.view.indicator.CirclePageIndicator;

import java.util.ArrayList;
import java.util.List;

/**
 * A pager of banner pages with an optional row of page circles at its bottom. Each page's view
 * comes from a Holder made by the creator given to setPages and is filled with that page's data.
 * When match is false, the pages leave a margin on both sides through which the neighbouring
 * pages show; when true, each page fills the whole width.
 */
public class MaterialBanner extends FrameLayout {
    private final ViewPager viewPager;
    private final int sideMargin;
    private boolean match;
    private CirclePageIndicator indicator;
    private OnItemClickListener onItemClickListener;

    public MaterialBanner(Context context) {
        this(context, null);
    }

    public MaterialBanner(Context context, AttributeSet attrs) {
        super(context, attrs);
        viewPager = new ViewPager(context);
        viewPager.setClipToPadding(false);
        viewPager.setPageMargin(dip2Pix(context, 8));
        addView(viewPager, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        sideMargin = dip2Pix(context, 32);
        applyMatch();
    }

    /**
     * Converts dp to whole pixels on the given context's screen, e.g. 3 dp at density 2.0 gives 6.
     */
    public static int dip2Pix(Context context, int dip) {
        return Math.round(dip * context.getResources().getDisplayMetrics().density);
    }

    public boolean isMatch() {
        return match;
    }

    public void setMatch(boolean match) {
        this.match = match;
        applyMatch();
    }

    private void applyMatch() {
        int side = match ? 0 : sideMargin;
        viewPager.setPadding(side, 0, side, 0);
    }

    public void setTransformer(ViewPager.PageTransformer transformer) {
        viewPager.setPageTransformer(true, transformer);
    }

    /**
     * Shows one page per entry of data. The list is copied, so later changes to the caller's list
     * need another call.
     */
    public <T> MaterialBanner setPages(ViewHolderCreator<? extends Holder<T>> creator, List<T> data) {
        viewPager.setAdapter(new BannerPagerAdapter<T>(creator, new ArrayList<>(data)));
        if (indicator != null) {
            indicator.setViewPager(viewPager);
        }
        return this;
    }

    /**
     * Puts the indicator at the bottom centre of the banner, in place of any earlier one, and
     * binds it to the pages.
     */
    public MaterialBanner setIndicator(CirclePageIndicator circlePageIndicator) {
        if (indicator != null) {
            removeView(indicator);
            if (indicator instanceof ViewPager.OnPageChangeListener) {
                viewPager.removeOnPageChangeListener((ViewPager.OnPageChangeListener) indicator);
            }
        }
        indicator = circlePageIndicator;
        if (indicator.getParent() instanceof ViewGroup) {
            ((ViewGroup) indicator.getParent()).removeView(indicator);
        }
        LayoutParams params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT,
                Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);
        params.bottomMargin = dip2Pix(getContext(), 8);
        addView(indicator, params);
        indicator.setViewPager(viewPager);
        return this;
    }

    public void setOnPageChangeListener(ViewPager.OnPageChangeListener listener) {
        viewPager.addOnPageChangeListener(listener);
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public interface OnItemClickListener {
        void onItemClick(int position);
    }

    private class BannerPagerAdapter<T> extends PagerAdapter {
        private final ViewHolderCreator<? extends Holder<T>> creator;
        private final List<T> data;

        BannerPagerAdapter(ViewHolderCreator<? extends Holder<T>> creator, List<T> data) {
            this.creator = creator;
            this.data = data;
        }

        @Override
        public int getCount() {
            return data.size();
        }

        @Override
        public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
            return view == object;
        }

        @NonNull
        @Override
        public Object instantiateItem(@NonNull ViewGroup container, final int position) {
            Holder<T> holder = creator.createHolder();
            View view = holder.createView(container.getContext());
            holder.UpdateUI(container.getContext(), position, data.get(position));
            view.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (onItemClickListener != null) {
                        onItemClickListener.onItemClick(position);
                    }
                }
            });
            container.addView(view);
            return view;
        }

        @Override
        public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
            container.removeView((View) object);
        }
    }
}
