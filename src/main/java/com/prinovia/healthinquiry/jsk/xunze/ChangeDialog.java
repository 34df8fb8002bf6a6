/*
 * Shows one wheel over the caller's list in a title-less dialog built in onCreate. Confirming
 * passes the string at the wheel's current position to the listener, then always dismisses. The
 * list is held rather than copied, so changing it before the dialog is shown changes the choices.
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
import com.prinovia.healthinquiry.jsk.xunze.views.WheelView;

import java.util.List;

/**
 * 单项选择器: a title, one wheel over the items, and a confirm button that hands the current item
 * to the listener.
 */
public class ChangeDialog extends Dialog implements View.OnClickListener {
	private final String title;
	private final List<String> items;
	private WheelView wheel;
	private OnAddressCListener listener;

	public ChangeDialog(Context context, String title, List<String> items) {
		super(context);
		this.title = title;
		this.items = items;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.dialog_change);
		((TextView) findViewById(R.id.change_title)).setText(title);
		wheel = (WheelView) findViewById(R.id.change_wheel);
		wheel.setViewAdapter(new ListWheelAdapter(getContext(), items));
		findViewById(R.id.change_confirm).setOnClickListener(this);
	}

	public void setAddresskListener(OnAddressCListener listener) {
		this.listener = listener;
	}

	@Override
	public void onClick(View v) {
		// With an empty list or no listener, the dialog just closes, and an empty list is never
		// indexed.
		if (listener != null && !items.isEmpty()) {
			listener.onClick(items.get(wheel.getCurrentItem()));
		}
		dismiss();
	}

	public interface OnAddressCListener {
		void onClick(String item);
	}
}
