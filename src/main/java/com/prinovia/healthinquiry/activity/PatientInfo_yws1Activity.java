/*
 * Loads a patient's medicine list from the server into the shared MyApplication.yplist, lets the
 * user open a sub-screen for each medicine row, and posts the list back on save. onCreate reads
 * the patient id and name from the intent, binds the views, then starts the load and calls
 * MyApplication.patientmk.setYws(1). The load and save each run on a worker thread and report to
 * the main thread through handler codes 771, 512 and 514. After a load with status 100 or a save
 * with status 100, saveyws rebuilds MyApplication.patientallinfo's medicine text from the list. On
 * onRestart, entries whose getDel() is 1 are dropped from the shared list.
 */
package com.prinovia.healthinquiry.activity;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.prinovia.healthinquiry.MyApplication;
import com.prinovia.healthinquiry.R;
import com.prinovia.healthinquiry.activity.yws.Jyy;
import com.prinovia.healthinquiry.activity.yws.Qtyw;
import com.prinovia.healthinquiry.jsk.iosdialog.CustomDialog;
import com.prinovia.healthinquiry.util.Httpdownload;
import com.prinovia.healthinquiry.util.URL;
import com.prinovia.healthinquiry.util.YP;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class PatientInfo_yws1Activity extends Activity implements View.OnClickListener {
    private TextView patientinfo_name;
    private RelativeLayout patientinfo_yws_1;
    private RelativeLayout patientinfo_yws_2;
    private RelativeLayout patientinfo_yws_3;
    private RelativeLayout patientinfo_yws_4;
    private RelativeLayout patientinfo_yws_5;
    private RelativeLayout patientinfo_yws_6;
    private RelativeLayout patientinfo_yws_7;
    private ScrollView yws_x;
    private RelativeLayout yws_y;
    private TextView patientinfo_yws_save;
    private TextView fanhui;
    /**
     * Request body for the save, rebuilt by savedata on the main thread and then read by the save
     * worker thread.
     */
    private JSONObject jso = null;
    private RelativeLayout yws_w;
    /**
     * Both defaults are replaced in onCreate by getStringExtra, which returns null when the extra
     * is absent. Both values are forwarded to every sub-screen.
     */
    private String patientid = "";
    private String name = "";
    private ScrollView yws;
    /**
     * Each handler case assigns a new builder here, so only the most recent dialog's builder is
     * kept.
     */
    private CustomDialog.Builder iBuilder;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_patientinfo_yws);
        Intent intent = getIntent();
        patientid = intent.getStringExtra("patientid");
        name = intent.getStringExtra("name");
        initview();
        patientinfo_name.setText(name);
        // lodedata only starts the worker thread, so setYws(1) runs before the load has finished.
        lodedata();
        MyApplication.patientmk.setYws(1);
    }

    /**
     * 加载已有药物
     */
    private void lodedata() {
        // The shared list is replaced before the request, so a failed load leaves it empty rather
        // than holding the previous patient's entries.
        MyApplication.yplist = new ArrayList<YP>();
        final ProgressDialog mypdialog = new ProgressDialog(PatientInfo_yws1Activity.this);
        mypdialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        mypdialog.setMessage("正在拼命为你加载");
        // 设置ProgressDialog 的进度条是否不明确
        mypdialog.setIndeterminate(true);
        // 设置ProgressDialog 是否可以按退回按键取消
        mypdialog.setCancelable(true);
        // Back can close the spinner, but it does not stop the request thread.
        mypdialog.setCanceledOnTouchOutside(false);
        // 让ProgressDialog显示
        mypdialog.show();

        new Thread() {
            @Override
            public void run() {
                Httpdownload http = new Httpdownload();
                String result = http.get(URL.PATIENTYWS(MyApplication.access_token, patientid));
                // Every response, empty or not, dismisses the dialog from this worker thread.
                mypdialog.dismiss();
                if (!TextUtils.isEmpty(result)) {//getyws
                    JSONObject json = null;
                    try {
                        json = new JSONObject(result);
                        // Only status 100 fills the list and refreshes the summary text. Any other
                        // status, like an empty or unparsable response, shows the load failure, whose
                        // confirm closes the screen before an empty list is saved over the stored
                        // one. A missing or non-numeric "status" throws: JSONException is caught, but
                        // a NumberFormatException is not.
                        if(Integer.parseInt(json.get("status").toString()) == 100){
                            JSONArray array = json.getJSONArray("results");
                            for (int i = 0; i < array.length(); i++) {
                                JSONObject jsonObject = array.getJSONObject(i);
                                Gson gson = new Gson();
                                // Gson fills a YP from each result object by matching its JSON
                                // keys to the YP fields.
                                YP yp = gson.fromJson(jsonObject.toString(),
                                        YP.class);
                                MyApplication.yplist.add(yp);
                            }
                            // Called directly on the worker thread. Only the dialogs are posted
                            // through the handler.
                            saveyws();
                        } else {
                            handler.sendEmptyMessage(771);
                        }

                    } catch (JSONException e) {
                        e.printStackTrace();
                        handler.sendEmptyMessage(771);
                    }

                } else {
                    handler.sendEmptyMessage(771);
                }
            }
        }.start();
    }

    private void initview() {
        yws_x = (ScrollView) findViewById(R.id.yws_x);
        yws = (ScrollView) findViewById(R.id.yws);
        yws_y = (RelativeLayout) findViewById(R.id.yws_y);
        yws_w = (RelativeLayout) findViewById(R.id.yws_w);
        fanhui = (TextView) findViewById(R.id.fanhui);
        patientinfo_name = (TextView) findViewById(R.id.patientinfo_name);
        patientinfo_yws_save = (TextView) findViewById(R.id.patientinfo_yws_save);
        patientinfo_yws_1 = (RelativeLayout) findViewById(R.id.patientinfo_yws_1);
        patientinfo_yws_2 = (RelativeLayout) findViewById(R.id.patientinfo_yws_2);
        patientinfo_yws_3 = (RelativeLayout) findViewById(R.id.patientinfo_yws_3);
        patientinfo_yws_4 = (RelativeLayout) findViewById(R.id.patientinfo_yws_4);
        patientinfo_yws_5 = (RelativeLayout) findViewById(R.id.patientinfo_yws_5);
        patientinfo_yws_6 = (RelativeLayout) findViewById(R.id.patientinfo_yws_6);
        patientinfo_yws_7 = (RelativeLayout) findViewById(R.id.patientinfo_yws_7);
        fanhui.setOnClickListener(this);
        yws_w.setOnClickListener(this);
        yws_y.setOnClickListener(this);
        patientinfo_yws_save.setOnClickListener(this);
        patientinfo_yws_1.setOnClickListener(this);
        patientinfo_yws_2.setOnClickListener(this);
        patientinfo_yws_3.setOnClickListener(this);
        patientinfo_yws_4.setOnClickListener(this);
        patientinfo_yws_5.setOnClickListener(this);
        patientinfo_yws_6.setOnClickListener(this);
        patientinfo_yws_7.setOnClickListener(this);
    }

    /**
     * Runs on the main thread, so the save worker posts results here instead of touching views
     * itself. 512 is a save accepted with status 100. 514 is any other save response: another
     * status, an empty or an unparsable one. 771 is a load that failed.
     */
    Handler handler = new Handler() {
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 771:
                    // The confirm button finishes the activity, so the user leaves this screen
                    // instead of working on an empty list.
                    iBuilder = new CustomDialog.Builder(PatientInfo_yws1Activity.this);
                    iBuilder.setTitle(R.string.prompt);
                    iBuilder.setMessage("加载失败");
                    iBuilder.setPositiveButton(R.string.confirm, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            finish();
                        }
                    });
                    if (!isFinishing()) iBuilder.create().show();
                    break;
                case 512:
                    iBuilder = new CustomDialog.Builder(PatientInfo_yws1Activity.this);
                    iBuilder.setTitle(R.string.prompt);
                    iBuilder.setMessage("保存成功");
                    iBuilder.setPositiveButton(R.string.confirm, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            finish();
                        }
                    });
                    if (!isFinishing()) iBuilder.create().show();
                    // Runs after the success dialog is shown, so the medicine summary matches the
                    // list the server just accepted, even before the user confirms.
                    saveyws();
                    break;
                case 514:
                    iBuilder = new CustomDialog.Builder(PatientInfo_yws1Activity.this);
                    iBuilder.setTitle(R.string.prompt);
                    iBuilder.setMessage("保存失败");
                    // With a null listener the dialog just closes and the screen stays open, so
                    // the user can press save again.
                    iBuilder.setPositiveButton(R.string.confirm, null);
                    if (!isFinishing()) iBuilder.create().show();
                // Case 514 has no break and falls into default, which only breaks.
                default:
                    break;
            }
        }
    };

    private void savedata() {
        // A fresh object on each save, so nothing from an earlier press stays in the body.
        jso = new JSONObject();
        try {
            JSONArray medicines = new JSONArray();
            for (int i = 0; i < MyApplication.yplist.size(); i++) {
                JSONObject medicine = new JSONObject();
                medicine.put("medicineId", MyApplication.yplist.get(i).getMedicineId());
                medicine.put("medicineName", MyApplication.yplist.get(i).getMedicineName());
                medicine.put("doctorMedicineid", MyApplication.yplist.get(i).getDoctorMedicineid());
                medicines.put(medicine);
            }
            JSONObject dml = new JSONObject();
            dml.put("DML", medicines);
            // The wrapper is stored as a string, not as a nested object. One medicine with id 5
            // gives {"medicinesstr":"{\"DML\":[{\"medicineId\":5,...}]}"}.
            jso.put("medicinesstr", dml.toString());
            Log.e("post","" + jso);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        final ProgressDialog mypdialog = new ProgressDialog(this);
        mypdialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        mypdialog.setMessage("正在拼命为你保存");
        // 设置ProgressDialog 的进度条是否不明确
        mypdialog.setIndeterminate(true);
        // 设置ProgressDialog 是否可以按退回按键取消
        mypdialog.setCancelable(true);
        mypdialog.setCanceledOnTouchOutside(false);
        // 让ProgressDialog显示
        mypdialog.show();
        // Reports through the handler, since this worker thread does not show the dialogs itself.
        // Status 100 posts 512; any other status, an empty response or unparsable JSON posts 514.
        new Thread() {
            @Override
            public void run() {
                Httpdownload http = new Httpdownload();
                // jso is a field, so the worker thread sends the body built by the most recent
                // savedata call.
                String result = http.jsonpost(URL.SAVEPATIENTYWS(MyApplication.access_token, patientid), jso);
                JSONObject json = null;
                mypdialog.dismiss();
                if (!TextUtils.isEmpty(result)) {
                    try {
                        json = new JSONObject(result);
                        // Statuses other than 100 show the save failure.
                        if (Integer.parseInt(json.get("status").toString()) == 100) {
                            handler.sendEmptyMessage(512);
                        } else {
                            handler.sendEmptyMessage(514);
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                        handler.sendEmptyMessage(514);
                    }
                } else {
                    handler.sendEmptyMessage(514);
                }
            }
        }.start();
    }

    /**
     * 保存用药记录
     */
    private void saveyws() {
        // The "无" value is always overwritten at the end of this method. With an empty list the
        // loop adds nothing, so the stored text ends as an empty string.
        MyApplication.patientallinfo.setMedicine("无");
        String s = "";
        for (int i = 0; i < MyApplication.yplist.size(); i++) {
            // Each name is followed by the literal "&nbsp", with no semicolon. For example, names
            // A and B give "A&nbspB&nbsp".
            s = s + MyApplication.yplist.get(i).getMedicineName() + "&nbsp";
        }
        // The whole string is written in one call after the loop, so the summary is never left
        // half-built.
        MyApplication.patientallinfo.setMedicine(s);
    }

    @Override
    public void onClick(View view) {
        Intent intent;
        switch (view.getId()) {
            // Rows 1 and 3 to 7 all open Qtyw with "sign" set to the row's own number. Row 2 is
            // the one case that opens Jyy, and it sends no "sign".
            case R.id.patientinfo_yws_1:
                intent = new Intent(PatientInfo_yws1Activity.this, Qtyw.class);
                intent.putExtra("patientid", patientid);
                intent.putExtra("name", name);
                intent.putExtra("sign", 1);
                startActivity(intent);
                break;
            case R.id.patientinfo_yws_2:
                intent = new Intent(PatientInfo_yws1Activity.this, Jyy.class);
                intent.putExtra("patientid", patientid);
                intent.putExtra("name", name);
                startActivity(intent);
                break;
            case R.id.patientinfo_yws_3:
                intent = new Intent(PatientInfo_yws1Activity.this, Qtyw.class);
                intent.putExtra("patientid", patientid);
                intent.putExtra("name", name);
                intent.putExtra("sign", 3);
                startActivity(intent);
                break;
            case R.id.patientinfo_yws_4:
                intent = new Intent(PatientInfo_yws1Activity.this, Qtyw.class);
                intent.putExtra("patientid", patientid);
                intent.putExtra("name", name);
                intent.putExtra("sign", 4);
                startActivity(intent);
                break;
            case R.id.patientinfo_yws_5:
                intent = new Intent(PatientInfo_yws1Activity.this, Qtyw.class);
                intent.putExtra("patientid", patientid);
                intent.putExtra("name", name);
                intent.putExtra("sign", 5);
                startActivity(intent);
                break;
            case R.id.patientinfo_yws_6:
                intent = new Intent(PatientInfo_yws1Activity.this, Qtyw.class);
                intent.putExtra("patientid", patientid);
                intent.putExtra("name", name);
                intent.putExtra("sign", 6);
                startActivity(intent);
                break;
            case R.id.patientinfo_yws_7:
                intent = new Intent(PatientInfo_yws1Activity.this, Qtyw.class);
                intent.putExtra("patientid", patientid);
                intent.putExtra("name", name);
                intent.putExtra("sign", 7);
                startActivity(intent);
                break;
            case R.id.yws_y:
                // Shows the yws scroll view in place of yws_x, without leaving this screen.
                yws.setVisibility(View.VISIBLE);
                yws_x.setVisibility(View.GONE);
                break;
            case R.id.yws_w:
                finish();
                break;
            case R.id.fanhui:
                finish();
                break;
            case R.id.patientinfo_yws_save:
                // Sends the current shared list, including any changes the sub-screens made to
                // MyApplication.yplist.
                savedata();
                break;
        }
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // Runs when the user comes back from a sub-screen started in onClick, and drops the
        // entries flagged for deletion. The medicine summary is not rebuilt here.
        upyplist(true);

    }

    /**
     * Removing an entry shifts the later entries down by one, so the loop's next index would skip
     * the entry that moved into slot i. The recursive call rescans from index 0 instead. For
     * [A(del), B(del), C]: removing A gives [B, C], and the nested call removes B, giving [C]. A
     * third call finds nothing to remove. The outer loops then end because i is no longer below
     * the new size. The recursion goes one level deeper for each entry removed.
     */
    private void upyplist(boolean recheck) {
        for (int i = 0; i < MyApplication.yplist.size(); i++) {
            if (MyApplication.yplist.get(i).getDel() == 1) {
                MyApplication.yplist.remove(i);
                upyplist(true);
            }
        }

    }

}
