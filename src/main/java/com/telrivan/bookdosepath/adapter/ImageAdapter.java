/*
 * Binds recommended items from HomepageRecommended into rows of the list_releases layout, each
 * showing an HTML-decoded title and a cover image loaded by Glide. Each holder sets up its own
 * click handler when it is created. That handler looks up the clicked item by the holder's current
 * adapter position and passes only the item's id to the listener set through
 * setOnItemClickListener. Clicks that happen before a listener is set are dropped.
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
import com.telrivan.bookdosepath.json.HomepageRecommended;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;

import java.util.List;

import unnamed.ResourceUtils;

public class ImageAdapter extends RecyclerView.Adapter<ImageAdapter.SingleItemRowHolder> {
	private Context mContext;
	private List<HomepageRecommended.ResultBean> mResultBeen;
	private OnItemClickListener onItemClickListener;
	int position = 0;

	public interface  OnItemClickListener {
		void onPositiveViewClick(int id);
	}

	public ImageAdapter(Context context, List<HomepageRecommended.ResultBean> resultBeen) {
		this.mContext = context;
		this.mResultBeen = resultBeen;
	}

	/**
	 * Converts dp to pixels by multiplying by the screen density and adding 0.5 before the int
	 * cast, which rounds positive results to the nearest pixel; for example, 15dp at density 1.5
	 * gives 22.5 + 0.5 = 23.
	 */
	public int dip2px(Context context, float dpValue) {
		final float scale = context.getResources().getDisplayMetrics().density;
		return (int) (dpValue * scale + 0.5f);
	}

	@Override
	public int getItemCount() {
		// A null list reports zero rows, so RecyclerView binds nothing instead of failing.
		return (null != mResultBeen ? mResultBeen.size() : 0);
	}

	@Override
	public void onBindViewHolder(@NonNull final SingleItemRowHolder singleItemRowHolder, final int i) {
		// The title is parsed as HTML and flattened to a plain string, so tags are removed and
		// entities appear as characters.
		String name = String.valueOf(Html.fromHtml(mResultBeen.get(i).getTitle()));
		singleItemRowHolder.txtTitle.setText(name);
		// Memory and disk caching are both off, so every bind fetches the cover again; a failed
		// load shows the book icon instead.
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
					// Holders that are being removed or are not yet laid out report NO_POSITION,
					// so such clicks are ignored rather than indexing the list with -1.
					if (onItemClickListener != null && getAdapterPosition() != RecyclerView.NO_POSITION){
						onItemClickListener.onPositiveViewClick(mResultBeen.get(getAdapterPosition()).getId());
					}
				}
			});
		}
	}

	public void setOnItemClickListener(OnItemClickListener listener) {
		onItemClickListener = listener;
	}

}
