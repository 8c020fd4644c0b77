/*
 * Lists podcast categories from CategoriesPodcast as text-only rows of the list_categories_podcast
 * layout, with each name drawn in the app font. A click passes the clicked item's name and its aid
 * string to the listener set through setOnItemClickListener.
 */
package com.telrivan.bookdosepath.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Typeface;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.telrivan.bookdosepath.R;
import com.telrivan.bookdosepath.json.CategoriesPodcast;

import java.util.List;

import unnamed.ResourceUtils;

public class ImageAdapter_new_Categories_podcast extends RecyclerView.Adapter<ImageAdapter_new_Categories_podcast.SingleItemRowHolder> {
	private Context mContext;
	private List<CategoriesPodcast.ResultBean> mResultBeen;
	private OnItemClickListenerCategories onItemClickListenerCategories;

	public interface OnItemClickListenerCategories {
		void onCategoriesClick(String name, String aid);
	}

	public ImageAdapter_new_Categories_podcast(Context context, List<CategoriesPodcast.ResultBean> resultBeen) {
		this.mContext = context;
		this.mResultBeen = resultBeen;
	}

	@Override
	public int getItemCount() {
		// A null list yields zero rows.
		return (null != mResultBeen ? mResultBeen.size() : 0);
	}

	@Override
	public void onBindViewHolder(@NonNull SingleItemRowHolder singleItemRowHolder, int i) {
		// Only the name is bound, since the row holds no image view.
		singleItemRowHolder.txtTitle.setText(mResultBeen.get(i).getName());
	}

	@NonNull
	@Override
	public SingleItemRowHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
		@SuppressLint("InflateParams") View v = ResourceUtils.inflateView(viewGroup, R.layout.list_categories_podcast, null);
		return new SingleItemRowHolder(v);
	}

	public class SingleItemRowHolder extends RecyclerView.ViewHolder {
		protected TextView txtTitle;
		public SingleItemRowHolder(@NonNull View view) {
			super(view);
			this.txtTitle = view.findViewById(R.id.txtTitle);
			// The typeface is loaded from assets once per created holder, so recycled rows reuse
			// it across binds.
			Typeface font = Typeface.createFromAsset(mContext.getAssets(), mContext.getString(R.string.app_font));
			txtTitle.setTypeface(font);
			view.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					// Clicks are ignored until a listener is set, and also while the holder has no
					// adapter position, for example during removal.
					if (onItemClickListenerCategories != null && getAdapterPosition() != RecyclerView.NO_POSITION){
						onItemClickListenerCategories.onCategoriesClick(mResultBeen.get(getAdapterPosition()).getName(),mResultBeen.get(getAdapterPosition()).getAid());
					}
				}
			});
		}
	}

	/**
	 * Replaces any earlier listener; passing null stops click reporting, because onClick checks
	 * for null.
	 */
	public void setOnItemClickListener(OnItemClickListenerCategories listener) {
		onItemClickListenerCategories = listener;
	}

}
