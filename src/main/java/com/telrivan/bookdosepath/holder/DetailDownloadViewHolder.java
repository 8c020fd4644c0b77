/*
 * Exposes a download button and two status labels, each found by id once when the holder is
 * created, so binding code can set their text and click handling.
 */
package com.telrivan.bookdosepath.holder;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.telrivan.bookdosepath.R;

public class DetailDownloadViewHolder extends RecyclerView.ViewHolder {
    public Button btnDownload;
    public TextView txtStatusBook, txtMyqueue;

    public DetailDownloadViewHolder(@NonNull View itemView) {
        super(itemView);
        btnDownload = itemView.findViewById(R.id.btnDownload);
        txtStatusBook = itemView.findViewById(R.id.txtStatusBook);
        txtMyqueue = itemView.findViewById(R.id.txtMyqueue);
    }
}
