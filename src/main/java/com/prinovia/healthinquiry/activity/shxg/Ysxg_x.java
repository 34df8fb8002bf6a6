/*
 * Lets the user tick any of five diet-habit rows for a patient and keeps the answers as a JSON
 * string of five booleans on the application-wide object returned by
 * MyApplication.getPatientshxg(). On start, show() reads that string and marks each row whose flag
 * is true; each tap flips one row; save writes all five flags back and also sets a separate diet
 * flag. A row's state lives only in the selected flag of its text view, and the row background is
 * repainted to match, so every read of the answers goes through isSelected(). Back recomputes the
 * diet flag from the rows on screen but does not rewrite the JSON string.
 */
package com.prinovia.healthinquiry.activity.shxg;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.prinovia.healthinquiry.MyApplication;
import com.prinovia.healthinquiry.R;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * All clicks land in onClick, which dispatches on the view id, so a new row needs both a listener
 * in initview() and its own case there.
 */
public class Ysxg_x extends Activity implements View.OnClickListener {
    private String patientid = "";
    /**
     * Shown in the header; it is null when the starting intent carries no "name" extra.
     */
    private String name = "";
    private TextView fanhui;
    private TextView patientinfo_shxg_ysxg_x_save;
    private TextView patientinfo_name;
    /**
     * Tappable rows; each is paired with the text view of the same name ending in _x, which holds
     * that row's selected state.
     */
    private RelativeLayout patientinfo_shxg_sy_xt, patientinfo_shxg_sy_yn, patientinfo_shxg_sy_xx,
            patientinfo_shxg_sy_ps, patientinfo_shxg_sy_kg;
    private TextView patientinfo_shxg_sy_xt_x, patientinfo_shxg_sy_yn_x, patientinfo_shxg_sy_xx_x,
            patientinfo_shxg_sy_ps_x, patientinfo_shxg_sy_kg_x;

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_patientinfo_shxg_ysxg_x);
        Intent intent = getIntent();
        patientid = intent.getStringExtra("patientid");
        name = intent.getStringExtra("name");
        // initview() must run before setText and show(), because both use views that initview()
        // looks up.
        initview();
        patientinfo_name.setText(name);
        show();
    }

    /**
     * Looks up every view from the layout and registers this activity as the click listener for
     * back, save and the five rows.
     */
    private void initview() {
        fanhui = (TextView) findViewById(R.id.fanhui);
        patientinfo_name = (TextView) findViewById(R.id.patientinfo_name);
        patientinfo_shxg_sy_xt_x = (TextView) findViewById(R.id.patientinfo_shxg_sy_xt_x);
        patientinfo_shxg_sy_yn_x = (TextView) findViewById(R.id.patientinfo_shxg_sy_yn_x);
        patientinfo_shxg_sy_xx_x = (TextView) findViewById(R.id.patientinfo_shxg_sy_xx_x);
        patientinfo_shxg_sy_ps_x = (TextView) findViewById(R.id.patientinfo_shxg_sy_ps_x);
        patientinfo_shxg_sy_kg_x = (TextView) findViewById(R.id.patientinfo_shxg_sy_kg_x);
        patientinfo_shxg_ysxg_x_save = (TextView) findViewById(R.id.patientinfo_shxg_ysxg_x_save);
        patientinfo_shxg_sy_xt = (RelativeLayout) findViewById(R.id.patientinfo_shxg_sy_xt);
        patientinfo_shxg_sy_yn = (RelativeLayout) findViewById(R.id.patientinfo_shxg_sy_yn);
        patientinfo_shxg_sy_xx = (RelativeLayout) findViewById(R.id.patientinfo_shxg_sy_xx);
        patientinfo_shxg_sy_ps = (RelativeLayout) findViewById(R.id.patientinfo_shxg_sy_ps);
        patientinfo_shxg_sy_kg = (RelativeLayout) findViewById(R.id.patientinfo_shxg_sy_kg);
        fanhui.setOnClickListener(this);
        patientinfo_shxg_ysxg_x_save.setOnClickListener(this);
        patientinfo_shxg_sy_xt.setOnClickListener(this);
        patientinfo_shxg_sy_yn.setOnClickListener(this);
        patientinfo_shxg_sy_xx.setOnClickListener(this);
        patientinfo_shxg_sy_ps.setOnClickListener(this);
        patientinfo_shxg_sy_kg.setOnClickListener(this);
    }

    /**
     * Restores the ticked rows from the stored string. Keys map to rows as GYan to yn, PS to ps,
     * GT to xt, GY to xx and KG to kg, the same pairs that save writes. An empty or null string
     * leaves every row unselected.
     */
    private void show() {
        String str = MyApplication.getPatientshxg().getDiet_habbits();
        if (!TextUtils.isEmpty(str)) {
            try {
                // getBoolean throws when a key is missing or is not a boolean, and the catch ends
                // the whole block. For example, a string lacking "GT" still applies GYan and PS,
                // but GT, GY and KG all stay unmarked.
                JSONObject json = new JSONObject(str);
                if (json.getBoolean("GYan")) {
                    patientinfo_shxg_sy_yn_x.setSelected(true);
                    // Selected rows use this tint and unselected ones use white, the same pair
                    // onClick uses when it toggles a row.
                    patientinfo_shxg_sy_yn.setBackgroundColor(Color.parseColor("#d1e2f1"));
                }
                if (json.getBoolean("PS")) {
                    patientinfo_shxg_sy_ps_x.setSelected(true);
                    patientinfo_shxg_sy_ps.setBackgroundColor(Color.parseColor("#d1e2f1"));
                }
                if (json.getBoolean("GT")) {
                    patientinfo_shxg_sy_xt_x.setSelected(true);
                    patientinfo_shxg_sy_xt.setBackgroundColor(Color.parseColor("#d1e2f1"));
                }
                if (json.getBoolean("GY")) {
                    patientinfo_shxg_sy_xx_x.setSelected(true);
                    patientinfo_shxg_sy_xx.setBackgroundColor(Color.parseColor("#d1e2f1"));
                }
                if (json.getBoolean("KG")) {
                    patientinfo_shxg_sy_kg_x.setSelected(true);
                    patientinfo_shxg_sy_kg.setBackgroundColor(Color.parseColor("#d1e2f1"));
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onClick(View v) {
        // Row cases change the selection and the background together so the two never disagree;
        // back and save are the only cases that end the screen.
        switch (v.getId()) {
            case R.id.fanhui:
                // The diet flag is true when at least one row is selected: only KG ticked gives
                // true, and no rows ticked gives false.
                if (patientinfo_shxg_sy_yn_x.isSelected() || patientinfo_shxg_sy_ps_x.isSelected()
                        || patientinfo_shxg_sy_xt_x.isSelected() || patientinfo_shxg_sy_xx_x.isSelected()
                        || patientinfo_shxg_sy_kg_x.isSelected()) {
                    MyApplication.getPatientshxg().setDiet(true);
                } else {
                    MyApplication.getPatientshxg().setDiet(false);
                }
                finish();
                break;
            // Each row case reads the current state and then sets the opposite, so two taps return
            // a row to where it started.
            case R.id.patientinfo_shxg_sy_yn:
                if (patientinfo_shxg_sy_yn_x.isSelected()) {
                    patientinfo_shxg_sy_yn_x.setSelected(false);
                    patientinfo_shxg_sy_yn.setBackgroundColor(Color.parseColor("#ffffff"));
                } else {
                    patientinfo_shxg_sy_yn_x.setSelected(true);
                    patientinfo_shxg_sy_yn.setBackgroundColor(Color.parseColor("#d1e2f1"));
                }
                break;
            case R.id.patientinfo_shxg_sy_xx:
                if (patientinfo_shxg_sy_xx_x.isSelected()) {
                    patientinfo_shxg_sy_xx_x.setSelected(false);
                    patientinfo_shxg_sy_xx.setBackgroundColor(Color.parseColor("#ffffff"));
                } else {
                    patientinfo_shxg_sy_xx_x.setSelected(true);
                    patientinfo_shxg_sy_xx.setBackgroundColor(Color.parseColor("#d1e2f1"));
                }
                break;
            case R.id.patientinfo_shxg_sy_ps:
                if (patientinfo_shxg_sy_ps_x.isSelected()) {
                    patientinfo_shxg_sy_ps_x.setSelected(false);
                    patientinfo_shxg_sy_ps.setBackgroundColor(Color.parseColor("#ffffff"));
                } else {
                    patientinfo_shxg_sy_ps_x.setSelected(true);
                    patientinfo_shxg_sy_ps.setBackgroundColor(Color.parseColor("#d1e2f1"));
                }
                break;
            case R.id.patientinfo_shxg_sy_kg:
                if (patientinfo_shxg_sy_kg_x.isSelected()) {
                    patientinfo_shxg_sy_kg_x.setSelected(false);
                    patientinfo_shxg_sy_kg.setBackgroundColor(Color.parseColor("#ffffff"));
                } else {
                    patientinfo_shxg_sy_kg_x.setSelected(true);
                    patientinfo_shxg_sy_kg.setBackgroundColor(Color.parseColor("#d1e2f1"));
                }
                break;
            case R.id.patientinfo_shxg_sy_xt:
                if (patientinfo_shxg_sy_xt_x.isSelected()) {
                    patientinfo_shxg_sy_xt_x.setSelected(false);
                    patientinfo_shxg_sy_xt.setBackgroundColor(Color.parseColor("#ffffff"));
                } else {
                    patientinfo_shxg_sy_xt_x.setSelected(true);
                    patientinfo_shxg_sy_xt.setBackgroundColor(Color.parseColor("#d1e2f1"));
                }
                break;
            case R.id.patientinfo_shxg_ysxg_x_save:
                // Builds a fresh object holding all five keys, so a string saved here carries
                // every key show() reads, including the false ones, and show() can apply all five
                // next time.
                JSONObject json = new JSONObject();
                try {
                    json.put("GYan", patientinfo_shxg_sy_yn_x.isSelected());
                    json.put("PS", patientinfo_shxg_sy_ps_x.isSelected());
                    json.put("GT", patientinfo_shxg_sy_xt_x.isSelected());
                    json.put("GY", patientinfo_shxg_sy_xx_x.isSelected());
                    json.put("KG", patientinfo_shxg_sy_kg_x.isSelected());
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                // Replaces the previously stored answers on the shared object; the diet flag below
                // is derived from the same five selections.
                MyApplication.getPatientshxg().setDiet_habbits(json.toString());
                if (patientinfo_shxg_sy_yn_x.isSelected() || patientinfo_shxg_sy_ps_x.isSelected()
                        || patientinfo_shxg_sy_xt_x.isSelected() || patientinfo_shxg_sy_xx_x.isSelected()
                        || patientinfo_shxg_sy_kg_x.isSelected()) {
                    MyApplication.getPatientshxg().setDiet(true);
                } else {
                    MyApplication.getPatientshxg().setDiet(false);
                }
                finish();
                break;
            default:
                break;
        }
    }
}
