/*
 * Lets the user pick a symptom time as years, months, weeks, days and, in one mode, hours and
 * minutes, then stores it as a single text value on the shared record returned by
 * MyApplication.getPatientlcbx(). The integer extra "sign" selects the mode. With 2, the screen
 * edits the value behind getTime/setTime and hides the hour and minute rows. With 4, it edits the
 * value behind getTimelast/setTimelast and shows all six rows. onCreate binds the views in
 * initview(), then show() splits the stored text into number runs and unit runs to prefill the
 * rows; tapping a row opens a ChangeDialog whose pick is written into that row's label, and save
 * joins the labels in a fixed order before closing. show() can only read text in the order and
 * form that save writes, so the two must change together.
 */
package com.prinovia.healthinquiry.activity.lcbx;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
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
import java.util.regex.Pattern;

/**
 * 时间表现
 *
 */

public class Q2 extends Activity implements View.OnClickListener {
    private String patientid = "";
    /**
     * Shown in patientinfo_name once the views are bound.
     */
    private String name = "";
    /**
     * Taken from the "sign" extra. 2 selects start-time mode and 4 selects duration mode; any
     * other value leaves the title as the layout sets it, makes show() fill nothing, and makes
     * save close the screen without writing.
     */
    private int sign = 0;
    /**
     * Each row has an _info view that holds the chosen text, such as "3天", and an _x view. The
     * code always sets the two opposite: _info is shown when a value is chosen and _x is shown
     * when the value is cleared. Save reads only the _info text, so an empty _info counts as zero.
     */
    private TextView fanhui, patientinfo_lcbx_ft, patientinfo_name, patientinfo_lcbx_f_x, patientinfo_lcbx_f_info, patientinfo_lcbx_x_x,
            patientinfo_lcbx_x_info, patientinfo_lcbx_t_x, patientinfo_lcbx_t_info, patientinfo_lcbx_z_x, patientinfo_lcbx_z_info, patientinfo_lcbx_y_x,
            patientinfo_lcbx_y_info, patientinfo_lcbx_n_x, patientinfo_lcbx_n_info, patientinfo_lcbx_zz_save;
    /**
     * These are the clickable rows. Going by the picker titles and units, f is minutes, x hours, t
     * days, z weeks, y months and n years.
     */
    private RelativeLayout patientinfo_lcbx_f, patientinfo_lcbx_x, patientinfo_lcbx_t, patientinfo_lcbx_z, patientinfo_lcbx_y, patientinfo_lcbx_n;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_patientinfo_lcbx_q2);
        // Missing extras leave patientid and name null and sign at its default of 0.
        Intent intent = getIntent();
        patientid = intent.getStringExtra("patientid");
        name = intent.getStringExtra("name");
        sign = intent.getIntExtra("sign", 0);
        // initview() must run first, because it assigns patientinfo_name and reads sign to set the
        // title, and show() writes into the views it binds.
        initview();
        patientinfo_name.setText(name);
        show();
    }

    /**
     * 初始化控件
     */
    private void initview() {
        fanhui = (TextView) findViewById(R.id.fanhui);
        patientinfo_lcbx_ft = (TextView) findViewById(R.id.patientinfo_lcbx_ft);
        patientinfo_name = (TextView) findViewById(R.id.patientinfo_name);
        patientinfo_lcbx_f_x = (TextView) findViewById(R.id.patientinfo_lcbx_f_x);
        patientinfo_lcbx_x_x = (TextView) findViewById(R.id.patientinfo_lcbx_x_x);
        patientinfo_lcbx_t_x = (TextView) findViewById(R.id.patientinfo_lcbx_t_x);
        patientinfo_lcbx_z_x = (TextView) findViewById(R.id.patientinfo_lcbx_z_x);
        patientinfo_lcbx_y_x = (TextView) findViewById(R.id.patientinfo_lcbx_y_x);
        patientinfo_lcbx_n_x = (TextView) findViewById(R.id.patientinfo_lcbx_n_x);
        patientinfo_lcbx_f_info = (TextView) findViewById(R.id.patientinfo_lcbx_f_info);
        patientinfo_lcbx_x_info = (TextView) findViewById(R.id.patientinfo_lcbx_x_info);
        patientinfo_lcbx_t_info = (TextView) findViewById(R.id.patientinfo_lcbx_t_info);
        patientinfo_lcbx_z_info = (TextView) findViewById(R.id.patientinfo_lcbx_z_info);
        patientinfo_lcbx_y_info = (TextView) findViewById(R.id.patientinfo_lcbx_y_info);
        patientinfo_lcbx_n_info = (TextView) findViewById(R.id.patientinfo_lcbx_n_info);
        patientinfo_lcbx_zz_save = (TextView) findViewById(R.id.patientinfo_lcbx_zz_save);
        patientinfo_lcbx_f = (RelativeLayout) findViewById(R.id.patientinfo_lcbx_f);
        patientinfo_lcbx_x = (RelativeLayout) findViewById(R.id.patientinfo_lcbx_x);
        patientinfo_lcbx_t = (RelativeLayout) findViewById(R.id.patientinfo_lcbx_t);
        patientinfo_lcbx_z = (RelativeLayout) findViewById(R.id.patientinfo_lcbx_z);
        patientinfo_lcbx_y = (RelativeLayout) findViewById(R.id.patientinfo_lcbx_y);
        patientinfo_lcbx_n = (RelativeLayout) findViewById(R.id.patientinfo_lcbx_n);

        // The back view, the save view and every row share onClick, which tells them apart by view
        // id.
        fanhui.setOnClickListener(this);
        patientinfo_lcbx_zz_save.setOnClickListener(this);
        patientinfo_lcbx_f.setOnClickListener(this);
        patientinfo_lcbx_x.setOnClickListener(this);
        patientinfo_lcbx_t.setOnClickListener(this);
        patientinfo_lcbx_z.setOnClickListener(this);
        patientinfo_lcbx_y.setOnClickListener(this);
        patientinfo_lcbx_n.setOnClickListener(this);
        // In start-time mode the minute and hour rows are hidden, and save in that mode never
        // reads them either.
        if (sign == 2) {
            patientinfo_lcbx_ft.setText("临床表现——症状开始时间");
            patientinfo_lcbx_f.setVisibility(View.GONE);
            patientinfo_lcbx_x.setVisibility(View.GONE);
        } else if (sign == 4) {
            patientinfo_lcbx_ft.setText("临床表现——症状持续时间");
        }
    }

    /**
     * Silences the lint warning about building setText strings by concatenation, for the whole
     * method.
     */
    @SuppressLint("SetTextI18n")
    private void show() {
        if (sign == 2) {
            // The stored value is parsed only when it is non-empty, so a first visit leaves every
            // row as the layout defines it.
            if (!TextUtils.isEmpty(MyApplication.getPatientlcbx().getTime())) {
                String time = MyApplication.getPatientlcbx().getTime();
                // Splitting on digit runs leaves the unit words, and splitting on Chinese runs
                // leaves the numbers. Because a saved value starts with a digit, the unit list
                // gets an empty first entry, so units[i + 1] is the unit that follows the number
                // numbers[i]. For example, "0年2月0周3天" gives numbers = ["0","2","0","3"] and units =
                // ["","年","月","周","天"].
                Pattern pattern =Pattern.compile("\\d+");
                Pattern p = Pattern.compile("[\\u4e00-\\u9fa5]+");
                String[] numbers = p.split(time);
                String[] units = pattern.split(time);
                // When the stored text is all Chinese, the number list comes out empty and units[0]
                // holds the whole text, which is shown as it is in the day field.
                if (numbers.length == 0){
                    patientinfo_lcbx_t_info.setText(units[0]);
                    patientinfo_lcbx_t_info.setVisibility(View.VISIBLE);
                    patientinfo_lcbx_t_x.setVisibility(View.GONE);
                }
                // All-digit text, such as "12", leaves no unit runs, so the number is shown as it
                // stands in the day field, without a unit. When numbers is empty instead, the else
                // loop below runs zero times and the text set above stays.
                if (units.length == 0){
                    patientinfo_lcbx_t_info.setText(numbers[0]);
                    patientinfo_lcbx_t_info.setVisibility(View.VISIBLE);
                    patientinfo_lcbx_t_x.setVisibility(View.GONE);
                }else {
                    // Each non-empty, non-zero number goes to the row whose unit follows it. Zero
                    // parts, which save writes for blank rows, are skipped so those rows stay
                    // cleared. For "0年2月0周3天" only months gets "2月" and days gets "3天". For text
                    // saved by this screen, units has one more entry than numbers, so units[i + 1]
                    // exists.
                    for (int i = 0; i < numbers.length; i++) {
                        if (!TextUtils.isEmpty(numbers[i]) && !"0".equals(numbers[i]) && "天".equals(units[i + 1])) {
                            patientinfo_lcbx_t_info.setText(numbers[i] + "天");
                            patientinfo_lcbx_t_info.setVisibility(View.VISIBLE);
                            patientinfo_lcbx_t_x.setVisibility(View.GONE);
                        }
                        if (!TextUtils.isEmpty(numbers[i]) && !"0".equals(numbers[i]) && "周".equals(units[i + 1])) {
                            patientinfo_lcbx_z_info.setText(numbers[i] + "周");
                            patientinfo_lcbx_z_info.setVisibility(View.VISIBLE);
                            patientinfo_lcbx_z_x.setVisibility(View.GONE);
                        }
                        if (!TextUtils.isEmpty(numbers[i]) && !"0".equals(numbers[i]) && "月".equals(units[i + 1])) {
                            patientinfo_lcbx_y_info.setText(numbers[i] + "月");
                            patientinfo_lcbx_y_info.setVisibility(View.VISIBLE);
                            patientinfo_lcbx_y_x.setVisibility(View.GONE);
                        }
                        if (!TextUtils.isEmpty(numbers[i]) && !"0".equals(numbers[i]) && "年".equals(units[i + 1])) {
                            patientinfo_lcbx_n_info.setText(numbers[i] + "年");
                            patientinfo_lcbx_n_info.setVisibility(View.VISIBLE);
                            patientinfo_lcbx_n_x.setVisibility(View.GONE);
                        }
                    }
                }
            }
        } else if (sign == 4) {
            // Duration mode parses the longer value, which adds hours and minutes after the day
            // part.
            if (!TextUtils.isEmpty(MyApplication.getPatientlcbx().getTimelast())) {
                String time = MyApplication.getPatientlcbx().getTimelast();
                // Dashes count as part of a number here, so a minute range such as "2-5" stays one
                // entry instead of splitting into "2" and "5", and the lone "-" never shows up as
                // a unit.
                Pattern pattern = Pattern.compile("[\\d\\-]+");
                Pattern p = Pattern.compile("[\\u4e00-\\u9fa5]+");
                String[] numbers = p.split(time);
                String[] units = pattern.split(time);
                // Same fallbacks as in start-time mode, except that the whole text goes into the
                // minute field.
                if (numbers.length == 0){
                    patientinfo_lcbx_f_info.setText(units[0]);
                    patientinfo_lcbx_f_info.setVisibility(View.VISIBLE);
                    patientinfo_lcbx_f_x.setVisibility(View.GONE);
                }
                if (units.length == 0){
                    patientinfo_lcbx_f_info.setText(numbers[0]);
                    patientinfo_lcbx_f_info.setVisibility(View.VISIBLE);
                    patientinfo_lcbx_f_x.setVisibility(View.GONE);
                }else {
                    // The text starts with a Chinese run only when it begins with a minute prefix.
                    // For example, "小于2分钟" gives numbers = ["","2"] and units = ["小于","分钟"], and the
                    // loop rebuilds "小于2分钟".
                    if(!TextUtils.isEmpty(units[0])){
                        // Each pass overwrites the minute text, so when several prefix and number
                        // pairs are present, the last pair is what stays shown.
                        for (int i = 0; i < units.length-1; i++) {
                            patientinfo_lcbx_f_info.setText(units[i] + numbers[i+1]+"分钟");
                            patientinfo_lcbx_f_info.setVisibility(View.VISIBLE);
                            patientinfo_lcbx_f_x.setVisibility(View.GONE);
                        }
                    }else {
                        // Each number is tested against every unit, so one pass can fill several
                        // rows. Zero parts are skipped as in start-time mode.
                        for (int i = 0; i < numbers.length; i++) {
                            // A minute range saved as "…3小时2-5分钟" puts "2-5" in numbers and "分钟" right
                            // after it in units, so it is shown as "2-5分钟".
                            if (!TextUtils.isEmpty(numbers[i]) && !"0".equals(numbers[i]) && "分钟".equals(units[i + 1])) {
                                patientinfo_lcbx_f_info.setText(numbers[i] + "分钟");
                                patientinfo_lcbx_f_info.setVisibility(View.VISIBLE);
                                patientinfo_lcbx_f_x.setVisibility(View.GONE);
                            }
                            // In a saved value the hour unit and a minute prefix run together. For
                            // example, "…3小时小于2分钟" gives numbers = […,"3","2"] and units =
                            // […,"小时小于","分钟"], so the prefix sits at units[i] for the minute number
                            // and at units[i + 1] for the hour number.
                            if (!TextUtils.isEmpty(numbers[i]) && !"0".equals(numbers[i]) && "小时小于".equals(units[i])) {
                                patientinfo_lcbx_f_info.setText("小于"+ numbers[i]+ "分钟");
                                patientinfo_lcbx_f_info.setVisibility(View.VISIBLE);
                                patientinfo_lcbx_f_x.setVisibility(View.GONE);
                            }
                            // For "…3小时大于15分钟" the minute number 15 comes after the run "小时大于",
                            // which gives "大于15分钟".
                            if (!TextUtils.isEmpty(numbers[i]) && !"0".equals(numbers[i]) && "小时大于".equals(units[i])) {
                                patientinfo_lcbx_f_info.setText("大于"+ numbers[i]+ "分钟");
                                patientinfo_lcbx_f_info.setVisibility(View.VISIBLE);
                                patientinfo_lcbx_f_x.setVisibility(View.GONE);
                            }
                            // Plain "小时" follows the hour number when the minute part has no
                            // prefix, as in "3小时2-5分钟" or "3小时0分钟".
                            if (!TextUtils.isEmpty(numbers[i]) && !"0".equals(numbers[i]) && "小时".equals(units[i + 1])) {
                                patientinfo_lcbx_x_info.setText(numbers[i] + "小时");
                                patientinfo_lcbx_x_info.setVisibility(View.VISIBLE);
                                patientinfo_lcbx_x_x.setVisibility(View.GONE);
                            }
                            // With a prefixed minute part the hour unit is the combined run. For
                            // example, "0年0月0周0天3小时小于2分钟" puts "3" before "小时小于", which gives
                            // "3小时". An hour of 0 is still skipped, while the check above still
                            // fills in "小于2分钟".
                            if (!TextUtils.isEmpty(numbers[i]) && !"0".equals(numbers[i]) && ("小时大于".equals(units[i + 1])||"小时小于".equals(units[i + 1]))) {
                                patientinfo_lcbx_x_info.setText(numbers[i] + "小时");
                                patientinfo_lcbx_x_info.setVisibility(View.VISIBLE);
                                patientinfo_lcbx_x_x.setVisibility(View.GONE);
                                // Writes the matched hour number, its index, the combined unit and
                                // that unit's index to the error log under the tag "hours".
                                Log.e("hours",numbers[i] +": " +i +"   "+ units[i + 1]+": "+(i + 1));
                            }
                            // Days, weeks, months and years are matched the same way as in
                            // start-time mode.
                            if (!TextUtils.isEmpty(numbers[i]) && !"0".equals(numbers[i]) && "天".equals(units[i + 1])) {
                                patientinfo_lcbx_t_info.setText(numbers[i] + "天");
                                patientinfo_lcbx_t_info.setVisibility(View.VISIBLE);
                                patientinfo_lcbx_t_x.setVisibility(View.GONE);
                            }
                            if (!TextUtils.isEmpty(numbers[i]) && !"0".equals(numbers[i]) && "周".equals(units[i + 1])) {
                                patientinfo_lcbx_z_info.setText(numbers[i] + "周");
                                patientinfo_lcbx_z_info.setVisibility(View.VISIBLE);
                                patientinfo_lcbx_z_x.setVisibility(View.GONE);
                            }
                            if (!TextUtils.isEmpty(numbers[i]) && !"0".equals(numbers[i]) && "月".equals(units[i + 1])) {
                                patientinfo_lcbx_y_info.setText(numbers[i] + "月");
                                patientinfo_lcbx_y_info.setVisibility(View.VISIBLE);
                                patientinfo_lcbx_y_x.setVisibility(View.GONE);
                            }
                            if (!TextUtils.isEmpty(numbers[i]) && !"0".equals(numbers[i]) && "年".equals(units[i + 1])) {
                                patientinfo_lcbx_n_info.setText(numbers[i] + "年");
                                patientinfo_lcbx_n_info.setVisibility(View.VISIBLE);
                                patientinfo_lcbx_n_x.setVisibility(View.GONE);
                            }
                        }
                    }
                }
            }
        }
    }

    @Override
    public void onClick(View v) {
        // Each row case builds its list of choices, opens a ChangeDialog with a title and that
        // list, and registers a listener that writes the picked value into the row's views.
        // Nothing is stored on the shared record until save.
        switch (v.getId()) {
            case R.id.fanhui:
                finish();
                break;
            case R.id.patientinfo_lcbx_f:
                // Minutes offer four fixed entries rather than a count, and these are the exact
                // prefixes and range that show() can read back.
                final List<String> list8 = new ArrayList<>();
                list8.add("0");
                list8.add("小于2");
                list8.add("2-5");
                list8.add("大于15");

                final ChangeDialog dialog8 = new ChangeDialog(this, "分钟数", list8);
                dialog8.show();
                dialog8.setAddresskListener(new ChangeDialog.OnAddressCListener() {
                    @Override
                    public void onClick(String item) {
                        // Choosing "0" clears the text instead of showing "0分钟", so save falls
                        // back to writing "0分钟" itself, and the row shows its _x view again.
                        if (item.equals("0")) {
                            patientinfo_lcbx_f_info.setText("");
                            patientinfo_lcbx_f_info.setVisibility(View.GONE);
                            patientinfo_lcbx_f_x.setVisibility(View.VISIBLE);
                        } else {
                            // Appending the unit here matters, because save copies this text as is
                            // and show() needs a unit after every number.
                            patientinfo_lcbx_f_info.setText(item + "分钟");
                            patientinfo_lcbx_f_info.setVisibility(View.VISIBLE);
                            patientinfo_lcbx_f_x.setVisibility(View.GONE);
                        }
                    }
                });
                break;
            case R.id.patientinfo_lcbx_x:
                final List<String> list7 = new ArrayList<>();
                // Hours offer "0" to "12", since i stops before 13.
                for (int i = 0; i < 13; i++) {
                    list7.add(i + "");
                }
                final ChangeDialog dialog7 = new ChangeDialog(this, "小时数", list7);
                dialog7.show();
                dialog7.setAddresskListener(new ChangeDialog.OnAddressCListener() {
                    @Override
                    public void onClick(String item) {
                        if (item.equals("0")) {
                            // Empty text is what save treats as zero hours.
                            patientinfo_lcbx_x_info.setText("");
                            patientinfo_lcbx_x_info.setVisibility(View.GONE);
                            patientinfo_lcbx_x_x.setVisibility(View.VISIBLE);
                        } else {
                            patientinfo_lcbx_x_info.setText(item + "小时");
                            patientinfo_lcbx_x_info.setVisibility(View.VISIBLE);
                            patientinfo_lcbx_x_x.setVisibility(View.GONE);
                        }
                    }
                });
                break;
            case R.id.patientinfo_lcbx_t:
                final List<String> list6 = new ArrayList<>();
                // Days offer "0" to "6".
                for (int i = 0; i < 7; i++) {
                    list6.add(i + "");
                }
                final ChangeDialog dialog6 = new ChangeDialog(this, "天数", list6);
                dialog6.show();
                dialog6.setAddresskListener(new ChangeDialog.OnAddressCListener() {
                    @Override
                    public void onClick(String item) {
                        if (item.equals("0")) {
                            // Clearing the text leaves save to write "0天" for this row.
                            patientinfo_lcbx_t_info.setText("");
                            patientinfo_lcbx_t_info.setVisibility(View.GONE);
                            patientinfo_lcbx_t_x.setVisibility(View.VISIBLE);
                        } else {
                            patientinfo_lcbx_t_info.setText(item + "天");
                            patientinfo_lcbx_t_info.setVisibility(View.VISIBLE);
                            patientinfo_lcbx_t_x.setVisibility(View.GONE);
                        }
                    }
                });
                break;
            case R.id.patientinfo_lcbx_z:
                final List<String> list5 = new ArrayList<>();
                // Weeks offer "0" to "3".
                for (int i = 0; i < 4; i++) {
                    list5.add(i + "");
                }
                final ChangeDialog dialog5 = new ChangeDialog(this, "周数", list5);
                dialog5.show();
                dialog5.setAddresskListener(new ChangeDialog.OnAddressCListener() {
                    @Override
                    public void onClick(String item) {
                        if (item.equals("0")) {
                            // Clearing the text leaves save to write "0周" for this row.
                            patientinfo_lcbx_z_info.setText("");
                            patientinfo_lcbx_z_info.setVisibility(View.GONE);
                            patientinfo_lcbx_z_x.setVisibility(View.VISIBLE);
                        } else {
                            patientinfo_lcbx_z_info.setText(item + "周");
                            patientinfo_lcbx_z_info.setVisibility(View.VISIBLE);
                            patientinfo_lcbx_z_x.setVisibility(View.GONE);
                        }
                    }
                });
                break;
            case R.id.patientinfo_lcbx_y:
                final List<String> list4 = new ArrayList<>();
                // Months offer "0" to "11".
                for (int i = 0; i < 12; i++) {
                    list4.add(i + "");
                }
                final ChangeDialog dialog4 = new ChangeDialog(this, "月数", list4);
                dialog4.show();
                dialog4.setAddresskListener(new ChangeDialog.OnAddressCListener() {
                    @Override
                    public void onClick(String item) {
                        if (item.equals("0")) {
                            // Clearing the text leaves save to write "0月" for this row.
                            patientinfo_lcbx_y_info.setText("");
                            patientinfo_lcbx_y_info.setVisibility(View.GONE);
                            patientinfo_lcbx_y_x.setVisibility(View.VISIBLE);
                        } else {
                            patientinfo_lcbx_y_info.setText(item + "月");
                            patientinfo_lcbx_y_info.setVisibility(View.VISIBLE);
                            patientinfo_lcbx_y_x.setVisibility(View.GONE);
                        }
                    }
                });
                break;
            case R.id.patientinfo_lcbx_n:
                final List<String> list3 = new ArrayList<>();
                // Years offer "0" to "50", since i stops before 51.
                for (int i = 0; i < 51; i++) {
                    list3.add(i + "");
                }
                final ChangeDialog dialog3 = new ChangeDialog(this, "年数", list3);
                dialog3.show();
                dialog3.setAddresskListener(new ChangeDialog.OnAddressCListener() {
                    @Override
                    public void onClick(String item) {
                        if (item.equals("0")) {
                            // Clearing the text leaves save to write "0年" for this row.
                            patientinfo_lcbx_n_info.setText("");
                            patientinfo_lcbx_n_info.setVisibility(View.GONE);
                            patientinfo_lcbx_n_x.setVisibility(View.VISIBLE);
                        } else {
                            patientinfo_lcbx_n_info.setText(item + "年");
                            patientinfo_lcbx_n_info.setVisibility(View.VISIBLE);
                            patientinfo_lcbx_n_x.setVisibility(View.GONE);
                        }
                    }
                });
                break;
            case R.id.patientinfo_lcbx_zz_save:
                // Start-time mode writes years, months, weeks and days in that order, each as the
                // row text or as "0" plus the unit when the row is blank. With years and weeks
                // blank, months "2月" and days "3天", the result is "0年2月0周3天". show() depends on
                // this order and on every part ending in a unit.
                if (sign == 2) {
                    String time = "";
                    if (!TextUtils.isEmpty(patientinfo_lcbx_n_info.getText().toString())) {
                        time += patientinfo_lcbx_n_info.getText().toString();
                    } else {
                        time += "0" + "年";
                    }
                    if (!TextUtils.isEmpty(patientinfo_lcbx_y_info.getText().toString())) {
                        time += patientinfo_lcbx_y_info.getText().toString();
                    } else {
                        time += "0" + "月";
                    }
                    if (!TextUtils.isEmpty(patientinfo_lcbx_z_info.getText().toString())) {
                        time += patientinfo_lcbx_z_info.getText().toString();
                    } else {
                        time += "0" + "周";
                    }
                    if (!TextUtils.isEmpty(patientinfo_lcbx_t_info.getText().toString())) {
                        time += patientinfo_lcbx_t_info.getText().toString();
                    } else {
                        time += "0" + "天";
                    }
                    // This replaces the start-time value on the shared record. The duration value
                    // is left as it was.
                    MyApplication.getPatientlcbx().setTime(time);
                } else if (sign == 4) {
                    // Duration mode writes the same four parts followed by hours and minutes. With
                    // hours "3小时", minutes "小于2分钟" and every other row blank, the result is
                    // "0年0月0周0天3小时小于2分钟", in which the hour and minute units run together as
                    // show() expects.
                    String time = "";
                    if (!TextUtils.isEmpty(patientinfo_lcbx_n_info.getText().toString())) {
                        time += patientinfo_lcbx_n_info.getText().toString();
                    } else {
                        time += "0" + "年";
                    }
                    if (!TextUtils.isEmpty(patientinfo_lcbx_y_info.getText().toString())) {
                        time += patientinfo_lcbx_y_info.getText().toString();
                    } else {
                        time += "0" + "月";
                    }
                    if (!TextUtils.isEmpty(patientinfo_lcbx_z_info.getText().toString())) {
                        time += patientinfo_lcbx_z_info.getText().toString();
                    } else {
                        time += "0" + "周";
                    }
                    if (!TextUtils.isEmpty(patientinfo_lcbx_t_info.getText().toString())) {
                        time += patientinfo_lcbx_t_info.getText().toString();
                    } else {
                        time += "0" + "天";
                    }
                    if (!TextUtils.isEmpty(patientinfo_lcbx_x_info.getText().toString())) {
                        time += patientinfo_lcbx_x_info.getText().toString();
                    } else {
                        time += "0" + "小时";
                    }
                    if (!TextUtils.isEmpty(patientinfo_lcbx_f_info.getText().toString())) {
                        time += patientinfo_lcbx_f_info.getText().toString();
                    } else {
                        time += "0" + "分钟";
                    }
                    // This replaces the duration value on the shared record. The start-time value
                    // is left as it was.
                    MyApplication.getPatientlcbx().setTimelast(time);
                }
                // The screen closes after the write in every mode. The back view closes without
                // writing, so picks that were not saved are dropped.
                finish();
                break;
        }
    }
}
