package com.prinovia.healthinquiry.jsk.xunze.views;

/**
 * Wheel adapter.
 */
public interface WheelAdapter {
	
	/** 
	 * 获取item最大长度
	 * @return the maximum item length
	 */
	public int getMaximumLength();
	
	/**
	 * 获取转轮item个数
	 * @return the item count
	 */
	public int getItemsCount();
	
	/**
	 * 获取item值
	 * @param index the item index
	 * @return the item string
	 */
	public String getItem(int index);
}
