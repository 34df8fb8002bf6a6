/*
 * Shows YP items as tappable rows with a name and a tick, and a row is highlighted while its
 * item's del is 0. Tapping a row toggles the tick and background and writes del into
 * MyApplication.gmlist at the row's position, not into the list given to the constructor. Unless
 * the two are the same list, they have to stay in the same order for a click to change the record
 * the row was drawn from. Unselecting sets del 1 and selecting sets del 0.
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

public class Adapter_QtgmList extends BaseAdapter {
	List<YP> listItems;
	Context context;

	public Adapter_QtgmList(Context context, List<YP> listItems) {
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
		// A fresh row and holder are made on each call and convertView is ignored, so the listener
		// below captures only this row's views.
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
		// A row is shown selected, with the highlight colour, while the item's stored del is 0.
		holder.yws_item_x.setSelected(listItems.get(position).getDel() == 0);
		holder.yws_item.setBackgroundColor(Color.parseColor(holder.yws_item_x.isSelected() ? "#d1e2f1" : "#ffffff"));

		// The listener covers the whole row. The tick's selected state, not the stored del,
		// decides which way the toggle goes.
		convertView.setOnClickListener(new View.OnClickListener() {

			public void onClick(View v) {
				if (holder.yws_item_x.isSelected()) {

					holder.yws_item_x.setSelected(false);
					holder.yws_item.setBackgroundColor(Color
							.parseColor("#ffffff"));
					// position indexes gmlist directly, so an index past gmlist's size throws
					// IndexOutOfBoundsException.
					MyApplication.gmlist.get(position).setDel(1);

				} else {
					holder.yws_item_x.setSelected(true);
					holder.yws_item.setBackgroundColor(Color
							.parseColor("#d1e2f1"));
					MyApplication.gmlist.get(position).setDel(0);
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
