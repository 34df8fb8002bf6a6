/*
 * Provides one free-text editor for several clinical-manifestation fields, and the integer extra
 * "sign" chooses which field of the shared MyApplication.getPatientlcbx() object is loaded, saved,
 * and titled. Value 1 edits the "other" content together with its yes/no flag, and values 2 to 5
 * edit time, reason, duration and remission. onCreate reads sign before initview(), because
 * initview() uses it to set the titles and, for value 1, the yes/no highlight; show() then loads
 * the chosen field into the box. Save, back and the "no" row write to the shared object and, in
 * some cases, return result code 1003 with an "isSelected" boolean that copies the flag.
 */
package com.prinovia.healthinquiry.activity.lcbx;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.prinovia.healthinquiry.MyApplication;
import com.prinovia.healthinquiry.R;

public class Qtlcbx extends Activity implements View.OnClickListener {

    private TextView patientinfo_name,fanhui;
    /**
     * The yes row, the no row, and the panel shown when yes is tapped; shxg_qtbs_x is the part
     * hidden at that moment.
     */
    private RelativeLayout shxg_qtbs, shxg_qtbs_s, shxg_qtbs_f;
    private LinearLayout shxg_qtbs_x;
    private TextView shxg_qtbs_f_x;
    private TextView guanxb_title_te,guanxb_ed_tit,patientinfo_jwbs_qt_save;
    private EditText guanxb_ed;

    private String patientid = "";
    private String name = "";
    /**
     * Selects the field being edited; only values 1 to 5 have cases, so any other value loads
     * nothing, sets no titles and saves nothing.
     */
    private int sign = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_patientinfo_jwbs_qtbs);

        Intent intent = getIntent();
        patientid = intent.getStringExtra("patientid");
        name = intent.getStringExtra("name");
        // sign has to be read before initview() and show(), since both switch on it.
        sign = intent.getIntExtra("sign",0);

        if (0 == sign){
            finish();
        }

        initview();

        patientinfo_name.setText(name);

        show();
    }

    /**
     * Loads the current value of the field chosen by sign into the edit box, so saving unchanged
     * text writes back the same value.
     */
    private void show(){
        switch (sign){
            case 1:
                guanxb_ed.setText(MyApplication.getPatientlcbx().getElseContent());
                break;
            case 2:
                guanxb_ed.setText(MyApplication.getPatientlcbx().getTime());
                break;
            case 3:
                guanxb_ed.setText(MyApplication.getPatientlcbx().getReason());
                break;
            case 4:
                guanxb_ed.setText(MyApplication.getPatientlcbx().getTimelast());
                break;
            case 5:
                guanxb_ed.setText(MyApplication.getPatientlcbx().getRemission());
                break;
        }
    }

    private void initview() {
        fanhui = (TextView) findViewById(R.id.fanhui);
        shxg_qtbs_f_x = (TextView)findViewById(R.id.shxg_qtbs_f_x);
        patientinfo_name = (TextView) findViewById(R.id.patientinfo_name);
        patientinfo_jwbs_qt_save = (TextView) findViewById(R.id.patientinfo_jwbs_qt_save);
        guanxb_ed = (EditText)findViewById(R.id.guanxb_ed);
        guanxb_title_te = (TextView)findViewById(R.id.guanxb_title_te);
        guanxb_ed_tit = (TextView)findViewById(R.id.guanxb_ed_tit);
        shxg_qtbs = (RelativeLayout) findViewById(R.id.shxg_qtbs);
        shxg_qtbs_f = (RelativeLayout)findViewById(R.id.shxg_qtbs_f);
        shxg_qtbs_x = (LinearLayout)findViewById(R.id.shxg_qtbs_x);
        shxg_qtbs_s = (RelativeLayout)findViewById(R.id.shxg_qtbs_s);

        shxg_qtbs_s.setOnClickListener(this);
        shxg_qtbs_f.setOnClickListener(this);
        fanhui.setOnClickListener(this);
        patientinfo_jwbs_qt_save.setOnClickListener(this);

        switch (sign){
            case 1:
                guanxb_title_te.setText("临床表现——就诊主要原因");
                guanxb_ed_tit.setText("其他");
                // When the flag is already set, the yes row is highlighted and the no marker is
                // cleared; otherwise the no row is both selected and highlighted.
                if (MyApplication.getPatientlcbx().isQita()){
                    shxg_qtbs_f_x.setSelected(false);
                    shxg_qtbs_s.setBackgroundColor(Color.parseColor("#d1e2f1"));
                }else {
                    shxg_qtbs_f_x.setSelected(true);
                    shxg_qtbs_f.setBackgroundColor(Color.parseColor("#d1e2f1"));
                }
                break;
            case 2:
                guanxb_title_te.setText("临床表现——症状开始时间");
                guanxb_ed_tit.setText("距现在几天？几周？几个月？或几年？");
                break;
            case 3:
                guanxb_title_te.setText("临床表现——症状有关因素");
                guanxb_ed_tit.setText("如：体力活动、睡眠、时间、天气等");
                break;
            case 4:
                guanxb_title_te.setText("临床表现——症状持续时间");
                guanxb_ed_tit.setText("详细信息");
                break;
            case 5:
                guanxb_title_te.setText("临床表现——症状缓解");
                guanxb_ed_tit.setText("如：休息后可缓解、自行缓解、服用某些药物等");
                break;
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.patientinfo_jwbs_qt_save:
                // Blank input after trimming takes this branch. For sign 1 it clears both the flag
                // and the content and reports false to the caller; for 2 to 5 it stores an empty
                // string and sets no result.
                if (TextUtils.isEmpty(guanxb_ed.getText().toString().trim())){
                    switch (sign){
                        case 1:
                            MyApplication.getPatientlcbx().setQita(false);
                            MyApplication.getPatientlcbx().setElseContent("");
                            Intent intent = new Intent();
                            intent.putExtra("isSelected", MyApplication.getPatientlcbx().isQita());
                            setResult(1003, intent);
                            break;
                        case 2:
                            MyApplication.getPatientlcbx().setTime(guanxb_ed.getText().toString().trim());
                            break;
                        case 3:
                            MyApplication.getPatientlcbx().setReason(guanxb_ed.getText().toString().trim());
                            break;
                        case 4:
                            MyApplication.getPatientlcbx().setTimelast(guanxb_ed.getText().toString().trim());
                            break;
                        case 5:
                            MyApplication.getPatientlcbx().setRemission(guanxb_ed.getText().toString().trim());
                            break;
                    }
                }else {
                    switch (sign){
                        case 1:
                            MyApplication.getPatientlcbx().setQita(true);
                            MyApplication.getPatientlcbx().setElseContent(guanxb_ed.getText().toString().trim());
                            break;
                        case 2:
                            MyApplication.getPatientlcbx().setTime(guanxb_ed.getText().toString().trim());
                            break;
                        case 3:
                            MyApplication.getPatientlcbx().setReason(guanxb_ed.getText().toString().trim());
                            break;
                        case 4:
                            MyApplication.getPatientlcbx().setTimelast(guanxb_ed.getText().toString().trim());
                            break;
                        case 5:
                            MyApplication.getPatientlcbx().setRemission(guanxb_ed.getText().toString().trim());
                            break;
                    }
                    Intent intent = new Intent();
                    intent.putExtra("isSelected", MyApplication.getPatientlcbx().isQita());
                    setResult(1003, intent);
                }
                finish();
                break;
            case R.id.fanhui:
                // Back writes only when sign is 1 and the box is blank, treating that as a "no"
                // answer; in every other case the typed text is discarded and no result is set.
                if (TextUtils.isEmpty(guanxb_ed.getText().toString().trim()) && 1 == sign){
                    MyApplication.getPatientlcbx().setQita(false);
                    MyApplication.getPatientlcbx().setElseContent("");
                    Intent intent = new Intent();
                    intent.putExtra("isSelected", MyApplication.getPatientlcbx().isQita());
                    setResult(1003, intent);
                }
                finish();
                break;
            // Choosing yes keeps the activity open and reveals the panel; for sign 1 it sets the
            // flag at once, but the content is stored only when save is tapped.
            case R.id.shxg_qtbs_s:
                if (1 == sign){
                    MyApplication.getPatientlcbx().setQita(true);
                }
                shxg_qtbs_f_x.setSelected(false);
                shxg_qtbs_f.setBackgroundColor(Color.parseColor("#ffffff"));
                shxg_qtbs.setVisibility(View.VISIBLE);
                shxg_qtbs_x.setVisibility(View.GONE);
                break;
            // Choosing no for sign 1 clears the flag and the content, and the activity then
            // returns 1003 with the flag and closes immediately, without reading the box. For
            // other signs only the result and the close happen.
            case R.id.shxg_qtbs_f:
                if (1 == sign){
                    MyApplication.getPatientlcbx().setQita(false);
                    MyApplication.getPatientlcbx().setElseContent("");
                }
                shxg_qtbs_f_x.setSelected(true);
                shxg_qtbs_f.setBackgroundColor(Color.parseColor("#d1e2f1"));
                Intent intent = new Intent();
                intent.putExtra("isSelected", MyApplication.getPatientlcbx().isQita());
                setResult(1003, intent);
                finish();
                break;
        }
    }
}
