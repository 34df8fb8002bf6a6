/*
 * Shows medicine rows built from JSONObject items and uses MyApplication.yplist as the set of
 * chosen medicines, matched by medicineId with letter case ignored. On bind, a row is highlighted
 * when any yplist entry has its id, and those entries get sign -1. Tapping a highlighted row
 * removes every matching entry. Tapping an unhighlighted row turns the JSON into a new YP and
 * appends it. getItem and getItemId return the JSON object and its position.
 */
package com.prinovia.healthinquiry.util;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.prinovia.healthinquiry.MyApplication;
import com.prinovia.healthinquiry.R;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class Adapter_YwList extends BaseAdapter {
	List<JSONObject> listItems;
	Context context;

	public Adapter_YwList(Context context, List<JSONObject> listItems) {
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
		return i;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		// A fresh row is made on every call and convertView is ignored, so the tick starts
		// unselected and only the scan below can select it.
		final ViewHolder holder = new ViewHolder();
		convertView = LayoutInflater.from(this.context).inflate(
				R.layout.yws_item, null, false);

		holder.yws_item_t = (TextView) convertView
				.findViewById(R.id.yws_item_t);
		holder.yws_item_x = (TextView) convertView
				.findViewById(R.id.yws_item_x);
		holder.yws_item = (RelativeLayout) convertView
				.findViewById(R.id.yws_item);
		// If medicineName is missing, the JSONException is only printed and the text keeps its
		// layout default.
		try {
			holder.yws_item_t.setText(listItems.get(position).getString("medicineName"));
			
			
		} catch (JSONException e) {
			e.printStackTrace();
		}
		
		// This linear scan runs on each bind. When there is no match, the row stays unselected
		// with the layout's background. An item without medicineId throws inside the loop once per
		// entry, and each throw is only printed.
		for (int i = 0; i < MyApplication.yplist.size(); i++) {
			try {
				if(listItems.get(position).getString("medicineId").equalsIgnoreCase(MyApplication.yplist.get(i).getMedicineId())){
					holder.yws_item_x.setSelected(true);
					holder.yws_item.setBackgroundColor(Color
							.parseColor("#d1e2f1"));
					MyApplication.yplist.get(i).setSign(-1);
				}
			} catch (JSONException e) {
				
				e.printStackTrace();
			}
			
		}

		convertView.setOnClickListener(new View.OnClickListener() {

			public void onClick(View v) {
				if (holder.yws_item_x.isSelected()) {
					// Matching entries are marked with sign -2 and del 1 and then removed. num and i
					// are lowered with each removal so that the loop bound stays within the list's
					// size and the entry moved into place i is checked too.
					int num=MyApplication.yplist.size();
					// Trace with entries [A, A2, B] where A and A2 match: the first removal makes
					// num 2 and i -1, then i 0 matches A2 and num becomes 1, then i 0 is B, and
					// the loop stops at i 1.
					for (int i = 0; i < num; i++) {
						try {
							if(listItems.get(position).getString("medicineId").equalsIgnoreCase(MyApplication.yplist.get(i).getMedicineId())){
								holder.yws_item_x.setSelected(false);
								holder.yws_item.setBackgroundColor(Color
										.parseColor("#ffffff"));
								MyApplication.yplist.get(i).setSign(-2);
								MyApplication.yplist.get(i).setDel(1);
								MyApplication.yplist.remove(i);
								num--;
								i--;
							}
						} catch (JSONException e) {
							
							e.printStackTrace();
						}
						
					}
					

				} else {
					holder.yws_item_x.setSelected(true);
					holder.yws_item.setBackgroundColor(Color
							.parseColor("#d1e2f1"));
					// Gson fills YP fields from JSON keys of the same name and leaves fields
					// without a key at their defaults. Each select appends, so selecting a
					// medicine again after removing it puts it at the end.
					Gson gson = new Gson();
					YP info =gson.fromJson(listItems.get(position).toString(),YP.class);
					info.setSign(-1);
					info.setDel(0);
					MyApplication.yplist.add(info);
				}

			}
		});

		return convertView;
	}

	class ViewHolder {

		TextView yws_item_t;
		TextView yws_item_x;
		RelativeLayout yws_item;
	}
}
