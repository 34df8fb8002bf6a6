package com.prinovia.healthinquiry.jsk.xunze.views;

/**
 * *滚动监听
 */
public interface OnWheelScrollListener {
	/**
	 * 当滚动开始时回调
	 * @param wheel the wheel view whose state has changed
	 */
	void onScrollingStarted(WheelView wheel);
	
	/**
	 * 滚动结束时回调
	 * @param wheel the wheel view whose state has changed
	 */
	void onScrollingFinished(WheelView wheel);
}
