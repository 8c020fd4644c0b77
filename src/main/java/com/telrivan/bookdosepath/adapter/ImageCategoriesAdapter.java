/*
 * Displays HomepageMediaType categories as image-only tiles inflated from view_categories, with
 * each image loaded by Glide and caching disabled. Clicking a tile sends the English name, the
 * Thai name and the id of the item at the tile's current position to the registered listener.
 */
package com.telrivan.bookdosepath.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.telrivan.bookdosepath.R;
import com.telrivan.bookdosepath.json.HomepageMediaType;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;

import java.util.List;

public class ImageCategoriesAdapter extends RecyclerView.Adapter<ImageCategoriesAdapter.ViewHolder> {
	private List<HomepageMediaType.ResultBean> mPosts;
	public Context mContext;
	private OnItemClickListener onItemClickListener;

	public interface OnItemClickListener {
		void onCategoiesNewClick(String name_en, String name_th, int id);
	}

	public ImageCategoriesAdapter(Context context, List<HomepageMediaType.ResultBean> posts) {
		mContext = context;
		mPosts = posts;
	}

	@Override
	public int getItemCount() {
		// There is no null check here, so the list given to the constructor must not be null.
		return mPosts.size();
	}

	@Override
	public void onBindViewHolder(final ViewHolder viewHolder, final int i) {
		// Only the image is bound; the names are used only when a click is reported. Nothing is
		// cached, so each bind reloads the image, and a failed load shows the video icon.
		Glide.with(mContext)
				.load(mPosts.get(i).getImage_path())
				.skipMemoryCache(true)
				.diskCacheStrategy(DiskCacheStrategy.NONE)
				.error(R.drawable.ic_vdo)
				.into(viewHolder.imgThumb);
	}

	@NonNull
	@Override
	public ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
		// The row is inflated with attachToRoot set to false, so it takes the parent's layout
		// parameters while RecyclerView does the attaching itself.
		View v = LayoutInflater.from(mContext).inflate(R.layout.view_categories, viewGroup, false);
		return new ViewHolder(v);
	}

	public void setOnItemClickListener(OnItemClickListener listener) {
		onItemClickListener = listener;
	}

	public class ViewHolder extends RecyclerView.ViewHolder {
		protected ImageView imgThumb;

		public ViewHolder(@NonNull View view) {
			super(view);
			this.imgThumb = view.findViewById(R.id.imgThumb);
			view.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					// Clicks on a holder without a position are dropped, so the list is never
					// indexed with NO_POSITION.
					if (onItemClickListener != null && getAdapterPosition() != RecyclerView.NO_POSITION){
						onItemClickListener.onCategoiesNewClick(mPosts.get(getAdapterPosition()).getName_en(), mPosts.get(getAdapterPosition()).getName_th(), mPosts.get(getAdapterPosition()).getId());
					}
				}
			});

		}
	}

}
