/*
 * Shows AddYP search results, one inflated yws_add_item row per entry with the entry's name in it.
 * getItem returns the AddYP itself, and the row position serves as the id.
 */
package com.prinovia.healthinquiry.util;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.prinovia.healthinquiry.R;

import java.util.List;

/**
 * 药品搜索结果列表: one row per medicine, showing its name.
 */
public class Adapter_addywList extends BaseAdapter {
	List<AddYP> listItems;
	Context context;

	public Adapter_addywList(Context context, List<AddYP> listItems) {
		this.listItems = listItems;
		this.context = context;
	}

	@Override
	public int getCount() {
		return listItems.size();
	}

	@Override
	public Object getItem(int i) {
		return listItems.get(i);
	}

	@Override
	public long getItemId(int i) {
		// The id is only the position, so it names a different entry once the list changes.
		return i;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// A row is inflated only when none is offered for recycling. A recycled row keeps its
		// views, and only its text is rewritten.
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.yws_add_item, parent, false);
		}
		((TextView) convertView.findViewById(R.id.yws_add_item_t)).setText(listItems.get(position).getName());
		return convertView;
	}
}
