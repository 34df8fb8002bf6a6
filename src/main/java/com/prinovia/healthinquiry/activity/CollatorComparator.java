package com.prinovia.healthinquiry.activity;

import java.text.Collator;
import java.util.Comparator;
import java.util.Locale;

import org.json.JSONObject;

/**
 * 药品目录排序: orders the catalogue rows by medicineName as Chinese text (pinyin order).
 */
public class CollatorComparator implements Comparator<JSONObject> {
	/**
	 * Compares by Chinese collation rules rather than by char codes.
	 */
	private final Collator collator = Collator.getInstance(Locale.CHINA);

	@Override
	public int compare(JSONObject a, JSONObject b) {
		// A row without medicineName compares as the empty string rather than throwing.
		return collator.compare(a.optString("medicineName"), b.optString("medicineName"));
	}
}
