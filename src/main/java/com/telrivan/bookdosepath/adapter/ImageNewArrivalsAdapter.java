/*
 * Binds new-arrival items from HomepageNewArrivals into rows of the list_releases layout, each
 * showing an HTML-decoded title and a cover image fetched by Glide. Each holder sets up its own
 * click handler, which resolves the clicked item from the holder's current adapter position. The
 * handler reports only the item's id to the listener set through setOnItemClickListener; clicks
 * before a listener is set do nothing.
 */
package com.telrivan.bookdosepath.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.Html;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.telrivan.bookdosepath.R;
import com.telrivan.bookdosepath.json.HomepageNewArrivals;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;

import java.util.List;

import unnamed.ResourceUtils;

public class ImageNewArrivalsAdapter extends RecyclerView.Adapter<ImageNewArrivalsAdapter.SingleItemRowHolder> {
	private Context mContext;
	private List<HomepageNewArrivals.ResultBean> mResultBeen;
	private OnItemClickListener onItemClickListener;
	int position = 0;

	public interface  OnItemClickListener {
		void onPositiveViewClick(int id);
	}

	public ImageNewArrivalsAdapter(Context context, List<HomepageNewArrivals.ResultBean> resultBeen) {
		this.mContext = context;
		this.mResultBeen = resultBeen;
	}

	/**
	 * Scales dp by the display density and adds 0.5 before the int cast so the result rounds to
	 * the nearest pixel; 8dp at density 3.0 gives 24 + 0.5 = 24.5, which truncates to 24.
	 */
	public int dip2px(Context context, float dpValue) {
		final float scale = context.getResources().getDisplayMetrics().density;
		return (int) (dpValue * scale + 0.5f);
	}

	@Override
	public int getItemCount() {
		// A null list is reported as zero rows.
		return (null != mResultBeen ? mResultBeen.size() : 0);
	}

	@Override
	public void onBindViewHolder(@NonNull final SingleItemRowHolder singleItemRowHolder, final int i) {
		// The title is parsed as HTML and converted to a plain string, so markup never reaches the
		// TextView.
		String name = String.valueOf(Html.fromHtml(mResultBeen.get(i).getTitle()));
		singleItemRowHolder.txtTitle.setText(name);
		// Caching is off in memory and on disk, so each bind reloads the cover; a failed load
		// shows the book icon.
		Glide.with(mContext)
				.load(mResultBeen.get(i).getCover_file_path())
				.skipMemoryCache(true)
				.diskCacheStrategy(DiskCacheStrategy.NONE)
				.error(R.drawable.ic_book)
				.into(singleItemRowHolder.imgThumb);
		position = i + 1;
	}

	@NonNull
	@Override
	public SingleItemRowHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
		@SuppressLint("InflateParams") View v = ResourceUtils.inflateView(viewGroup, R.layout.list_releases, null);
		return new SingleItemRowHolder(v);
	}

	public class SingleItemRowHolder extends RecyclerView.ViewHolder {
		protected ImageView imgThumb;
		protected TextView txtTitle;

		public SingleItemRowHolder(View view) {
			super(view);
			this.imgThumb = view.findViewById(R.id.imgThumb);
			this.txtTitle = view.findViewById(R.id.txtTitle);
			view.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					// A holder without a position, such as one being removed, reports NO_POSITION;
					// those clicks are skipped instead of indexing the list with -1.
					if (onItemClickListener != null && getAdapterPosition() != RecyclerView.NO_POSITION){
						onItemClickListener.onPositiveViewClick(mResultBeen.get(getAdapterPosition()).getId());
					}
				}
			});
		}
	}

	/**
	 * Replaces any previous listener; null disables click reporting.
	 */
	public void setOnItemClickListener(OnItemClickListener listener) {
		onItemClickListener = listener;
	}

}
