/*
 * Makes a ListView as tall as all its rows plus the dividers between them. It measures each
 * adapter view at its natural size and writes the sum into the layout height.
 */
package com.prinovia.healthinquiry.util;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ListAdapter;
import android.widget.ListView;

public class ShowView {

	/**
	 * 把ListView的高度设为全部行的高度之和, so that inside a ScrollView it shows every row.
	 */
	public static void setListViewHeightBasedOnChildren(ListView listView) {
		ListAdapter adapter = listView.getAdapter();
		// Without an adapter the layout height is left untouched.
		if (adapter == null) {
			return;
		}
		int totalHeight = 0;
		for (int i = 0; i < adapter.getCount(); i++) {
			View item = adapter.getView(i, null, listView);
			// measure(0, 0) is UNSPECIFIED in both directions, so each row reports its natural
			// height. That can differ from its real height when text would wrap at the list's
			// width.
			item.measure(0, 0);
			totalHeight += item.getMeasuredHeight();
		}
		ViewGroup.LayoutParams params = listView.getLayoutParams();
		// Dividers sit only between rows. Three rows of 100 with a divider of 2 give 304, and no
		// rows give 0. The height is fixed when this runs, so it must be called again after the
		// data changes.
		params.height = totalHeight + listView.getDividerHeight() * Math.max(adapter.getCount() - 1, 0);
		listView.setLayoutParams(params);
	}
}
