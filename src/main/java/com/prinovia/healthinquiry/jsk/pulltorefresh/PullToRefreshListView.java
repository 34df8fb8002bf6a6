/*
 * Adapts PullToRefreshBase to a ListView. The header and footer rows are added as non-selectable
 * list items when the inner list is created, and the two readiness checks compare the first and
 * last visible children against the list's padding. setAdapter and setOnItemClickListener forward
 * to the inner list, whose positions count the header as 0.
 */
package com.prinovia.healthinquiry.jsk.pulltorefresh;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.AdapterView;
import android.widget.ListAdapter;
import android.widget.ListView;

/**
 * 可下拉刷新、上拉加载的ListView: the header row is position 0 of the list, the footer row the
 * last; neither can be tapped.
 */
public class PullToRefreshListView extends PullToRefreshBase<ListView> {

	public PullToRefreshListView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected ListView createRefreshableView(Context context) {
		ListView list = new ListView(context);
		// Both rows are added in the constructor, before any adapter can be set, which older
		// ListViews require.
		list.addHeaderView(header, null, false);
		list.addFooterView(footer, null, false);
		return list;
	}

	@Override
	protected boolean isReadyForPullStart() {
		// Ready when position 0, the header, is showing and its top has not scrolled above the top
		// padding; an empty list also counts as ready.
		return refreshableView.getFirstVisiblePosition() == 0 && (refreshableView.getChildCount() == 0
				|| refreshableView.getChildAt(0).getTop() >= refreshableView.getPaddingTop());
	}

	@Override
	protected boolean isReadyForPullEnd() {
		int last = refreshableView.getChildCount() - 1;
		// getCount includes the footer, so the last position is the footer row; the list is ready
		// once that row's bottom sits within the padded height.
		return refreshableView.getLastVisiblePosition() == refreshableView.getCount() - 1 && (last < 0
				|| refreshableView.getChildAt(last).getBottom() <= refreshableView.getHeight() - refreshableView.getPaddingBottom());
	}

	public void setOnItemClickListener(AdapterView.OnItemClickListener listener) {
		refreshableView.setOnItemClickListener(listener);
	}

	public void setAdapter(ListAdapter adapter) {
		refreshableView.setAdapter(adapter);
	}
}
