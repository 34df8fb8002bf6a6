/*
 * Edits a patient's past medical history. It loads the record from the server when the screen
 * opens, shows each condition as a row that can be toggled, and posts the whole record back on
 * save. The record is held in MyApplication as a Patientjwbs. lodejwbs fetches it on a worker
 * thread, the handler copies it into the views on the main thread, onClick copies the views back
 * into it, and updatejwbs serializes and posts it. After a successful load or save, savedata
 * rewrites MyApplication.patientallinfo as display text. Some rows open other screens; on return,
 * onRestart rebuilds the allergy field from MyApplication.gmlist and onResume recolors rows from
 * the shared record.
 */
package com.prinovia.healthinquiry.activity;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.prinovia.healthinquiry.MyApplication;
import com.prinovia.healthinquiry.R;
import com.prinovia.healthinquiry.activity.jwbs.GuanxbInfo;
import com.prinovia.healthinquiry.activity.jwbs.Qtbs;
import com.prinovia.healthinquiry.activity.jwbs.Qtgm;
import com.prinovia.healthinquiry.jsk.iosdialog.CustomDialog;
import com.prinovia.healthinquiry.util.Httpdownload;
import com.prinovia.healthinquiry.util.Patientjwbs;
import com.prinovia.healthinquiry.util.URL;
import com.prinovia.healthinquiry.util.YP;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class PatientInfo_jwbsActivity extends Activity implements View.OnClickListener {

    /**
     * fanhui closes the screen; patientinfo_name shows the name passed in the intent.
     */
    private TextView fanhui, patientinfo_name;
    /**
     * Both come from the launching intent and are forwarded unchanged to every child screen opened
     * from this one.
     */
    private String patientid = "", name = "";
    /**
     * Request body for the save, built from the shared record in updatejwbs and read by the save
     * thread.
     */
    private JSONObject jso = null;
    /**
     * Reused for each result dialog; every handler case replaces it with a new builder.
     */
    private CustomDialog.Builder iBuilder;

    /**
     * Each of the first eight views holds one yes/no condition in its selected state, which save
     * copies into the record field of the same position. patientinfo_jwbs_save starts the save.
     */
    private TextView patientinfo_jwbs_gxy_x, patientinfo_jwbs_tnb_x, patientinfo_jwbs_gxz_x, patientinfo_jwbs_mxxs_x, patientinfo_jwbs_tf_x, patientinfo_jwbs_fbjb_x,
            patientinfo_jwbs_szjb_x, patientinfo_jwbs_xhxtjb_x, patientinfo_jwbs_save;
    /**
     * Tapping one of these rows only flips the selected state of its marker; the row background
     * never changes.
     */
    private LinearLayout patientinfo_jwbs_gxy, patientinfo_jwbs_tnb, patientinfo_jwbs_gxz, patientinfo_jwbs_mxxs;
    /**
     * Four of these (tf, fbjb, szjb, xhxtjb) toggle a marker and also recolor themselves. The
     * other five open child screens and get their color from updateItemBackgrounds.
     */
    private RelativeLayout patientinfo_jwbs_gxb, patientinfo_jwbs_qtxxgb, patientinfo_jwbs_sjxtjb, patientinfo_jwbs_tf, patientinfo_jwbs_fbjb, patientinfo_jwbs_szjb,
            patientinfo_jwbs_xhxtjb, patientinfo_jwbs_ywgm, patientinfo_jwbs_qt;

    /**
     * First the empty placeholder, then the parsed record. The handler and save always go through
     * MyApplication.getPatientjwbs(), not this field.
     */
    private Patientjwbs patientjwbs;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_patientinfo_jwbs);

        Intent intent = this.getIntent();
        patientid = intent.getStringExtra("patientid");
        name = intent.getStringExtra("name");
        // Views must be bound before the load starts, because its handler writes to them.
        initview();
        patientinfo_name.setText(name);
        // Runs asynchronously; the views show defaults until message 256 or 258 arrives.
        lodejwbs();
        // Sets the jwbs mark on MyApplication.patientmk to 1 as soon as the screen is created,
        // whether or not the load later succeeds.
        MyApplication.patientmk.setJwbs(1);
    }

    /**
     * Runs on the main thread and applies the results of the background load and save threads to
     * the views. 256 means load finished, 258 means the load failed, 512 means save succeeded and
     * 514 means the save failed.
     */
    Handler handler = new Handler() {
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 256:
                    // Marker states are copied straight from the loaded record, in the same order
                    // that save writes them back.
                    patientinfo_jwbs_gxy_x.setSelected(MyApplication.getPatientjwbs().isBP());
                    patientinfo_jwbs_tnb_x.setSelected(MyApplication.getPatientjwbs().isDM());
                    patientinfo_jwbs_gxz_x.setSelected(MyApplication.getPatientjwbs().isHL());
                    patientinfo_jwbs_mxxs_x.setSelected(MyApplication.getPatientjwbs().isChf());
                    patientinfo_jwbs_tf_x.setSelected(MyApplication.getPatientjwbs().isGout());
                    patientinfo_jwbs_fbjb_x.setSelected(MyApplication.getPatientjwbs().isLung());
                    patientinfo_jwbs_szjb_x.setSelected(MyApplication.getPatientjwbs().isKidney());
                    patientinfo_jwbs_xhxtjb_x.setSelected(MyApplication.getPatientjwbs().isDigestive());
                    // Only these four rows show their state as a background tint as well, so the
                    // tint is applied here. Rows that are not selected keep the layout's default
                    // background.
                    if (patientinfo_jwbs_tf_x.isSelected()) {
                        patientinfo_jwbs_tf.setBackgroundColor(Color.parseColor("#d1e2f1"));
                    }
                    if (patientinfo_jwbs_fbjb_x.isSelected()) {
                        patientinfo_jwbs_fbjb.setBackgroundColor(Color.parseColor("#d1e2f1"));
                    }
                    if (patientinfo_jwbs_szjb_x.isSelected()) {
                        patientinfo_jwbs_szjb.setBackgroundColor(Color.parseColor("#d1e2f1"));
                    }
                    if (patientinfo_jwbs_xhxtjb_x.isSelected()) {
                        patientinfo_jwbs_xhxtjb.setBackgroundColor(Color.parseColor("#d1e2f1"));
                    }

                    // Colors the five rows that open child screens, using the record just loaded.
                    updateItemBackgrounds();

                    // gmlist takes the loaded allergens, so that onRestart, which writes gmlist
                    // back into the record, keeps them and not another patient's.
                    MyApplication.gmlist.clear();
                    try {
                        JSONArray alist = new JSONArray(MyApplication.getPatientjwbs().getAllergy_medicine());
                        for (int i = 0; i < alist.length(); i++) {
                            YP yp = new YP();
                            yp.setMedicineName(alist.getJSONObject(i).getString("name"));
                            MyApplication.gmlist.add(yp);
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                    // Builds the summary text from the freshly loaded record, so patientallinfo
                    // matches the server even if the user never saves.
                    savedata();
                    break;
                // The empty placeholder must not be saved over the stored record, so confirming
                // the dialog closes the screen; reopening it loads again.
                case 258:
                    iBuilder = new CustomDialog.Builder(PatientInfo_jwbsActivity.this);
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
                // Confirming the dialog closes the screen. savedata() runs right after show(),
                // without waiting for the tap, so the summary already matches what was sent. No
                // dialog is shown once the user has left the screen.
                case 512:
                    iBuilder = new CustomDialog.Builder(PatientInfo_jwbsActivity.this);
                    iBuilder.setTitle(R.string.prompt);
                    iBuilder.setMessage("保存成功");
                    iBuilder.setPositiveButton(R.string.confirm, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            finish();
                        }
                    });
                    if (!isFinishing()) iBuilder.create().show();
                    // savedata reads the record as it was just posted, including the flags that
                    // onClick derived before sending.
                    savedata();
                    break;
                // Every reply other than status 100 reaches this dialog. The screen stays open, and
                // the shared record keeps the values from the failed save.
                case 514:
                    iBuilder = new CustomDialog.Builder(PatientInfo_jwbsActivity.this);
                    iBuilder.setTitle(R.string.prompt);
                    iBuilder.setMessage("保存失败");
                    iBuilder.setPositiveButton(R.string.confirm, null);
                    if (!isFinishing()) iBuilder.create().show();
                    break;
            }
        }

        ;
    };


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.fanhui:
                finish();
                break;
            case R.id.patientinfo_jwbs_save:
                // Copies the eight marker states into the shared record; the record's other fields
                // keep whatever the load or the child screens left in them.
                MyApplication.getPatientjwbs().setBP(patientinfo_jwbs_gxy_x.isSelected());
                MyApplication.getPatientjwbs().setDM(patientinfo_jwbs_tnb_x.isSelected());
                MyApplication.getPatientjwbs().setHL(patientinfo_jwbs_gxz_x.isSelected());
                MyApplication.getPatientjwbs().setChf(patientinfo_jwbs_mxxs_x.isSelected());
                MyApplication.getPatientjwbs().setGout(patientinfo_jwbs_tf_x.isSelected());
                MyApplication.getPatientjwbs().setLung(patientinfo_jwbs_fbjb_x.isSelected());
                MyApplication.getPatientjwbs().setKidney(patientinfo_jwbs_szjb_x.isSelected());
                MyApplication.getPatientjwbs().setDigestive(patientinfo_jwbs_xhxtjb_x.isSelected());

                // Nothing in this class sets the CVD, CNS or remark text; only their flags are
                // derived here. Text made only of spaces trims to empty, so its flag becomes
                // false.
                if (!TextUtils.isEmpty(MyApplication.getPatientjwbs().getCVD().toString().trim())) {
                    MyApplication.getPatientjwbs().setCVD_bool(true);
                } else {
                    MyApplication.getPatientjwbs().setCVD_bool(false);
                }

                if (!TextUtils.isEmpty(MyApplication.getPatientjwbs().getCNS().toString().trim())) {
                    MyApplication.getPatientjwbs().setCNS_bool(true);
                } else {
                    MyApplication.getPatientjwbs().setCNS_bool(false);
                }

                if (!TextUtils.isEmpty(MyApplication.getPatientjwbs().getOther_remark().toString().trim())) {
                    MyApplication.getPatientjwbs().setOther(true);
                } else {
                    MyApplication.getPatientjwbs().setOther(false);
                }
                // Sends the whole shared record, including the allergy list that onRestart rewrote
                // from gmlist.
                updatejwbs();
                break;
            case R.id.patientinfo_jwbs_gxy:
                // These four rows only flip the marker; the value reaches the record only when
                // save is tapped.
                if (patientinfo_jwbs_gxy_x.isSelected()) {
                    patientinfo_jwbs_gxy_x.setSelected(false);
                } else {
                    patientinfo_jwbs_gxy_x.setSelected(true);
                }
                break;
            case R.id.patientinfo_jwbs_tnb:
                if (patientinfo_jwbs_tnb_x.isSelected()) {
                    patientinfo_jwbs_tnb_x.setSelected(false);
                } else {
                    patientinfo_jwbs_tnb_x.setSelected(true);
                }
                break;
            case R.id.patientinfo_jwbs_gxz:
                if (patientinfo_jwbs_gxz_x.isSelected()) {
                    patientinfo_jwbs_gxz_x.setSelected(false);
                } else {
                    patientinfo_jwbs_gxz_x.setSelected(true);
                }
                break;
            case R.id.patientinfo_jwbs_mxxs:
                if (patientinfo_jwbs_mxxs_x.isSelected()) {
                    patientinfo_jwbs_mxxs_x.setSelected(false);
                } else {
                    patientinfo_jwbs_mxxs_x.setSelected(true);
                }
                break;
            case R.id.patientinfo_jwbs_gxb:
                // Child screens get the same patient id and name; this class never reads a result
                // back from them.
                Intent intent = new Intent(PatientInfo_jwbsActivity.this, GuanxbInfo.class);
                intent.putExtra("patientid", patientid);
                intent.putExtra("name", name);
                startActivity(intent);
                break;
            case R.id.patientinfo_jwbs_qtxxgb:
                Intent qtbs_inten = new Intent(PatientInfo_jwbsActivity.this, Qtbs.class);
                qtbs_inten.putExtra("patientid", patientid);
                qtbs_inten.putExtra("name", name);
                // The three Qtbs entries differ only in the sign extra: qtxxgb, sjxtjb and qt.
                qtbs_inten.putExtra("sign", "qtxxgb");
                startActivity(qtbs_inten);
                break;
            case R.id.patientinfo_jwbs_sjxtjb:
                Intent sjxtjb_inten = new Intent(PatientInfo_jwbsActivity.this, Qtbs.class);
                sjxtjb_inten.putExtra("patientid", patientid);
                sjxtjb_inten.putExtra("name", name);
                sjxtjb_inten.putExtra("sign", "sjxtjb");
                startActivity(sjxtjb_inten);
                break;
            case R.id.patientinfo_jwbs_tf:
                // The row tint follows the marker: tinted when selected, white when not, matching
                // what the handler sets after a load.
                if (patientinfo_jwbs_tf_x.isSelected()) {
                    patientinfo_jwbs_tf_x.setSelected(false);
                    patientinfo_jwbs_tf.setBackgroundColor(Color.parseColor("#ffffff"));
                } else {
                    patientinfo_jwbs_tf_x.setSelected(true);
                    patientinfo_jwbs_tf.setBackgroundColor(Color.parseColor("#d1e2f1"));
                }
                break;
            case R.id.patientinfo_jwbs_fbjb:
                if (patientinfo_jwbs_fbjb_x.isSelected()) {
                    patientinfo_jwbs_fbjb_x.setSelected(false);
                    patientinfo_jwbs_fbjb.setBackgroundColor(Color.parseColor("#ffffff"));
                } else {
                    patientinfo_jwbs_fbjb_x.setSelected(true);
                    patientinfo_jwbs_fbjb.setBackgroundColor(Color.parseColor("#d1e2f1"));
                }
                break;
            case R.id.patientinfo_jwbs_szjb:
                if (patientinfo_jwbs_szjb_x.isSelected()) {
                    patientinfo_jwbs_szjb_x.setSelected(false);
                    patientinfo_jwbs_szjb.setBackgroundColor(Color.parseColor("#ffffff"));
                } else {
                    patientinfo_jwbs_szjb_x.setSelected(true);
                    patientinfo_jwbs_szjb.setBackgroundColor(Color.parseColor("#d1e2f1"));
                }
                break;
            case R.id.patientinfo_jwbs_xhxtjb:
                if (patientinfo_jwbs_xhxtjb_x.isSelected()) {
                    patientinfo_jwbs_xhxtjb_x.setSelected(false);
                    patientinfo_jwbs_xhxtjb.setBackgroundColor(Color.parseColor("#ffffff"));
                } else {
                    patientinfo_jwbs_xhxtjb_x.setSelected(true);
                    patientinfo_jwbs_xhxtjb.setBackgroundColor(Color.parseColor("#d1e2f1"));
                }
                break;
            case R.id.patientinfo_jwbs_ywgm:
                // Opens the allergy screen; on return, onRestart turns MyApplication.gmlist back
                // into the record's allergy field.
                Intent intent2 = new Intent(PatientInfo_jwbsActivity.this, Qtgm.class);
                intent2.putExtra("patientid", patientid);
                intent2.putExtra("name", name);
                startActivity(intent2);
                break;
            case R.id.patientinfo_jwbs_qt:
                Intent intent3 = new Intent(PatientInfo_jwbsActivity.this, Qtbs.class);
                intent3.putExtra("patientid", patientid);
                intent3.putExtra("name", name);
                intent3.putExtra("sign", "qt");
                startActivity(intent3);
                break;

        }

    }

    private void lodejwbs() {
        // A fresh record replaces any earlier patient's record in MyApplication before the
        // request, and carries this patient's id while the load runs.
        patientjwbs = new Patientjwbs();
        MyApplication.setPatientjwbs(patientjwbs);
        MyApplication.getPatientjwbs().setUserid(patientid);
        final ProgressDialog mypdialog = new ProgressDialog(PatientInfo_jwbsActivity.this);
        mypdialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);// 设置进度条的形式为圆形转动的进度条
        mypdialog.setMessage("正在拼命为你加载");
        mypdialog.setIndeterminate(true);// 设置进度条是否为不明确
        // Cancelling only hides the spinner. The thread keeps running, and the handler still
        // receives its message.
        mypdialog.setCancelable(true);// 设置是否可以通过点击Back键取消
        mypdialog.setCanceledOnTouchOutside(false);// 设置在点击Dialog外是否取消Dialog进度条
        mypdialog.show();
        Thread md = new Thread() {
            public void run() {
                Httpdownload httpdownload = new Httpdownload();
                // A blocking GET on the worker thread, built from the access token and the patient
                // id.
                final String jieguo = httpdownload.get(URL.PATIENTJWBS(MyApplication.access_token, patientid));
                // The dialog is dismissed for every reply. An empty, unparsable or non-100 reply
                // sends 258, so the empty placeholder is never taken for the stored record.
                mypdialog.dismiss();
                if (!TextUtils.isEmpty(jieguo)) {
                    try {
                        JSONObject jsonobjec = new JSONObject(jieguo);
                        // Only status 100 replaces the placeholder with the parsed "results"
                        // object.
                        if (Integer.parseInt(jsonobjec.get("status").toString()) == 100) {
                            JSONObject jo = jsonobjec.getJSONObject("results");
                            Gson gson = new Gson();
                            // Gson maps the results object onto a new Patientjwbs, which replaces
                            // the placeholder in MyApplication before message 256 is sent. The
                            // handler therefore reads the parsed record.
                            patientjwbs = gson.fromJson(jo.toString(), Patientjwbs.class);
                            Log.e("myReceive", jo.toString());
                            MyApplication.setPatientjwbs(patientjwbs);
                            handler.sendEmptyMessage(256);
                        } else {
                            handler.sendEmptyMessage(258);
                        }

                    } catch (JSONException e) {
                        e.printStackTrace();
                        handler.sendEmptyMessage(258);
                    }
                } else {
                    handler.sendEmptyMessage(258);
                }

            }
        };
        md.start();
    }

    private void updatejwbs() {
        Gson gson = new Gson();
        // The body is whatever Gson writes for the shared record's fields at this moment.
        String json = gson.toJson(MyApplication.getPatientjwbs());
        Log.e("asd", json);
        try {
            // If the Gson output does not parse, jso keeps its previous value.
            jso = new JSONObject(json);
        } catch (JSONException e1) {
            e1.printStackTrace();
        }
        final ProgressDialog mypdialog = new ProgressDialog(PatientInfo_jwbsActivity.this);
        mypdialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);// 设置进度条的形式为圆形转动的进度条
        mypdialog.setMessage("正在拼命为你保存");
        mypdialog.setIndeterminate(true);// 设置进度条是否为不明确
        mypdialog.setCancelable(true);// 设置是否可以通过点击Back键取消
        mypdialog.setCanceledOnTouchOutside(false);// 设置在点击Dialog外是否取消Dialog进度条
        mypdialog.show();

        Thread md = new Thread() {
            public void run() {
                Httpdownload httpdownload = new Httpdownload();
                // The access token is appended to the save URL, and jso is sent as the JSON body.
                final String jieguo = httpdownload.jsonpost(URL.SAVEPATIENTJWBS + MyApplication.access_token, jso);
                Log.e("jso", jso.toString());
                // The spinner closes whatever the reply, before the status is checked.
                mypdialog.dismiss();
                if (!TextUtils.isEmpty(jieguo)) {

                    try {
                        JSONObject jsonobjec = new JSONObject(jieguo);
                        // Status 100 gives message 512. Any other reply, empty or unparsable
                        // included, gives 514.
                        if (Integer.parseInt(jsonobjec.get("status").toString()) == 100) {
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
        };
        md.start();
    }

    private void initview() {
        fanhui = (TextView) findViewById(R.id.fanhui);
        patientinfo_name = (TextView) findViewById(R.id.patientinfo_name);

        patientinfo_jwbs_gxy_x = (TextView) findViewById(R.id.patientinfo_jwbs_gxy_x);
        patientinfo_jwbs_tnb_x = (TextView) findViewById(R.id.patientinfo_jwbs_tnb_x);
        patientinfo_jwbs_gxz_x = (TextView) findViewById(R.id.patientinfo_jwbs_gxz_x);
        patientinfo_jwbs_mxxs_x = (TextView) findViewById(R.id.patientinfo_jwbs_mxxs_x);
        patientinfo_jwbs_tf_x = (TextView) findViewById(R.id.patientinfo_jwbs_tf_x);
        patientinfo_jwbs_fbjb_x = (TextView) findViewById(R.id.patientinfo_jwbs_fbjb_x);
        patientinfo_jwbs_szjb_x = (TextView) findViewById(R.id.patientinfo_jwbs_szjb_x);
        patientinfo_jwbs_xhxtjb_x = (TextView) findViewById(R.id.patientinfo_jwbs_xhxtjb_x);

        patientinfo_jwbs_save = (TextView) findViewById(R.id.patientinfo_jwbs_save);

        patientinfo_jwbs_gxy = (LinearLayout) findViewById(R.id.patientinfo_jwbs_gxy);
        patientinfo_jwbs_tnb = (LinearLayout) findViewById(R.id.patientinfo_jwbs_tnb);
        patientinfo_jwbs_gxz = (LinearLayout) findViewById(R.id.patientinfo_jwbs_gxz);
        patientinfo_jwbs_mxxs = (LinearLayout) findViewById(R.id.patientinfo_jwbs_mxxs);
        patientinfo_jwbs_gxb = (RelativeLayout) findViewById(R.id.patientinfo_jwbs_gxb);
        patientinfo_jwbs_qtxxgb = (RelativeLayout) findViewById(R.id.patientinfo_jwbs_qtxxgb);
        patientinfo_jwbs_sjxtjb = (RelativeLayout) findViewById(R.id.patientinfo_jwbs_sjxtjb);
        patientinfo_jwbs_tf = (RelativeLayout) findViewById(R.id.patientinfo_jwbs_tf);
        patientinfo_jwbs_fbjb = (RelativeLayout) findViewById(R.id.patientinfo_jwbs_fbjb);
        patientinfo_jwbs_szjb = (RelativeLayout) findViewById(R.id.patientinfo_jwbs_szjb);
        patientinfo_jwbs_xhxtjb = (RelativeLayout) findViewById(R.id.patientinfo_jwbs_xhxtjb);
        patientinfo_jwbs_ywgm = (RelativeLayout) findViewById(R.id.patientinfo_jwbs_ywgm);
        patientinfo_jwbs_qt = (RelativeLayout) findViewById(R.id.patientinfo_jwbs_qt);


        // Every view routes its tap to this activity's onClick, which dispatches on the view id.
        fanhui.setOnClickListener(this);
        patientinfo_jwbs_save.setOnClickListener(this);
        patientinfo_jwbs_gxy.setOnClickListener(this);
        patientinfo_jwbs_tnb.setOnClickListener(this);
        patientinfo_jwbs_gxz.setOnClickListener(this);
        patientinfo_jwbs_mxxs.setOnClickListener(this);
        patientinfo_jwbs_gxb.setOnClickListener(this);
        patientinfo_jwbs_qtxxgb.setOnClickListener(this);
        patientinfo_jwbs_sjxtjb.setOnClickListener(this);
        patientinfo_jwbs_tf.setOnClickListener(this);
        patientinfo_jwbs_fbjb.setOnClickListener(this);
        patientinfo_jwbs_szjb.setOnClickListener(this);
        patientinfo_jwbs_xhxtjb.setOnClickListener(this);
        patientinfo_jwbs_ywgm.setOnClickListener(this);
        patientinfo_jwbs_qt.setOnClickListener(this);
    }

    private void savedata() {

        // When isAllergy is false, the names are skipped and the summary shows 无 even if the
        // allergy array holds entries.
        if (MyApplication.getPatientjwbs().isAllergy()) {
            try {
                JSONArray allergy_medicine_array = new JSONArray(MyApplication.getPatientjwbs().getAllergy_medicine());
                String allergy_medicine = "";
                for (int i = 0; i < allergy_medicine_array.length(); i++) {
                    JSONObject that_jo = (JSONObject) allergy_medicine_array.get(i);
                    // Each name is followed by a break and a rule. For names A and B the text
                    // becomes A<br/><hr/>B<br/><hr/>. If the array fails to parse, the allergy
                    // text set earlier is left unchanged.
                    allergy_medicine += that_jo.getString("name") + "<br/><hr/>";
                }
                MyApplication.patientallinfo.setAllergy_medicine(allergy_medicine);
            } catch (JSONException e2) {
                e2.printStackTrace();
            }
        } else {
            MyApplication.patientallinfo.setAllergy_medicine("无");
        }


        // Plain yes/no conditions map to 有 when true and 无 when false.
        MyApplication.patientallinfo.setBP(MyApplication.getPatientjwbs().isBP() ? "有" : "无");

        // The CAD summary is built from two JSON arrays, one section per array, each with its own
        // header. A parse failure in either section only drops that section's entries and trailing
        // break.
        if (MyApplication.getPatientjwbs().isCAD()) {
            String finish_CAD = "";

            finish_CAD += "支架手术<br/><hr/>";
            try {
                JSONArray CAD_treat_GMNZJZR_array = new JSONArray(MyApplication.getPatientjwbs().getCAD_treat_GMNZJZR());
                for (int i = 0; i < CAD_treat_GMNZJZR_array.length(); i++) {
                    JSONObject that_jo = (JSONObject) CAD_treat_GMNZJZR_array.get(i);

                    // For an entry with type A, number 2, type2 B, type3 C and addtime T, this
                    // appends A植入数量2枚BC<br/>植入时间：T<br/><hr/>.
                    finish_CAD += that_jo.getString("type");
                    finish_CAD += "植入数量" + that_jo.getString("number") + "枚";
                    finish_CAD += that_jo.getString("type2") + that_jo.getString("type3") + "<br/>";
                    finish_CAD += "植入时间：" + that_jo.getString("addtime") + "<br/><hr/>";
                }
                finish_CAD += "<br/>";
            } catch (JSONException e2) {
                e2.printStackTrace();
            }

            // This header is appended even when the stent array failed to parse, because the two
            // try blocks are independent.
            finish_CAD += "心脏搭桥手术<br/><hr/>";


            try {
                JSONArray CAD_treat_CABG_JSONArray = new JSONArray(MyApplication.getPatientjwbs().getCAD_treat_CABG());
                for (int i = 0; i < CAD_treat_CABG_JSONArray.length(); i++) {
                    JSONObject that_jo = (JSONObject) CAD_treat_CABG_JSONArray.get(i);
                    // For qxg_number 3 and checktime T, this appends
                    // 桥血管数量：3根<br/>手术时间：T<br/><hr/>.
                    finish_CAD += " 桥血管数量：" + that_jo.getString("qxg_number") + "根<br/>";
                    finish_CAD += "手术时间：" + that_jo.getString("checktime") + "<br/><hr/>";
                }
                finish_CAD += "<br/>";
            } catch (JSONException e) {
                e.printStackTrace();
            }
            MyApplication.patientallinfo.setCAD(finish_CAD);

        } else {
            MyApplication.patientallinfo.setCAD("无");
        }
        MyApplication.patientallinfo.setChf(MyApplication.getPatientjwbs().isChf() ? "有" : "无");
        // Free-text fields are copied as they are. Null or empty text becomes 无, but unlike the
        // flags derived in onClick, text made only of spaces is kept.
        MyApplication.patientallinfo.setCNS(TextUtils.isEmpty(MyApplication.getPatientjwbs().getCNS()) ? "无" : MyApplication.getPatientjwbs().getCNS());
        MyApplication.patientallinfo.setCVD(TextUtils.isEmpty(MyApplication.getPatientjwbs().getCVD()) ? "无" : MyApplication.getPatientjwbs().getCVD());
        MyApplication.patientallinfo.setDigestive(MyApplication.getPatientjwbs().isDigestive() ? "有" : "无");
        MyApplication.patientallinfo.setDM(MyApplication.getPatientjwbs().isDM() ? "有" : "无");
        MyApplication.patientallinfo.setGout(MyApplication.getPatientjwbs().isGout() ? "有" : "无");
        MyApplication.patientallinfo.setHL(MyApplication.getPatientjwbs().isHL() ? "有" : "无");
        MyApplication.patientallinfo.setKidney(MyApplication.getPatientjwbs().isKidney() ? "有" : "无");
        MyApplication.patientallinfo.setLung(MyApplication.getPatientjwbs().isLung() ? "有" : "无");
        MyApplication.patientallinfo.setOther_remark(TextUtils.isEmpty(MyApplication.getPatientjwbs().getOther_remark()) ? "无" : MyApplication.getPatientjwbs().getOther_remark());
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // Entries marked for deletion are removed first, so they never reach the allergy field.
        upyplist(true);
        // Rebuilds the allergy field from gmlist, one object per entry with a row field and the
        // medicine name. If a put fails, the array built so far is still stored.
        JSONArray postJSON = new JSONArray();
        try {
            for (int j = 0; j < MyApplication.gmlist.size(); j++) {
                JSONObject that_JSONObject = new JSONObject();
                that_JSONObject.put("row", "");
                that_JSONObject.put("name", MyApplication.gmlist.get(j).getMedicineName());
                postJSON.put(that_JSONObject);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // This runs every time the screen comes back from any child screen, not only the allergy
        // screen, and it overwrites the loaded allergy JSON with the gmlist contents.
        MyApplication.getPatientjwbs().setAllergy_medicine(postJSON.toString());

    }

    private void upyplist(boolean flog) {
        // Removes each entry whose del flag is 1. After a removal it restarts from the start by
        // calling itself, so the index shift from remove cannot skip a neighbour.
        for (int i = 0; i < MyApplication.gmlist.size(); i++) {
            if (MyApplication.gmlist.get(i).getDel() == 1) {
                // For example, with [a(del), b(del), c], removing a leads to a call on [b(del),
                // c], which removes b and then checks [c]. The outer loop then ends because i
                // reaches the new size.
                MyApplication.gmlist.remove(i);
                upyplist(true);
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on first display and after returning from a child screen. Before the load finishes,
        // it colors rows from the empty placeholder created in lodejwbs.
        updateItemBackgrounds();
    }

    // 更改对应控件背景的方法
    private void updateItemBackgrounds() {
        // The rows that open child screens are tinted when the record holds data for them and
        // white otherwise. TextUtils.isEmpty treats null as empty.
        String backgroundColor;
        // 冠心病
        if (TextUtils.isEmpty(MyApplication.getPatientjwbs().getCAD_treat_CABG()) && TextUtils.isEmpty(MyApplication.getPatientjwbs().getCAD_treat_GMNZJZR())) {
            // The coronary row stays white only when both treatment arrays are empty. Either one
            // being non-empty tints it.
            backgroundColor = "#ffffff";
            patientinfo_jwbs_gxb.setBackgroundColor(Color.parseColor(backgroundColor));
        } else {
            backgroundColor = "#d1e2f1";
            patientinfo_jwbs_gxb.setBackgroundColor(Color.parseColor(backgroundColor));
        }

        // 其他心血管疾病主要
        if (!TextUtils.isEmpty(MyApplication.getPatientjwbs().getCVD())) {
            // Unlike the save path, text made only of spaces counts here as filled and tints the
            // row.
            backgroundColor = "#d1e2f1";
            patientinfo_jwbs_qtxxgb.setBackgroundColor(Color.parseColor(backgroundColor));
        } else {
            backgroundColor = "#ffffff";
            patientinfo_jwbs_qtxxgb.setBackgroundColor(Color.parseColor(backgroundColor));
        }

        // 神经系统疾病主要
        if (!TextUtils.isEmpty(MyApplication.getPatientjwbs().getCNS())) {
            backgroundColor = "#d1e2f1";
            patientinfo_jwbs_sjxtjb.setBackgroundColor(Color.parseColor(backgroundColor));
        } else {
            backgroundColor = "#ffffff";
            patientinfo_jwbs_sjxtjb.setBackgroundColor(Color.parseColor(backgroundColor));
        }

        // 药敏过敏
        if (MyApplication.getPatientjwbs().isAllergy()) {
            // The allergy row follows the isAllergy flag, not whether the allergy list has
            // entries.
            backgroundColor = "#d1e2f1";
            patientinfo_jwbs_ywgm.setBackgroundColor(Color.parseColor(backgroundColor));
        } else {
            backgroundColor = "#ffffff";
            patientinfo_jwbs_ywgm.setBackgroundColor(Color.parseColor(backgroundColor));
        }

        // 其他疾病
        if (!TextUtils.isEmpty(MyApplication.getPatientjwbs().getOther_remark())) {
            // The other-diseases row is tinted whenever the remark text is non-empty.
            backgroundColor = "#d1e2f1";
            patientinfo_jwbs_qt.setBackgroundColor(Color.parseColor(backgroundColor));
        } else {
            backgroundColor = "#ffffff";
            patientinfo_jwbs_qt.setBackgroundColor(Color.parseColor(backgroundColor));
        }
    }

}
