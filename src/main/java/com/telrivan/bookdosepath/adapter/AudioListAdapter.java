/*
 * Lists the audio files of a playlist in a RecyclerView; every row is a centred title with a
 * speaker icon on its right. The caller's list is kept by reference and must not be null, since
 * the item count reads its size directly. A tap hands the listener the position, the whole list
 * and the tapped row's title view, so the listener can restyle that row itself.
 */
package com.telrivan.bookdosepath.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.telrivan.bookdosepath.R;
import com.telrivan.bookdosepath.json.Detail;

import java.util.List;

public class AudioListAdapter extends RecyclerView.Adapter<AudioListAdapter.ViewHolder> {

    public Context mContext;
    private List<Detail.ResultBean.Playlist.AudioFile> mPosts;
    /**
     * Null until setClickListenerAudio is called; taps before then do nothing.
     */
    private ClickListenerAudioList clicklistener = null;

    public AudioListAdapter(Context context, List<Detail.ResultBean.Playlist.AudioFile> posts) {
        this.mContext = context;
        this.mPosts = posts;
    }

    public class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        protected TextView txt_title;
        LinearLayout linear_audio;

        public ViewHolder(View v) {
            super(v);

            v.setOnClickListener(this);

            txt_title = (TextView) itemView.findViewById(R.id.txt_title);
            linear_audio = (LinearLayout) itemView.findViewById(R.id.linear_audio);
        }

        @Override
        public void onClick(View v) {
            if (clicklistener != null) {
                // getAdapterPosition can return RecyclerView.NO_POSITION while a layout is
                // pending, so the listener should check the position before indexing the list.
                clicklistener.itemClickedAudioList(v, getAdapterPosition(), mPosts, txt_title);
            }
        }
    }

    @Override
    public int getItemCount() {
        return mPosts.size();
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {

        holder.txt_title.setText(mPosts.get(position).getTitle());
        holder.txt_title.setGravity(Gravity.CENTER);

        // A fresh drawable is fetched on each bind and given 25 by 25 pixel bounds, as
        // setCompoundDrawables shows nothing without them.
        Drawable img = ContextCompat.getDrawable(mContext, R.drawable.ic_speaker_icon_normal);
        img.setBounds( 0, 0, 25, 25 );
        holder.txt_title.setCompoundDrawables( null, null, img, null );

    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Rows use the same itemlist_audio layout as AudioAdapter, which supplies the txt_title
        // and linear_audio views.
        View v = LayoutInflater.from(mContext).inflate(R.layout.itemlist_audio, parent, false);
        return new ViewHolder(v);
    }

    public interface ClickListenerAudioList {
        void itemClickedAudioList(View view, int position, List<Detail.ResultBean.Playlist.AudioFile> mPosts, TextView txtTitle);
    }

    public void setClickListenerAudio(ClickListenerAudioList itemClickListener) {
        this.clicklistener = itemClickListener;
    }
}
