/*
 * Shows a list of user organisations as checkable rows, labelled in Thai or English according to
 * the stored "language" preference, and puts a check icon on the row at rankPosition.
 * onBindViewHolder reloads the preference and keeps the language in a field. The row click handler
 * later reads that field to choose the name it passes to RankLevelListener.itemClicked, together
 * with the position and the organisation id. The checked position is fixed at construction.
 */
package com.telrivan.bookdosepath.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckedTextView;

import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.telrivan.bookdosepath.MySharedPreferences;
import com.telrivan.bookdosepath.R;
import com.telrivan.bookdosepath.click.RankLevelListener;
import com.telrivan.bookdosepath.json.RequestLogin;

import java.util.List;

import unnamed.ResourceUtils;

public class RankLevelAdapter extends RecyclerView.Adapter<RankLevelAdapter.SingleItemRowHolder> {

    private Context mContext;
    private List<RequestLogin.ResultBean.UserOrgs> mUserOrgs;
    private OnItemClickListener onItemClickListener;
    private RankLevelListener levelListener;
    /**
     * Index of the row drawn checked; a value outside 0..size-1, such as -1, leaves every row
     * unchecked.
     */
    private int rankPosition;
    private MySharedPreferences prefs;
    /**
     * Set on every bind, and clicks use whatever value the latest bind stored, so it is filled in
     * once any row has been bound.
     */
    private String language;
    public RankLevelAdapter(Context context, List<RequestLogin.ResultBean.UserOrgs> mUserOrgs, int rankPosition, RankLevelListener levelListener) {
        this.mContext = context;
        this.mUserOrgs = mUserOrgs;
        this.levelListener = levelListener;
        this.rankPosition = rankPosition;

    }

    /**
     * Converts density-independent pixels to pixels, rounding to nearest by adding 0.5 before the
     * int cast truncates: 8dp at density 2.0 gives 16.5 and then 16, and 3dp at density 1.5 gives
     * 5.0 and then 5.
     */
    public int dip2px(Context context, float dpValue){
        final float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dpValue * scale + 0.5f);
    }

    @Override
    public int getItemCount() {
        // A null list shows as empty instead of failing.
        return (null != mUserOrgs ? mUserOrgs.size() : 0);
    }

    @Override
    public void onBindViewHolder(SingleItemRowHolder holder, final int i) {
        prefs = MySharedPreferences.getInstance(mContext, "my_user_prefs");
        language = prefs.getString("language", "");

        // Any value other than "th", including the default when the key is absent, falls back to
        // the English name.
        if (language.equals("th")){
            holder.txtTitle.setText(mUserOrgs.get(i).getName_th());
        }else {
            holder.txtTitle.setText(mUserOrgs.get(i).getName_en());
        }
        // Both branches set the drawable and the checked state because a recycled holder keeps the
        // previous row's state.
        if (rankPosition == i) {
            holder.txtTitle.setCheckMarkDrawable(R.drawable.ic_check_24);
            holder.txtTitle.setChecked(true);
        } else {
            holder.txtTitle.setCheckMarkDrawable(null);
            holder.txtTitle.setChecked(false);
        }
    }

    @Override
    public SingleItemRowHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View v = ResourceUtils.inflateView(viewGroup, R.layout.item_title_bottom_sheet, null);
        return new SingleItemRowHolder(v);
    }


    public class SingleItemRowHolder extends RecyclerView.ViewHolder {

        protected CheckedTextView txtTitle;
        protected LinearLayoutCompat layoutClick;

        public SingleItemRowHolder(View view) {
            super(view);

            this.txtTitle = (CheckedTextView) view.findViewById(R.id.txtTitle);
            this.layoutClick = (LinearLayoutCompat) view.findViewById(R.id.layoutClick);
            layoutClick.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // A row whose position is no longer known, for example while it is being
                    // removed, ignores the click instead of indexing the list with -1.
                    if (getAdapterPosition() == RecyclerView.NO_POSITION) return;
                    String name;
                    if (language.equals("th")){
                        name = mUserOrgs.get(getAdapterPosition()).getName_th();
                    }else {
                        name = mUserOrgs.get(getAdapterPosition()).getName_en();
                    }

                    levelListener.itemClicked(v, getAdapterPosition(), name, mUserOrgs.get(getAdapterPosition()).getId());
                }
            });

        }
    }


    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public interface OnItemClickListener {
        void onPositiveViewClick(int pos);
    }


}
