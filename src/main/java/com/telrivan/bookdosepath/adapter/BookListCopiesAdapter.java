/*
 * Lists the physical copies of a book and lets the user pick one. After each tap it reports the
 * chosen copy id, or 0 after a deselect, to the listener. The selection lives in a static
 * SparseBooleanArray keyed by position, so all instances share it and each new adapter resets it
 * in its constructor. onClick changes the array and the tapped row's icon at once, while bind
 * repaints background and icon from the array whenever a row is bound. The mode passed in, 0 for
 * multiple or 1 for single, changes what onClick and selected do.
 */
package com.telrivan.bookdosepath.adapter;

import android.content.Context;
import android.graphics.Typeface;
import android.util.SparseBooleanArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.telrivan.bookdosepath.R;
import com.telrivan.bookdosepath.json.ListCopies;

import java.util.List;

public class BookListCopiesAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    public Context mContext;
    private List<ListCopies.ResultBeans> mPosts;

    /**
     * Static, so it is shared by every instance; true marks the selected position.
     */
    private static SparseBooleanArray sSelectedItems;

    private static final int MULTIPLE = 0;
    private static final int SINGLE = 1;
    /**
     * Static like the selection, so the mode of the most recently constructed adapter applies to
     * all instances.
     */
    private static int sModo;
    private static int sPosition;

    private static UpdateDataClickListener sClickListener;

    /**
     * Id of the copy selected by the last tap, reset to 0 when that tap cleared the selection.
     */
    int copyId = 0;

    public BookListCopiesAdapter(Context context, List<ListCopies.ResultBeans> posts, int modo) {
        this.mContext = context;
        this.mPosts = posts;
        BookListCopiesAdapter.sSelectedItems = new SparseBooleanArray();
        sModo = modo;
    }

    public class BookListCopiesViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        protected TextView txtTitleCopy, txtLocation, txtStatus, txtBarcode, txtHeaderTitle, txtHeaderLocation,
                txtHeaderStatus, txtHeaderBarcode, txtCallNumber, txtHeaderCallNumber;
        protected ImageView imgStatusUser;
        protected LinearLayout layout_list_copies;

        public BookListCopiesViewHolder(View v) {
            super(v);

            txtTitleCopy = (TextView) v.findViewById(R.id.txtTitleCopy);
            txtLocation = (TextView) v.findViewById(R.id.txtLocation);
            txtStatus = (TextView) v.findViewById(R.id.txtStatus);
            txtBarcode = (TextView) v.findViewById(R.id.txtBarcode);

            txtHeaderTitle = (TextView) v.findViewById(R.id.txtHeaderTitle);
            txtHeaderLocation = (TextView) v.findViewById(R.id.txtHeaderLocation);
            txtHeaderStatus = (TextView) v.findViewById(R.id.txtHeaderStatus);
            txtHeaderBarcode = (TextView) v.findViewById(R.id.txtHeaderBarcode);

            txtCallNumber = (TextView) v.findViewById(R.id.txtCallNumber);
            txtHeaderCallNumber = (TextView) v.findViewById(R.id.txtHeaderCallNumber);

            imgStatusUser = (ImageView) v.findViewById(R.id.imgStatusUser);

            layout_list_copies = (LinearLayout) v.findViewById(R.id.layout_list_copies);

            itemView.setOnClickListener(this);
        }

        public void bind(List<ListCopies.ResultBeans> mPosts, final int position) {

            Typeface myCustomFont = Typeface.createFromAsset(mContext.getAssets(), mContext.getString(R.string.app_font));

            txtTitleCopy.setText(mPosts.get(position).getTitle());
            txtBarcode.setText(mPosts.get(position).getBarcode());
            txtLocation.setText(mPosts.get(position).getShelf_location());
            txtStatus.setText(mPosts.get(position).getStatus_text());
            txtCallNumber.setText(mPosts.get(position).getCall_number());

            txtStatus.setTypeface(myCustomFont);

            // Highlight the selected copy
            boolean isSelected = sSelectedItems.get(position);
            // Both branches set background and icon because a recycled holder may still show
            // another row's state.
            if (isSelected) {
                layout_list_copies.setBackgroundResource(R.drawable.bg_book_list_copies_act);
                imgStatusUser.setVisibility(View.VISIBLE);
            } else {
                layout_list_copies.setBackgroundResource(R.drawable.bg_book_list_copies);
                imgStatusUser.setVisibility(View.GONE);
            }
        }

        @Override
        public void onClick(View v) {
            // Ignores taps on a row that is being removed or laid out, when it has no adapter
            // position.
            if (getAdapterPosition() == RecyclerView.NO_POSITION) return;

            // Tapping the selected row deselects it; tapping any other row replaces the selection.
            if (sSelectedItems.get(getAdapterPosition(), false)) {

                sSelectedItems.delete(getAdapterPosition());

                imgStatusUser.setVisibility(View.GONE);

                copyId = 0;

            } else {

                if (sModo == SINGLE)
                    sSelectedItems.put(sPosition, false);

                // The clear runs in both modes, so at most one position is ever marked true.
                // Example: with position 2 selected, tapping position 5 leaves only 5 true, and
                // copyId becomes the id of item 5.
                sSelectedItems.clear();
                // Only the tapped row's icon changes here; other rows keep their look until they
                // are bound again.
                imgStatusUser.setVisibility(View.VISIBLE);
                sSelectedItems.put(getAdapterPosition(), true);

                copyId = mPosts.get(getAdapterPosition()).getId();
            }

            // sClickListener is called without a null check, so setOnItemClickListener must run
            // before the first tap.
            sClickListener.onItemClick(getAdapterPosition(), copyId);
        }
    }

    @Override
    public int getItemCount() {
        return mPosts.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

        ((BookListCopiesViewHolder) holder).bind(mPosts, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.list_copies, parent, false);
        return new BookListCopiesViewHolder(view);
    }

    /**
     * In single mode, stores the position and rebinds every row; in multiple mode, it does
     * nothing.
     */
    public void selected(int posicion) {

        if (sModo == SINGLE) {
            sPosition = posicion;
        } else
            return;

        notifyDataSetChanged();
    }

    public interface UpdateDataClickListener {
        void onItemClick(int position, int copyId);
    }

    public void setOnItemClickListener(UpdateDataClickListener itemClickListener) {
        sClickListener = itemClickListener;
    }
}
