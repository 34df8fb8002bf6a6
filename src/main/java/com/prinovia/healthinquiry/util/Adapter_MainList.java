/*
 * Binds a list of Patient records to rows that show a gender avatar and labelled ID, name, phone
 * and birthday text. A recycled row is reused when one is passed in, and its view lookups are kept
 * in a holder stored as the row's tag.
 */
package com.prinovia.healthinquiry.util;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.prinovia.healthinquiry.R;
import com.prinovia.healthinquiry.jsk.tx.widget.CircleImageView;

import java.util.List;

public class Adapter_MainList extends BaseAdapter {
	List<Patient> listItems;
	Context context;

	public Adapter_MainList(Context context, List<Patient> listItems) {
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
	public View getView(final int i, View convertView, ViewGroup parent) {
		ViewHolder holder = null;

		// Only a new row is inflated and searched. The holder is attached as the tag so that a
		// recycled row skips the findViewById calls.
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = LayoutInflater.from(this.context).inflate(
					R.layout.listitem_main, null, false);

			holder.item_tx = (CircleImageView) convertView
					.findViewById(R.id.listitem_main_tx);
			holder.item_id = (TextView) convertView
					.findViewById(R.id.listitem_main_id);
			holder.item_name = (TextView) convertView
					.findViewById(R.id.listitem_main_name);
			holder.item_phone = (TextView) convertView
					.findViewById(R.id.listitem_main_phone);
			holder.item_birthday = (TextView) convertView
					.findViewById(R.id.listitem_main_birthday);

			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();

		}
		// Boolean.parseBoolean returns true only for the text true in any letter case, so any
		// other gender value, null included, gets the second image.
		if (Boolean.parseBoolean(listItems.get(i).getGender())) {

			holder.item_tx.setImageResource(R.drawable.nan);
		} else {

			holder.item_tx.setImageResource(R.drawable.nv);
		}
		// Every field is set on each call because a recycled row still carries the previous
		// patient's text.
		holder.item_id.setText("ID号:" + listItems.get(i).getSingleid());
		holder.item_name.setText("姓名:" + listItems.get(i).getRealName());
		holder.item_phone.setText("手机号:" + listItems.get(i).getTelephone());
		// toString is called on the birthday directly, so a null birthday throws a
		// NullPointerException here.
		holder.item_birthday.setText("出生日期:"
				+ listItems.get(i).getBirthday().toString());
		return convertView;
	}

	class ViewHolder {
		CircleImageView item_tx;
		TextView item_id;
		TextView item_name;
		TextView item_phone;
		TextView item_birthday;
	}
}
