/*
 * Shows one banner slide. A factory packs a position and five parallel string lists into the
 * fragment's arguments. onCreateView reads them back, picks the entries at that position and loads
 * the full-size cover image into the banner ImageView with Glide.
 */
package com.telrivan.bookdosepath.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.fragment.app.Fragment;

import com.telrivan.bookdosepath.R;
import com.bumptech.glide.Glide;

import java.util.ArrayList;

public class BannerFragment extends Fragment {

    /**
     * The five lists are parallel: index i of each one describes the same item, and position picks
     * that index. For example, position 2 with lists of size 3 reads the third entry of each list.
     * Position must be below every list's size or view creation throws
     * ArrayIndexOutOfBoundsException.
     */
    public static BannerFragment create(int position,
                                        ArrayList<String> aid,ArrayList<String> cid, ArrayList<String> title, ArrayList<String> cover_image_actual,ArrayList<String> cover_image_thumb) {
        BannerFragment fragment = new BannerFragment();
        Bundle args = new Bundle();
        args.putInt("position", position);
        args.putStringArrayList("aid", aid);
        args.putStringArrayList("cid", cid);
        args.putStringArrayList("title", title);
        args.putStringArrayList("cover_image_actual", cover_image_actual);
        args.putStringArrayList("cover_image_thumb", cover_image_thumb);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_banner, container, false);
        ImageView imageViewBackground = view.findViewById(R.id.imgBanner);
        Bundle bundle = getArguments();
        // Arguments are absent only when the fragment was built without create; the inflated
        // layout is then returned with no image loaded.
        if (bundle != null) {
            int position = bundle.getInt("position");
            // Each list is copied into an array only to index it, so this reads the same element
            // as get(position).
            String ArticleId = bundle.getStringArrayList("aid").toArray(new String[bundle.getStringArrayList("aid").size()])[position];
            String ArticleCategory = bundle.getStringArrayList("cid").toArray(new String[bundle.getStringArrayList("cid").size()])[position];
            String ArticleTitle = bundle.getStringArrayList("title").toArray(new String[bundle.getStringArrayList("title").size()])[position];
            String ArticleActualImg = bundle.getStringArrayList("cover_image_actual").toArray(new String[bundle.getStringArrayList("cover_image_actual").size()])[position];
            String ArticleThumbImg = bundle.getStringArrayList("cover_image_thumb").toArray(new String[bundle.getStringArrayList("cover_image_thumb").size()])[position];


            // Only the actual-size image URL is loaded. The same drawable shows while loading and
            // after a failure, so a bad URL leaves the placeholder visible.
            Glide.with(getActivity())
                    .asBitmap()
                    .load(ArticleActualImg)
                    .placeholder(R.drawable.ic_banner)
                    .error(R.drawable.ic_banner)
                    .into(imageViewBackground);
        }

        return view;
    }
}
