/*
 * Offers four rows that each open Qtyw for the same patient, passing the patient id, the name
 * shown here and a distinct "sign" value from 21 to 24 that tells which row was tapped. Back and
 * save both just close the screen; nothing is stored in this class.
 */
package com.prinovia.healthinquiry.activity.yws;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.prinovia.healthinquiry.R;

/**
 * Handles all of its clicks in onClick, keyed by view id.
 */
public class Jyy extends Activity implements View.OnClickListener {
    private TextView fanhui;
    private TextView patientinfo_name, patientinfo_yws_jyy_save;
    private RelativeLayout patientinfo_yws_1, patientinfo_yws_2, patientinfo_yws_3, patientinfo_yws_4;
    /**
     * Both extras are read in onCreate and forwarded unchanged to Qtyw; either one becomes null if
     * the starting intent lacks it.
     */
    private String patientid = "";
    private String name = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_patientinfo_yws_jyy);
        Intent intent = getIntent();
        patientid = intent.getStringExtra("patientid");
        name = intent.getStringExtra("name");
        // initview() must come before setText, which uses the patientinfo_name view found there.
        initview();
        patientinfo_name.setText(name);
    }

    /**
     * Finds the header views and the four rows and registers this activity as the click listener
     * for back, save and each row; a row without a listener here would never reach onClick.
     */
    private void initview() {
        fanhui = (TextView) findViewById(R.id.fanhui);
        patientinfo_yws_jyy_save = (TextView) findViewById(R.id.patientinfo_yws_jyy_save);
        patientinfo_name = (TextView) findViewById(R.id.patientinfo_name);
        patientinfo_yws_1 = (RelativeLayout) findViewById(R.id.patientinfo_yws_1);
        patientinfo_yws_2 = (RelativeLayout) findViewById(R.id.patientinfo_yws_2);
        patientinfo_yws_3 = (RelativeLayout) findViewById(R.id.patientinfo_yws_3);
        patientinfo_yws_4 = (RelativeLayout) findViewById(R.id.patientinfo_yws_4);
        fanhui.setOnClickListener(this);
        patientinfo_yws_jyy_save.setOnClickListener(this);
        patientinfo_yws_1.setOnClickListener(this);
        patientinfo_yws_2.setOnClickListener(this);
        patientinfo_yws_3.setOnClickListener(this);
        patientinfo_yws_4.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.fanhui:
                finish();
                break;
            case R.id.patientinfo_yws_jyy_save:
                finish();
                break;
            // Each row starts a new Qtyw on top of this screen, which stays open beneath it, so
            // leaving Qtyw returns here. The four cases differ only in sign: row 1 sends 21 and
            // row 4 sends 24.
            case R.id.patientinfo_yws_1:
                Intent intent1 = new Intent(this, Qtyw.class);
                intent1.putExtra("patientid", patientid);
                intent1.putExtra("name", name);
                intent1.putExtra("sign", 21);
                startActivity(intent1);
                break;
            case R.id.patientinfo_yws_2:
                Intent intent2 = new Intent(this, Qtyw.class);
                intent2.putExtra("patientid", patientid);
                intent2.putExtra("name", name);
                intent2.putExtra("sign", 22);
                startActivity(intent2);
                break;
            case R.id.patientinfo_yws_3:
                Intent intent3 = new Intent(this, Qtyw.class);
                intent3.putExtra("patientid", patientid);
                intent3.putExtra("name", name);
                intent3.putExtra("sign", 23);
                startActivity(intent3);
                break;
            case R.id.patientinfo_yws_4:
                Intent intent4 = new Intent(this, Qtyw.class);
                intent4.putExtra("patientid", patientid);
                intent4.putExtra("name", name);
                intent4.putExtra("sign", 24);
                startActivity(intent4);
                break;
            default:
                break;
        }
    }
}
