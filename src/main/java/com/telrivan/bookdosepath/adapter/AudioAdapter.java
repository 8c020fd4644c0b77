/*
 * Fills a plain list view with centred Bookfile titles, using itemlist_audio rows and reusing a
 * row when the list view hands one back. A Bookfile whose check flag is 0 is drawn grey with no
 * icon. Any other value restores the row's first text colours and adds a speaker icon on the
 * right.
 */
package com.telrivan.bookdosepath.adapter;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.drawable.Drawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import com.telrivan.bookdosepath.R;
import com.telrivan.bookdosepath.model.Bookfile;

import java.util.ArrayList;

public class AudioAdapter extends ArrayAdapter<Bookfile> {
    private Context mContext;
    private ArrayList<Bookfile> audioList= new ArrayList<>();;
    private ColorStateList mDefaultTitleColors;

    public AudioAdapter(@NonNull Context context, ArrayList<Bookfile> list) {
        super(context, 0 , list);
        mContext = context;
        audioList = list;
    }

    @NonNull
    @Override
    public View getView(int position, @Nullable View convertView, @NonNull ViewGroup parent) {
        View listItem = convertView;
        if(listItem == null)
            listItem = LayoutInflater.from(mContext).inflate(R.layout.itemlist_audio,parent,false);

        Bookfile currentAudio = audioList.get(position);
        TextView name = (TextView) listItem.findViewById(R.id.txt_title);
        // Captured once, from the first row before any colour change, so later rows can return to
        // the layout's own colours after being greyed.
        if (mDefaultTitleColors == null)
            mDefaultTitleColors = name.getTextColors();
        name.setText(currentAudio.getmTitle());
        name.setGravity(Gravity.CENTER);

        int isChecked = currentAudio.getmCheckBookfile();
        // Both branches set colour and drawable, since a reused row may still carry the other
        // state.
        if(isChecked == 0)
        {
            name.setTextColor(mContext.getResources().getColor(R.color.colorGreyDark));
            name.setCompoundDrawables( null, null, null, null );
        }
        else
        {
            name.setTextColor(mDefaultTitleColors);
            Drawable img = ContextCompat.getDrawable(mContext, R.drawable.ic_speaker_icon_normal);
            // setCompoundDrawables draws nothing without bounds, so the icon is given a 25 by 25
            // pixel box.
            img.setBounds( 0, 0, 25, 25 );
            name.setCompoundDrawables( null, null, img, null );
        }

        return listItem;
    }
}
