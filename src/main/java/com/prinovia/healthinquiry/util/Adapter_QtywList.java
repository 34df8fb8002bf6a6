/*
 * Shows YP items as tappable rows with a name and a highlighted tick. A click writes del not into
 * the displayed item but into the MyApplication.yplist entry whose index is that item's sign
 * value. For example, unticking an item whose sign is 3 sets del 1 on yplist.get(3). The row's
 * tick comes from the displayed item's del when it is next bound, so the two agree only when they
 * are the same object.
 */
package com.prinovia.healthinquiry.util;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.prinovia.healthinquiry.MyApplication;
import com.prinovia.healthinquiry.R;

import java.util.List;

public class Adapter_QtywList extends BaseAdapter {
	List<YP> listItems;
	Context context;

	public Adapter_QtywList(Context context, List<YP> listItems) {
		this.listItems = listItems;
		this.context = context;
	}

	@Override
	public int getCount() {
		return listItems.size();
	}

	@Override
	public Object getItem(int i) {

		return null;
	}

	@Override
	public long getItemId(int i) {
		return 0;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		// A fresh row and holder are made per call and convertView is ignored, so each listener
		// toggles only its own row.
		final ViewHolder holder = new ViewHolder();
		convertView = LayoutInflater.from(this.context).inflate(
				R.layout.yws_item, null, false);

		holder.yws_item_t = (TextView) convertView
				.findViewById(R.id.yws_item_t);
		holder.yws_item_x = (TextView) convertView
				.findViewById(R.id.yws_item_x);
		holder.yws_item = (RelativeLayout) convertView
				.findViewById(R.id.yws_item);

		holder.yws_item_t.setText(listItems.get(position).getMedicineName());
		// A row is shown selected with the highlight colour unless it has been unticked (del 1).
		holder.yws_item_x.setSelected(listItems.get(position).getDel() == 0);
		holder.yws_item.setBackgroundColor(Color.parseColor(holder.yws_item_x.isSelected() ? "#d1e2f1" : "#ffffff"));

		convertView.setOnClickListener(new View.OnClickListener() {

			public void onClick(View v) {
				if (holder.yws_item_x.isSelected()) {

					holder.yws_item_x.setSelected(false);
					holder.yws_item.setBackgroundColor(Color
							.parseColor("#ffffff"));
					// sign is used as a list index, so it has to lie between 0 and yplist's size
					// minus one or get throws IndexOutOfBoundsException.
					MyApplication.yplist.get(listItems.get(position).getSign())
							.setDel(1);
				} else {
					holder.yws_item_x.setSelected(true);
					holder.yws_item.setBackgroundColor(Color
							.parseColor("#d1e2f1"));
					MyApplication.yplist.get(listItems.get(position).getSign())
							.setDel(0);
				}

			}
		});

		return convertView;
	}

	class ViewHolder {

		TextView yws_item_t;
		TextView yws_item_x;
		RelativeLayout yws_item;
	}
}
