/*
 * Feeds a list view from a list of Treat records, where each record's sign value picks whether its
 * row shows a title line or one of two detail panels. Each getView call inflates and binds a fresh
 * row. Tapping a detail panel flips its tick view and writes 0 or 1 into that record's del field,
 * so the list itself keeps the tick state and a later bind shows it again. getItem and getItemId
 * return null and 0, so callers cannot look up items or ids through them.
 */
package com.prinovia.healthinquiry.util;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.prinovia.healthinquiry.R;

import java.util.List;

public class Adapter_GuanxbList extends BaseAdapter {
	/**
	 * The list is held by reference, so the del values written by the click handlers are visible
	 * to whoever passed it in.
	 */
	List<Treat> listItems;
	Context context;

	public Adapter_GuanxbList(Context context, List<Treat> listItems) {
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
		// A new holder and a new row are made on every call and the passed-in convertView is
		// ignored, so each row's listeners capture only that row's own views.
		final ViewHolder holder = new ViewHolder();
		convertView = LayoutInflater.from(this.context).inflate(
				R.layout.guanxb_t, null, false);

		holder.guanxb_zj = (LinearLayout) convertView
				.findViewById(R.id.guanxb_zj);
		holder.guanxb_dq = (LinearLayout) convertView
				.findViewById(R.id.guanxb_dq);

		holder.guanxb_t = (TextView) convertView.findViewById(R.id.guanxb_t);
		holder.guanxb_zj_n = (TextView) convertView
				.findViewById(R.id.guanxb_zj_n);
		holder.guanxb_zj_c_1 = (TextView) convertView
				.findViewById(R.id.guanxb_zj_c_1);
		holder.guanxb_zj_c_2 = (TextView) convertView
				.findViewById(R.id.guanxb_zj_c_2);
		holder.guanxb_zj_c_3 = (TextView) convertView
				.findViewById(R.id.guanxb_zj_c_3);
		holder.guanxb_zj_c_4 = (TextView) convertView
				.findViewById(R.id.guanxb_zj_c_4);
		holder.guanxb_zj_time = (TextView) convertView
				.findViewById(R.id.guanxb_zj_time);
		holder.guanxb_dq_n = (TextView) convertView
				.findViewById(R.id.guanxb_dq_n);
		holder.guanxb_dq_time = (TextView) convertView
				.findViewById(R.id.guanxb_dq_time);
		holder.guanxb_dq_number = (TextView) convertView
				.findViewById(R.id.guanxb_dq_number);
		holder.guanxb_dq_x = (TextView) convertView
				.findViewById(R.id.guanxb_dq_x);
		holder.guanxb_zj_x = (TextView) convertView
				.findViewById(R.id.guanxb_zj_x);

		// Toggle rule: a selected tick becomes unselected with del 0, otherwise it becomes
		// selected with del 1. The final position ties the click to the record this row was bound
		// for.
		holder.guanxb_zj.setOnClickListener(new View.OnClickListener() {

			public void onClick(View v) {

				if (holder.guanxb_zj_x.isSelected()) {
					holder.guanxb_zj_x.setSelected(false);
					listItems.get(position).setDel(0);
				} else {
					holder.guanxb_zj_x.setSelected(true);
					listItems.get(position).setDel(1);
				}

			}
		});
		// Same toggle for the panel shown when sign is 4, writing to the same del field.
		holder.guanxb_dq.setOnClickListener(new View.OnClickListener() {

			public void onClick(View v) {
				if (holder.guanxb_dq_x.isSelected()) {
					holder.guanxb_dq_x.setSelected(false);
					listItems.get(position).setDel(0);
				} else {
					holder.guanxb_dq_x.setSelected(true);
					listItems.get(position).setDel(1);
				}
			}
		});
		// sign 1 and 3 show only the title text, 2 shows the implant panel and 4 the bypass panel.
		// Any other value changes nothing, so the row keeps the visibilities and texts of the
		// inflated layout.
		switch (listItems.get(position).getSign()) {
		case 1:
			holder.guanxb_t.setVisibility(View.VISIBLE);
			holder.guanxb_zj.setVisibility(View.GONE);
			holder.guanxb_dq.setVisibility(View.GONE);
			holder.guanxb_t.setText(listItems.get(position).getTitle());
			break;
		case 2:

			holder.guanxb_t.setVisibility(View.GONE);
			holder.guanxb_zj.setVisibility(View.VISIBLE);
			holder.guanxb_dq.setVisibility(View.GONE);
			// The tick is restored from del, so a del of 1 set by an earlier click shows as
			// selected when the row is rebuilt.
			if (listItems.get(position).getDel() == 0) {
				holder.guanxb_zj_x.setSelected(false);
			} else {
				holder.guanxb_zj_x.setSelected(true);
			}
			// Java evaluates + from left to right, so the addition happens before the empty string
			// turns the result into text; with a numeric num of 0 the row shows 1.
			holder.guanxb_zj_n.setText(listItems.get(position).getNum() + 1
					+ "");
			holder.guanxb_zj_c_1.setText(listItems.get(position).getType());
			holder.guanxb_zj_c_2.setText("植入数量"
					+ listItems.get(position).getNumber() + "枚");
			holder.guanxb_zj_c_3.setText(listItems.get(position).getType2());
			holder.guanxb_zj_c_4.setText(listItems.get(position).getType3());
			holder.guanxb_zj_time.setText("植入时间："
					+ listItems.get(position).getAddtime());
			break;
		case 3:
			holder.guanxb_t.setVisibility(View.VISIBLE);
			holder.guanxb_zj.setVisibility(View.GONE);
			holder.guanxb_dq.setVisibility(View.GONE);
			holder.guanxb_t.setText(listItems.get(position).getTitle());
			break;
		case 4:

			if (listItems.get(position).getDel() == 0) {
				holder.guanxb_dq_x.setSelected(false);
			} else {
				holder.guanxb_dq_x.setSelected(true);
			}
			holder.guanxb_t.setVisibility(View.GONE);
			holder.guanxb_zj.setVisibility(View.GONE);
			holder.guanxb_dq.setVisibility(View.VISIBLE);
			holder.guanxb_dq_n
					.setText(listItems.get(position).getNum() + 1 + "");
			holder.guanxb_dq_number.setText("桥血管数量"
					+ listItems.get(position).getQxg_number() + "根");
			holder.guanxb_dq_time.setText("手术时间："
					+ listItems.get(position).getChecktime());
			break;
		default:
			break;
		}

		return convertView;
	}

	/**
	 * Holds one row's views. Fields with zj are filled only for sign 2 and fields with dq only for
	 * sign 4.
	 */
	class ViewHolder {
		TextView guanxb_t;// 标题
		LinearLayout guanxb_zj;
		LinearLayout guanxb_dq;
		TextView guanxb_zj_x;
		TextView guanxb_dq_x;
		TextView guanxb_zj_n;
		TextView guanxb_zj_c_1;
		TextView guanxb_zj_c_2;
		TextView guanxb_zj_c_3;
		TextView guanxb_zj_c_4;
		TextView guanxb_zj_time;

		TextView guanxb_dq_n;
		TextView guanxb_dq_time;
		TextView guanxb_dq_number;

	}
}
