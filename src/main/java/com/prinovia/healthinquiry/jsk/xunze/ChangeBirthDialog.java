/*
 * Picks a date on three wheels whose positions are offsets: year item i is FIRST_YEAR + i, month
 * item i is month i + 1, and day item i is day i + 1. The start date defaults to today and can be
 * replaced with setDate before the dialog is first shown, because onCreate reads it only then.
 * Changing the year or the month rebuilds the day wheel for that month. Confirming passes the
 * selected year, month and day as strings, then dismisses the dialog.
 */
package com.prinovia.healthinquiry.jsk.xunze;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.prinovia.healthinquiry.R;
import com.prinovia.healthinquiry.jsk.xunze.adapters.ListWheelAdapter;
import com.prinovia.healthinquiry.jsk.xunze.views.OnWheelChangedListener;
import com.prinovia.healthinquiry.jsk.xunze.views.WheelView;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/**
 * 日期选择器: year, month and day wheels, the days following the month and year; the confirm
 * button hands the date to the listener, month and day unpadded.
 */
public class ChangeBirthDialog extends Dialog implements View.OnClickListener, OnWheelChangedListener {
	private static final int FIRST_YEAR = 1900;

	private final String title;
	private int year, month, day;
	private WheelView wheel_year, wheel_month, wheel_day;
	private OnBirthListener listener;

	public ChangeBirthDialog(Context context, String title) {
		super(context);
		this.title = title;
		Calendar today = Calendar.getInstance();
		// Calendar months are 0-based, so one is added to keep month in the range 1 to 12 here.
		setDate(today.get(Calendar.YEAR), today.get(Calendar.MONTH) + 1, today.get(Calendar.DAY_OF_MONTH));
	}

	public void setDate(int year, int month, int day) {
		this.year = year;
		this.month = month;
		this.day = day;
	}

	public void setBirthdayListener(OnBirthListener listener) {
		this.listener = listener;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.dialog_birth);
		((TextView) findViewById(R.id.birth_title)).setText(title);
		wheel_year = (WheelView) findViewById(R.id.birth_year);
		wheel_month = (WheelView) findViewById(R.id.birth_month);
		wheel_day = (WheelView) findViewById(R.id.birth_day);
		wheel_year.setViewAdapter(new ListWheelAdapter(getContext(),
				numbers(FIRST_YEAR, Math.max(year, Calendar.getInstance().get(Calendar.YEAR)))));
		wheel_month.setViewAdapter(new ListWheelAdapter(getContext(), numbers(1, 12)));
		// E.g. year 1990 is item 90.
		wheel_year.setCurrentItem(year - FIRST_YEAR);
		wheel_month.setCurrentItem(month - 1);
		// The day wheel is filled after the year and month positions are set, so it matches that
		// month's length.
		updateDays();
		wheel_day.setCurrentItem(day - 1);
		// Listeners are added after the initial positions are set, so setting those positions
		// triggers no extra rebuilds.
		wheel_year.addChangingListener(this);
		wheel_month.addChangingListener(this);
		findViewById(R.id.birth_confirm).setOnClickListener(this);
	}

	/** A new year or month: the day wheel gets that month's days. */
	@Override
	public void onChanged(WheelView wheel, int oldValue, int newValue) {
		updateDays();
	}

	private void updateDays() {
		Calendar calendar = Calendar.getInstance();
		// clear() drops today's date and time, so only the fields set below count.
		calendar.clear();
		// The month goes in as the 0-based wheel item, as Calendar expects. E.g. year item 100 and
		// month item 1 give February 2000, so the day wheel holds 1 to 29.
		calendar.set(FIRST_YEAR + wheel_year.getCurrentItem(), wheel_month.getCurrentItem(), 1);
		wheel_day.setViewAdapter(new ListWheelAdapter(getContext(),
				numbers(1, calendar.getActualMaximum(Calendar.DAY_OF_MONTH))));
	}

	@Override
	public void onClick(View v) {
		if (listener != null) {
			// The values come from the wheel positions, not from the year, month and day fields,
			// which keep their setDate values.
			listener.onClick(String.valueOf(FIRST_YEAR + wheel_year.getCurrentItem()),
					String.valueOf(wheel_month.getCurrentItem() + 1), String.valueOf(wheel_day.getCurrentItem() + 1));
		}
		dismiss();
	}

	/**
	 * Inclusive at both ends: numbers(1, 12) gives the twelve strings "1" to "12".
	 */
	private static List<String> numbers(int from, int to) {
		List<String> list = new ArrayList<String>();
		for (int i = from; i <= to; i++) {
			list.add(String.valueOf(i));
		}
		return list;
	}

	public interface OnBirthListener {
		void onClick(String year, String month, String day);
	}
}
