/*
 * Shows a list of menu rows, each with a label, an icon and an optional count, taken from three
 * parallel lists that share the same index. The size of the category list sets the number of rows,
 * so the icon and count lists need at least as many entries. Tapping a row hands that row's
 * category text to the listener set through setOnItemClickListener.
 */
package com.telrivan.bookdosepath.adapter;

import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.telrivan.bookdosepath.R;

import java.util.ArrayList;

public class MenuAdapter extends RecyclerView.Adapter<MenuAdapter.ViewHolder> {

    public Context mContext;
    /**
     * Icon drawable resource ids, matched to mCategories by index.
     */
    ArrayList<Integer> mResId;
    private ArrayList<String> mCategories;
    /**
     * Count text for each row; an empty string hides that row's count view.
     */
    private ArrayList<String> mNumber;
    private OnItemClickListener onItemClickListener;

    public MenuAdapter(Context context, ArrayList<String> categories, ArrayList<Integer> resId, ArrayList<String> number) {
        mContext = context;
        mCategories = categories;
        mResId = resId;
        mNumber = number;
    }

    @Override
    public int getItemCount() {
        // Only the category list is counted, so a shorter icon or count list makes binding throw
        // IndexOutOfBoundsException.
        return mCategories.size();
    }

    public void setOnItemClickListener(final MenuAdapter.OnItemClickListener ic) {
        this.onItemClickListener = ic;
    }

    public interface OnItemClickListener {
        void onPositiveViewClick(String category);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {

        // The typeface is built from assets on every bind, using the asset path held in the
        // app_font string resource.
        Typeface font_menu = Typeface.createFromAsset(mContext.getAssets(), mContext.getString(R.string.app_font));
        holder.mName.setTypeface(font_menu);

        if (position == 0) {
            holder.mName.setText(mCategories.get(position));
            holder.mIcon.setImageResource(mResId.get(position));
        } else {
            holder.mName.setText(mCategories.get(position));
            holder.mIcon.setImageResource(mResId.get(position));
        }

        // GONE rather than INVISIBLE, so a row without a count takes up no space for it; a null
        // entry would throw here.
        if (!mNumber.get(position).equals("")) {
            holder.mNumber.setVisibility(View.VISIBLE);
            holder.mNumber.setText(mNumber.get(position));
        } else {
            holder.mNumber.setVisibility(View.GONE);
        }

        // Text colour and icon tint are set on every bind, so recycled rows always look the same.
        holder.mName.setTextColor(ContextCompat.getColor(mContext, com.telrivan.bookdosepath.R.color.colorBlack));
        holder.mIcon.setColorFilter(ContextCompat.getColor(mContext, R.color.colorGreyDark));

    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.list_menu, parent, false);

        return new ViewHolder(view);
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        public TextView mName, mNumber;
        public String title;
        public ImageView mIcon;
        public LinearLayout bg, linear_text;

        public ViewHolder(View view) {
            super(view);
            mName = (TextView) view.findViewById(R.id.txttitle);
            mIcon = (ImageView) view.findViewById(R.id.imgicon);
            mNumber = (TextView) view.findViewById(R.id.txtnumber);
            bg = (LinearLayout) view.findViewById(R.id.bg);
            linear_text = (LinearLayout) view.findViewById(R.id.linear_text);

            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // NO_POSITION guards taps on a holder that is being removed or not yet laid
                    // out; the listener gets the category string, not the index.
                    if (onItemClickListener != null && getAdapterPosition() != RecyclerView.NO_POSITION)
                        onItemClickListener.onPositiveViewClick(mCategories.get(getAdapterPosition()));
                }
            });
        }

    }
}
