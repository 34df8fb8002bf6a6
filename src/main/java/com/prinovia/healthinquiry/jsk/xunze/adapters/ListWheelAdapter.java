/*
 * Turns a fixed list of strings into wheel rows, one centred, black, 18-size TextView per string.
 * It offers no view for empty positions and does not track observers.
 */
package com.prinovia.healthinquiry.jsk.xunze.adapters;

import android.content.Context;
import android.database.DataSetObserver;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.List;

/**
 * 转轮的文字列表: one line of text an item.
 */
public class ListWheelAdapter implements WheelViewAdapter {
	private final Context context;
	private final List<String> items;

	public ListWheelAdapter(Context context, List<String> items) {
		this.context = context;
		this.items = items;
	}

	@Override
	public int getItemsCount() {
		// The count is read from the list on every call, so it follows the list's size at that
		// moment.
		return items.size();
	}

	@Override
	public View getItem(int index, View convertView, ViewGroup parent) {
		// convertView is reused only when it is a TextView. Any other view, or null, gets a new
		// TextView, and every call resets the text and its styling.
		TextView text = convertView instanceof TextView ? (TextView) convertView : new TextView(context);
		text.setText(items.get(index));
		text.setGravity(Gravity.CENTER);
		text.setTextSize(18);
		text.setTextColor(Color.BLACK);
		return text;
	}

	@Override
	public View getEmptyItem(View convertView, ViewGroup parent) {
		// Every call returns null, so no placeholder row is offered for positions outside the
		// list.
		return null;
	}

	// The items of a list never change, so there is nothing to tell an observer.
	@Override
	public void registerDataSetObserver(DataSetObserver observer) {
	}

	@Override
	public void unregisterDataSetObserver(DataSetObserver observer) {
	}
}
