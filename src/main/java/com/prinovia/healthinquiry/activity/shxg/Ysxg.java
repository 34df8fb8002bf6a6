/*
 * Asks whether the user's diet is healthy and records the answer in the shared record from
 * MyApplication.getPatientshxg(). Its diet flag decides which of the two rows is highlighted when
 * the screen opens. Choosing the unhealthy row sets the flag to true and opens Ysxg_x with the
 * same patientid and name, leaving this screen open beneath it. Choosing the healthy row clears
 * diet_habbits, sets the flag to false and closes the screen.
 */
package com.prinovia.healthinquiry.activity.shxg;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.prinovia.healthinquiry.MyApplication;
import com.prinovia.healthinquiry.R;

public class Ysxg extends Activity implements View.OnClickListener {

    private TextView fanhui;
    private TextView patientinfo_name;//用户昵称
    private String patientid = "";//用户id
    private String name = "";//用户昵称

    //不健康
    private RelativeLayout patientinfo_shxg_sy_bjk;
    //健康
    private RelativeLayout patientinfo_shxg_sy_jk;
    private TextView patientinfo_shxg_sy_jk_x;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_patientinfo_shxg_ysxg);
        Intent intent = getIntent();
        patientid = intent.getStringExtra("patientid");
        name = intent.getStringExtra("name");

        initview();
        patientinfo_name.setText(name);

    }

    //初始化控件
    private void initview() {
        fanhui = (TextView) findViewById(R.id.fanhui);

        patientinfo_name = (TextView) findViewById(R.id.patientinfo_name);
        patientinfo_name = (TextView) findViewById(R.id.patientinfo_name);
        patientinfo_shxg_sy_jk_x = (TextView) findViewById(R.id.patientinfo_shxg_sy_jk_x);

        patientinfo_shxg_sy_bjk = (RelativeLayout) findViewById(R.id.patientinfo_shxg_sy_bjk);
        patientinfo_shxg_sy_jk = (RelativeLayout) findViewById(R.id.patientinfo_shxg_sy_jk);


        //事件监听
        fanhui.setOnClickListener(this);
        patientinfo_shxg_sy_bjk.setOnClickListener(this);
        patientinfo_shxg_sy_jk.setOnClickListener(this);

        //回显
        if (!MyApplication.getPatientshxg().isDiet()) {
            patientinfo_shxg_sy_jk_x.setSelected(true);
            patientinfo_shxg_sy_jk.setBackgroundColor(Color.parseColor("#d1e2f1"));
            patientinfo_shxg_sy_bjk.setBackgroundColor(Color.parseColor("#ffffff"));
        } else {
            patientinfo_shxg_sy_jk_x.setSelected(false);
            patientinfo_shxg_sy_bjk.setBackgroundColor(Color.parseColor("#d1e2f1"));
            patientinfo_shxg_sy_jk.setBackgroundColor(Color.parseColor("#ffffff"));
        }


    }

    //监听
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.fanhui:
                finish();
                break;
            //不健康
            case R.id.patientinfo_shxg_sy_bjk:
                //跳界面
                MyApplication.getPatientshxg().setDiet(true);
                patientinfo_shxg_sy_jk_x.setSelected(false);
                patientinfo_shxg_sy_jk.setBackgroundColor(Color.parseColor("#ffffff"));
                Intent intent = new Intent(this, Ysxg_x.class);
                intent.putExtra("patientid", patientid);
                intent.putExtra("name", name);
                startActivity(intent);
                break;
            //健康
            case R.id.patientinfo_shxg_sy_jk:
                //切换选中状态
                if (patientinfo_shxg_sy_jk_x.isSelected()) {
                    patientinfo_shxg_sy_jk_x.setSelected(false);
                    patientinfo_shxg_sy_jk.setBackgroundColor(Color.parseColor("#ffffff"));
                } else {
                    patientinfo_shxg_sy_jk_x.setSelected(true);
                    patientinfo_shxg_sy_jk.setBackgroundColor(Color.parseColor("#d1e2f1"));
                }
                // Clearing the habits string here means a healthy answer drops any habits entered
                // through Ysxg_x earlier.
                MyApplication.getPatientshxg().setDiet_habbits("");
                MyApplication.getPatientshxg().setDiet(false);
                finish();
                break;

        }
    }

}
