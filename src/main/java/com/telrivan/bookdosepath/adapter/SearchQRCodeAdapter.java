package com.telrivan.bookdosepath.adapter;

import androidx.fragment.app.FragmentActivity;

import com.telrivan.bookdosepath.json.Product;

import java.util.List;

/**
 * The result list of the typed ISBN search. Its rows, paging and clicks are those of the search
 * results (SearchAdapter); a null entry is the loading row.
 */
public class SearchQRCodeAdapter extends SearchAdapter {

    public SearchQRCodeAdapter(FragmentActivity activity, List<Product.ResultBean> posts) {
        super(activity, posts);
    }

    public interface OnItemClickListener extends SearchAdapter.OnItemClickListener {
    }
}
