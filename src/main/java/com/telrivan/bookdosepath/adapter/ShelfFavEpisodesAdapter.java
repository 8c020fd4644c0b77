/*
 * Lists favourite episodes from FavouritesEpisodes results in one row layout. Each row shows the
 * title rendered from HTML and a cover that is loaded fresh on every bind. A tap on the row
 * reports the position and the episode's station aid. A tap on the favourites button reports the
 * episode's own aid together with the button. showDialog builds a one-button message dialog,
 * publishes it through the static ProgressDialogBase.mDialog and shows it.
 */
package com.telrivan.bookdosepath.adapter;

import android.content.Context;
import android.graphics.Typeface;
import android.text.Html;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.afollestad.materialdialogs.Theme;
import com.afollestad.materialdialogs.internal.MDButton;
import com.telrivan.bookdosepath.MySharedPreferences;
import com.telrivan.bookdosepath.R;
import com.telrivan.bookdosepath.activity.ProgressDialogBase;
import com.telrivan.bookdosepath.click.ClickListenerShelf;
import com.telrivan.bookdosepath.epubtest.MyApplication;
import com.telrivan.bookdosepath.json.FavouritesEpisodes;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;

import java.util.List;

import unnamed.MessageFormatter;

public class ShelfFavEpisodesAdapter extends RecyclerView.Adapter<ShelfFavEpisodesAdapter.ViewHolder> {

    private MySharedPreferences prefs;
    /**
     * Token and language are read from "my_user_prefs" each time a holder is created.
     */
    String Token;
    String language;
    public ClickListenerShelf clicklistener = null;
    public Context mContext;
    private OnItemClickListener onItemClickListener;
    /**
     * The constructor keeps the caller's list itself; getItemCount and both click handlers read it
     * directly.
     */
    List<FavouritesEpisodes.ResultBean> mPosts;
    Button btnFavourites_ep;
    String mCheck,episode_aid;
    public ShelfFavEpisodesAdapter(Context context, List<FavouritesEpisodes.ResultBean> posts,String strCheck) {
        this.mContext = context;
        this.mPosts = posts;
        this.mCheck = strCheck;
    }

    @Override
    public int getItemCount() {
        return mPosts.size();
    }

    @Override
    public void onBindViewHolder(ShelfFavEpisodesAdapter.ViewHolder holder, final int position) {
        // A new Typeface is built on every bind from the asset path in R.string.app_font.
        Typeface font = Typeface.createFromAsset(mContext.getAssets(),mContext.getString(R.string.app_font));

        holder.txtTitle.setTypeface(font);
        // Html.fromHtml turns markup and entities in the title into styled text instead of showing
        // them literally.
        holder.txtTitle.setText(Html.fromHtml(mPosts.get(position).getTitle()));

        // Neither the memory cache nor the disk cache is used, so each bind loads the cover again;
        // if loading fails, the episodes icon is shown.
        Glide.with(mContext)
                .load(mPosts.get(position).getCover_image_url())
                .skipMemoryCache(true)
                .diskCacheStrategy(DiskCacheStrategy.NONE)
                .error(R.drawable.ic_episodes)
                .into(holder.imgThumb);
    }

    @Override
    public ShelfFavEpisodesAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        prefs = MySharedPreferences.getInstance(mContext, "my_user_prefs");
        Token = prefs.getString("token","");
        language = prefs.getString("language","");
        // Inflating with the parent but without attaching it gives the row the parent's layout
        // params and leaves adding it to the RecyclerView.
        View view = LayoutInflater.from(mContext).inflate(R.layout.list_shelf_episodes, parent, false);
        return new ViewHolder(view);
    }
    public class ViewHolder extends RecyclerView.ViewHolder {

        public TextView txtTitle;
        public ImageView imgThumb;
        public LinearLayout linFavourites;
        public Button btnFavourites;
        public ViewHolder(final View itemView) {
            super(itemView);
            txtTitle  = (TextView) itemView.findViewById(R.id.txtTitle);
            imgThumb =  itemView.findViewById(R.id.imgThumb);
            linFavourites = (LinearLayout) itemView.findViewById(R.id.linFavourites);
            btnFavourites = (Button) itemView.findViewById(R.id.btnFavourites);

            // A row tap sends the station aid of the episode, not the episode aid.
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The position is checked at click time; NO_POSITION means the holder is being
                    // removed, and the tap is dropped.
                    if(onItemClickListener != null && getAdapterPosition() != RecyclerView.NO_POSITION){
                        onItemClickListener.onViewButtonClick(getAdapterPosition(),getAdapter().mPosts.get(getAdapterPosition()).getStation_aid());
                    }
                }
            });

            // The button is handed to the listener together with the episode aid, so the receiver
            // can change that same button.
            btnFavourites.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if(onItemClickListener != null && getAdapterPosition() != RecyclerView.NO_POSITION){
                        onItemClickListener.onViewBookmarkNewsClick(getAdapter().mPosts.get(getAdapterPosition()).getAid(), btnFavourites);
                    }
                }
            });

        }
        /**
         * Returns the enclosing adapter, which lets the click handlers reach its mPosts.
         */
        final ShelfFavEpisodesAdapter getAdapter(){
            return ShelfFavEpisodesAdapter.this;
        }
    }

    /**
     * onViewButtonClick fires on a row tap, and onViewBookmarkNewsClick fires on the favourites
     * button.
     */
    public interface OnItemClickListener {
        void onViewButtonClick(int position, String station_aid);
        void onViewBookmarkNewsClick(String aid,Button btnFav);
    }
    public void setOnItemClickListener(OnItemClickListener onItemClickListener){
        this.onItemClickListener = onItemClickListener;
    }
    /**
     * mMessage becomes the dialog body and mSubject the text of its only positive button; the
     * dialog is built with a light theme and the app font.
     */
    public void showDialog(String mMessage ,String mSubject) {
        MaterialDialog mDialog = new MaterialDialog.Builder(mContext)
                .typeface(MyApplication.font(mContext),MyApplication.font(mContext))
                .content(mMessage)
                .positiveText(mSubject)
                .theme(Theme.LIGHT)
                .widgetColorRes(R.color.colorBlack_800)
                .progressIndeterminateStyle(false)
                .build();
        // The static field keeps a reference to this dialog, so code elsewhere can reach it after
        // this method returns.
        ProgressDialogBase.mDialog = mDialog;
        mDialog.getTitleView().setTextSize(TypedValue.COMPLEX_UNIT_SP, mContext.getResources().getDimension(R.dimen.text_dialog_title));
        mDialog.getContentView().setTextSize(TypedValue.COMPLEX_UNIT_SP, mContext.getResources().getDimension(R.dimen.text_dialog_content));
        // The text size is applied to the positive and negative action buttons, but only the
        // positive one is given text.
        MDButton action = mDialog.getActionButton(DialogAction.POSITIVE);
        MessageFormatter.applyButtonTextSize(mContext,R.dimen.text_dialog_content,action,TypedValue.COMPLEX_UNIT_SP);
        MDButton action2 = mDialog.getActionButton(DialogAction.NEGATIVE);
        MessageFormatter.applyButtonTextSize(mContext,R.dimen.text_dialog_content,action2,TypedValue.COMPLEX_UNIT_SP);
        ProgressDialogBase.mDialog = mDialog;
        mDialog.show();
    }
}
