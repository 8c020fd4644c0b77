/*
 * Shows HomepageMediaType categories as list_new_categories items, each with a localized name and
 * an image that Glide loads as a bitmap. The display language comes from the my_user_prefs
 * preferences and is read in onCreateViewHolder. RecyclerView calls that method before handing any
 * holder to onBindViewHolder, so binding and click handling find the value already set. A click
 * reports one name, in the same language as the one displayed, together with the category id.
 */
package com.telrivan.bookdosepath.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Typeface;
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

public class ImageAdapter_new_Categories extends RecyclerView.Adapter<ImageAdapter_new_Categories.SingleItemRowHolder> {
	private Context mContext;
	private List<HomepageMediaType.ResultBean> mResultBeen;
	private OnItemClickListenerCategories onItemClickListenerCategories;
	private String language;
	private MySharedPreferences prefs;

	public interface OnItemClickListenerCategories {
		void onCategoriesClick(String name, int id);
	}

	public ImageAdapter_new_Categories(Context context, List<HomepageMediaType.ResultBean> resultBeen) {
		this.mContext = context;
		this.mResultBeen = resultBeen;
	}

	@Override
	public int getItemCount() {
		return (null != mResultBeen ? mResultBeen.size() : 0);
	}

	@Override
	public void onBindViewHolder(@NonNull SingleItemRowHolder singleItemRowHolder, int i) {
		// Only "th" selects Thai; every other value shows English. Unlike the vertical category
		// adapter, the name is set as plain text without HTML parsing.
		if (language.equals("th")) {
			singleItemRowHolder.txtTitle.setText(mResultBeen.get(i).getName_th());
		} else {
			singleItemRowHolder.txtTitle.setText(mResultBeen.get(i).getName_en());
		}
		// Unlike the other category adapters, this load keeps full disk caching and shows the
		// banner drawable both while loading and on failure.
		Glide.with(mContext).asBitmap().load(mResultBeen.get(i).getImage_path())
				.diskCacheStrategy(DiskCacheStrategy.ALL)
				.placeholder(R.drawable.ic_banner)
				.error(R.drawable.ic_banner)
				.into(singleItemRowHolder.imgThumb);
	}

	@NonNull
	@Override
	public SingleItemRowHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
		// Every new holder rereads the preference into the shared field, so binds and clicks use
		// the most recently read value, not the value present when a given holder was made.
		prefs = MySharedPreferences.getInstance( mContext, "my_user_prefs");
		language = prefs.getString("language", "");
		@SuppressLint("InflateParams") View v = ResourceUtils.inflateView(viewGroup, R.layout.list_new_categories, null);
		return new SingleItemRowHolder(v);
	}

	public class SingleItemRowHolder extends RecyclerView.ViewHolder {
		protected ImageView imgThumb;
		protected TextView txtTitle;
		public SingleItemRowHolder(@NonNull View view) {
			super(view);
			this.imgThumb = view.findViewById(R.id.imgThumb);
			this.txtTitle = view.findViewById(R.id.txtTitle);
			// The font is built once per holder here, not on every bind, so recycled rows keep it.
			Typeface font = Typeface.createFromAsset(mContext.getAssets(), mContext.getString(R.string.app_font));
			txtTitle.setTypeface(font);
			view.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					if (onItemClickListenerCategories != null && getAdapterPosition() != RecyclerView.NO_POSITION) {
						// The reported name follows the same language test as the displayed text,
						// so the listener receives the name the user saw.
						if (language.equals("th")) {
							onItemClickListenerCategories.onCategoriesClick(mResultBeen.get(getAdapterPosition()).getName_th(),mResultBeen.get(getAdapterPosition()).getId());
						} else {
							onItemClickListenerCategories.onCategoriesClick(mResultBeen.get(getAdapterPosition()).getName_en(),mResultBeen.get(getAdapterPosition()).getId());
						}
					}
				}
			});
		}
	}

	public void setOnItemClickListenerCategories(OnItemClickListenerCategories listener) {
		onItemClickListenerCategories = listener;
	}

}
