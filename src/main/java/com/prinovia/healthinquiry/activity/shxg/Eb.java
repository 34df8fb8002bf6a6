/*
 * Lets the user toggle eight yes/no options for a patient and stores them as a JSON string of
 * booleans on the shared patient lifestyle object from MyApplication.getPatientshxg(). onCreate
 * finds the views, wires every row and the save button to this activity, then calls show(), which
 * parses the stored string and marks the matching rows selected. Each tap on a row flips the
 * selected flag of its paired _x TextView, which holds that option's state, and repaints the row.
 * Save writes all eight flags under the keys ND, NS, YND, BM, FX, DZC, XZC and ZC, the same keys
 * show() reads, then closes the screen.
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

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Every click is handled here in onClick by switching on the view id, so a view only reacts if
 * initview() registers this activity as its listener.
 */
public class Eb extends Activity implements View.OnClickListener{
    private TextView fanhui;
    /**
     * Replaced in onCreate by the intent extra, which is null when the caller passed no
     * "patientid".
     */
    private String patientid ="";
    private String name ="";
    private TextView patientinfo_name;
    /**
     * Tappable rows, one per option; clicks arrive on these, not on the marker views.
     */
    private RelativeLayout patientinfo_shxg_eb_nd,patientinfo_shxg_eb_ns,patientinfo_shxg_eb_ynd,patientinfo_shxg_eb_bm,patientinfo_shxg_eb_fx,patientinfo_shxg_eb_xzc,patientinfo_shxg_eb_dzc,patientinfo_shxg_eb_zc;
    /**
     * Marker views paired with the rows; their selected flag is the only record of each option's
     * state until save writes it out.
     */
    private TextView patientinfo_shxg_eb_nd_x,patientinfo_shxg_eb_ns_x,patientinfo_shxg_eb_ynd_x,patientinfo_shxg_eb_bm_x,patientinfo_shxg_eb_fx_x,patientinfo_shxg_eb_xzc_x,
                     patientinfo_shxg_eb_dzc_x,patientinfo_shxg_eb_zc_x,patientinfo_shxg_eb_save;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_patientinfo_shxg_eb);
        Intent intent =getIntent();
        patientid= intent.getStringExtra("patientid");
        name=intent.getStringExtra("name");
        // Must run before the next two lines, which use fields that stay null until initview()
        // assigns them.
        initview();
        patientinfo_name.setText(name);
        // Restores earlier choices after the views exist, so a reopened screen shows what was last
        // saved.
        show();
    }

    private void initview(){
        fanhui= (TextView)findViewById(R.id.fanhui);
        patientinfo_name=(TextView)findViewById(R.id.patientinfo_name);
        patientinfo_shxg_eb_nd_x = (TextView) findViewById(R.id.patientinfo_shxg_eb_nd_x);
        patientinfo_shxg_eb_ns_x = (TextView) findViewById(R.id.patientinfo_shxg_eb_ns_x);
        patientinfo_shxg_eb_ynd_x =(TextView) findViewById(R.id.patientinfo_shxg_eb_ynd_x);
        patientinfo_shxg_eb_bm_x =(TextView) findViewById(R.id.patientinfo_shxg_eb_bm_x);
        patientinfo_shxg_eb_fx_x =(TextView) findViewById(R.id.patientinfo_shxg_eb_fx_x);
        patientinfo_shxg_eb_xzc_x =(TextView) findViewById(R.id.patientinfo_shxg_eb_xzc_x);
        patientinfo_shxg_eb_dzc_x =(TextView) findViewById(R.id.patientinfo_shxg_eb_dzc_x);
        patientinfo_shxg_eb_zc_x =(TextView) findViewById(R.id.patientinfo_shxg_eb_zc_x);

        patientinfo_shxg_eb_save = (TextView) findViewById(R.id.patientinfo_shxg_eb_save);

        patientinfo_shxg_eb_nd = (RelativeLayout) findViewById(R.id.patientinfo_shxg_eb_nd);
        patientinfo_shxg_eb_ns = (RelativeLayout) findViewById(R.id.patientinfo_shxg_eb_ns);
        patientinfo_shxg_eb_ynd =(RelativeLayout) findViewById(R.id.patientinfo_shxg_eb_ynd);
        patientinfo_shxg_eb_bm =(RelativeLayout) findViewById(R.id.patientinfo_shxg_eb_bm);
        patientinfo_shxg_eb_fx =(RelativeLayout) findViewById(R.id.patientinfo_shxg_eb_fx);
        patientinfo_shxg_eb_xzc =(RelativeLayout) findViewById(R.id.patientinfo_shxg_eb_xzc);
        patientinfo_shxg_eb_dzc =(RelativeLayout) findViewById(R.id.patientinfo_shxg_eb_dzc);
        patientinfo_shxg_eb_zc =(RelativeLayout) findViewById(R.id.patientinfo_shxg_eb_zc);

        // The rows and the save button all share this activity as listener; a view left out here
        // would never toggle or save.
        fanhui.setOnClickListener(this);
        patientinfo_shxg_eb_nd.setOnClickListener(this);
        patientinfo_shxg_eb_ns.setOnClickListener(this);
        patientinfo_shxg_eb_ynd.setOnClickListener(this);
        patientinfo_shxg_eb_bm.setOnClickListener(this);
        patientinfo_shxg_eb_fx.setOnClickListener(this);
        patientinfo_shxg_eb_dzc.setOnClickListener(this);
        patientinfo_shxg_eb_xzc.setOnClickListener(this);
        patientinfo_shxg_eb_zc.setOnClickListener(this);
        patientinfo_shxg_eb_save.setOnClickListener(this);

    }

    // 根据已保存的JSON恢复各选项的选中状态
    private void show() {
        // Reads the string written by the save branch of onClick; when it is null or empty nothing
        // has been saved yet and the restore is skipped.
        String inc = MyApplication.getPatientshxg().getInc();
        if(!TextUtils.isEmpty(inc)){
            try {
                JSONObject jsonObject = new JSONObject(inc);
                // Logs the parsed object at error level on every restore.
                Log.e("myEb",jsonObject.toString());
                // Only a true value acts, so a false key leaves that row as the layout set it.
                // getBoolean throws JSONException when a key is missing or cannot be read as a
                // boolean, and the catch below then ends the restore: rows checked earlier stay
                // selected and later ones are untouched. For example, a string lacking "BM"
                // restores only ND, NS and YND.
                if(jsonObject.getBoolean("ND")){
                    patientinfo_shxg_eb_nd_x.setSelected(true);
                    patientinfo_shxg_eb_nd.setBackgroundColor(Color.parseColor("#d1e2f1"));
                }
                if(jsonObject.getBoolean("NS")){
                    patientinfo_shxg_eb_ns_x.setSelected(true);
                    patientinfo_shxg_eb_ns.setBackgroundColor(Color.parseColor("#d1e2f1"));
                }
                if(jsonObject.getBoolean("YND")){
                    patientinfo_shxg_eb_ynd_x.setSelected(true);
                    patientinfo_shxg_eb_ynd.setBackgroundColor(Color.parseColor("#d1e2f1"));
                }
                if(jsonObject.getBoolean("BM")){
                    patientinfo_shxg_eb_bm_x.setSelected(true);
                    patientinfo_shxg_eb_bm.setBackgroundColor(Color.parseColor("#d1e2f1"));
                }
                if(jsonObject.getBoolean("FX")){
                    patientinfo_shxg_eb_fx_x.setSelected(true);
                    patientinfo_shxg_eb_fx.setBackgroundColor(Color.parseColor("#d1e2f1"));
                }
                if(jsonObject.getBoolean("DZC")){
                    patientinfo_shxg_eb_dzc_x.setSelected(true);
                    patientinfo_shxg_eb_dzc.setBackgroundColor(Color.parseColor("#d1e2f1"));
                }
                if(jsonObject.getBoolean("XZC")){
                    patientinfo_shxg_eb_xzc_x.setSelected(true);
                    patientinfo_shxg_eb_xzc.setBackgroundColor(Color.parseColor("#d1e2f1"));
                }
                if(jsonObject.getBoolean("ZC")){
                    patientinfo_shxg_eb_zc_x.setSelected(true);
                    patientinfo_shxg_eb_zc.setBackgroundColor(Color.parseColor("#d1e2f1"));
                }
            } catch (JSONException e) {
                // A malformed string lands here; the stack trace is printed and the screen opens
                // with whatever rows were restored before the failure.
                e.printStackTrace();
            }
        }
    }


    @Override
    public void onClick(View view) {
        // The eight row cases share one toggle pattern; only the back and save cases differ.
        switch (view.getId()){
            case R.id.fanhui:
                // Leaves without saving, so toggles made since the screen opened are discarded and
                // the stored string stays as it was.
                finish();
                break;
            // Toggles the option: a selected marker is cleared and the row painted #ffffff,
            // otherwise the marker is selected and the row painted #d1e2f1, the same colour show()
            // uses. Tapping ND twice returns it to unselected.
            case R.id.patientinfo_shxg_eb_nd :
                if(patientinfo_shxg_eb_nd_x.isSelected()==true){
                    patientinfo_shxg_eb_nd_x.setSelected(false);
                    patientinfo_shxg_eb_nd.setBackgroundColor(Color.parseColor("#ffffff"));
                }else {
                    patientinfo_shxg_eb_nd_x.setSelected(true);
                    patientinfo_shxg_eb_nd.setBackgroundColor(Color.parseColor("#d1e2f1"));
                }
                break;
            case R.id.patientinfo_shxg_eb_ns :
                if(patientinfo_shxg_eb_ns_x.isSelected()==true){
                    patientinfo_shxg_eb_ns_x.setSelected(false);
                    patientinfo_shxg_eb_ns.setBackgroundColor(Color.parseColor("#ffffff"));
                }else {
                    patientinfo_shxg_eb_ns_x.setSelected(true);
                    patientinfo_shxg_eb_ns.setBackgroundColor(Color.parseColor("#d1e2f1"));
                }
                break;
            case R.id.patientinfo_shxg_eb_ynd :
                if(patientinfo_shxg_eb_ynd_x.isSelected()==true){
                    patientinfo_shxg_eb_ynd_x.setSelected(false);
                    patientinfo_shxg_eb_ynd.setBackgroundColor(Color.parseColor("#ffffff"));
                }else {
                    patientinfo_shxg_eb_ynd_x.setSelected(true);
                    patientinfo_shxg_eb_ynd.setBackgroundColor(Color.parseColor("#d1e2f1"));
                }
                break;
            case R.id.patientinfo_shxg_eb_bm :
                if(patientinfo_shxg_eb_bm_x.isSelected()==true){
                    patientinfo_shxg_eb_bm_x.setSelected(false);
                    patientinfo_shxg_eb_bm.setBackgroundColor(Color.parseColor("#ffffff"));
                }else {
                    patientinfo_shxg_eb_bm_x.setSelected(true);
                    patientinfo_shxg_eb_bm.setBackgroundColor(Color.parseColor("#d1e2f1"));
                }
                break;
            case R.id.patientinfo_shxg_eb_fx :
                if(patientinfo_shxg_eb_fx_x.isSelected()==true){
                    patientinfo_shxg_eb_fx_x.setSelected(false);
                    patientinfo_shxg_eb_fx.setBackgroundColor(Color.parseColor("#ffffff"));
                }else {
                    patientinfo_shxg_eb_fx_x.setSelected(true);
                    patientinfo_shxg_eb_fx.setBackgroundColor(Color.parseColor("#d1e2f1"));
                }
                break;
            case R.id.patientinfo_shxg_eb_dzc :
                if(patientinfo_shxg_eb_dzc_x.isSelected()==true){
                    patientinfo_shxg_eb_dzc_x.setSelected(false);
                    patientinfo_shxg_eb_dzc.setBackgroundColor(Color.parseColor("#ffffff"));
                }else {
                    patientinfo_shxg_eb_dzc_x.setSelected(true);
                    patientinfo_shxg_eb_dzc.setBackgroundColor(Color.parseColor("#d1e2f1"));
                }
                break;
            case R.id.patientinfo_shxg_eb_xzc :
                if(patientinfo_shxg_eb_xzc_x.isSelected()==true){
                    patientinfo_shxg_eb_xzc_x.setSelected(false);
                    patientinfo_shxg_eb_xzc.setBackgroundColor(Color.parseColor("#ffffff"));
                }else {
                    patientinfo_shxg_eb_xzc_x.setSelected(true);
                    patientinfo_shxg_eb_xzc.setBackgroundColor(Color.parseColor("#d1e2f1"));
                }
                break;
            case R.id.patientinfo_shxg_eb_zc :
                if(patientinfo_shxg_eb_zc_x.isSelected()==true){
                    patientinfo_shxg_eb_zc_x.setSelected(false);
                    patientinfo_shxg_eb_zc.setBackgroundColor(Color.parseColor("#ffffff"));
                }else {
                    patientinfo_shxg_eb_zc_x.setSelected(true);
                    patientinfo_shxg_eb_zc.setBackgroundColor(Color.parseColor("#d1e2f1"));
                }
                break;
            case R.id.patientinfo_shxg_eb_save :
                // Built fresh from the eight marker flags, so the string carries all eight keys,
                // e.g. {"ND":true,"NS":false,...}, in the form show() expects.
                JSONObject object = new JSONObject();
                try {
                    object.put("ND",patientinfo_shxg_eb_nd_x.isSelected());
                    object.put("NS",patientinfo_shxg_eb_ns_x.isSelected());
                    object.put("YND",patientinfo_shxg_eb_ynd_x.isSelected());
                    object.put("BM",patientinfo_shxg_eb_bm_x.isSelected());
                    object.put("FX",patientinfo_shxg_eb_fx_x.isSelected());
                    object.put("DZC",patientinfo_shxg_eb_dzc_x.isSelected());
                    object.put("XZC",patientinfo_shxg_eb_xzc_x.isSelected());
                    object.put("ZC",patientinfo_shxg_eb_zc_x.isSelected());
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                // Replaces any earlier value, even when nothing is selected; the string then holds
                // eight false entries.
                MyApplication.getPatientshxg().setInc(object.toString());
                // Closes only after storing, so the next opening of this screen reads the new
                // choices.
                finish();
                break;

            default:
                break;
        }
    }
}
