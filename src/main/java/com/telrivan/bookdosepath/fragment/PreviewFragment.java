/*
 * Shows a horizontally scrolling strip of cover images with a close bar that finishes the host
 * activity. Covers and the digital flag arrive through newInstance's arguments, are read back in
 * onCreate and are handed to PreviewAdapter in onCreateView. The close bar is padded by the
 * system-bar and cutout insets so it stays clear of the status bar and any cutout.
 */
package com.telrivan.bookdosepath.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.graphics.Insets;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowInsetsCompat;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.telrivan.bookdosepath.R;
import com.telrivan.bookdosepath.banner.adapter.PreviewAdapter;

import java.util.ArrayList;

public class PreviewFragment extends Fragment {

    /**
     * Cover list from the arguments, passed to the adapter as is.
     */
    private ArrayList<String> covers;
    private int is_digital;

    private static final String IS_DIGITAL   = "is_digital";
    private static final String COVERS       = "covers";

    public PreviewFragment() {
        // Required empty public constructor
    }

    /**
     * Values go into the arguments Bundle so they are restored when the fragment is recreated.
     * isDigital is passed unchanged to PreviewAdapter.
     */
    public static PreviewFragment newInstance(ArrayList<String> coverList, int isDigital) {
        PreviewFragment fragment = new PreviewFragment();
        Bundle args = new Bundle();
        args.putStringArrayList(COVERS, coverList);
        args.putInt(IS_DIGITAL, isDigital);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // getArguments() is set only when the fragment is built through newInstance; getInt
        // returns 0 when the key is absent.
        covers =  getArguments().getStringArrayList(COVERS);
        is_digital = getArguments().getInt(IS_DIGITAL);
    }
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_preview, container, false);
        // Asks for dark status-bar icons; setting this one flag replaces any other visibility
        // flags on the decor view.
        getActivity().getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        // Insets are applied to the close bar only, so only that bar is padded.
        ViewCompat.setOnApplyWindowInsetsListener(
                v.findViewById(R.id.relatClose),
                (view, insets) -> applyInsets(view, insets));
        RecyclerView recyclerView = (RecyclerView) v.findViewById(R.id.recycler_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity(), RecyclerView.HORIZONTAL, false));
        recyclerView.setAdapter(new PreviewAdapter(getActivity(),covers,is_digital));
        RelativeLayout relatClose = v.findViewById(R.id.relatClose);
        // Both the bar and its text finish the activity, so a tap anywhere on the bar closes the
        // preview.
        relatClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getActivity().finish();
            }
        });
        TextView txtClose = v.findViewById(R.id.txtClose);
        txtClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getActivity().finish();
            }
        });
        return v;
    }

    /**
     * Pads the view by the larger of the system-bar and cutout insets on each side, e.g. a 24px
     * status bar with no cutout gives 24px top padding; returning CONSUMED stops the insets from
     * reaching the bar's children.
     */
    private WindowInsetsCompat applyInsets(View view, WindowInsetsCompat insets) {
        final Insets systemBarInsets = insets.getInsets(WindowInsetsCompat.Type.systemBars() | WindowInsetsCompat.Type.displayCutout());
        view.setBackgroundColor(getResources().getColor(R.color.statusBarColor));
        view.setPadding(systemBarInsets.left, systemBarInsets.top, systemBarInsets.right, systemBarInsets.bottom);
        return WindowInsetsCompat.CONSUMED;
    }

    /**
     * Static entry point that calls the private applyInsets on the given fragment.
     */
    public static WindowInsetsCompat onApplyWindowInsets(PreviewFragment fragment, View view, WindowInsetsCompat insets) {
        return fragment.applyInsets(view, insets);
    }
}
