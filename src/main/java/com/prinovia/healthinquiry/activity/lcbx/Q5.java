/*
 * Asks the symptom-relief question with three fixed answer rows and a free-text box, and reads and
 * writes the remission string on the shared object returned by MyApplication.getPatientlcbx().
 * onCreate reads the extras, binds views and calls show(), which turns the stored string back into
 * selected rows plus leftover text. Row taps toggle selection and highlight, the save tap rebuilds
 * the string in fixed row order and stores it, and the back tap closes without storing.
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

public class Q5 extends Activity implements View.OnClickListener {

    private TextView patientinfo_name,fanhui;
    private RelativeLayout patientinfo_lcbs_tlhd,patientinfo_lcbs_sm,patientinfo_lcbs_sj;
    /**
     * The selected flag on each marker view records whether its row is chosen; save builds the
     * answer from these flags alone.
     */
    private TextView patientinfo_lcbs_tlhd_x,patientinfo_lcbs_sm_x,patientinfo_lcbs_sj_x;
    private TextView patientinfo_lcbx_zz_save;
    private EditText q3_ed;

    private String patientid = "";
    private String name = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_patientinfo_lcbx_q5);

        Intent intent = getIntent();
        patientid = intent.getStringExtra("patientid");
        name = intent.getStringExtra("name");

        // Views must be bound before the name is set and before show() touches them.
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
        patientinfo_lcbx_zz_save = (TextView) findViewById(R.id.patientinfo_lcbx_zz_save);

        patientinfo_lcbs_tlhd = (RelativeLayout)findViewById(R.id.patientinfo_lcbs_tlhd);
        patientinfo_lcbs_sm = (RelativeLayout)findViewById(R.id.patientinfo_lcbs_sm);
        patientinfo_lcbs_sj = (RelativeLayout)findViewById(R.id.patientinfo_lcbs_sj);

        q3_ed = (EditText)findViewById(R.id.q3_ed);

        fanhui.setOnClickListener(this);
        patientinfo_lcbx_zz_save.setOnClickListener(this);
        patientinfo_lcbs_tlhd.setOnClickListener(this);
        patientinfo_lcbs_sm.setOnClickListener(this);
        patientinfo_lcbs_sj.setOnClickListener(this);
    }

    /**
     * Matches the three phrases that save writes and strips each one after it selects its row, so
     * only free text remains for the box.
     */
    private void show(){
        String text = "";
        // With no stored remission, nothing is selected and the box stays empty.
        if (!TextUtils.isEmpty(MyApplication.getPatientlcbx().getRemission())){
            text = MyApplication.getPatientlcbx().getRemission();
            // Example: "休息后可缓解 服用某些药物 abc" selects the first and third rows, leaves "  abc", and
            // the box shows "abc" after the trim.
            if (text.indexOf("休息后可缓解") >= 0){
                patientinfo_lcbs_tlhd_x.setSelected(true);
                patientinfo_lcbs_tlhd.setBackgroundColor(Color.parseColor("#d1e2f1"));
                text = text.replace("休息后可缓解","");
            }
            if (text.indexOf("自行缓解") >= 0){
                patientinfo_lcbs_sm_x.setSelected(true);
                patientinfo_lcbs_sm.setBackgroundColor(Color.parseColor("#d1e2f1"));
                text = text.replace("自行缓解","");
            }
            if (text.indexOf("服用某些药物") >= 0){
                patientinfo_lcbs_sj_x.setSelected(true);
                patientinfo_lcbs_sj.setBackgroundColor(Color.parseColor("#d1e2f1"));
                text = text.replace("服用某些药物","");
            }
            // Both kinds of comma and the full stop each become a space here, so words on either
            // side stay apart; the trim below removes any at the ends.
            if (text.indexOf("、") >= 0){
                text = text.replace("、"," ");
            }
            if (text.indexOf("，") >= 0){
                text = text.replace("，"," ");
            }
            if (text.indexOf("。") >= 0){
                text = text.replace("。"," ");
            }
            q3_ed.setText(text.trim());
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.fanhui:
                finish();
                break;
            case R.id.patientinfo_lcbx_zz_save:
                // Chosen phrases come first in row order, each followed by a space, then the
                // trimmed box text. With two rows chosen and an empty box the stored value ends in
                // a space, which show() trims away on reload.
                String content = "";
                if (patientinfo_lcbs_tlhd_x.isSelected()){
                    content += "休息后可缓解 ";
                }
                if (patientinfo_lcbs_sm_x.isSelected()){
                    content += "自行缓解 ";
                }
                if (patientinfo_lcbs_sj_x.isSelected()){
                    content += "服用某些药物 ";
                }
                content += q3_ed.getText().toString().trim();
                // Writes only to the shared object and sets no activity result before closing.
                MyApplication.getPatientlcbx().setRemission(content);
                finish();
                break;
            // The three row cases are alike: each flips its marker's selection and swaps the row
            // background between the highlight colour and white.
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
        }
    }
}
