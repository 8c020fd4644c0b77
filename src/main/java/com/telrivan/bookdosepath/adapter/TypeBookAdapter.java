/*
 * Shows a row of product-type chips on a detail page, each with a label and an icon chosen by
 * product_main_id. Ids 1 or 2 get the book icon, 4 or 5 the ebook icon and 7 the audiobook icon,
 * while any other id hides the chip. bind first gives the active look (white text and the active
 * background) to the chip that matches the page's product type, then resets chips to the normal
 * look depending on checkedPosition. A tap switches the tapped chip to the active look directly in
 * its views and reports its label, product_id and product_main_id to the listener. A tap neither
 * changes checkedPosition nor notifies the adapter.
 */
package com.telrivan.bookdosepath.adapter;

import android.content.Context;
import android.graphics.Typeface;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.telrivan.bookdosepath.R;
import com.telrivan.bookdosepath.json.Detail;

import java.util.List;

import unnamed.ResourceUtils;

public class TypeBookAdapter extends RecyclerView.Adapter<TypeBookAdapter.SingleItemRowHolder> {


    /**
     * Starts at 0 and is never changed in this class. A value of -1 resets every chip to the
     * normal look; any other value is the one adapter position whose chip skips that reset.
     */
    private int checkedPosition = 0;
    private OnItemClickListener onItemClickListener;
    private Context mContext;
    private List<Detail.ResultBean.RelatedProductMain> mResultBeen;
    /**
     * Compared in bind with "book", "magazine", "ebook", "emagazine" and "audio-book" to choose
     * the chip that starts active; it must not be null.
     */
    private String mProductType;

    public TypeBookAdapter(Context context, List<Detail.ResultBean.RelatedProductMain> resultBeen, String productType) {
        this.mContext = context;
        this.mResultBeen = resultBeen;
        this.mProductType = productType;
    }


    @Override
    public int getItemCount() {
        return (null != mResultBeen ? mResultBeen.size() : 0);
    }

    @Override
    public void onBindViewHolder(TypeBookAdapter.SingleItemRowHolder holder, int position) {

        // The holder reads the list that is passed in on each bind and keeps no copy of its own.
        holder.bind(mResultBeen, mProductType, position);
    }

    @Override
    public TypeBookAdapter.SingleItemRowHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View v = ResourceUtils.inflateView(viewGroup, R.layout.list_type_book, null);
        return new TypeBookAdapter.SingleItemRowHolder(v);
    }

    public interface OnItemClickListener {
        void onTypeBookClick(String name, int product_id, int product_main_id);
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }


    public class SingleItemRowHolder extends RecyclerView.ViewHolder implements View.OnClickListener{
        protected TextView txtType;
        protected LinearLayout layoutCategory;
        protected ImageView iconStatus;

        public SingleItemRowHolder(View view) {
            super(view);

            this.txtType = (TextView) view.findViewById(R.id.txtType);
            this.iconStatus = (ImageView) view.findViewById(R.id.iconStatus);
            this.layoutCategory = (LinearLayout) view.findViewById(R.id.layoutCategory);

            layoutCategory.setOnClickListener(SingleItemRowHolder.this);


            // The header typeface is loaded once per holder when it is created, not on every bind.
            Typeface mFontTypeHeader = Typeface.createFromAsset(mContext.getAssets(), mContext.getString(R.string.app_font_header));
            txtType.setTypeface(mFontTypeHeader);
        }


        public void bind(List<Detail.ResultBean.RelatedProductMain> mResultBeen, String product_type, int position) {
            // Holders are recycled, so visibility is restored first; otherwise a chip hidden for
            // an unknown id would stay hidden when the holder is reused for a known one.
            txtType.setVisibility(View.VISIBLE);
            iconStatus.setVisibility(View.VISIBLE);
            layoutCategory.setVisibility(View.VISIBLE);
            //Image
            if (mResultBeen.get(position).getProduct_main_id() == 1 || mResultBeen.get(position).getProduct_main_id() == 2) {

                txtType.setText(mResultBeen.get(position).getLabel());
                iconStatus.setImageResource(R.drawable.ic_book_active);

            } else if (mResultBeen.get(position).getProduct_main_id() == 4 || mResultBeen.get(position).getProduct_main_id() == 5) {

                txtType.setText(mResultBeen.get(position).getLabel());
                iconStatus.setImageResource(R.drawable.ic_ebook_active);


            } else if (mResultBeen.get(position).getProduct_main_id() == 7) {
                txtType.setText(mResultBeen.get(position).getLabel());
                iconStatus.setImageResource(R.drawable.ic_audiobook_active);


            } else {
                txtType.setVisibility(View.GONE);
                iconStatus.setVisibility(View.GONE);
                layoutCategory.setVisibility(View.GONE);
            }


            // The matching pairs are book with 1, magazine with 2, ebook with 4, emagazine with 5
            // and audio-book with 7. On an "ebook" page only the chip with id 4 turns white here,
            // and the other chips keep the text color and background their view already had until
            // the next step.
            if (product_type.equals("book") && mResultBeen.get(position).getProduct_main_id() == 1) {
                txtType.setTextColor(mContext.getResources().getColor(R.color.colorWhite));
                layoutCategory.setBackground(mContext.getDrawable(R.drawable.bg_detail_type_act));

            } else if (product_type.equals("magazine") && mResultBeen.get(position).getProduct_main_id() == 2) {
                txtType.setTextColor(mContext.getResources().getColor(R.color.colorWhite));
                layoutCategory.setBackground(mContext.getDrawable(R.drawable.bg_detail_type_act));

            } else if (product_type.equals("ebook")) {
                if (mResultBeen.get(position).getProduct_main_id() == 4) {
                    txtType.setTextColor(mContext.getResources().getColor(R.color.colorWhite));
                    layoutCategory.setBackground(mContext.getDrawable(R.drawable.bg_detail_type_act));
                }
            } else if (product_type.equals("emagazine")) {
                if (mResultBeen.get(position).getProduct_main_id() == 5) {

                    txtType.setTextColor(mContext.getResources().getColor(R.color.colorWhite));
                    layoutCategory.setBackground(mContext.getDrawable(R.drawable.bg_detail_type_act));
                }

            } else if (product_type.equals("audio-book")) {
                if (mResultBeen.get(position).getProduct_main_id() == 7) {

                    txtType.setTextColor(mContext.getResources().getColor(R.color.colorWhite));
                    layoutCategory.setBackground(mContext.getDrawable(R.drawable.bg_detail_type_act));

                }
            }


            // With -1, every chip goes back to black text, the normal background and the normal
            // icon, including the chip matched above, so no chip looks active.
            if (checkedPosition == -1) {
                txtType.setTextColor(mContext.getResources().getColor(R.color.colorBlack));
                layoutCategory.setBackground(mContext.getDrawable(R.drawable.bg_detail_type));

                //Image
                if (mResultBeen.get(position).getProduct_main_id() == 1 || mResultBeen.get(position).getProduct_main_id() == 2) {

                    txtType.setText(mResultBeen.get(position).getLabel());
                    iconStatus.setImageResource(R.drawable.ic_book_normal);

                } else if (mResultBeen.get(position).getProduct_main_id() == 4 || mResultBeen.get(position).getProduct_main_id() == 5) {

                    txtType.setText(mResultBeen.get(position).getLabel());
                    iconStatus.setImageResource(R.drawable.ic_ebook_normal);

                } else if (mResultBeen.get(position).getProduct_main_id() == 7) {

                    txtType.setText(mResultBeen.get(position).getLabel());
                    iconStatus.setImageResource(R.drawable.ic_audiobook_normal);

                } else {
                    txtType.setVisibility(View.GONE);
                    iconStatus.setVisibility(View.GONE);
                    layoutCategory.setVisibility(View.GONE);
                }


            } else {
                // With the default checkedPosition of 0, the chip at position 0 keeps the active
                // icon from the first step and whatever colors the product-type step left it, and
                // every other chip is reset. On a "book" page with ids [4, 1], the chip with id 1
                // is turned white but is then reset, because it sits at position 1.
                if (checkedPosition == getAdapterPosition()) {
                    // the checked item keeps its current look

                } else {
                    txtType.setTextColor(mContext.getResources().getColor(R.color.colorBlack));
                    layoutCategory.setBackground(mContext.getDrawable(R.drawable.bg_detail_type));

                    //Image
                    if (mResultBeen.get(position).getProduct_main_id() == 1 || mResultBeen.get(position).getProduct_main_id() == 2) {

                        txtType.setText(mResultBeen.get(position).getLabel());
                        iconStatus.setImageResource(R.drawable.ic_book_normal);

                    } else if (mResultBeen.get(position).getProduct_main_id() == 4 || mResultBeen.get(position).getProduct_main_id() == 5) {

                        txtType.setText(mResultBeen.get(position).getLabel());
                        iconStatus.setImageResource(R.drawable.ic_ebook_normal);

                    } else if (mResultBeen.get(position).getProduct_main_id() == 7) {

                        txtType.setText(mResultBeen.get(position).getLabel());
                        iconStatus.setImageResource(R.drawable.ic_audiobook_normal);

                    } else {
                        txtType.setVisibility(View.GONE);
                        iconStatus.setVisibility(View.GONE);
                        layoutCategory.setVisibility(View.GONE);
                    }


                }


            }


        }


        @Override
        public void onClick(View view) {
            // layoutCategory is the only view given this listener. The NO_POSITION check keeps the
            // lookups below from using -1 while the data is changing.
            if (view.getId() == layoutCategory.getId() && getAdapterPosition() != RecyclerView.NO_POSITION) {

                //Image
                if (mResultBeen.get(getAdapterPosition()).getProduct_main_id() == 1 || mResultBeen.get(getAdapterPosition()).getProduct_main_id() == 2) {

                    txtType.setText(mResultBeen.get(getAdapterPosition()).getLabel());
                    iconStatus.setImageResource(R.drawable.ic_book_active);

                } else if (mResultBeen.get(getAdapterPosition()).getProduct_main_id() == 4 || mResultBeen.get(getAdapterPosition()).getProduct_main_id() == 5) {

                    txtType.setText(mResultBeen.get(getAdapterPosition()).getLabel());
                    iconStatus.setImageResource(R.drawable.ic_ebook_active);


                } else if (mResultBeen.get(getAdapterPosition()).getProduct_main_id() == 7) {
                    txtType.setText(mResultBeen.get(getAdapterPosition()).getLabel());
                    iconStatus.setImageResource(R.drawable.ic_audiobook_active);


                } else {
                    txtType.setVisibility(View.GONE);
                    iconStatus.setVisibility(View.GONE);
                    layoutCategory.setVisibility(View.GONE);
                }


                // The active colors are applied to the tapped chip whatever its id. Chips that
                // were already active are not reset here, so more than one chip can look active
                // until they are bound again.
                txtType.setTextColor(mContext.getResources().getColor(R.color.colorWhite));
                layoutCategory.setBackground(mContext.getDrawable(R.drawable.bg_detail_type_act));

                // All three values come from the tapped entry, looked up by its current adapter
                // position.
                if (onItemClickListener != null) {
                    onItemClickListener.onTypeBookClick(mResultBeen.get(getAdapterPosition()).getLabel(), mResultBeen.get(getAdapterPosition()).getProduct_id(), mResultBeen.get(getAdapterPosition()).getProduct_main_id());
                }
            }
        }
    }


}
