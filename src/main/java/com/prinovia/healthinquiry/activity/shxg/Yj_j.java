/*
 * Lets the user mark which of five kinds of alcohol they drink and pick a daily amount, then saves
 * both into the shared record returned by MyApplication.getPatientshxg(). On start, onCreate binds
 * the views and show() fills them from that record's drink_type JSON and drink_num string. Each
 * row's choice lives only in the selected flag of its _x TextView, and the background colour just
 * mirrors it. The save branch of onClick reads those flags back, writes drink_type, drink_num and
 * drink, sends a text summary to Yj.updatejl, and finishes with result code 1001.
 */
package com.prinovia.healthinquiry.activity.shxg;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.prinovia.healthinquiry.MyApplication;
import com.prinovia.healthinquiry.R;
import com.prinovia.healthinquiry.jsk.xunze.ChangeDialog;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class Yj_j extends Activity implements View.OnClickListener {

    private TextView fanhui;
    private TextView patientinfo_name;//用户昵称
    private String patientid = "";//用户id
    private String name = "";//用户昵称

    //啤酒
    private RelativeLayout patientinfo_shxg_yj_j_p;
    /**
     * Each *_x TextView's isSelected() is the only record of whether its row is chosen. show() and
     * the row clicks set it, and the save branch reads it.
     */
    private TextView patientinfo_shxg_yj_j_p_x;
    //红酒
    private RelativeLayout patientinfo_shxg_yj_j_h;
    private TextView patientinfo_shxg_yj_j_h_x;
    //白酒
    private RelativeLayout patientinfo_shxg_yj_j_b;
    private TextView patientinfo_shxg_yj_j_b_x;
    //米酒
    private RelativeLayout patientinfo_shxg_yj_j_mj;
    private TextView patientinfo_shxg_yj_j_mj_x;
    //黄酒
    private RelativeLayout patientinfo_shxg_yj_j_hj;
    private TextView patientinfo_shxg_yj_j_hj_x;

    //酒量
    private RelativeLayout patientinfo_shxg_yj_j_jl;
    /**
     * Holds the amount text such as "3两/天". The save branch parses this text, and its visibility
     * is swapped with the jl_x placeholder.
     */
    private TextView patientinfo_shxg_yj_j_jl_info;
    private TextView patientinfo_shxg_yj_j_jl_x;

    private TextView patientinfo_shxg_yj_j_save;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_patientinfo_shxg_yj_j);
        Intent intent = getIntent();
        patientid = intent.getStringExtra("patientid");
        name = intent.getStringExtra("name");

        // initview() must run before the next two lines, because setText and show() use fields
        // that are null until initview binds them.
        initview();
        patientinfo_name.setText(name);
        show();
    }

    //初始化控件
    private void initview() {
        fanhui = (TextView) findViewById(R.id.fanhui);

        patientinfo_name = (TextView) findViewById(R.id.patientinfo_name);

        patientinfo_shxg_yj_j_p_x = (TextView) findViewById(R.id.patientinfo_shxg_yj_j_p_x);
        patientinfo_shxg_yj_j_h_x = (TextView) findViewById(R.id.patientinfo_shxg_yj_j_h_x);
        patientinfo_shxg_yj_j_b_x = (TextView) findViewById(R.id.patientinfo_shxg_yj_j_b_x);
        patientinfo_shxg_yj_j_mj_x = (TextView) findViewById(R.id.patientinfo_shxg_yj_j_mj_x);
        patientinfo_shxg_yj_j_hj_x = (TextView) findViewById(R.id.patientinfo_shxg_yj_j_hj_x);

        patientinfo_shxg_yj_j_save = (TextView) findViewById(R.id.patientinfo_shxg_yj_j_save);

        patientinfo_shxg_yj_j_jl_x = (TextView) findViewById(R.id.patientinfo_shxg_yj_j_jl_x);
        patientinfo_shxg_yj_j_jl_info = (TextView) findViewById(R.id.patientinfo_shxg_yj_j_jl_info);
        patientinfo_shxg_yj_j_p = (RelativeLayout) findViewById(R.id.patientinfo_shxg_yj_j_p);
        patientinfo_shxg_yj_j_h = (RelativeLayout) findViewById(R.id.patientinfo_shxg_yj_j_h);
        patientinfo_shxg_yj_j_b = (RelativeLayout) findViewById(R.id.patientinfo_shxg_yj_j_b);
        patientinfo_shxg_yj_j_mj = (RelativeLayout) findViewById(R.id.patientinfo_shxg_yj_j_mj);
        patientinfo_shxg_yj_j_hj = (RelativeLayout) findViewById(R.id.patientinfo_shxg_yj_j_hj);
        patientinfo_shxg_yj_j_jl = (RelativeLayout) findViewById(R.id.patientinfo_shxg_yj_j_jl);


        //事件监听
        fanhui.setOnClickListener(this);
        patientinfo_shxg_yj_j_p.setOnClickListener(this);
        patientinfo_shxg_yj_j_h.setOnClickListener(this);
        patientinfo_shxg_yj_j_b.setOnClickListener(this);
        patientinfo_shxg_yj_j_mj.setOnClickListener(this);
        patientinfo_shxg_yj_j_hj.setOnClickListener(this);
        patientinfo_shxg_yj_j_save.setOnClickListener(this);
        patientinfo_shxg_yj_j_jl.setOnClickListener(this);

    }

    //回显
    private void show() {
        //饮酒种类回显
        String drink_type = MyApplication.getPatientshxg().getDrink_type();
        // A null or empty drink_type skips the type echo, so all five rows keep the layout's
        // default look and stay unselected.
        if (!TextUtils.isEmpty(drink_type)) {
            try {
                JSONObject object = new JSONObject(drink_type);
                // getBoolean throws JSONException when a key is missing or not a boolean. The
                // catch then ends the echo, so rows checked before the failing key stay
                // highlighted and later rows do not.
                boolean beer = object.getBoolean("beer");
                if (beer) {
                    patientinfo_shxg_yj_j_p_x.setSelected(true);
                    patientinfo_shxg_yj_j_p.setBackgroundColor(Color.parseColor("#d1e2f1"));
                }
                boolean red = object.getBoolean("red");
                if (red) {
                    patientinfo_shxg_yj_j_h_x.setSelected(true);
                    patientinfo_shxg_yj_j_h.setBackgroundColor(Color.parseColor("#d1e2f1"));
                }
                boolean white = object.getBoolean("white");
                if (white) {
                    patientinfo_shxg_yj_j_b_x.setSelected(true);
                    patientinfo_shxg_yj_j_b.setBackgroundColor(Color.parseColor("#d1e2f1"));
                }
                // The key "others" maps to the mj row. This matches the order the save branch uses,
                // so the two must change together.
                boolean others = object.getBoolean("others");
                if (others) {
                    patientinfo_shxg_yj_j_mj_x.setSelected(true);
                    patientinfo_shxg_yj_j_mj.setBackgroundColor(Color.parseColor("#d1e2f1"));
                }
                boolean yellow = object.getBoolean("yellow");
                if (yellow) {
                    patientinfo_shxg_yj_j_hj_x.setSelected(true);
                    patientinfo_shxg_yj_j_hj.setBackgroundColor(Color.parseColor("#d1e2f1"));
                }

            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        //饮酒酒量回显
        if (!TextUtils.isEmpty(MyApplication.getPatientshxg().getDrink_num())) {
            String numString = MyApplication.getPatientshxg().getDrink_num();
            // Only the text before the first "/" goes to Utils.unitTransfer. For example, "3两/天"
            // splits into ["3两", "天"] and split[0] is "3两"; a string with no "/" is passed whole.
            String[] split = numString.split("/");
            String unitTransfer = Utils.unitTransfer(split[0]);
            // "/天" is appended here, so the save branch's split("/") gets back the same first
            // piece.
            patientinfo_shxg_yj_j_jl_info.setText(unitTransfer + "/天");
            patientinfo_shxg_yj_j_jl_info.setVisibility(View.VISIBLE);
            // The placeholder is hidden once a stored amount is shown. The dialog listener does
            // the same swap.
            patientinfo_shxg_yj_j_jl_x.setVisibility(View.GONE);
        }
    }

    @Override
    public void onClick(View v) {
        // Only the save branch uses s, where it collects the names of the chosen kinds.
        String s = "";
        switch (v.getId()) {
            case R.id.fanhui:
                finish();
                break;

            case R.id.patientinfo_shxg_yj_j_p:
                // Each of the five row cases flips its flag and sets the matching colour:
                // "#d1e2f1" when selected, "#ffffff" when cleared.
                if (patientinfo_shxg_yj_j_p_x.isSelected()) {
                    patientinfo_shxg_yj_j_p_x.setSelected(false);
                    patientinfo_shxg_yj_j_p.setBackgroundColor(Color.parseColor("#ffffff"));
                } else {
                    patientinfo_shxg_yj_j_p_x.setSelected(true);
                    patientinfo_shxg_yj_j_p.setBackgroundColor(Color.parseColor("#d1e2f1"));
                }
                break;
            case R.id.patientinfo_shxg_yj_j_h:
                if (patientinfo_shxg_yj_j_h_x.isSelected()) {
                    patientinfo_shxg_yj_j_h_x.setSelected(false);
                    patientinfo_shxg_yj_j_h.setBackgroundColor(Color.parseColor("#ffffff"));
                } else {
                    patientinfo_shxg_yj_j_h_x.setSelected(true);
                    patientinfo_shxg_yj_j_h.setBackgroundColor(Color.parseColor("#d1e2f1"));
                }
                break;
            case R.id.patientinfo_shxg_yj_j_b:
                //白酒
                if (patientinfo_shxg_yj_j_b_x.isSelected()) {
                    patientinfo_shxg_yj_j_b_x.setSelected(false);
                    patientinfo_shxg_yj_j_b.setBackgroundColor(Color.parseColor("#ffffff"));
                } else {
                    patientinfo_shxg_yj_j_b_x.setSelected(true);
                    patientinfo_shxg_yj_j_b.setBackgroundColor(Color.parseColor("#d1e2f1"));
                }
                break;
            case R.id.patientinfo_shxg_yj_j_mj:
                if (patientinfo_shxg_yj_j_mj_x.isSelected()) {
                    patientinfo_shxg_yj_j_mj_x.setSelected(false);
                    patientinfo_shxg_yj_j_mj.setBackgroundColor(Color.parseColor("#ffffff"));
                } else {
                    patientinfo_shxg_yj_j_mj_x.setSelected(true);
                    patientinfo_shxg_yj_j_mj.setBackgroundColor(Color.parseColor("#d1e2f1"));
                }
                break;
            case R.id.patientinfo_shxg_yj_j_hj:
                if (patientinfo_shxg_yj_j_hj_x.isSelected()) {
                    patientinfo_shxg_yj_j_hj_x.setSelected(false);
                    patientinfo_shxg_yj_j_hj.setBackgroundColor(Color.parseColor("#ffffff"));
                } else {
                    patientinfo_shxg_yj_j_hj_x.setSelected(true);
                    patientinfo_shxg_yj_j_hj.setBackgroundColor(Color.parseColor("#d1e2f1"));
                }
                break;
            case R.id.patientinfo_shxg_yj_j_jl:
                final List<String> strings = new ArrayList<>();
                // Runs for i = 1 through 10, so the dialog offers the ten strings "1" to "10".
                for (int i = 1; i < 11; i++) {
                    strings.add(i + "");
                }
                // The title gives the unit 两/天. The chosen number is written with that unit in
                // the listener below.
                final ChangeDialog dialog = new ChangeDialog(Yj_j.this, "酒量(两/天)", strings);
                // The listener is attached right after show(). A pick only changes the on-screen
                // text here; nothing is stored until save is tapped.
                dialog.show();
                dialog.setAddresskListener(new ChangeDialog.OnAddressCListener() {

                    @Override
                    public void onClick(String number) {
                        // A pick of "4" shows "4两/天", and the save branch later splits this text
                        // on "/".
                        patientinfo_shxg_yj_j_jl_info.setText(number + "两/天");
                        patientinfo_shxg_yj_j_jl_info.setVisibility(View.VISIBLE);
                        patientinfo_shxg_yj_j_jl_x.setVisibility(View.GONE);
                    }
                });

                break;
            case R.id.patientinfo_shxg_yj_j_save:
                //创建返回对象
                JSONObject object = new JSONObject();
                try {
                    object.put("beer", (patientinfo_shxg_yj_j_p_x.isSelected() ? true : false));
                    object.put("red", (patientinfo_shxg_yj_j_h_x.isSelected() ? true : false));
                    object.put("white", (patientinfo_shxg_yj_j_b_x.isSelected() ? true : false));
                    object.put("others", (patientinfo_shxg_yj_j_mj_x.isSelected() ? true : false));
                    object.put("yellow", (patientinfo_shxg_yj_j_hj_x.isSelected() ? true : false));
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                //将数据放入全局变量
                MyApplication.getPatientshxg().setDrink_type(object.toString());
                // With "4两/天" the first piece is "4两", which goes through Utils.unitTransfer. When
                // no amount was picked the text is empty, and "".split("/") gives [""], so
                // numString stays "".
                String[] split = patientinfo_shxg_yj_j_jl_info.getText().toString().trim().split("/");
                String numString = "";
                if (TextUtils.isEmpty(split[0])) {
                    numString = "";
                } else {
                    numString = Utils.unitTransfer(split[0]);
                }
                Log.e("numString", numString);
                // drink_num is overwritten on every save. Saving with no amount stores "" and
                // clears any earlier value.
                MyApplication.getPatientshxg().setDrink_num(numString);
                // drink is set to "1" when any kind is selected or an amount is shown. Otherwise
                // it is left as it was; this branch never resets it.
                if (patientinfo_shxg_yj_j_p_x.isSelected() || patientinfo_shxg_yj_j_h_x.isSelected() || patientinfo_shxg_yj_j_b_x.isSelected() || patientinfo_shxg_yj_j_mj_x.isSelected()
                        || patientinfo_shxg_yj_j_hj_x.isSelected() || !TextUtils.isEmpty(patientinfo_shxg_yj_j_jl_info.getText().toString().trim())) {
                    MyApplication.getPatientshxg().setDrink("1");
                }
                //将喝酒类返回主页面
                if (patientinfo_shxg_yj_j_p_x.isSelected()) {
                    s += "啤酒 ";
                }
                if (patientinfo_shxg_yj_j_h_x.isSelected()) {
                    s += "红酒 ";
                }
                if (patientinfo_shxg_yj_j_b_x.isSelected()) {
                    s += "白酒 ";
                }
                if (patientinfo_shxg_yj_j_mj_x.isSelected()) {
                    s += "米酒 ";
                }
                if (patientinfo_shxg_yj_j_hj_x.isSelected()) {
                    s += "黄酒 ";
                }
                // The summary is the names line, a newline, then the amount text. With nothing
                // chosen it is just "\n".
                Yj.updatejl(s + "\n" + patientinfo_shxg_yj_j_jl_info.getText().toString().trim());
                //返回上一个界面
                Intent intent = new Intent();
                intent.putExtra("drink_type", object.toString());
                //设置返回数据
                setResult(1001, intent);
                finish();
                break;
        }
    }

}
