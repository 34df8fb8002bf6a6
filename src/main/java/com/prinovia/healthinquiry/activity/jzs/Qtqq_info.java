/*
 * Lets the user view and edit one free-text "other history" entry of the family history held in
 * the shared patient object from MyApplication.getPatientjzs(). The "sign" extra picks which of
 * three fields every read and write targets, and "name" is shown as the patient name. onCreate
 * binds views, then lodeinfo pre-fills the editor and marks one of two choices from the stored
 * value. onClick then saves the trimmed text, clears the field, reveals the editor, or closes
 * without change, writing straight into the shared object.
 */
package com.prinovia.healthinquiry.activity.jzs;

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

public class Qtqq_info extends Activity implements View.OnClickListener{
    private TextView fanhui,shxg_qtbs_f_x,patientinfo_name,guanxb_title_te,guanxb_ed_tit,patientinfo_jwbs_qt_save;
    private EditText guanxb_ed;
    private String name="";
    // 1 = father, 2 = mother, 3 = other relatives; 0 means nothing to edit
    private int sign=0;
    private RelativeLayout shxg_qtbs_f,shxg_qtbs_s,shxg_qtbs;
    private LinearLayout shxg_qtbs_x;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_patientinfo_jwbs_qtbs);
        Intent intent=getIntent();
       // A missing "sign" extra yields 0.
       sign= intent.getIntExtra("sign",0);
        name=intent.getStringExtra("name");
        // finish() only schedules closing, so initview and lodeinfo still run when sign is 0; no
        // sign branch matches, so no stored field is touched.
        if (sign==0){
           finish();
        }
        // initview must run before the setText and lodeinfo calls, since they use the view fields
        // it assigns.
        initview();
        patientinfo_name.setText(name);
        lodeinfo();
    }

    private void initview() {
        fanhui=(TextView)findViewById(R.id.fanhui);
        shxg_qtbs_f_x=(TextView)findViewById(R.id.shxg_qtbs_f_x);
        patientinfo_name=(TextView)findViewById(R.id.patientinfo_name);
        guanxb_title_te=(TextView)findViewById(R.id.guanxb_title_te);
        guanxb_ed_tit=(TextView)findViewById(R.id.guanxb_ed_tit);
        patientinfo_jwbs_qt_save=(TextView)findViewById(R.id.patientinfo_jwbs_qt_save);
        guanxb_ed=(EditText)findViewById(R.id.guanxb_ed);
        shxg_qtbs_f=(RelativeLayout)findViewById(R.id.shxg_qtbs_f);
        shxg_qtbs_s=(RelativeLayout)findViewById(R.id.shxg_qtbs_s);
        shxg_qtbs_x=(LinearLayout)findViewById(R.id.shxg_qtbs_x);
        shxg_qtbs=(RelativeLayout)findViewById(R.id.shxg_qtbs);
        shxg_qtbs_f.setOnClickListener(this);
        shxg_qtbs_s.setOnClickListener(this);
        fanhui.setOnClickListener(this);
        patientinfo_jwbs_qt_save.setOnClickListener(this);
        if (sign == 1) {
            guanxb_title_te.setText("家族史-父亲");
        }
        if (sign == 2) {
            guanxb_title_te.setText("家族史-母亲");
        }
        if (sign == 3) {
            guanxb_title_te.setText("家族史-其他亲属");
        }
         guanxb_ed_tit.setText("其他病史信息");
    }
    /**
     * For the field chosen by sign, a non-empty stored value fills the editor, deselects
     * shxg_qtbs_f_x and tints shxg_qtbs_s. A null or empty value instead selects shxg_qtbs_f_x and
     * tints shxg_qtbs_f. For example, sign 2 with an empty mother entry leaves the editor blank
     * and highlights shxg_qtbs_f.
     */
    private void lodeinfo(){
        if (sign==1){
            if (!TextUtils.isEmpty(MyApplication.getPatientjzs().getFather_other())){
                guanxb_ed.setText(MyApplication.getPatientjzs().getFather_other());
                shxg_qtbs_f_x.setSelected(false);
                shxg_qtbs_s.setBackgroundColor(Color.parseColor("#d1e2f1"));
            }else {
                shxg_qtbs_f_x.setSelected(true);
                shxg_qtbs_f.setBackgroundColor(Color.parseColor("#d1e2f1"));
            }
        }
        if (sign==2){
            if (!TextUtils.isEmpty(MyApplication.getPatientjzs().getMother_other())){
                guanxb_ed.setText(MyApplication.getPatientjzs().getMother_other());
                shxg_qtbs_f_x.setSelected(false);
                shxg_qtbs_s.setBackgroundColor(Color.parseColor("#d1e2f1"));
            }else {
                shxg_qtbs_f_x.setSelected(true);
                shxg_qtbs_f.setBackgroundColor(Color.parseColor("#d1e2f1"));
            }
        }
        if (sign==3){
            if (!TextUtils.isEmpty(MyApplication.getPatientjzs().getOther_other())){
                guanxb_ed.setText(MyApplication.getPatientjzs().getOther_other());
                shxg_qtbs_f_x.setSelected(false);
                shxg_qtbs_s.setBackgroundColor(Color.parseColor("#d1e2f1"));
            }else {
                shxg_qtbs_f_x.setSelected(true);
                shxg_qtbs_f.setBackgroundColor(Color.parseColor("#d1e2f1"));
            }
        }
    }

    @Override
    public void onClick(View v) {
     switch (v.getId()){
         // Going back closes without writing, so any editor changes are dropped.
         case R.id.fanhui:
             finish();
             break;
         // Saving trims the editor text before storing it, so "  asthma " becomes "asthma".
         // Whitespace-only input becomes an empty string, which lodeinfo later treats as no entry.
         case R.id.patientinfo_jwbs_qt_save:
             if (sign==1){
                 MyApplication.getPatientjzs().setFather_other(guanxb_ed.getText().toString().trim());
             }
             if (sign==2){
                 MyApplication.getPatientjzs().setMother_other(guanxb_ed.getText().toString().trim());
             }
             if (sign==3){
                 MyApplication.getPatientjzs().setOther_other(guanxb_ed.getText().toString().trim());
             }
             finish();
             break;
         // Choosing shxg_qtbs_f discards the entry by storing an empty string for the current
         // relative and closes at once, without reading the editor.
         case R.id.shxg_qtbs_f:
             shxg_qtbs_f_x.setSelected(true);
             if (sign==1) {
                 MyApplication.getPatientjzs().setFather_other("");
             }
             if (sign==2){
                 MyApplication.getPatientjzs().setMother_other("");
             }
             if (sign==3){
                 MyApplication.getPatientjzs().setOther_other("");
             }
             finish();
             break;
         // Choosing shxg_qtbs_s only changes the layout: it shows the shxg_qtbs container, hides
         // shxg_qtbs_x and stays open, so nothing is stored until save is pressed.
         case R.id.shxg_qtbs_s:
             shxg_qtbs_f_x.setSelected(false);
             shxg_qtbs_f.setBackgroundColor(Color.parseColor("#ffffff"));
             shxg_qtbs.setVisibility(View.VISIBLE);
             shxg_qtbs_x.setVisibility(View.GONE);
             break;
     }
    }
}
