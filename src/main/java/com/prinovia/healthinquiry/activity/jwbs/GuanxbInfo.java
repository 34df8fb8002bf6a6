/*
 * Shows and edits one patient's coronary heart disease treatment history. The history is kept as
 * two JSON array strings on the shared object returned by MyApplication.getPatientjwbs(): one for
 * stent implants and one for bypass surgeries. onCreate binds the views and calls showlist, which
 * parses both strings into a flat list of Treat rows with section headers and hands that list to
 * Adapter_GuanxbList. The add button switches between the list and an entry form; saving calls
 * savetreat, which appends the form's values to the stored strings, clears the form and rebuilds
 * the list. Leaving by the fanhui view or the back key drops rows whose del value is 1, rewrites
 * both strings from the remaining rows and sets the CAD flag before finishing.
 */
package com.prinovia.healthinquiry.activity.jwbs;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.prinovia.healthinquiry.MyApplication;
import com.prinovia.healthinquiry.R;
import com.prinovia.healthinquiry.jsk.iosdialog.CustomDialog;
import com.prinovia.healthinquiry.jsk.xunze.ChangeBirthDialog;
import com.prinovia.healthinquiry.jsk.xunze.ChangeDialog;
import com.prinovia.healthinquiry.util.Adapter_GuanxbList;
import com.prinovia.healthinquiry.util.Treat;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 冠心病病史详细信息
 */
public class GuanxbInfo extends Activity implements View.OnClickListener {
    private TextView fanhui;// 返回
    private TextView patientinfo_name;// 姓名
    private TextView guanxb_add;
    /**
     * Entry form holding the seven picker fields. It is shown in place of guanxb_list while adding
     * and hidden again after a save.
     */
    private ScrollView guanxb_addinfo;
    /**
     * Fields 1 to 5 describe one stent implant: count, stent type, implant date, diseased vessel
     * and implant site. Each is filled by the picker opened from its matching _r row and read back
     * as trimmed text.
     */
    private TextView guanxb_addinfo_1;
    private TextView guanxb_addinfo_2;
    private TextView guanxb_addinfo_3;
    private TextView guanxb_addinfo_4;
    private TextView guanxb_addinfo_5;
    /**
     * Fields 6 and 7 describe one bypass surgery: the surgery date and the number of bridge
     * vessels. savetreat stores a surgery only when both are filled.
     */
    private TextView guanxb_addinfo_6;
    private TextView guanxb_addinfo_7;
    /**
     * Clickable rows that wrap the seven fields; onClick matches their ids to decide which picker
     * to open.
     */
    private RelativeLayout guanxb_addinfo_1_r;
    private RelativeLayout guanxb_addinfo_2_r;
    private RelativeLayout guanxb_addinfo_3_r;
    private RelativeLayout guanxb_addinfo_4_r;
    private RelativeLayout guanxb_addinfo_5_r;
    private RelativeLayout guanxb_addinfo_6_r;
    private RelativeLayout guanxb_addinfo_7_r;
    /**
     * Placeholder shown instead of the list when showlist finds nothing beyond the two section
     * headers.
     */
    private RelativeLayout guanxb_wu;
    private ListView guanxb_list;

    // 外部传值，患者ID、姓名
    private String patientid = "";
    private String name = "";
    /**
     * Rows behind guanxb_list. A sign of 1 or 3 marks a section header, 2 marks a stent entry and
     * 4 marks a bypass entry. showlist replaces this list on every call, so the adapter is rebuilt
     * along with it.
     */
    private List<Treat> list_treat = new ArrayList<Treat>();
    private Adapter_GuanxbList adapter;
    /**
     * Kept only for the incomplete-entry prompt built in onClick.
     */
    private CustomDialog.Builder iBuilder;// 自定义弹框

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_patientinfo_jwbs_guanxbinfo);
        Intent intent = getIntent();
        // getStringExtra returns null for a missing key, so both fields may end up null rather
        // than the empty-string defaults.
        patientid = intent.getStringExtra("patientid");
        name = intent.getStringExtra("name");
        // Must run before the name label is set and before showlist, because both use the views
        // this call looks up.
        initview();
        patientinfo_name.setText(name);
        // Builds the list from the JSON already held by the shared object, so entries saved
        // earlier appear as soon as the screen opens.
        showlist();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.fanhui:
                // 将标记删除的数据从数组中删除
                int size = list_treat.size();
                for (int i = 0; i < size; i++) {
                    if (list_treat.get(i).getDel() == 1) {
                        list_treat.remove(i);
                        i -= 1;
                        size -= 1;
                    }
                }
                // Both arrays are rebuilt from scratch out of the surviving rows, so the stored
                // strings end up holding exactly what the list shows.
                JSONArray GMNZJZRarray = new JSONArray();
                JSONArray CABGarray = new JSONArray();
                for (int i = 0; i < list_treat.size(); i++) {
                    // Only signs 2 and 4 carry data. Header rows (1 and 3) match no case and add
                    // nothing to either array.
                    switch (list_treat.get(i).getSign()) {
                        case 2:// 支架数据
                            try {
                                JSONObject json = new JSONObject();
                                json.put("number", list_treat.get(i).getNumber());
                                json.put("type", list_treat.get(i).getType());
                                json.put("addtime", list_treat.get(i).getAddtime());
                                json.put("type2", list_treat.get(i).getType2());
                                json.put("type3", list_treat.get(i).getType3());
                                // The keys written here match the ones savetreat writes and
                                // showlist reads, so the next showlist call can parse the
                                // rewritten string.
                                GMNZJZRarray.put(json);
                            } catch (JSONException e1) {
                                e1.printStackTrace();
                            }
                            break;
                        case 4:// 搭桥手术数据
                            try {
                                JSONObject json = new JSONObject();
                                json.put("checktime", list_treat.get(i).getChecktime());
                                json.put("qxg_number", list_treat.get(i).getQxg_number());
                                // Bypass rows keep only the surgery date and the bridge vessel
                                // count.
                                CABGarray.put(json);
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                            break;
                    }
                    // 保存从返回按钮出存储进全局变量的json数据
                    if (GMNZJZRarray.length() > 0) {
                        // These writes run after every row, so the values left in the shared
                        // object once the loop ends come from the complete arrays.
                        MyApplication.getPatientjwbs().setCAD(true);
                        MyApplication.getPatientjwbs().setCAD_treat_GMNZJZR(GMNZJZRarray.toString());
                    } else {
                        // An empty stent array clears the CAD flag here. The CABG branch may set
                        // the flag again, and the check below settles its final value.
                        MyApplication.getPatientjwbs().setCAD(false);
                        MyApplication.getPatientjwbs().setCAD_treat_GMNZJZR("");
                    }
                    if (CABGarray.length() > 0) {
                        MyApplication.getPatientjwbs().setCAD(true);
                        MyApplication.getPatientjwbs().setCAD_treat_CABG(CABGarray.toString());
                    } else {
                        // With stents present and no surgeries, the flag goes true, then false
                        // here, then true again below. The flag stays false only when both arrays
                        // are empty.
                        MyApplication.getPatientjwbs().setCAD(false);
                        MyApplication.getPatientjwbs().setCAD_treat_CABG("");
                    }
                    // 任一治疗数据不为空时标记为患冠心病
                    if (CABGarray.length() > 0 || GMNZJZRarray.length() > 0) {
                        // Either non-empty array is enough to mark the patient as having coronary
                        // heart disease.
                        MyApplication.getPatientjwbs().setCAD(true);
                    }
                }
                // Logs the stored stent JSON after the rewrite, just before the activity closes.
                Log.e("zj", MyApplication.getPatientjwbs().getCAD_treat_GMNZJZR());
                // Closes the screen. The data now lives in the shared object rather than in this
                // activity.
                finish();
                break;
            case R.id.guanxb_add:
                // The first press opens the form and hides the list. A press while the form is
                // open validates the input and tries to save.
                if (guanxb_addinfo.getVisibility() == View.GONE) {
                    guanxb_addinfo.setVisibility(View.VISIBLE);
                    guanxb_list.setVisibility(View.GONE);
                    // The button label switches to a save prompt while the form is open.
                    guanxb_add.setText("保存冠心病病史");

                } else {
                    // 第一种情况，支架数量和类型已填写，或手术时间和桥血管数量已填写
                    if (((!TextUtils.isEmpty(guanxb_addinfo_1.getText().toString().trim()))
                            && (!TextUtils.isEmpty(guanxb_addinfo_2.getText().toString().trim())))
                            || ((!TextUtils.isEmpty(guanxb_addinfo_6.getText().toString().trim()))
                            && (!TextUtils.isEmpty(guanxb_addinfo_7.getText().toString().trim())))) {
                        // 调用保存数据方法
                        savetreat();
                        // Reached when the stent count and type are both set, or the surgery date
                        // and bridge count are both set. savetreat has already stored the entry,
                        // cleared the fields and reloaded the list before the form is hidden here.
                        guanxb_addinfo.setVisibility(View.GONE);
                        guanxb_list.setVisibility(View.VISIBLE);
                        guanxb_add.setText("+  添加冠心病病史");
                        // 第二种情况，支架信息全部填写，或手术信息全部填写
                    } else if ((((!TextUtils.isEmpty(guanxb_addinfo_1.getText().toString().trim()))
                            && (!TextUtils.isEmpty(guanxb_addinfo_2.getText().toString().trim())))
                            && ((!TextUtils.isEmpty(guanxb_addinfo_3.getText().toString().trim())))
                            && ((!TextUtils.isEmpty(guanxb_addinfo_4.getText().toString().trim())))
                            && ((!TextUtils.isEmpty(guanxb_addinfo_5.getText().toString().trim()))))
                            || (((!TextUtils.isEmpty(guanxb_addinfo_6.getText().toString().trim()))
                            && (!TextUtils.isEmpty(guanxb_addinfo_7.getText().toString().trim()))))) {
                        // 调用保存数据方法
                        savetreat();
                        // Hides the form, shows the list and restores the add label, the same
                        // ending as the branch above.
                        guanxb_addinfo.setVisibility(View.GONE);
                        guanxb_list.setVisibility(View.VISIBLE);
                        guanxb_add.setText("+  添加冠心病病史");
                        // 第三种情况，信息不完整，弹框提示
                    } else {
                        // Any other combination, for example a stent count with no type, keeps the
                        // form open and shows a prompt. Its confirm button has no listener.
                        iBuilder = new CustomDialog.Builder(GuanxbInfo.this);
                        iBuilder.setTitle(R.string.prompt);
                        iBuilder.setMessage("信息未填写完整");
                        iBuilder.setPositiveButton(R.string.confirm, null);
                        iBuilder.create().show();
                        // Returning here leaves the form visible with the entered values intact,
                        // so the user can finish filling it in.
                        return;
                    }
                }
                break;
            case R.id.guanxb_addinfo_1_r:// 支架数量选择器
                // Offers the counts 1 through 10 as strings; the bound i < 11 stops after 10.
                ArrayList<String> guanxb_addinfo_1_arr = new ArrayList<String>();
                for (int i = 1; i < 11; i++) {
                    guanxb_addinfo_1_arr.add(i + "");
                }
                ChangeDialog guanxb_addinfo_1_Dialog = new ChangeDialog(GuanxbInfo.this, "植入数量",
                        guanxb_addinfo_1_arr);
                guanxb_addinfo_1_Dialog.show();
                // The listener is attached after show(). The chosen string goes straight into
                // field 1, which savetreat later treats as the marker that a stent entry exists.
                guanxb_addinfo_1_Dialog.setAddresskListener(new ChangeDialog.OnAddressCListener() {
                    @Override
                    public void onClick(String count) {
                        guanxb_addinfo_1.setText(count);
                    }
                });
                break;
            case R.id.guanxb_addinfo_2_r:// 支架类型选择
                ArrayList<String> guanxb_addinfo_2_arr = new ArrayList<String>();
                // Fixed list of stent types. The chosen text itself is stored in the JSON under
                // the key type.
                guanxb_addinfo_2_arr.add("药物洗脱支架");
                guanxb_addinfo_2_arr.add("裸金属支架");
                guanxb_addinfo_2_arr.add("生物可降解支架");
                ChangeDialog guanxb_addinfo_2_Dialog = new ChangeDialog(GuanxbInfo.this, "支架类型", guanxb_addinfo_2_arr);
                guanxb_addinfo_2_Dialog.show();
                guanxb_addinfo_2_Dialog.setAddresskListener(new ChangeDialog.OnAddressCListener() {
                    @Override
                    public void onClick(String type) {
                        guanxb_addinfo_2.setText(type);
                    }
                });
                break;
            case R.id.guanxb_addinfo_3_r:// 植入时间选择器
                // Picks the implant date. The result is stored under addtime without any check on
                // its content.
                ChangeBirthDialog guanxb_addinfo_3_Dialog = new ChangeBirthDialog(GuanxbInfo.this, "植入时间");
                guanxb_addinfo_3_Dialog.show();
                guanxb_addinfo_3_Dialog.setBirthdayListener(new ChangeBirthDialog.OnBirthListener() {
                    @Override
                    public void onClick(String year, String month, String day) {
                        // Pads one-digit parts so the text takes the yyyy-MM-dd shape, e.g. month
                        // "3" and day "7" become "03" and "07". parseInt throws if the dialog ever
                        // returns non-numeric text.
                        if (Integer.parseInt(month) < 10) {
                            month = "0" + month;
                        }
                        if (Integer.parseInt(day) < 10) {
                            day = "0" + day;
                        }
                        guanxb_addinfo_3.setText(year + "-" + month + "-" + day);
                    }
                });
                break;
            case R.id.guanxb_addinfo_4_r:// 病变血管选择器
                ArrayList<String> guanxb_addinfo_4_arr = new ArrayList<String>();
                // Vessel codes are stored unchanged under type2.
                guanxb_addinfo_4_arr.add("LAD");
                guanxb_addinfo_4_arr.add("LCX");
                guanxb_addinfo_4_arr.add("RCA");
                guanxb_addinfo_4_arr.add("LM");
                ChangeDialog guanxb_addinfo_4_Dialog = new ChangeDialog(GuanxbInfo.this, "病变血管", guanxb_addinfo_4_arr);
                guanxb_addinfo_4_Dialog.show();
                guanxb_addinfo_4_Dialog.setAddresskListener(new ChangeDialog.OnAddressCListener() {
                    @Override
                    public void onClick(String vessel) {
                        guanxb_addinfo_4.setText(vessel);
                    }
                });
                break;
            case R.id.guanxb_addinfo_5_r:// 植入部位选择器
                ArrayList<String> guanxb_addinfo_5_arr = new ArrayList<String>();
                // Site labels are stored unchanged under type3.
                guanxb_addinfo_5_arr.add("近端");
                guanxb_addinfo_5_arr.add("中端");
                guanxb_addinfo_5_arr.add("远端");
                ChangeDialog guanxb_addinfo_5_Dialog = new ChangeDialog(GuanxbInfo.this, "植入部位", guanxb_addinfo_5_arr);
                guanxb_addinfo_5_Dialog.show();
                guanxb_addinfo_5_Dialog.setAddresskListener(new ChangeDialog.OnAddressCListener() {
                    @Override
                    public void onClick(String site) {
                        guanxb_addinfo_5.setText(site);
                    }
                });
                break;
            case R.id.guanxb_addinfo_6_r:// 冠心病手术时间
                // Same padding and date format as the implant date picker, written into field 6
                // instead.
                ChangeBirthDialog guanxb_addinfo_6_Dialog = new ChangeBirthDialog(GuanxbInfo.this, "手术时间");
                guanxb_addinfo_6_Dialog.show();
                guanxb_addinfo_6_Dialog.setBirthdayListener(new ChangeBirthDialog.OnBirthListener() {
                    @Override
                    public void onClick(String year, String month, String day) {
                        if (Integer.parseInt(month) < 10) {
                            month = "0" + month;
                        }
                        if (Integer.parseInt(day) < 10) {
                            day = "0" + day;
                        }
                        guanxb_addinfo_6.setText(year + "-" + month + "-" + day);
                    }
                });
                break;
            case R.id.guanxb_addinfo_7_r:// 桥血管数量
                ArrayList<String> guanxb_addinfo_7_arr = new ArrayList<String>();
                // Offers bridge vessel counts 1 through 4; the bound i < 5 stops after 4.
                for (int i = 1; i < 5; i++) {
                    guanxb_addinfo_7_arr.add(i + "");
                }
                ChangeDialog guanxb_addinfo_7_Dialog = new ChangeDialog(GuanxbInfo.this, "桥血管数量(/根)", guanxb_addinfo_7_arr);
                guanxb_addinfo_7_Dialog.show();
                guanxb_addinfo_7_Dialog.setAddresskListener(new ChangeDialog.OnAddressCListener() {
                    @Override
                    public void onClick(String count) {
                        guanxb_addinfo_7.setText(count);
                    }
                });
                break;
        }
    }

    /**
     * 保存手术部分数据到全局变量里
     */
    private void savetreat() {
        // 第一个支架手术部分
        if (!TextUtils.isEmpty(guanxb_addinfo_1.getText().toString().trim())) {
            // An empty or null stored string starts a new array holding this one entry and sets
            // the CAD flag. Otherwise the stored array is parsed and the entry is appended.
            if (TextUtils.isEmpty(MyApplication.getPatientjwbs().getCAD_treat_GMNZJZR())) {
                try {
                    JSONArray GMNZJZRarray = new JSONArray();
                    JSONObject json = new JSONObject();
                    // A stent entry needs only field 1 to be filled to get here. The other four
                    // values may be empty strings.
                    json.put("number", guanxb_addinfo_1.getText().toString().trim());
                    // Empty type, vessel and site are written as "" so every stent object carries
                    // all five keys. showlist reads each key with getString, which throws if a key
                    // is absent.
                    if (TextUtils.isEmpty(guanxb_addinfo_2.getText().toString().trim())) {
                        json.put("type", "");
                    } else {
                        json.put("type", guanxb_addinfo_2.getText().toString().trim());
                    }
                    json.put("addtime", guanxb_addinfo_3.getText().toString().trim());
                    if (TextUtils.isEmpty(guanxb_addinfo_4.getText().toString().trim())) {
                        json.put("type2", "");
                    } else {
                        json.put("type2", guanxb_addinfo_4.getText().toString().trim());
                    }
                    if (TextUtils.isEmpty(guanxb_addinfo_5.getText().toString().trim())) {
                        json.put("type3", "");
                    } else {
                        json.put("type3", guanxb_addinfo_5.getText().toString().trim());
                    }
                    GMNZJZRarray.put(json);
                    Log.e("GMNZJZRarray", GMNZJZRarray.toString());
                    // The flag is set only when the first stent entry is created. An append keeps
                    // whatever flag value is already stored.
                    MyApplication.getPatientjwbs().setCAD(true);
                    MyApplication.getPatientjwbs().setCAD_treat_GMNZJZR(GMNZJZRarray.toString());
                } catch (JSONException e1) {
                    e1.printStackTrace();
                }
            } else {
                try {
                    // If the stored text is not a valid JSON array, the constructor throws, the
                    // catch below logs it, and this entry is not saved.
                    JSONArray GMNZJZRarray = new JSONArray(MyApplication.getPatientjwbs().getCAD_treat_GMNZJZR());
                    JSONObject json = new JSONObject();
                    json.put("number", guanxb_addinfo_1.getText().toString().trim());
                    if (TextUtils.isEmpty(guanxb_addinfo_2.getText().toString().trim())) {
                        json.put("type", "");
                    } else {
                        json.put("type", guanxb_addinfo_2.getText().toString().trim());
                    }
                    json.put("addtime", guanxb_addinfo_3.getText().toString().trim());
                    if (TextUtils.isEmpty(guanxb_addinfo_4.getText().toString().trim())) {
                        json.put("type2", "");
                    } else {
                        json.put("type2", guanxb_addinfo_4.getText().toString().trim());
                    }
                    if (TextUtils.isEmpty(guanxb_addinfo_5.getText().toString().trim())) {
                        json.put("type3", "");
                    } else {
                        json.put("type3", guanxb_addinfo_5.getText().toString().trim());
                    }
                    GMNZJZRarray.put(json);
                    Log.e("GMNZJZRarray", GMNZJZRarray.toString());
                    MyApplication.getPatientjwbs().setCAD_treat_GMNZJZR(GMNZJZRarray.toString());
                } catch (JSONException e1) {
                    e1.printStackTrace();
                }

            }
        }
        // 冠心病手术部分
        if ((!TextUtils.isEmpty(guanxb_addinfo_6.getText().toString().trim()))
                && (!TextUtils.isEmpty(guanxb_addinfo_7.getText().toString().trim()))) {
            // The surgery part needs both the date and the bridge count. It uses the same
            // create-or-append pattern as the stent part.
            if (TextUtils.isEmpty(MyApplication.getPatientjwbs().getCAD_treat_CABG())) {
                try {
                    JSONArray CABGarray = new JSONArray();
                    JSONObject json = new JSONObject();
                    json.put("checktime", guanxb_addinfo_6.getText().toString().trim());
                    json.put("qxg_number", guanxb_addinfo_7.getText().toString().trim());
                    CABGarray.put(json);
                    // As with stents, the CAD flag is set only when the surgery array is first
                    // created.
                    MyApplication.getPatientjwbs().setCAD(true);
                    MyApplication.getPatientjwbs().setCAD_treat_CABG(CABGarray.toString());
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            } else {
                try {
                    // A malformed stored surgery string makes this parse fail. The new surgery is
                    // then lost, while any stent entry saved above stays stored.
                    JSONArray CABGarray = new JSONArray(MyApplication.getPatientjwbs().getCAD_treat_CABG());
                    JSONObject json = new JSONObject();
                    json.put("checktime", guanxb_addinfo_6.getText().toString().trim());
                    json.put("qxg_number", guanxb_addinfo_7.getText().toString().trim());
                    CABGarray.put(json);
                    MyApplication.getPatientjwbs().setCAD_treat_CABG(CABGarray.toString());
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }
        // Clears every field so the next time the form opens it starts empty and cannot save the
        // same entry twice.
        guanxb_addinfo_1.setText("");
        guanxb_addinfo_2.setText("");
        guanxb_addinfo_3.setText("");
        guanxb_addinfo_4.setText("");
        guanxb_addinfo_5.setText("");
        guanxb_addinfo_6.setText("");
        guanxb_addinfo_7.setText("");
        // 调用加载数据方法
        showlist();
    }

    /**
     * 手术界面重新展示数据
     */
    private void showlist() {
        // Starts from a new list on every call, so earlier rows, including any del flags set on
        // them, are discarded.
        list_treat = new ArrayList<Treat>();
        Treat model = new Treat();
        model.setSign(1);
        model.setTitle("支架手术");
        list_treat.add(model);
        JSONArray GMNZJZRarray;
        try {
            // An empty stored string is not valid JSON, so this throws, the catch runs, and the
            // stent section shows only its header. An object missing any of the five keys also
            // throws, which keeps the rows already added and skips the rest of that section.
            GMNZJZRarray = new JSONArray(MyApplication.getPatientjwbs().getCAD_treat_GMNZJZR());
            for (int i = 0; i < GMNZJZRarray.length(); i++) {
                JSONObject json = (JSONObject) GMNZJZRarray.get(i);
                Treat treat = new Treat();
                treat.setSign(2);
                // num is the row's index within its own section's JSON array, not its position in
                // list_treat.
                treat.setNum(i);
                treat.setAddtime(json.getString("addtime"));
                treat.setNumber(json.getString("number"));
                treat.setType(json.getString("type"));
                treat.setType2(json.getString("type2"));
                treat.setType3(json.getString("type3"));
                list_treat.add(treat);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        Treat model2 = new Treat();
        model2.setSign(3);
        model2.setTitle("心脏搭桥手术");
        list_treat.add(model2);
        JSONArray CABGarray;
        try {
            // Parses the surgery string with the same empty-string and missing-key behaviour as
            // the stent section above.
            CABGarray = new JSONArray(MyApplication.getPatientjwbs().getCAD_treat_CABG());
            for (int i = 0; i < CABGarray.length(); i++) {
                JSONObject json = (JSONObject) CABGarray.get(i);
                Treat treat2 = new Treat();
                treat2.setSign(4);
                treat2.setNum(i);
                treat2.setChecktime(json.getString("checktime"));
                treat2.setQxg_number(json.getString("qxg_number"));
                list_treat.add(treat2);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // A size of exactly 2 means only the two headers were added. For example, one stent and no
        // surgeries give 3 rows, so the list is shown.
        if (list_treat.size() == 2) {
            guanxb_wu.setVisibility(View.VISIBLE);
            guanxb_list.setVisibility(View.GONE);
        } else {
            guanxb_wu.setVisibility(View.GONE);
            guanxb_list.setVisibility(View.VISIBLE);
        }
        // A fresh adapter is bound on each call because list_treat is a new object each time.
        adapter = new Adapter_GuanxbList(this, list_treat);
        guanxb_list.setAdapter(adapter);
    }

    // 控件初始化
    private void initview() {
        // Must run before any handler, since every other method reads these fields.
        fanhui = (TextView) findViewById(R.id.fanhui);
        patientinfo_name = (TextView) findViewById(R.id.patientinfo_name);
        guanxb_add = (TextView) findViewById(R.id.guanxb_add);

        guanxb_addinfo_1 = (TextView) findViewById(R.id.guanxb_addinfo_1);
        guanxb_addinfo_2 = (TextView) findViewById(R.id.guanxb_addinfo_2);
        guanxb_addinfo_3 = (TextView) findViewById(R.id.guanxb_addinfo_3);
        guanxb_addinfo_4 = (TextView) findViewById(R.id.guanxb_addinfo_4);
        guanxb_addinfo_5 = (TextView) findViewById(R.id.guanxb_addinfo_5);
        guanxb_addinfo_6 = (TextView) findViewById(R.id.guanxb_addinfo_6);
        guanxb_addinfo_7 = (TextView) findViewById(R.id.guanxb_addinfo_7);
        guanxb_list = (ListView) findViewById(R.id.guanxb_list);
        guanxb_addinfo = (ScrollView) findViewById(R.id.guanxb_addinfo);
        guanxb_addinfo_1_r = (RelativeLayout) findViewById(R.id.guanxb_addinfo_1_r);
        guanxb_addinfo_2_r = (RelativeLayout) findViewById(R.id.guanxb_addinfo_2_r);
        guanxb_addinfo_3_r = (RelativeLayout) findViewById(R.id.guanxb_addinfo_3_r);
        guanxb_addinfo_4_r = (RelativeLayout) findViewById(R.id.guanxb_addinfo_4_r);
        guanxb_addinfo_5_r = (RelativeLayout) findViewById(R.id.guanxb_addinfo_5_r);
        guanxb_addinfo_6_r = (RelativeLayout) findViewById(R.id.guanxb_addinfo_6_r);
        guanxb_addinfo_7_r = (RelativeLayout) findViewById(R.id.guanxb_addinfo_7_r);

        guanxb_wu = (RelativeLayout) findViewById(R.id.guanxb_wu);
        // Every clickable view routes to onClick, which dispatches on the view id.
        fanhui.setOnClickListener(this);
        guanxb_add.setOnClickListener(this);
        guanxb_addinfo_1_r.setOnClickListener(this);
        guanxb_addinfo_2_r.setOnClickListener(this);
        guanxb_addinfo_3_r.setOnClickListener(this);
        guanxb_addinfo_4_r.setOnClickListener(this);
        guanxb_addinfo_5_r.setOnClickListener(this);
        guanxb_addinfo_6_r.setOnClickListener(this);
        guanxb_addinfo_7_r.setOnClickListener(this);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // 判断该动作为返回键按下的动作
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
            // 将返回按钮的点击事件嵌套进来
            // 将标记删除的数据从数组中删除
            int size = list_treat.size();
            // Same deletion pass as the fanhui branch of onClick, run when the back key is pressed
            // for the first time (repeat count 0).
            for (int i = 0; i < size; i++) {
                if (list_treat.get(i).getDel() == 1) {
                    list_treat.remove(i);
                    i -= 1;
                    size -= 1;
                }
            }
            // Rewrites the stent and surgery arrays from the surviving rows exactly as the fanhui
            // branch does, so both ways out leave the same stored state.
            JSONArray GMNZJZRarray = new JSONArray();
            JSONArray CABGarray = new JSONArray();
            for (int i = 0; i < list_treat.size(); i++) {
                switch (list_treat.get(i).getSign()) {
                    case 2:// 支架数据
                        try {
                            JSONObject json = new JSONObject();
                            json.put("number", list_treat.get(i).getNumber());
                            json.put("type", list_treat.get(i).getType());
                            json.put("addtime", list_treat.get(i).getAddtime());
                            json.put("type2", list_treat.get(i).getType2());
                            json.put("type3", list_treat.get(i).getType3());
                            GMNZJZRarray.put(json);
                        } catch (JSONException e1) {
                            e1.printStackTrace();
                        }
                        break;
                    case 4:// 搭桥手术数据
                        try {
                            JSONObject json = new JSONObject();
                            json.put("checktime", list_treat.get(i).getChecktime());
                            json.put("qxg_number", list_treat.get(i).getQxg_number());
                            CABGarray.put(json);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        break;
                }
                // 保存从返回按钮出存储进全局变量的json数据
                if (GMNZJZRarray.length() > 0) {
                    // Runs after each row, same as in onClick; the last iteration's writes leave
                    // the final stored values.
                    MyApplication.getPatientjwbs().setCAD(true);
                    MyApplication.getPatientjwbs().setCAD_treat_GMNZJZR(GMNZJZRarray.toString());
                } else {
                    MyApplication.getPatientjwbs().setCAD(false);
                    MyApplication.getPatientjwbs().setCAD_treat_GMNZJZR("");
                }
                if (CABGarray.length() > 0) {
                    MyApplication.getPatientjwbs().setCAD(true);
                    MyApplication.getPatientjwbs().setCAD_treat_CABG(CABGarray.toString());
                } else {
                    // The flag is cleared here whenever there are no surgery rows; the check below
                    // sets it again if any stent rows remain.
                    MyApplication.getPatientjwbs().setCAD(false);
                    MyApplication.getPatientjwbs().setCAD_treat_CABG("");
                }
                // 任一治疗数据不为空时标记为患冠心病
                if (CABGarray.length() > 0 || GMNZJZRarray.length() > 0) {
                    // Either non-empty array marks the patient as having coronary heart disease.
                    MyApplication.getPatientjwbs().setCAD(true);
                }
            }
            // Closes the screen after the rewrite. Unlike the fanhui branch, this path writes no
            // log line.
            finish();
            // Returning true consumes the key, so the default back handling does not also run.
            return true;
        }
        // Other keys, and repeated back events, fall through to the default handling.
        return super.onKeyDown(keyCode, event);
    }

}
