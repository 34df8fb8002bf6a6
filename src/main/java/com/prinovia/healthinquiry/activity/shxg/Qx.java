/*
 * Lets the user pick at most one of eight mood options for a patient and stores the choice as a
 * score string in the shared object returned by MyApplication.getPatientshxg(). onCreate inflates
 * the layout and binds the views through initview. It then shows the name passed in the launching
 * Intent and preselects the row that matches the score already held in that shared object. onClick
 * handles every click: a row click toggles that row and clears the others, the save view maps the
 * selected row to a score and closes, and the back view closes without writing. Which option is
 * chosen is kept only in the selected flags of the eight marker TextViews; no separate field holds
 * it.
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

//情绪习惯界面
public class Qx extends Activity implements View.OnClickListener {

    /**
     * Back control. Clicking it finishes the activity without writing anything, so the shared
     * score keeps whatever value it had before.
     */
    private TextView fanhui;
    /**
     * Shows the "name" extra from the launching Intent; it is filled in onCreate after initview
     * has bound it.
     */
    private TextView patientinfo_name;

    /**
     * Clickable container for each of the eight options, in the order that save maps to scores "1"
     * to "8". Its background is #d1e2f1 while its option is selected and #ffffff otherwise;
     * onCreate and onClick always change it together with the marker's selected flag.
     */
    private RelativeLayout patientinfo_shxg_qx_ph;
    private RelativeLayout patientinfo_shxg_qx_lg;
    private RelativeLayout patientinfo_shxg_qx_yy;
    private RelativeLayout patientinfo_shxg_qx_jz;
    private RelativeLayout patientinfo_shxg_qx_fz;
    private RelativeLayout patientinfo_shxg_qx_yn;
    private RelativeLayout patientinfo_shxg_qx_jl;
    private RelativeLayout patientinfo_shxg_qx_js;

    /**
     * Marker TextView for each row. Its isSelected flag is the only record of the current choice,
     * and the save branch reads it. Clicks are registered on the rows, not on these markers.
     */
    private TextView patientinfo_shxg_qx_ph_x;
    private TextView patientinfo_shxg_qx_lg_x;
    private TextView patientinfo_shxg_qx_yy_x;
    private TextView patientinfo_shxg_qx_jz_x;
    private TextView patientinfo_shxg_qx_fz_x;
    private TextView patientinfo_shxg_qx_yn_x;
    private TextView patientinfo_shxg_qx_jl_x;
    private TextView patientinfo_shxg_qx_js_x;

    /**
     * Save control. Clicking it turns the current selection into a score, writes it to the shared
     * object and closes the activity.
     */
    private TextView patientinfo_shxg_qx_save;

    /**
     * Replaced in onCreate by the "patientid" Intent extra, so the "" default does not survive
     * creation; it becomes null if the Intent has no such extra.
     */
    private String patientid = "";
    /**
     * Replaced in onCreate by the "name" extra and shown in patientinfo_name.
     */
    private String name = "";

    /**
     * Order matters here. setContentView must run before initview, because findViewById only finds
     * views in the inflated layout. initview must run before the name is set and the selection is
     * restored, because every view field is null until it returns.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_patientinfo_shxg_qx);

        // Both extras are read once at creation; later changes to the Intent are not picked up.
        Intent intent = getIntent();
        patientid = intent.getStringExtra("patientid");
        name = intent.getStringExtra("name");

        // Binds every view field and registers this activity as the click listener for the back,
        // row and save views.
        initview();

        patientinfo_name.setText(name);

        // TextUtils.isEmpty is true for both null and "", so a score that was never set skips the
        // restore and all eight rows start unselected.
        if(!TextUtils.isEmpty(MyApplication.getPatientshxg().getMood_score())){
            // The stored score must be a decimal integer string for parseInt. Only 1 to 8 select a
            // row: "3" selects the third row (yy) for example, while "9", which save writes when
            // nothing is chosen, matches no case and leaves every row unselected.
            switch (Integer.parseInt(MyApplication.getPatientshxg().getMood_score())){
                case 1:
                    // Sets the flag and the background together, so the restored row looks and
                    // behaves exactly as if the user had clicked it. Save and the toggle logic
                    // read only the flag.
                    patientinfo_shxg_qx_ph_x.setSelected(true);
                    patientinfo_shxg_qx_ph.setBackgroundColor(Color.parseColor("#d1e2f1"));
                    break;
                case 2:
                    patientinfo_shxg_qx_lg_x.setSelected(true);
                    patientinfo_shxg_qx_lg.setBackgroundColor(Color.parseColor("#d1e2f1"));
                    break;
                case 3:
                    patientinfo_shxg_qx_yy_x.setSelected(true);
                    patientinfo_shxg_qx_yy.setBackgroundColor(Color.parseColor("#d1e2f1"));
                    break;
                case 4:
                    patientinfo_shxg_qx_jz_x.setSelected(true);
                    patientinfo_shxg_qx_jz.setBackgroundColor(Color.parseColor("#d1e2f1"));
                    break;
                case 5:
                    patientinfo_shxg_qx_fz_x.setSelected(true);
                    patientinfo_shxg_qx_fz.setBackgroundColor(Color.parseColor("#d1e2f1"));
                    break;
                case 6:
                    patientinfo_shxg_qx_yn_x.setSelected(true);
                    patientinfo_shxg_qx_yn.setBackgroundColor(Color.parseColor("#d1e2f1"));
                    break;
                case 7:
                    patientinfo_shxg_qx_jl_x.setSelected(true);
                    patientinfo_shxg_qx_jl.setBackgroundColor(Color.parseColor("#d1e2f1"));
                    break;
                case 8:
                    patientinfo_shxg_qx_js_x.setSelected(true);
                    patientinfo_shxg_qx_js.setBackgroundColor(Color.parseColor("#d1e2f1"));
                    break;
            }
        }

    }

    /**
     * Looks up all eighteen views from the inflated layout and casts each one to the type its
     * field declares. It then wires click handling so that every interactive view reports to
     * onClick.
     */
    private void initview() {

        fanhui = (TextView) findViewById(R.id.fanhui);
        patientinfo_name = (TextView) findViewById(R.id.patientinfo_name);

        patientinfo_shxg_qx_ph_x = (TextView) findViewById(R.id.patientinfo_shxg_qx_ph_x);
        patientinfo_shxg_qx_lg_x = (TextView) findViewById(R.id.patientinfo_shxg_qx_lg_x);
        patientinfo_shxg_qx_yy_x = (TextView) findViewById(R.id.patientinfo_shxg_qx_yy_x);
        patientinfo_shxg_qx_jz_x = (TextView) findViewById(R.id.patientinfo_shxg_qx_jz_x);
        patientinfo_shxg_qx_fz_x = (TextView) findViewById(R.id.patientinfo_shxg_qx_fz_x);
        patientinfo_shxg_qx_yn_x = (TextView) findViewById(R.id.patientinfo_shxg_qx_yn_x);
        patientinfo_shxg_qx_jl_x = (TextView) findViewById(R.id.patientinfo_shxg_qx_jl_x);
        patientinfo_shxg_qx_js_x = (TextView) findViewById(R.id.patientinfo_shxg_qx_js_x);
        patientinfo_shxg_qx_save = (TextView) findViewById(R.id.patientinfo_shxg_qx_save);

        patientinfo_shxg_qx_ph = (RelativeLayout) findViewById(R.id.patientinfo_shxg_qx_ph);
        patientinfo_shxg_qx_lg = (RelativeLayout) findViewById(R.id.patientinfo_shxg_qx_lg);
        patientinfo_shxg_qx_yy = (RelativeLayout) findViewById(R.id.patientinfo_shxg_qx_yy);
        patientinfo_shxg_qx_jz = (RelativeLayout) findViewById(R.id.patientinfo_shxg_qx_jz);
        patientinfo_shxg_qx_fz = (RelativeLayout) findViewById(R.id.patientinfo_shxg_qx_fz);
        patientinfo_shxg_qx_yn = (RelativeLayout) findViewById(R.id.patientinfo_shxg_qx_yn);
        patientinfo_shxg_qx_jl = (RelativeLayout) findViewById(R.id.patientinfo_shxg_qx_jl);
        patientinfo_shxg_qx_js = (RelativeLayout) findViewById(R.id.patientinfo_shxg_qx_js);

        // The back view, the eight rows and the save view share this single listener. onClick
        // tells them apart by view id, so a new row needs both a registration here and a case in
        // onClick.
        fanhui.setOnClickListener(this);
        patientinfo_shxg_qx_ph.setOnClickListener(this);
        patientinfo_shxg_qx_lg.setOnClickListener(this);
        patientinfo_shxg_qx_yy.setOnClickListener(this);
        patientinfo_shxg_qx_jz.setOnClickListener(this);
        patientinfo_shxg_qx_fz.setOnClickListener(this);
        patientinfo_shxg_qx_yn.setOnClickListener(this);
        patientinfo_shxg_qx_jl.setOnClickListener(this);
        patientinfo_shxg_qx_js.setOnClickListener(this);
        patientinfo_shxg_qx_save.setOnClickListener(this);
    }

    /**
     * Dispatches on the clicked view's id. Each of the eight row cases follows one toggle pattern,
     * and an id with no case falls through the switch and does nothing.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            //返回
            case R.id.fanhui:
                // Leaves without saving, so any row changes made on this screen are discarded.
                finish();
                break;

            // First option (ph), which save maps to "1". When it is already selected, a click only
            // deselects it. That leaves no row selected, and saving in that state writes "9".
            case R.id.patientinfo_shxg_qx_ph:
                if (patientinfo_shxg_qx_ph_x.isSelected()) {
                    patientinfo_shxg_qx_ph_x.setSelected(false);
                    patientinfo_shxg_qx_ph.setBackgroundColor(Color.parseColor("#ffffff"));
                } else {
                    // When the option is not yet selected, every row is cleared first, including
                    // this one, and the clicked row is selected afterwards. This keeps at most one
                    // flag set. Reversing the order would clear the row just chosen. Example: with
                    // yy selected, a click on ph clears yy and the rest, then selects ph.
                    patientinfo_shxg_qx_ph_x.setSelected(false);
                    patientinfo_shxg_qx_ph.setBackgroundColor(Color.parseColor("#ffffff"));
                    patientinfo_shxg_qx_lg_x.setSelected(false);
                    patientinfo_shxg_qx_lg.setBackgroundColor(Color.parseColor("#ffffff"));
                    patientinfo_shxg_qx_yy_x.setSelected(false);
                    patientinfo_shxg_qx_yy.setBackgroundColor(Color.parseColor("#ffffff"));
                    patientinfo_shxg_qx_jz_x.setSelected(false);
                    patientinfo_shxg_qx_jz.setBackgroundColor(Color.parseColor("#ffffff"));
                    patientinfo_shxg_qx_fz_x.setSelected(false);
                    patientinfo_shxg_qx_fz.setBackgroundColor(Color.parseColor("#ffffff"));
                    patientinfo_shxg_qx_yn_x.setSelected(false);
                    patientinfo_shxg_qx_yn.setBackgroundColor(Color.parseColor("#ffffff"));
                    patientinfo_shxg_qx_jl_x.setSelected(false);
                    patientinfo_shxg_qx_jl.setBackgroundColor(Color.parseColor("#ffffff"));
                    patientinfo_shxg_qx_js_x.setSelected(false);
                    patientinfo_shxg_qx_js.setBackgroundColor(Color.parseColor("#ffffff"));

                    // Selects the clicked row only after the clearing pass, so it is the single
                    // selected option.
                    patientinfo_shxg_qx_ph_x.setSelected(true);
                    patientinfo_shxg_qx_ph.setBackgroundColor(Color.parseColor("#d1e2f1"));

                }
                break;

            // Second option (lg), which save maps to "2". It uses the same toggle as the first
            // case: deselect if already selected, otherwise clear all rows and select this one.
            case R.id.patientinfo_shxg_qx_lg:
                if (patientinfo_shxg_qx_lg_x.isSelected()) {
                    patientinfo_shxg_qx_lg_x.setSelected(false);
                    patientinfo_shxg_qx_lg.setBackgroundColor(Color.parseColor("#ffffff"));
                } else {
                    patientinfo_shxg_qx_ph_x.setSelected(false);
                    patientinfo_shxg_qx_ph.setBackgroundColor(Color.parseColor("#ffffff"));
                    patientinfo_shxg_qx_lg_x.setSelected(false);
                    patientinfo_shxg_qx_lg.setBackgroundColor(Color.parseColor("#ffffff"));
                    patientinfo_shxg_qx_yy_x.setSelected(false);
                    patientinfo_shxg_qx_yy.setBackgroundColor(Color.parseColor("#ffffff"));
                    patientinfo_shxg_qx_jz_x.setSelected(false);
                    patientinfo_shxg_qx_jz.setBackgroundColor(Color.parseColor("#ffffff"));
                    patientinfo_shxg_qx_fz_x.setSelected(false);
                    patientinfo_shxg_qx_fz.setBackgroundColor(Color.parseColor("#ffffff"));
                    patientinfo_shxg_qx_yn_x.setSelected(false);
                    patientinfo_shxg_qx_yn.setBackgroundColor(Color.parseColor("#ffffff"));
                    patientinfo_shxg_qx_jl_x.setSelected(false);
                    patientinfo_shxg_qx_jl.setBackgroundColor(Color.parseColor("#ffffff"));
                    patientinfo_shxg_qx_js_x.setSelected(false);
                    patientinfo_shxg_qx_js.setBackgroundColor(Color.parseColor("#ffffff"));

                    // Set last so the clearing pass above cannot undo it.
                    patientinfo_shxg_qx_lg_x.setSelected(true);
                    patientinfo_shxg_qx_lg.setBackgroundColor(Color.parseColor("#d1e2f1"));

                }
                break;

            // Third option (yy), which save maps to "3". Same deselect-or-exclusive-select toggle
            // as the cases above.
            case R.id.patientinfo_shxg_qx_yy:
                if (patientinfo_shxg_qx_yy_x.isSelected()) {
                    patientinfo_shxg_qx_yy_x.setSelected(false);
                    patientinfo_shxg_qx_yy.setBackgroundColor(Color.parseColor("#ffffff"));
                } else {
                    patientinfo_shxg_qx_ph_x.setSelected(false);
                    patientinfo_shxg_qx_ph.setBackgroundColor(Color.parseColor("#ffffff"));
                    patientinfo_shxg_qx_lg_x.setSelected(false);
                    patientinfo_shxg_qx_lg.setBackgroundColor(Color.parseColor("#ffffff"));
                    patientinfo_shxg_qx_yy_x.setSelected(false);
                    patientinfo_shxg_qx_yy.setBackgroundColor(Color.parseColor("#ffffff"));
                    patientinfo_shxg_qx_jz_x.setSelected(false);
                    patientinfo_shxg_qx_jz.setBackgroundColor(Color.parseColor("#ffffff"));
                    patientinfo_shxg_qx_fz_x.setSelected(false);
                    patientinfo_shxg_qx_fz.setBackgroundColor(Color.parseColor("#ffffff"));
                    patientinfo_shxg_qx_yn_x.setSelected(false);
                    patientinfo_shxg_qx_yn.setBackgroundColor(Color.parseColor("#ffffff"));
                    patientinfo_shxg_qx_jl_x.setSelected(false);
                    patientinfo_shxg_qx_jl.setBackgroundColor(Color.parseColor("#ffffff"));
                    patientinfo_shxg_qx_js_x.setSelected(false);
                    patientinfo_shxg_qx_js.setBackgroundColor(Color.parseColor("#ffffff"));

                    // Final step of the exclusive select for the third row.
                    patientinfo_shxg_qx_yy_x.setSelected(true);
                    patientinfo_shxg_qx_yy.setBackgroundColor(Color.parseColor("#d1e2f1"));

                }
                break;

            // Fourth option (jz), which save maps to "4". Same toggle; the clearing block lists
            // all eight rows in the same order as every other case.
            case R.id.patientinfo_shxg_qx_jz:
                if (patientinfo_shxg_qx_jz_x.isSelected()) {
                    patientinfo_shxg_qx_jz_x.setSelected(false);
                    patientinfo_shxg_qx_jz.setBackgroundColor(Color.parseColor("#ffffff"));
                } else {
                    patientinfo_shxg_qx_ph_x.setSelected(false);
                    patientinfo_shxg_qx_ph.setBackgroundColor(Color.parseColor("#ffffff"));
                    patientinfo_shxg_qx_lg_x.setSelected(false);
                    patientinfo_shxg_qx_lg.setBackgroundColor(Color.parseColor("#ffffff"));
                    patientinfo_shxg_qx_yy_x.setSelected(false);
                    patientinfo_shxg_qx_yy.setBackgroundColor(Color.parseColor("#ffffff"));
                    patientinfo_shxg_qx_jz_x.setSelected(false);
                    patientinfo_shxg_qx_jz.setBackgroundColor(Color.parseColor("#ffffff"));
                    patientinfo_shxg_qx_fz_x.setSelected(false);
                    patientinfo_shxg_qx_fz.setBackgroundColor(Color.parseColor("#ffffff"));
                    patientinfo_shxg_qx_yn_x.setSelected(false);
                    patientinfo_shxg_qx_yn.setBackgroundColor(Color.parseColor("#ffffff"));
                    patientinfo_shxg_qx_jl_x.setSelected(false);
                    patientinfo_shxg_qx_jl.setBackgroundColor(Color.parseColor("#ffffff"));
                    patientinfo_shxg_qx_js_x.setSelected(false);
                    patientinfo_shxg_qx_js.setBackgroundColor(Color.parseColor("#ffffff"));

                    // Final step of the exclusive select for the fourth row.
                    patientinfo_shxg_qx_jz_x.setSelected(true);
                    patientinfo_shxg_qx_jz.setBackgroundColor(Color.parseColor("#d1e2f1"));

                }
                break;

            // Fifth option (fz), which save maps to "5". Same deselect-or-exclusive-select toggle.
            case R.id.patientinfo_shxg_qx_fz:
                if (patientinfo_shxg_qx_fz_x.isSelected()) {
                    patientinfo_shxg_qx_fz_x.setSelected(false);
                    patientinfo_shxg_qx_fz.setBackgroundColor(Color.parseColor("#ffffff"));
                } else {
                    patientinfo_shxg_qx_ph_x.setSelected(false);
                    patientinfo_shxg_qx_ph.setBackgroundColor(Color.parseColor("#ffffff"));
                    patientinfo_shxg_qx_lg_x.setSelected(false);
                    patientinfo_shxg_qx_lg.setBackgroundColor(Color.parseColor("#ffffff"));
                    patientinfo_shxg_qx_yy_x.setSelected(false);
                    patientinfo_shxg_qx_yy.setBackgroundColor(Color.parseColor("#ffffff"));
                    patientinfo_shxg_qx_jz_x.setSelected(false);
                    patientinfo_shxg_qx_jz.setBackgroundColor(Color.parseColor("#ffffff"));
                    patientinfo_shxg_qx_fz_x.setSelected(false);
                    patientinfo_shxg_qx_fz.setBackgroundColor(Color.parseColor("#ffffff"));
                    patientinfo_shxg_qx_yn_x.setSelected(false);
                    patientinfo_shxg_qx_yn.setBackgroundColor(Color.parseColor("#ffffff"));
                    patientinfo_shxg_qx_jl_x.setSelected(false);
                    patientinfo_shxg_qx_jl.setBackgroundColor(Color.parseColor("#ffffff"));
                    patientinfo_shxg_qx_js_x.setSelected(false);
                    patientinfo_shxg_qx_js.setBackgroundColor(Color.parseColor("#ffffff"));

                    // Final step of the exclusive select for the fifth row.
                    patientinfo_shxg_qx_fz_x.setSelected(true);
                    patientinfo_shxg_qx_fz.setBackgroundColor(Color.parseColor("#d1e2f1"));

                }
                break;

            // Sixth option (yn), which save maps to "6". Same toggle as the other rows.
            case R.id.patientinfo_shxg_qx_yn:
                if (patientinfo_shxg_qx_yn_x.isSelected()) {
                    patientinfo_shxg_qx_yn_x.setSelected(false);
                    patientinfo_shxg_qx_yn.setBackgroundColor(Color.parseColor("#ffffff"));
                } else {
                    patientinfo_shxg_qx_ph_x.setSelected(false);
                    patientinfo_shxg_qx_ph.setBackgroundColor(Color.parseColor("#ffffff"));
                    patientinfo_shxg_qx_lg_x.setSelected(false);
                    patientinfo_shxg_qx_lg.setBackgroundColor(Color.parseColor("#ffffff"));
                    patientinfo_shxg_qx_yy_x.setSelected(false);
                    patientinfo_shxg_qx_yy.setBackgroundColor(Color.parseColor("#ffffff"));
                    patientinfo_shxg_qx_jz_x.setSelected(false);
                    patientinfo_shxg_qx_jz.setBackgroundColor(Color.parseColor("#ffffff"));
                    patientinfo_shxg_qx_fz_x.setSelected(false);
                    patientinfo_shxg_qx_fz.setBackgroundColor(Color.parseColor("#ffffff"));
                    patientinfo_shxg_qx_yn_x.setSelected(false);
                    patientinfo_shxg_qx_yn.setBackgroundColor(Color.parseColor("#ffffff"));
                    patientinfo_shxg_qx_jl_x.setSelected(false);
                    patientinfo_shxg_qx_jl.setBackgroundColor(Color.parseColor("#ffffff"));
                    patientinfo_shxg_qx_js_x.setSelected(false);
                    patientinfo_shxg_qx_js.setBackgroundColor(Color.parseColor("#ffffff"));

                    // Final step of the exclusive select for the sixth row.
                    patientinfo_shxg_qx_yn_x.setSelected(true);
                    patientinfo_shxg_qx_yn.setBackgroundColor(Color.parseColor("#d1e2f1"));

                }
                break;

            // Seventh option (jl), which save maps to "7". Same toggle as the other rows.
            case R.id.patientinfo_shxg_qx_jl:
                if (patientinfo_shxg_qx_jl_x.isSelected()) {
                    patientinfo_shxg_qx_jl_x.setSelected(false);
                    patientinfo_shxg_qx_jl.setBackgroundColor(Color.parseColor("#ffffff"));
                } else {
                    patientinfo_shxg_qx_ph_x.setSelected(false);
                    patientinfo_shxg_qx_ph.setBackgroundColor(Color.parseColor("#ffffff"));
                    patientinfo_shxg_qx_lg_x.setSelected(false);
                    patientinfo_shxg_qx_lg.setBackgroundColor(Color.parseColor("#ffffff"));
                    patientinfo_shxg_qx_yy_x.setSelected(false);
                    patientinfo_shxg_qx_yy.setBackgroundColor(Color.parseColor("#ffffff"));
                    patientinfo_shxg_qx_jz_x.setSelected(false);
                    patientinfo_shxg_qx_jz.setBackgroundColor(Color.parseColor("#ffffff"));
                    patientinfo_shxg_qx_fz_x.setSelected(false);
                    patientinfo_shxg_qx_fz.setBackgroundColor(Color.parseColor("#ffffff"));
                    patientinfo_shxg_qx_yn_x.setSelected(false);
                    patientinfo_shxg_qx_yn.setBackgroundColor(Color.parseColor("#ffffff"));
                    patientinfo_shxg_qx_jl_x.setSelected(false);
                    patientinfo_shxg_qx_jl.setBackgroundColor(Color.parseColor("#ffffff"));
                    patientinfo_shxg_qx_js_x.setSelected(false);
                    patientinfo_shxg_qx_js.setBackgroundColor(Color.parseColor("#ffffff"));

                    // Final step of the exclusive select for the seventh row.
                    patientinfo_shxg_qx_jl_x.setSelected(true);
                    patientinfo_shxg_qx_jl.setBackgroundColor(Color.parseColor("#d1e2f1"));

                }
                break;

            // Eighth option (js), which save maps to "8". It is the last row in both the clearing
            // order and the save chain.
            case R.id.patientinfo_shxg_qx_js:
                if (patientinfo_shxg_qx_js_x.isSelected()) {
                    patientinfo_shxg_qx_js_x.setSelected(false);
                    patientinfo_shxg_qx_js.setBackgroundColor(Color.parseColor("#ffffff"));
                } else {
                    patientinfo_shxg_qx_ph_x.setSelected(false);
                    patientinfo_shxg_qx_ph.setBackgroundColor(Color.parseColor("#ffffff"));
                    patientinfo_shxg_qx_lg_x.setSelected(false);
                    patientinfo_shxg_qx_lg.setBackgroundColor(Color.parseColor("#ffffff"));
                    patientinfo_shxg_qx_yy_x.setSelected(false);
                    patientinfo_shxg_qx_yy.setBackgroundColor(Color.parseColor("#ffffff"));
                    patientinfo_shxg_qx_jz_x.setSelected(false);
                    patientinfo_shxg_qx_jz.setBackgroundColor(Color.parseColor("#ffffff"));
                    patientinfo_shxg_qx_fz_x.setSelected(false);
                    patientinfo_shxg_qx_fz.setBackgroundColor(Color.parseColor("#ffffff"));
                    patientinfo_shxg_qx_yn_x.setSelected(false);
                    patientinfo_shxg_qx_yn.setBackgroundColor(Color.parseColor("#ffffff"));
                    patientinfo_shxg_qx_jl_x.setSelected(false);
                    patientinfo_shxg_qx_jl.setBackgroundColor(Color.parseColor("#ffffff"));
                    patientinfo_shxg_qx_js_x.setSelected(false);
                    patientinfo_shxg_qx_js.setBackgroundColor(Color.parseColor("#ffffff"));

                    // Final step of the exclusive select for the eighth row.
                    patientinfo_shxg_qx_js_x.setSelected(true);
                    patientinfo_shxg_qx_js.setBackgroundColor(Color.parseColor("#d1e2f1"));

                }
                break;
            //保存
            case R.id.patientinfo_shxg_qx_save:
                // Checks the markers in row order and writes the score of the first one that is
                // selected. Because the row clicks keep at most one flag set, the first match is
                // the only match. Example: with only the fourth row (jz) selected, the first three
                // checks fail and "4" is stored.
                if (patientinfo_shxg_qx_ph_x.isSelected()){
                    MyApplication.getPatientshxg().setMood_score("1");
                }else if (patientinfo_shxg_qx_lg_x.isSelected()){
                    MyApplication.getPatientshxg().setMood_score("2");
                }else if (patientinfo_shxg_qx_yy_x.isSelected()){
                    MyApplication.getPatientshxg().setMood_score("3");
                }else if (patientinfo_shxg_qx_jz_x.isSelected()){
                    MyApplication.getPatientshxg().setMood_score("4");
                }else if (patientinfo_shxg_qx_fz_x.isSelected()){
                    MyApplication.getPatientshxg().setMood_score("5");
                }else if (patientinfo_shxg_qx_yn_x.isSelected()){
                    MyApplication.getPatientshxg().setMood_score("6");
                }else if (patientinfo_shxg_qx_jl_x.isSelected()){
                    MyApplication.getPatientshxg().setMood_score("7");
                }else if (patientinfo_shxg_qx_js_x.isSelected()){
                    MyApplication.getPatientshxg().setMood_score("8");
                }else {
                    // Reached when no row is selected, and it overwrites any earlier score with
                    // "9". On the next onCreate, "9" passes the isEmpty guard but matches no
                    // switch case, so the screen reopens with nothing selected.
                    MyApplication.getPatientshxg().setMood_score("9");
                }
                // The activity closes right after the write. The new score exists only in the
                // shared object from MyApplication.getPatientshxg(); nothing in this class stores
                // it anywhere else.
                finish();
                break;

        }
    }
}
