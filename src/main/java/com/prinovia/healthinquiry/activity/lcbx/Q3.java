/*
 * Shows the four fixed answer rows and a free-text box for the symptom-related-factors question,
 * and keeps them in sync with the reason string held on the shared object returned by
 * MyApplication.getPatientlcbx(). onCreate reads the extras, binds the views, then calls show(),
 * which splits the stored reason back into row selections plus leftover text. Row taps only toggle
 * selection and highlight on screen. The save tap rebuilds the reason string from the rows and the
 * box and writes it back before closing, while the back tap closes without writing anything.
 */
package com.prinovia.healthinquiry.activity.lcbx;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.prinovia.healthinquiry.MyApplication;
import com.prinovia.healthinquiry.R;

public class Q3 extends Activity implements View.OnClickListener {

    private TextView patientinfo_name,fanhui;
    private RelativeLayout patientinfo_lcbs_tlhd,patientinfo_lcbs_sm,patientinfo_lcbs_sj,patientinfo_lcbs_tq;
    /**
     * The selected state of each of these four views is the only record of whether its row is
     * chosen; save reads it, and each row's background colour is set alongside it.
     */
    private TextView patientinfo_lcbs_tlhd_x,patientinfo_lcbs_sm_x,patientinfo_lcbs_sj_x,patientinfo_lcbs_tq_x;
    private TextView patientinfo_lcbx_zz_save;
    private EditText q3_ed;

    private String patientid = "";
    private String name = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_patientinfo_lcbx_q3);

        Intent intent = getIntent();
        patientid = intent.getStringExtra("patientid");
        name = intent.getStringExtra("name");

        // Must run before the name is set and show() is called, because the view fields are null
        // until findViewById fills them.
        initview();

        patientinfo_name.setText(name);

        show();
    }

    private void initview() {
        fanhui = (TextView) findViewById(R.id.fanhui);
        patientinfo_name = (TextView) findViewById(R.id.patientinfo_name);

        patientinfo_lcbs_tlhd_x = (TextView)findViewById(R.id.patientinfo_lcbs_tlhd_x);
        patientinfo_lcbs_sm_x = (TextView)findViewById(R.id.patientinfo_lcbs_sm_x);
        patientinfo_lcbs_sj_x = (TextView)findViewById(R.id.patientinfo_lcbs_sj_x);
        patientinfo_lcbs_tq_x = (TextView)findViewById(R.id.patientinfo_lcbs_tq_x);
        patientinfo_lcbx_zz_save = (TextView) findViewById(R.id.patientinfo_lcbx_zz_save);

        patientinfo_lcbs_tlhd = (RelativeLayout)findViewById(R.id.patientinfo_lcbs_tlhd);
        patientinfo_lcbs_sm = (RelativeLayout)findViewById(R.id.patientinfo_lcbs_sm);
        patientinfo_lcbs_sj = (RelativeLayout)findViewById(R.id.patientinfo_lcbs_sj);
        patientinfo_lcbs_tq = (RelativeLayout)findViewById(R.id.patientinfo_lcbs_tq);

        q3_ed = (EditText)findViewById(R.id.q3_ed);

        fanhui.setOnClickListener(this);
        patientinfo_lcbx_zz_save.setOnClickListener(this);
        patientinfo_lcbs_tlhd.setOnClickListener(this);
        patientinfo_lcbs_sm.setOnClickListener(this);
        patientinfo_lcbs_sj.setOnClickListener(this);
        patientinfo_lcbs_tq.setOnClickListener(this);
    }

    /**
     * Reverses the format that save writes: each known phrase found in the stored reason selects
     * its row and is cut out, and whatever is left goes into the edit box.
     */
    private void show(){
        String text = "";
        // A null or empty reason skips everything, leaving all rows unselected and the box empty.
        if (!TextUtils.isEmpty(MyApplication.getPatientlcbx().getReason())){
            text = MyApplication.getPatientlcbx().getReason();
            // Each phrase is removed as soon as it is matched, so it never reaches the edit box,
            // and replace removes every copy of it. Example: "体力活动、天气，abc。" selects the first and
            // fourth rows, goes through "、，abc。", then separators and the stop are handled below,
            // and the box shows "abc".
            if (text.indexOf("体力活动") >= 0){
                patientinfo_lcbs_tlhd_x.setSelected(true);
                patientinfo_lcbs_tlhd.setBackgroundColor(Color.parseColor("#d1e2f1"));
                text = text.replace("体力活动","");
            }
            if (text.indexOf("睡眠") >= 0){
                patientinfo_lcbs_sm_x.setSelected(true);
                patientinfo_lcbs_sm.setBackgroundColor(Color.parseColor("#d1e2f1"));
                text = text.replace("睡眠","");
            }
            if (text.indexOf("时间") >= 0){
                patientinfo_lcbs_sj_x.setSelected(true);
                patientinfo_lcbs_sj.setBackgroundColor(Color.parseColor("#d1e2f1"));
                text = text.replace("时间","");
            }
            if (text.indexOf("天气") >= 0){
                patientinfo_lcbs_tq_x.setSelected(true);
                patientinfo_lcbs_tq.setBackgroundColor(Color.parseColor("#d1e2f1"));
                text = text.replace("天气","");
            }
            // The enumeration comma and the full-width comma become spaces, so text left between
            // removed phrases stays apart; the outer spaces are trimmed below.
            if (text.indexOf("、") >= 0){
                text = text.replace("、"," ");
            }
            if (text.indexOf("，") >= 0){
                text = text.replace("，"," ");
            }
            // A full stop left over is dropped as well; it selects no row.
            if (text.indexOf("。") >= 0){
                text = text.replace("。","");
            }
            // The trim also drops the trailing space that save leaves when the box was empty, so
            // "体力活动 睡眠 " reloads as two selected rows and an empty box.
            q3_ed.setText(text.trim());
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.fanhui:
                finish();
                break;
            // Phrases are appended in fixed row order with a trailing space each, whatever order
            // the rows were tapped in. Example: fourth and first rows chosen and "abc" typed gives
            // "体力活动 天气 abc".
            case R.id.patientinfo_lcbx_zz_save:
                String content = "";
                if (patientinfo_lcbs_tlhd_x.isSelected()){
                    content += "体力活动 ";
                }
                if (patientinfo_lcbs_sm_x.isSelected()){
                    content += "睡眠 ";
                }
                if (patientinfo_lcbs_sj_x.isSelected()){
                    content += "时间 ";
                }
                if (patientinfo_lcbs_tq_x.isSelected()){
                    content += "天气 ";
                }
                content += q3_ed.getText().toString().trim();
                // Only the shared object is updated; no activity result is set, so a caller learns
                // of the change only by reading that object again.
                MyApplication.getPatientlcbx().setReason(content);
                finish();
                break;
            // Each row tap flips the selection of its marker view and sets the row to the
            // highlight colour or back to white, keeping both in step for save and for the next
            // show().
            case R.id.patientinfo_lcbs_tlhd:
                if (patientinfo_lcbs_tlhd_x.isSelected()){
                    patientinfo_lcbs_tlhd_x.setSelected(false);
                    patientinfo_lcbs_tlhd.setBackgroundColor(Color.parseColor("#ffffff"));
                }else {
                    patientinfo_lcbs_tlhd_x.setSelected(true);
                    patientinfo_lcbs_tlhd.setBackgroundColor(Color.parseColor("#d1e2f1"));
                }
                break;
            case R.id.patientinfo_lcbs_sm:
                if (patientinfo_lcbs_sm_x.isSelected()){
                    patientinfo_lcbs_sm_x.setSelected(false);
                    patientinfo_lcbs_sm.setBackgroundColor(Color.parseColor("#ffffff"));
                }else {
                    patientinfo_lcbs_sm_x.setSelected(true);
                    patientinfo_lcbs_sm.setBackgroundColor(Color.parseColor("#d1e2f1"));
                }
                break;
            case R.id.patientinfo_lcbs_sj:
                if (patientinfo_lcbs_sj_x.isSelected()){
                    patientinfo_lcbs_sj_x.setSelected(false);
                    patientinfo_lcbs_sj.setBackgroundColor(Color.parseColor("#ffffff"));
                }else {
                    patientinfo_lcbs_sj_x.setSelected(true);
                    patientinfo_lcbs_sj.setBackgroundColor(Color.parseColor("#d1e2f1"));
                }
                break;
            case R.id.patientinfo_lcbs_tq:
                if (patientinfo_lcbs_tq_x.isSelected()){
                    patientinfo_lcbs_tq_x.setSelected(false);
                    patientinfo_lcbs_tq.setBackgroundColor(Color.parseColor("#ffffff"));
                }else {
                    patientinfo_lcbs_tq_x.setSelected(true);
                    patientinfo_lcbs_tq.setBackgroundColor(Color.parseColor("#d1e2f1"));
                }
                break;
        }
    }
}
