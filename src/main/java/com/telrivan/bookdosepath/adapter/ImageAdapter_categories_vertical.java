/*
 * Binds HomepageMediaType categories into list_category_card cards and loads each category image
 * with Glide. The card shows the Thai or English name according to the language stored in the
 * my_user_prefs preferences. That language is read once, in the constructor, so a preference
 * change shows only in a newly built adapter. A click reports both name variants together with the
 * id and slug of the item at the holder's current position, and leaves the caller to choose the
 * language.
 */
package com.telrivan.bookdosepath.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Typeface;
import android.text.Html;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.telrivan.bookdosepath.MySharedPreferences;
import com.telrivan.bookdosepath.R;
import com.telrivan.bookdosepath.json.HomepageMediaType;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;

import java.util.List;

import unnamed.ResourceUtils;

public class ImageAdapter_categories_vertical extends RecyclerView.Adapter<ImageAdapter_categories_vertical.SingleItemRowHolder> {
	private Context mContext;
	private List<HomepageMediaType.ResultBean> mResultBeen;
	private OnItemClickListener onItemClickListener;
	private int position = 0;
	private MySharedPreferences prefs;
	private String language;
	private Typeface font;

	public interface  OnItemClickListener {
		void onCategoriesVerticalClick(String name_en, String name_th, int id,String slug);
	}

	public ImageAdapter_categories_vertical(Context context, List<HomepageMediaType.ResultBean> resultBeen) {
		prefs = MySharedPreferences.getInstance( context, "my_user_prefs");
		language = prefs.getString("language", "");
		this.mContext = context;
		this.mResultBeen = resultBeen;
	}

	/**
	 * Multiplies dp by the display density and adds 0.5 before truncating, rounding to the nearest
	 * pixel; 10dp at density 2.75 gives 27.5 + 0.5 = 28.
	 */
	public int dip2px(Context context, float dpValue) {
		final float scale = context.getResources().getDisplayMetrics().density;
		return (int) (dpValue * scale + 0.5f);
	}

	@Override
	public int getItemCount() {
		// A null list means zero rows.
		return (null != mResultBeen ? mResultBeen.size() : 0);
	}

	@Override
	public void onBindViewHolder(@NonNull final SingleItemRowHolder singleItemRowHolder, final int i) {
		// The typeface is created from the asset named by the app_font string on every bind and
		// applied before the text is set.
		font = Typeface.createFromAsset(mContext.getAssets(), mContext.getResources().getString(R.string.app_font));
		singleItemRowHolder.txtTitle.setTypeface(font);
		// Only the exact value "th" selects the Thai name; any other stored value, including the
		// default used when the key is absent, shows the English name. Both names are parsed as
		// HTML before display.
		if (language.equals("th")) {
			singleItemRowHolder.txtTitle.setText(Html.fromHtml(mResultBeen.get(i).getName_th()));
		} else {
			singleItemRowHolder.txtTitle.setText(Html.fromHtml(mResultBeen.get(i).getName_en()));
		}

		// With no memory or disk caching, every bind reloads the image; if loading fails, the
		// video icon is shown.
		Glide.with(mContext)
				.load(mResultBeen.get(i).getImage_path())
				.skipMemoryCache(true)
				.diskCacheStrategy(DiskCacheStrategy.NONE)
				.error(R.drawable.ic_vdo)
				.into(singleItemRowHolder.imgThumb);
		position = i + 1;
	}

	@NonNull
	@Override
	public SingleItemRowHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
		@SuppressLint("InflateParams") View v = ResourceUtils.inflateView(viewGroup, R.layout.list_category_card, null);
		return new SingleItemRowHolder(v);
	}

	public class SingleItemRowHolder extends RecyclerView.ViewHolder {
		protected ImageView imgThumb;
		protected TextView txtTitle;

		public SingleItemRowHolder(@NonNull View view) {
			super(view);
			this.imgThumb = view.findViewById(R.id.imgThumb);
			this.txtTitle = view.findViewById(R.id.txtTitle);
			view.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					// The NO_POSITION check drops clicks on holders that are being removed or have
					// no bound position, so the list is never indexed with -1.
					if (onItemClickListener != null && getAdapterPosition() != RecyclerView.NO_POSITION){
						onItemClickListener.onCategoriesVerticalClick(mResultBeen.get(getAdapterPosition()).getName_en(), mResultBeen.get(getAdapterPosition()).getName_th(), mResultBeen.get(getAdapterPosition()).getId(),mResultBeen.get(getAdapterPosition()).getSlug());
					}
				}
			});
		}
	}

	public void setOnItemClickCategoriesListener(OnItemClickListener listener) {
		onItemClickListener = listener;
	}

}
