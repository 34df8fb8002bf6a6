/*
 * Searches the server's medicine list and lets the user pick one entry, which is appended to
 * MyApplication.yplist before the screen closes. A non-blank edit in the search box, a pull-down
 * or a pull-up each start a GetDataTask that posts the page, the row count and the query text. The
 * triggers and the task share ispull and page, which decide whether a result replaces the list or
 * is appended to it. Results go into list_info, the same list the adapter was built with, so
 * notifying the adapter is enough to redraw.
 */
package com.prinovia.healthinquiry.activity.yws;

import android.app.Activity;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.format.DateUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.prinovia.healthinquiry.MyApplication;
import com.prinovia.healthinquiry.R;
import com.prinovia.healthinquiry.jsk.pulltorefresh.PullToRefreshBase;
import com.prinovia.healthinquiry.jsk.pulltorefresh.PullToRefreshListView;
import com.prinovia.healthinquiry.util.Adapter_addywList;
import com.prinovia.healthinquiry.util.AddYP;
import com.prinovia.healthinquiry.util.Httpdownload;
import com.prinovia.healthinquiry.util.URL;
import com.prinovia.healthinquiry.util.YP;

import java.util.LinkedList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Addyp extends Activity implements View.OnClickListener {

    private TextView fanhui;
    private TextView patientinfo_name;
    /**
     * Query text; it stays "a" until the user types, so a pull made before any typing searches
     * with "a".
     */
    private String key = "a";
    private String name = "";
    /**
     * True for a fresh search or pull-down, which restarts at page 1 and replaces the list; false
     * only between a pull-up and the end of its task.
     */
    private boolean ispull = true;
    private Adapter_addywList adapter_addywList;
    private LinkedList<AddYP> list_info = new LinkedList<AddYP>();
    /**
     * Next page to request; it advances only after a successful response, so a failed request asks
     * for the same page again.
     */
    private int page = 1;
    private PullToRefreshListView yws_qt_addlist;
    private EditText yws_qt_ss;

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_patientinfo_yws_addyp);
        Intent intent = getIntent();
        // Only displayed here; no patient id is read on this screen.
        name = intent.getStringExtra("name");
        initview();
        patientinfo_name.setText(name);
    }

    private void initview() {
        fanhui = (TextView) findViewById(R.id.fanhui);
        patientinfo_name = (TextView) findViewById(R.id.patientinfo_name);
        yws_qt_addlist = (PullToRefreshListView) findViewById(R.id.yws_qt_addlist);
        yws_qt_ss = (EditText) findViewById(R.id.yws_qt_ss);
        fanhui.setOnClickListener(this);
        yws_qt_ss.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Blank or whitespace-only input starts no search, so clearing the box keeps the
                // last results on screen.
                if (!TextUtils.isEmpty(s.toString().trim())) {
                    key = s.toString().trim();
                    new GetDataTask().execute();
                }
            }
        });
        // Both directions are enabled: pulling down reloads from page 1, and pulling up loads the
        // next page.
        yws_qt_addlist.setMode(PullToRefreshBase.Mode.BOTH);
        yws_qt_addlist.getLoadingLayoutProxy(false, true).setPullLabel("上拉查看更多");
        yws_qt_addlist.getLoadingLayoutProxy(false, true).setRefreshingLabel("正在加载...");
        yws_qt_addlist.getLoadingLayoutProxy(false, true).setReleaseLabel("松开加载");
        yws_qt_addlist.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {

            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                String label = DateUtils.formatDateTime(MyApplication.getAppContext(), System.currentTimeMillis(),
                        DateUtils.FORMAT_SHOW_TIME | DateUtils.FORMAT_SHOW_DATE | DateUtils.FORMAT_ABBREV_ALL);
                refreshView.getLoadingLayoutProxy().setLastUpdatedLabel(label);
                new GetDataTask().execute();
            }

            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                String label = DateUtils.formatDateTime(MyApplication.getAppContext(), System.currentTimeMillis(),
                        DateUtils.FORMAT_SHOW_TIME | DateUtils.FORMAT_SHOW_DATE | DateUtils.FORMAT_ABBREV_ALL);
                // Update the LastUpdatedLabel
                refreshView.getLoadingLayoutProxy().setLastUpdatedLabel(label);
                // Puts the next task into append mode; onPostExecute switches it back afterwards.
                ispull = false;
                new GetDataTask().execute();
            }
        });
        yws_qt_addlist.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                YP info = new YP();
                // The click position is one more than the index in list_info, so position 1 picks
                // the first entry.
                info.setMedicineId(list_info.get(position - 1).getMedicineid());
                info.setMedicineName(list_info.get(position - 1).getName());
                // Only the medicine id and name are copied into the shared list, and the screen
                // closes right after adding one entry.
                MyApplication.yplist.add(info);
                finish();
            }
        });
        adapter_addywList = new Adapter_addywList(Addyp.this, list_info);
        yws_qt_addlist.setAdapter(adapter_addywList);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.fanhui) {
            finish();
        }
    }

    private class GetDataTask extends AsyncTask<Void, Void, String> {

        @Override
        protected String doInBackground(Void... params) {
            JSONObject jsonpost = new JSONObject();
            // Example: loading page 1 leaves page at 2; a pull-up then sends page 2 and leaves 3;
            // a new search resets it to 1.
            if (ispull) {
                page = 1;
            }
            try {
                jsonpost.put("page", page);
                // Ten rows are requested per page.
                jsonpost.put("rows", 10);
                jsonpost.put("q", key);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            // The access token is concatenated onto the endpoint path, and the request runs on the
            // background thread.
            String str = new Httpdownload().jsonpost(URL.MEDICIENSLIST + MyApplication.access_token, jsonpost);
            if (!TextUtils.isEmpty(str)) {
                try {
                    JSONObject json = new JSONObject(str);
                    // Only status 100 counts as success. Any other status, an empty response or
                    // unparsable JSON returns an empty string, so the list is left as it is.
                    if (Integer.parseInt(json.get("status").toString()) == 100) {
                        page++;
                        return json.getJSONObject("results").getJSONArray("rows").toString();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
            return "";
        }

        @Override
        protected void onPostExecute(String result) {
            // Every result, empty or not, clears the refresh indicator; an empty one also ends the
            // load-more mode, so the next search or pull starts again from page 1.
            if (!TextUtils.isEmpty(result)) {
                // A fresh search replaces the list, while a pull-up keeps it and resets the mode
                // here, before the loop runs.
                if (ispull) {
                    list_info.clear();
                } else {
                    ispull = true;
                }
                try {
                    JSONArray jsonarr = new JSONArray(result);
                    for (int i = 0; i < jsonarr.length(); i++) {
                        JSONObject json = jsonarr.getJSONObject(i);
                        Gson gson = new Gson();
                        AddYP addyp = gson.fromJson(json.toString(), AddYP.class);
                        // add and addLast both append to the tail of the LinkedList, so entries
                        // keep the server's order whichever branch runs.
                        if (ispull) {
                            list_info.add(addyp);
                        } else {
                            list_info.addLast(addyp);
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                // Redraws from list_info, the same list the adapter holds, so no new adapter is
                // needed.
                adapter_addywList.notifyDataSetChanged();
            } else {
                ispull = true;
            }
            yws_qt_addlist.onRefreshComplete();
            super.onPostExecute(result);
        }
    }
}
