/*
 * Edits a free-text "other" sport type on the shared patient lifestyle object from
 * MyApplication.getPatientshxg(), offering a no row and a yes row. On opening, stored text
 * highlights the yes row, otherwise the no row is marked. Choosing no clears the stored text and
 * closes; saving stores the trimmed text and returns result code 1009 with a boolean extra
 * "sportSelect".
 */
package com.prinovia.healthinquiry.activity.shxg;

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

/**
 * 生活习惯_其他细节页面
 */
public class Qtxg extends Activity implements View.OnClickListener{
    private RelativeLayout shxg_qtbs_f,shxg_qtbs_s,shxg_qtbs;
    private LinearLayout shxg_qtbs_x;
    private TextView shxg_qtbs_f_x;
    private TextView fanhui, patientinfo_jwbs_qt_save;
    private String patientid ="";
    private String name ="";
    private TextView guanxb_title_te,guanxb_ed_tit;
    private TextView patientinfo_name;
    private EditText guanxb_ed;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_patientinfo_jwbs_qtbs);
        Intent intent =getIntent();
        patientid= intent.getStringExtra("patientid");
        name=intent.getStringExtra("name");
        initview();
        patientinfo_name.setText(name);
        // Runs after initview(), so the edit box shows the saved text once the views exist.
        guanxb_ed.setText(MyApplication.getPatientshxg().getSport_type_other());
    }
    private void initview(){
        fanhui= (TextView)findViewById(R.id.fanhui);
        shxg_qtbs_f_x = (TextView) findViewById(R.id.shxg_qtbs_f_x);
        patientinfo_name=(TextView)findViewById(R.id.patientinfo_name);
        guanxb_title_te=(TextView)findViewById(R.id.guanxb_title_te);
        guanxb_ed_tit=(TextView)findViewById(R.id.guanxb_ed_tit);
        patientinfo_jwbs_qt_save=(TextView)findViewById(R.id.patientinfo_jwbs_qt_save);
        guanxb_ed=(EditText)findViewById(R.id.guanxb_ed);

        shxg_qtbs_f = (RelativeLayout) findViewById(R.id.shxg_qtbs_f);
        shxg_qtbs_s = (RelativeLayout) findViewById(R.id.shxg_qtbs_s);
        shxg_qtbs_x =(LinearLayout) findViewById(R.id.shxg_qtbs_x);
        shxg_qtbs =(RelativeLayout) findViewById(R.id.shxg_qtbs);

        shxg_qtbs_f.setOnClickListener(this);
        shxg_qtbs_s.setOnClickListener(this);
        fanhui.setOnClickListener(this);
        patientinfo_jwbs_qt_save.setOnClickListener(this);

        guanxb_title_te.setText("运动习惯-运动形式-其他");
        guanxb_ed_tit.setText("运动形式信息");

        // Non-empty stored text counts as yes: the yes row is highlighted and the no marker
        // cleared; null or empty text marks the no row instead.
        if (!TextUtils.isEmpty(MyApplication.getPatientshxg().getSport_type_other())){
            guanxb_ed.setText(MyApplication.getPatientshxg().getSport_type_other());
            shxg_qtbs_f_x.setSelected(false);
            shxg_qtbs_s.setBackgroundColor(Color.parseColor("#d1e2f1"));
        }else {
            shxg_qtbs_f_x.setSelected(true);
            shxg_qtbs_f.setBackgroundColor(Color.parseColor("#d1e2f1"));
        }
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.fanhui:
                finish();
                break;

            case R.id.shxg_qtbs_f:
                // Choosing no wipes the stored text and closes without setResult, so the caller
                // receives RESULT_CANCELED rather than code 1009.
                MyApplication.getPatientshxg().setSport_type_other("");
                shxg_qtbs_f_x.setSelected(true);
                shxg_qtbs_f.setBackgroundColor(Color.parseColor("#d1e2f1"));
                //否定
                finish();
                break;
            case R.id.shxg_qtbs_s:
                // Choosing yes stores nothing yet; it only unmarks the no row and swaps which of
                // the two containers is shown.
                shxg_qtbs_f_x.setSelected(false);
                shxg_qtbs_f.setBackgroundColor(Color.parseColor("#ffffff"));
                shxg_qtbs.setVisibility(View.VISIBLE);
                shxg_qtbs_x.setVisibility(View.GONE);
                break;
            case R.id.patientinfo_jwbs_qt_save:
                // Trimmed before storing, so text made only of spaces is saved as an empty string.
                MyApplication.getPatientshxg().setSport_type_other(guanxb_ed.getText().toString().trim());
                // 保存信息到实体类

                Intent intent = new Intent();
                // True only when the trimmed text is non-empty: "  run " gives true, "   " gives
                // false.
                intent.putExtra("sportSelect", !TextUtils.isEmpty(guanxb_ed.getText().toString().trim()));
                // The caller tells this result apart by code 1009; the back button and the no row
                // finish without it.
                setResult(1009,intent);
                finish();
                break;
        }
    }
}
