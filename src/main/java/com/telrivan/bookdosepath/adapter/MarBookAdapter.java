/*
 * Shows MARC 21 record fields as label and value rows of list_detail_mar, one row per Marc21 entry
 * in the given list. The rows are for display only and have no click handling.
 */
package com.telrivan.bookdosepath.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.telrivan.bookdosepath.R;
import com.telrivan.bookdosepath.json.Marc21;

import java.util.ArrayList;

public class MarBookAdapter extends RecyclerView.Adapter<MarBookAdapter.ViewHolder> {
	private ArrayList<Marc21> marcList;
	public String type;
	public Context mContext;

	public MarBookAdapter(Context context, ArrayList<Marc21> list) {
		this.mContext = context;
		this.marcList = list;
	}

	@Override
	public int getItemCount() {
		// A null list is treated as empty.
		if (marcList == null) {
			return 0;
		}else {
			return marcList.size();
		}
	}

	@Override
	public void onBindViewHolder(final ViewHolder viewHolder, final int i) {
		// The entry's label goes into itemName and its value into txtFieldData.
		Marc21 marc21 = marcList.get(i);
		viewHolder.itemName.setText(marc21.getmLabel());
		viewHolder.txtFieldData.setText(marc21.getmValue());
	}

	@NonNull
	@Override
	public ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
		// The row is inflated with attachToRoot set to false, so RecyclerView attaches it while
		// the parent's layout parameters still apply.
		View v = LayoutInflater.from(mContext).inflate(R.layout.list_detail_mar, viewGroup, false);
		return new ViewHolder(v);
	}

	public class ViewHolder extends RecyclerView.ViewHolder {
		protected TextView itemName;
		protected TextView txtFieldData;
		public ViewHolder(@NonNull View view) {
			super(view);
			this.itemName = view.findViewById(R.id.itemName);
			this.txtFieldData = view.findViewById(R.id.txtFieldData);

		}
	}

}
