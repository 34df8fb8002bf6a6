/*
 * Edits a patient's smoking and drinking answers, which are kept on the shared record returned by
 * MyApplication.getPatientshxg(). onCreate binds the views, then show() turns the stored codes and
 * values into selected rows and visible labels. Clicks change only the views, with two exceptions:
 * the drink-type screen reports back through onActivityResult into tempDrink, and the static
 * updatejl can set the drink-type label from outside. Save reads the views back in a fixed order
 * of priority, writes smoke and drink codes onto the shared record and closes the screen; the back
 * control closes it without writing anything. A chosen option is marked by a view's selected state
 * plus its row colour, and an entered value is marked by a non-empty info label.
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

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 抽烟/喝酒
 *
 */
public class Yj extends Activity implements View.OnClickListener{

    private TextView fanhui,patientinfo_name;
    /**
     * Both come from the intent extras and are passed on unchanged to the drink-type screen;
     * either stays null if its extra is absent.
     */
    private String patientid="",name="";
    /**
     * Static so that the static updatejl can reach them; they hold the views of whichever instance
     * ran initview last.
     */
    private static  TextView patientinfo_shxg_yj_j_j_info,patientinfo_shxg_yj_j_j_x;
    private RelativeLayout patientinfo_shxg_yj_y_wu,patientinfo_shxg_yj_y_bd,patientinfo_shxg_yj_y_yj,patientinfo_shxg_yj_y_y;
    private RelativeLayout patientinfo_shxg_yj_j_wu,patientinfo_shxg_yj_j_yj,patientinfo_shxg_yj_j_j,patientinfo_shxg_yj_j_pl;
    private TextView patientinfo_shxg_yj_y_wu_x,patientinfo_shxg_yj_y_bd_x,patientinfo_shxg_yj_y_yj_x,patientinfo_shxg_yj_j_wu_x;
    private TextView patientinfo_shxg_yj_j_yj_x;
    /**
     * The info labels carry the chosen values. On save their trimmed text, not a flag, decides
     * whether a value was entered.
     */
    private TextView patientinfo_shxg_yj_y_y_x,patientinfo_shxg_yj_y_yj_info,patientinfo_shxg_yj_y_y_info,patientinfo_shxg_yj_save,patientinfo_shxg_yj_j_pl_jt;
    private TextView patientinfo_shxg_yj_j_pl_te;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_patientinfo_shxg_yj);
        Intent intent=getIntent();
        patientid=intent.getStringExtra("patientid");
        name=intent.getStringExtra("name");
        // Views must be bound before the name is shown and before show() writes into them;
        // reversing this order would dereference null fields.
        initview();
        patientinfo_name.setText(name);
        show();
    }

    /**
     * Looks up every view by id. The eight option rows, back and save all share this activity as
     * their listener, and onClick tells them apart by id.
     */
    private void initview() {
        fanhui=(TextView)findViewById(R.id.fanhui);
        patientinfo_name=(TextView)findViewById(R.id.patientinfo_name);
        patientinfo_shxg_yj_y_wu_x=(TextView)findViewById(R.id.patientinfo_shxg_yj_y_wu_x);
        patientinfo_shxg_yj_y_bd_x=(TextView)findViewById(R.id.patientinfo_shxg_yj_y_bd_x);
        patientinfo_shxg_yj_y_yj_x=(TextView)findViewById(R.id.patientinfo_shxg_yj_y_yj_x);
        patientinfo_shxg_yj_j_wu_x=(TextView)findViewById(R.id.patientinfo_shxg_yj_j_wu_x);
        patientinfo_shxg_yj_j_yj_x=(TextView)findViewById(R.id.patientinfo_shxg_yj_j_yj_x);
        patientinfo_shxg_yj_save=(TextView)findViewById(R.id.patientinfo_shxg_yj_save);
        patientinfo_shxg_yj_y_y_info=(TextView)findViewById(R.id.patientinfo_shxg_yj_y_y_info);
        patientinfo_shxg_yj_y_yj_info=(TextView)findViewById(R.id.patientinfo_shxg_yj_y_yj_info);
        patientinfo_shxg_yj_y_y_x=(TextView)findViewById(R.id.patientinfo_shxg_yj_y_y_x);
        patientinfo_shxg_yj_j_pl_jt=(TextView)findViewById(R.id.patientinfo_shxg_yj_j_pl_jt);
        patientinfo_shxg_yj_j_pl_te=(TextView)findViewById(R.id.patientinfo_shxg_yj_j_pl_te);
        patientinfo_shxg_yj_j_j_info=(TextView)findViewById(R.id.patientinfo_shxg_yj_j_j_info);
        patientinfo_shxg_yj_j_j_x=(TextView)findViewById(R.id.patientinfo_shxg_yj_j_j_x);

        patientinfo_shxg_yj_y_wu=(RelativeLayout)findViewById(R.id.patientinfo_shxg_yj_y_wu);
        patientinfo_shxg_yj_y_bd=(RelativeLayout)findViewById(R.id.patientinfo_shxg_yj_y_bd);
        patientinfo_shxg_yj_y_yj=(RelativeLayout)findViewById(R.id.patientinfo_shxg_yj_y_yj);
        patientinfo_shxg_yj_y_y=(RelativeLayout)findViewById(R.id.patientinfo_shxg_yj_y_y);
        patientinfo_shxg_yj_j_wu=(RelativeLayout)findViewById(R.id.patientinfo_shxg_yj_j_wu);
        patientinfo_shxg_yj_j_yj=(RelativeLayout)findViewById(R.id.patientinfo_shxg_yj_j_yj);
        patientinfo_shxg_yj_j_j=(RelativeLayout)findViewById(R.id.patientinfo_shxg_yj_j_j);
        patientinfo_shxg_yj_j_pl=(RelativeLayout)findViewById(R.id.patientinfo_shxg_yj_j_pl);

        fanhui.setOnClickListener(this);
        patientinfo_shxg_yj_save.setOnClickListener(this);
        patientinfo_shxg_yj_y_wu.setOnClickListener(this);patientinfo_shxg_yj_y_bd.setOnClickListener(this);
        patientinfo_shxg_yj_y_yj.setOnClickListener(this);patientinfo_shxg_yj_y_y.setOnClickListener(this);
        patientinfo_shxg_yj_j_wu.setOnClickListener(this);patientinfo_shxg_yj_j_yj.setOnClickListener(this);
        patientinfo_shxg_yj_j_j.setOnClickListener(this);patientinfo_shxg_yj_j_pl.setOnClickListener(this);

    }

    /**
     * Each smoke and drink code is tested separately, so a code outside the listed ones (for
     * example smoke "4" or drink "3", which save can write) leaves every row unselected and every
     * label hidden.
     */
    private void show() {
        // Save merges a picked frequency into tempDrink, so it starts from this patient's stored types.
        tempDrink = MyApplication.getPatientshxg().getDrink_type();
        if("0".equals(MyApplication.getPatientshxg().getSmoke()))
        {
            patientinfo_shxg_yj_y_wu_x.setSelected(true);
            // This is the same colour onClick uses to mark a selected row, and #ffffff marks an
            // unselected one.
            patientinfo_shxg_yj_y_wu.setBackgroundColor(Color.parseColor("#d1e2f1"));
        }
        if("3".equals(MyApplication.getPatientshxg().getSmoke()))
        {
            patientinfo_shxg_yj_y_bd_x.setSelected(true);
            patientinfo_shxg_yj_y_bd.setBackgroundColor(Color.parseColor("#d1e2f1"));
        }
        if("2".equals(MyApplication.getPatientshxg().getSmoke()))
        {
            // A quit record with no years value still shows a label, so on save the info text is
            // not empty and code "2" is kept; the label holds no "年", so save leaves the years
            // value unset.
            if(MyApplication.getPatientshxg().getSmoke_stoped_month()==null)
            {
                patientinfo_shxg_yj_y_yj_info.setText("已戒烟");
            }else {
                patientinfo_shxg_yj_y_yj_info.setText(MyApplication.getPatientshxg().getSmoke_stoped_month()+"年");
            }

            patientinfo_shxg_yj_y_yj_info.setVisibility(View.VISIBLE);
            patientinfo_shxg_yj_y_yj_x.setVisibility(View.GONE);
        }
        if("1".equals(MyApplication.getPatientshxg().getSmoke()))
        {
            // smoke_num is shown exactly as stored. Save writes this label back as smoke_num, so
            // the text round-trips unchanged.
            patientinfo_shxg_yj_y_y_info.setText(MyApplication.getPatientshxg().getSmoke_num());
            patientinfo_shxg_yj_y_y_info.setVisibility(View.VISIBLE);
            patientinfo_shxg_yj_y_y_x.setVisibility(View.GONE);
        }
        if("0".equals(MyApplication.getPatientshxg().getDrink()))
        {
            patientinfo_shxg_yj_j_wu_x.setSelected(true);
            patientinfo_shxg_yj_j_wu.setBackgroundColor(Color.parseColor("#d1e2f1"));
        }
        if("2".equals(MyApplication.getPatientshxg().getDrink()))
        {
            patientinfo_shxg_yj_j_yj_x.setSelected(true);
            patientinfo_shxg_yj_j_yj.setBackgroundColor(Color.parseColor("#d1e2f1"));
        }
        if("1".equals(MyApplication.getPatientshxg().getDrink()))
        {
            // The label lists one word for each type key that is true, each followed by a space;
            // for example beer and white true gives "啤酒 白酒 ".
            String drinkText = "";
            String drink_type = MyApplication.getPatientshxg().getDrink_type();
            if (!TextUtils.isEmpty(drink_type)) {
                JSONObject object;
                try {
                    object = new JSONObject(drink_type);
                    // getBoolean throws JSONException when a key is missing or is not a boolean.
                    // The catch below then keeps the words gathered so far and skips the frequency
                    // part.
                    if(object.getBoolean("beer")){
                        drinkText=drinkText + ""+"啤酒 ";
                    }
                    if(object.getBoolean("red")){
                        drinkText=drinkText + "红酒 ";
                    }
                    if(object.getBoolean("white")){
                        drinkText=drinkText + "白酒 ";
                    }
                    if(object.getBoolean("others")){
                        // The key others is shown as 米酒.
                        drinkText=drinkText + "米酒 ";
                    }
                    if(object.getBoolean("yellow")){
                        drinkText=drinkText + "黄酒 ";
                    }
                    // The frequency code maps to a label: "0" gives 3次/周以上, "1" gives 3次/周以下 and
                    // "2" gives 从不. Any other non-empty code still hides the arrow, but leaves the
                    // label text as it was.
                    if(!TextUtils.isEmpty(object.getString("drink_perWeek"))){
                        if(("0").equals(object.getString("drink_perWeek"))){
                            patientinfo_shxg_yj_j_pl_te.setText("3次/周以上");
                        }
                        if(("1").equals(object.getString("drink_perWeek"))){
                            patientinfo_shxg_yj_j_pl_te.setText("3次/周以下");
                        }
                        if(("2").equals(object.getString("drink_perWeek"))){
                            patientinfo_shxg_yj_j_pl_te.setText("从不");
                        }
                        patientinfo_shxg_yj_j_pl_te.setVisibility(View.VISIBLE);
                        patientinfo_shxg_yj_j_pl_jt.setVisibility(View.GONE);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }
            // The part of drink_num before the first "/" goes to Utils.unitTransfer, and its
            // result is followed by "/天" on a new line under the types. A value with no "/" is
            // passed whole, because split then returns the full string.
            if (!TextUtils.isEmpty(MyApplication.getPatientshxg().getDrink_num())) {
                String drink_num = MyApplication.getPatientshxg().getDrink_num();
                String[] split = drink_num.split("/");
                StringBuilder num = new StringBuilder();
                num.append(Utils.unitTransfer(split[0]))
                        .append("/天");
                drinkText=drinkText+"\n"+num.toString();
            }
            // This label is set even when the JSON was empty, so a drink code of "1" makes the
            // types label visible, possibly holding only the amount line or nothing.
            patientinfo_shxg_yj_j_j_info.setText(drinkText);
            patientinfo_shxg_yj_j_j_info.setVisibility(View.VISIBLE);
            patientinfo_shxg_yj_j_j_x.setVisibility(View.GONE);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.fanhui:
                finish();
                break;
            case R.id.patientinfo_shxg_yj_save:

                // Smoke options are checked in the order selected none row, bd row, quit label,
                // smoking label, and the first match wins.
                if (patientinfo_shxg_yj_y_wu_x.isSelected()){
                    MyApplication.getPatientshxg().setSmoke("0");
                }else if (patientinfo_shxg_yj_y_bd_x.isSelected()){
                    MyApplication.getPatientshxg().setSmoke("3");
                }else if (!TextUtils.isEmpty(patientinfo_shxg_yj_y_yj_info.getText().toString().trim())){
                    MyApplication.getPatientshxg().setSmoke("2");
                    String yijie=patientinfo_shxg_yj_y_yj_info.getText().toString().trim();

                    // For example "5年" splits to "5" and "小于1年" splits to "小于1". That part is
                    // logged and stored as the years value only when the label contains 年.
                    String[] split=yijie.split("年");
                    Log.e("yijienianshu",split[0]);
                    if (yijie.contains("年")){
                        MyApplication.getPatientshxg().setSmoke_stoped_month(split[0]);
                    }


                }else if (!TextUtils.isEmpty(patientinfo_shxg_yj_y_y_info.getText().toString().trim())){
                    MyApplication.getPatientshxg().setSmoke("1");
                    // The stored value keeps the "/天" suffix added by the count dialog's callback,
                    // which matches what show() displays as-is.
                    MyApplication.getPatientshxg().setSmoke_num(patientinfo_shxg_yj_y_y_info.getText().toString().trim());
                }else{
                    // "4" is written when no smoke row is selected and both smoke labels are
                    // empty.
                    MyApplication.getPatientshxg().setSmoke("4");
                }




                // Drink codes mirror show(): "0" means none, "2" means quit, both emptying the drink
                // type and amount, and "3" is written when no option and no frequency were chosen.
                if (patientinfo_shxg_yj_j_wu_x.isSelected()){
                    MyApplication.getPatientshxg().setDrink("0");
                    MyApplication.getPatientshxg().setDrink_type("");
                    MyApplication.getPatientshxg().setDrink_num("");
                }else if(patientinfo_shxg_yj_j_yj_x.isSelected()){
                    MyApplication.getPatientshxg().setDrink("2");
                    MyApplication.getPatientshxg().setDrink_type("");
                    MyApplication.getPatientshxg().setDrink_num("");
                }else if(!TextUtils.isEmpty(patientinfo_shxg_yj_j_pl_te.getText().toString().trim())){
                    // Starts null and is only assigned inside the try block.
                    JSONObject jsonto =null;
                        try {
                            // tempDrink is set by show() and by onActivityResult; the drink frequency is
                            // merged into that JSON, so the types chosen on the child screen and
                            // the weekly frequency are saved together as one drink_type string.
                            jsonto = new JSONObject(tempDrink);
                            // The shown frequency label is mapped back to the code that show()
                            // reads: 3次/周以上 gives "0", 3次/周以下 gives "1" and 从不 gives "2".
                            if(("3次/周以上").equals(patientinfo_shxg_yj_j_pl_te.getText())){
                                jsonto.put("drink_perWeek","0");
                            }
                            if(("3次/周以下").equals(patientinfo_shxg_yj_j_pl_te.getText())){
                                jsonto.put("drink_perWeek","1");
                            }
                            if(("从不").equals(patientinfo_shxg_yj_j_pl_te.getText())){
                                jsonto.put("drink_perWeek","2");
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }

                    // This branch writes only drink_type. The drink code and drink_num keep
                    // whatever values they already had on the shared record.
                    MyApplication.getPatientshxg().setDrink_type(jsonto.toString());

                }else{
                    MyApplication.getPatientshxg().setDrink("3");
                }
                // The screen closes right after the shared record is updated; nothing in this
                // class sends the record anywhere else.
                finish();
                break;
            case R.id.patientinfo_shxg_yj_y_y:
                // Choosing the smoking-count row clears the none and bd rows and the quit label,
                // so save falls through to the smoking label once a count is picked.
                patientinfo_shxg_yj_y_wu_x.setSelected(false);
                patientinfo_shxg_yj_y_wu.setBackgroundColor(Color.parseColor("#ffffff"));
                patientinfo_shxg_yj_y_bd_x.setSelected(false);
                patientinfo_shxg_yj_y_bd.setBackgroundColor(Color.parseColor("#ffffff"));
                patientinfo_shxg_yj_y_yj_info.setText("");
                patientinfo_shxg_yj_y_yj_info.setVisibility(View.GONE);
                patientinfo_shxg_yj_y_yj_x.setVisibility(View.VISIBLE);

                ArrayList<String> list=new ArrayList<>();
                // 1, 5, 9, ... up to 97
                for(int i=1;i<=100;i++){
                    list.add(i+"支");
                    i=i+3;
                }

                // The picked string is shown with "/天" appended. Until something is picked, any
                // earlier smoking label stays as it was.
                ChangeDialog dialog=new ChangeDialog(this,"支/天",list);
                dialog.show();
                dialog.setAddresskListener(new ChangeDialog.OnAddressCListener() {
                    @Override
                    public void onClick(String count) {
                        patientinfo_shxg_yj_y_y_info.setText(count+"/天");
                        patientinfo_shxg_yj_y_y_info.setVisibility(View.VISIBLE);
                        patientinfo_shxg_yj_y_y_x.setVisibility(View.GONE);
                    }
                });

                break;
            case R.id.patientinfo_shxg_yj_y_yj:
                patientinfo_shxg_yj_y_wu_x.setSelected(false);
                patientinfo_shxg_yj_y_wu.setBackgroundColor(Color.parseColor("#ffffff"));
                patientinfo_shxg_yj_y_bd_x.setSelected(false);
                patientinfo_shxg_yj_y_bd.setBackgroundColor(Color.parseColor("#ffffff"));
                patientinfo_shxg_yj_y_y_info.setText("");
                patientinfo_shxg_yj_y_y_info.setVisibility(View.GONE);
                patientinfo_shxg_yj_y_y_x.setVisibility(View.VISIBLE);

                // The list holds 31 entries: "小于1" followed by "1" through "30".
                ArrayList<String> list1=new ArrayList<>();
                list1.add("小于1");
                for(int i=1;i<31;i++){
                    list1.add(i+"");
                }

                ChangeDialog dialog1=new ChangeDialog(this,"已戒(年)",list1);
                dialog1.show();
                dialog1.setAddresskListener(new ChangeDialog.OnAddressCListener() {
                    @Override
                    public void onClick(String years) {
                        // The 年 suffix is what save looks for when it splits off the years value.
                        patientinfo_shxg_yj_y_yj_info.setText(years+"年");
                        patientinfo_shxg_yj_y_yj_info.setVisibility(View.VISIBLE);
                        patientinfo_shxg_yj_y_yj_x.setVisibility(View.GONE);
                    }
                });

                break;
            case R.id.patientinfo_shxg_yj_y_wu:
                // Clicking a selected row only unselects it. Clicking an unselected row selects it
                // and clears every other smoke option and label, so at most one smoke choice stays
                // visible.
                if (patientinfo_shxg_yj_y_wu_x.isSelected()){
                    patientinfo_shxg_yj_y_wu_x.setSelected(false);
                    patientinfo_shxg_yj_y_wu.setBackgroundColor(Color.parseColor("#ffffff"));
                }else{
                    patientinfo_shxg_yj_y_wu_x.setSelected(true);
                    patientinfo_shxg_yj_y_wu.setBackgroundColor(Color.parseColor("#d1e2f1"));
                    patientinfo_shxg_yj_y_bd_x.setSelected(false);
                    patientinfo_shxg_yj_y_bd.setBackgroundColor(Color.parseColor("#ffffff"));
                    patientinfo_shxg_yj_y_yj_info.setText("");
                    patientinfo_shxg_yj_y_yj_info.setVisibility(View.GONE);
                    patientinfo_shxg_yj_y_yj_x.setVisibility(View.VISIBLE);
                    patientinfo_shxg_yj_y_y_info.setText("");
                    patientinfo_shxg_yj_y_y_info.setVisibility(View.GONE);
                    patientinfo_shxg_yj_y_y_x.setVisibility(View.VISIBLE);
                }

                break;
            case R.id.patientinfo_shxg_yj_y_bd:
                // The same toggle is used for the bd row: selecting it clears none, the quit label
                // and the smoking label.
                if (patientinfo_shxg_yj_y_bd_x.isSelected()){
                    patientinfo_shxg_yj_y_bd_x.setSelected(false);
                    patientinfo_shxg_yj_y_bd.setBackgroundColor(Color.parseColor("#ffffff"));
                }else{
                    patientinfo_shxg_yj_y_bd_x.setSelected(true);
                    patientinfo_shxg_yj_y_bd.setBackgroundColor(Color.parseColor("#d1e2f1"));
                    patientinfo_shxg_yj_y_yj_info.setText("");
                    patientinfo_shxg_yj_y_yj_info.setVisibility(View.GONE);
                    patientinfo_shxg_yj_y_yj_x.setVisibility(View.VISIBLE);
                    patientinfo_shxg_yj_y_y_info.setText("");
                    patientinfo_shxg_yj_y_y_info.setVisibility(View.GONE);
                    patientinfo_shxg_yj_y_y_x.setVisibility(View.VISIBLE);
                    patientinfo_shxg_yj_y_wu_x.setSelected(false);
                    patientinfo_shxg_yj_y_wu.setBackgroundColor(Color.parseColor("#ffffff"));
                }

                break;
            case R.id.patientinfo_shxg_yj_j_wu:
                // The drink rows use the same toggle; selecting none or quit makes the other row
                // unselected.
                if (patientinfo_shxg_yj_j_wu_x.isSelected()){
                    patientinfo_shxg_yj_j_wu_x.setSelected(false);
                    patientinfo_shxg_yj_j_wu.setBackgroundColor(Color.parseColor("#ffffff"));
                }else{
                    patientinfo_shxg_yj_j_wu_x.setSelected(true);
                    patientinfo_shxg_yj_j_wu.setBackgroundColor(Color.parseColor("#d1e2f1"));
                    patientinfo_shxg_yj_j_yj_x.setSelected(false);
                    patientinfo_shxg_yj_j_yj.setBackgroundColor(Color.parseColor("#ffffff"));
                    // Choosing none or quit also empties the drink type and frequency shown; the
                    // stored drink type and amount are emptied only when the screen is saved.
                    patientinfo_shxg_yj_j_pl_te.setText("");
                    patientinfo_shxg_yj_j_j_info.setText("");
                    patientinfo_shxg_yj_j_j_info.setVisibility(View.GONE);
                    patientinfo_shxg_yj_j_j_x.setVisibility(View.VISIBLE);
                }

                break;
            case R.id.patientinfo_shxg_yj_j_yj:
                if (patientinfo_shxg_yj_j_yj_x.isSelected()){
                    patientinfo_shxg_yj_j_yj_x.setSelected(false);
                    patientinfo_shxg_yj_j_yj.setBackgroundColor(Color.parseColor("#ffffff"));
                }else{
                    patientinfo_shxg_yj_j_yj_x.setSelected(true);
                    patientinfo_shxg_yj_j_yj.setBackgroundColor(Color.parseColor("#d1e2f1"));
                    patientinfo_shxg_yj_j_wu_x.setSelected(false);
                    patientinfo_shxg_yj_j_wu.setBackgroundColor(Color.parseColor("#ffffff"));
                    patientinfo_shxg_yj_j_pl_te.setText("");
                    patientinfo_shxg_yj_j_j_info.setText("");
                    patientinfo_shxg_yj_j_j_info.setVisibility(View.GONE);
                    patientinfo_shxg_yj_j_j_x.setVisibility(View.VISIBLE);
                }

                break;
            case R.id.patientinfo_shxg_yj_j_j:
                // Opening the drink-type screen clears the none and quit rows, so save then
                // decides between the frequency branch and the fallback code "3".
                patientinfo_shxg_yj_j_yj_x.setSelected(false);
                patientinfo_shxg_yj_j_yj.setBackgroundColor(Color.parseColor("#ffffff"));
                patientinfo_shxg_yj_j_wu_x.setSelected(false);
                patientinfo_shxg_yj_j_wu.setBackgroundColor(Color.parseColor("#ffffff"));
                Intent intent1=new Intent(Yj.this,Yj_j.class);
                intent1.putExtra("patientid",patientid);
                intent1.putExtra("name",name);
                // FLAG_ACTIVITY_NO_HISTORY keeps the child activity out of the back stack after
                // the user leaves it.
                intent1.setFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
                // Request code 1000 is the one onActivityResult checks before taking the drink
                // types.
                startActivityForResult(intent1,1000);
                break;
            case R.id.patientinfo_shxg_yj_j_pl:
                // The frequency dialog opens only once the drink-type label has text, from show()
                // or updatejl. Choosing none or quit empties that label, which blocks the
                // frequency until types are chosen again.
                if (!TextUtils.isEmpty(patientinfo_shxg_yj_j_j_info.getText().toString().trim())){
                    ArrayList<String> list2=new ArrayList<>();
                    list2.add("从不");
                    list2.add("3次/周以下");
                    list2.add("3次/周以上");
                    ChangeDialog dialog2=new ChangeDialog(this,"饮酒频率(次/周)",list2);
                    dialog2.show();
                    dialog2.setAddresskListener(new ChangeDialog.OnAddressCListener() {
                        @Override
                        public void onClick(String frequency) {
                            patientinfo_shxg_yj_j_pl_jt.setVisibility(View.GONE);
                            patientinfo_shxg_yj_j_pl_te.setVisibility(View.VISIBLE);
                            // The frequency label's text is the only frequency state; save
                            // compares it against the three labels offered here.
                            patientinfo_shxg_yj_j_pl_te.setText(frequency);

                        }
                    });


                }

                break;
        }

    }
    /**
     * Static, so it is shared by every instance and outlives a single screen. show() overwrites it
     * from the stored record each time the screen is created.
     */
    private static  String tempDrink;
    /**
     * Needs no instance: it writes into the static label views bound by the most recent initview,
     * showing the given text in place of the arrow.
     */
    public static void updatejl(String jl){
        patientinfo_shxg_yj_j_j_info.setText(jl);
        patientinfo_shxg_yj_j_j_info.setVisibility(View.VISIBLE);
        patientinfo_shxg_yj_j_j_x.setVisibility(View.GONE);
    }
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The child screen opened with request code 1000 must answer with result code 1001 for its
        // drink types to be kept; any other result leaves tempDrink as show() or an earlier visit
        // set it.
        if (requestCode == 1000 && resultCode == 1001) {
            // The returned drink_type string replaces tempDrink, and save later adds the frequency
            // code into it before storing it.
            tempDrink=data.getStringExtra("drink_type");
        }

    }
}
