/*
 * Shows and edits one patient's basic record: it loads the record from the server by the patientid
 * extra, fills the form, and posts edits back as JSON. Each network call runs on a plain Thread
 * and reports back by sending a message code to handler, which updates views and shared fields on
 * the main thread. Saving is a chain: a changed ID is checked with the server first (259/260),
 * then a changed phone (276/275), then a non-empty ID card number is validated, and only then does
 * savejbxx post. An avatar goes through pick or camera, a crop into a fixed file and a Base64
 * upload, and the returned URL is kept in tx_url for the next save. svaedata mirrors the form into
 * the global MyApplication.patientallinfo after creation, after each load and after each
 * successful save.
 */
package com.prinovia.healthinquiry.activity;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.text.InputFilter;
import android.text.Spanned;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.prinovia.healthinquiry.MyApplication;
import com.prinovia.healthinquiry.R;
import com.prinovia.healthinquiry.activity.customview.MyImageView;
import com.prinovia.healthinquiry.activity.customview.SelectPicsActivity;
import com.prinovia.healthinquiry.jsk.iosdialog.CustomDialog;
import com.prinovia.healthinquiry.jsk.xunze.ChangeBirthDialog;
import com.prinovia.healthinquiry.jsk.xunze.ChangeDialog;
import com.prinovia.healthinquiry.util.Httpdownload;
import com.prinovia.healthinquiry.util.ImageUtil;
import com.prinovia.healthinquiry.util.PatientInfo;
import com.prinovia.healthinquiry.util.URL;
import com.prinovia.healthinquiry.util.Utils;

import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Handles its own clicks through onClick, which switches on the view id; initview registers it on
 * the avatar, the back link, next, save and each choice row.
 */
public class PatientInfo_jbxxActivity extends Activity implements OnClickListener{
	/**
	 * Shared by the sex, marriage and bearing choice dialogs; each opening replaces it, and the
	 * option listeners dismiss whichever one was opened last.
	 */
	private AlertDialog myDialog = null;
	/**
	 * The _te views hold values chosen through dialogs, while the _ed fields below are typed by
	 * the user.
	 */
	private TextView fanhui,patientinfo_jbxx_save,patientinfo_jbxx_next,
					patientinfo_jbxx_sex_te,patientinfo_jbxx_jzsj_te,
					patientinfo_jbxx_birthday_te,patientinfo_jbxx_hunfou_te,
					patientinfo_jbxx_shengyu_te,patientinfo_jbxx_nation_te,
					patientinfo_jbxx_education_te;
	private EditText patientinfo_jbxx_id_ed,patientinfo_jbxx_phone_ed,patientinfo_jbxx_name_ed,
					patientinfo_jbxx_sfz_ed,patientinfo_jbxx_zhiye_ed,patientinfo_jbxx_dizhi_ed;
	/**
	 * name, patientid, singleid and phone come from the last load (message 256). Save compares the
	 * edited ID and phone against singleid and phone to decide which server checks to run. Back
	 * and next navigate only when name and patientid are both non-empty. phone starts null, so
	 * before a load the phone field never counts as unchanged.
	 */
	private String patientid="",name="",singleid="",phone;
	private RelativeLayout title, patientinfo_jbxx_sex,patientinfo_jbxx_jzsj,
	patientinfo_jbxx_birthday,patientinfo_jbxx_hunfou,patientinfo_jbxx_shengyu,
	patientinfo_jbxx_nation,patientinfo_jbxx_education;//所有相对布局
	private CustomDialog.Builder iBuilder;
	ProgressDialog loaddialog;
	private Resources res=null;
	/**
	 * Holds the loaded record. getjbxx replaces it with the server's copy, and savejbxx overwrites
	 * its form-backed fields before posting, so fields the form does not show keep their loaded
	 * values.
	 */
	private PatientInfo patientinfo = new PatientInfo();
	/**
	 * Request body for the save thread, built on the main thread in savejbxx just before that
	 * thread starts.
	 */
	private JSONObject jso=null;
	private MyImageView patientinfo_jbxx_touxiang;
	/**
	 * Avatar URL from the last load or upload. Empty means no uploaded avatar, which lets the sex
	 * choice swap in the default male or female picture.
	 */
	private String tx_url="";
	Bitmap bitmap=null,urlbitmap=null;
	/**
	 * Path of the image being picked, photographed or cropped; cropPhoto sets it to the fixed crop
	 * target before the crop result arrives.
	 */
	private String imgPath="";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_patientinfo_jbxx);
		patientid = getIntent().getStringExtra("patientid");
		// Views must be bound before getjbxx starts, since its message 256 writes into them.
		initview();
		getjbxx();
		MyApplication.patientmk.setJbxx(1);
		// Copies the still-empty form into the global record at once, so it reflects this screen
		// before the load finishes; with no birthday the age is set to empty.
		svaedata();
	}

    /**
     * 检查网络连接 
     * @return
     */
    private boolean isOpenNetwork() {  
        // With no active network the result is false; otherwise the active network's isAvailable()
        // decides.
        ConnectivityManager connManager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);  
        if (connManager.getActiveNetworkInfo() != null) {  
            return connManager.getActiveNetworkInfo().isAvailable();  
        }  
        return false;  
    }
    
	public void cropPhoto(Uri uri) {
		// Asks the system crop activity for a square 340x340 JPEG written to a file rather than
		// returned in the Intent (return-data false); the result comes back to onActivityResult
		// under request code 3.
		Intent intent = new Intent("com.android.camera.action.CROP");
		intent.setDataAndType(uri, "image/*");
		intent.putExtra("crop", "true");
		intent.putExtra("aspectX", 1);
		intent.putExtra("aspectY", 1);
		intent.putExtra("outputX", 340);
		intent.putExtra("outputY", 340);
		intent.putExtra("return-data", false);
		intent.putExtra("scale", true);
		intent.putExtra("outputFormat", Bitmap.CompressFormat.JPEG.toString());
		intent.putExtra("noFaceDetection", true);
		// The source Uri was captured before imgPath is overwritten here. The crop always targets
		// the same file under the external storage root, created empty first if absent, and
		// onActivityResult treats a still-empty file as a crop that wrote nothing.
		imgPath = Environment.getExternalStorageDirectory() + "/DCIM/Camera/head.jpg";
		if (!new File(imgPath).exists()) {
			try {
				new File(imgPath).createNewFile();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		intent.putExtra(MediaStore.EXTRA_OUTPUT,Uri.fromFile(new File(imgPath)));
		startActivityForResult(intent, 3);
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent dataIntent) {
		super.onActivityResult(requestCode, resultCode, dataIntent);
		// Camera and gallery results both lead to cropPhoto, and only the crop result (code 3)
		// leads to the upload, so a picture makes two round trips before submitTX runs.
		switch (requestCode) {
		case 3:
			if (resultCode != Activity.RESULT_OK)
				return;
			if (null != imgPath && !"".equals(imgPath)) {
				try {
					// A zero-length target means the crop produced nothing, so there is no upload;
					// an IOException while reading the size also stops here.
					if (0 == ImageUtil.getFileSizes(new File(imgPath))) {
						return;
					}
				} catch (IOException e1) {
					e1.printStackTrace();
					return;
				}
				// A null decode skips the upload. Otherwise the bitmap is saved back over the same
				// path, and that file is Base64-encoded as the upload body.
				Bitmap bitmap = new ImageUtil().getimage(imgPath);
				if (null != bitmap) {
					File saveFile = Utils.saveBitmapFile(bitmap, imgPath);
					String base= Utils.fileToBase64(saveFile);
					submitTX(base);
				}
			}
			break;
		case SelectPicsActivity.CAMERA_WITH_DATA:
			if(resultCode == Activity.RESULT_OK){
				// The camera's output path comes from SelectPicsActivity's current photo file, not
				// from the result Intent.
				imgPath=SelectPicsActivity.getmCurrentPhotoFile().getAbsolutePath();
				cropPhoto(Uri.fromFile(new File(imgPath)));
			}
			break;
		case SelectPicsActivity.PHOTO_PICKED_WITH_DATA:
			// A gallery pick needs the result Intent to resolve the chosen file's path.
			if (dataIntent != null) {
				if (resultCode == Activity.RESULT_OK) {
					imgPath = SelectPicsActivity.getNoCropPath(PatientInfo_jbxxActivity.this,dataIntent);
					cropPhoto(Uri.fromFile(new File(imgPath)));
				}
			}
			break;
		default:
			break;
		}

	}

	/**
	 * Uploads the Base64 avatar on a worker thread and, on success, passes the new URL to handler
	 * as message 291.
	 */
	public void submitTX(final String base) {
		final ProgressDialog mypdialog= new ProgressDialog(PatientInfo_jbxxActivity.this);
		mypdialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
		mypdialog.setMessage("正在拼命为你上传");
		mypdialog.setIndeterminate(true);
		// The upload spinner cannot be cancelled by Back or by touch, so the user waits for the
		// thread to reply.
		mypdialog.setCancelable(false);
		mypdialog.setCanceledOnTouchOutside(false);
		mypdialog.show();
		new Thread() {
			public void run() {
				Httpdownload httpdownload = new Httpdownload();
				// The patient id goes into the URL path and the access token into the query; the
				// Base64 text is the whole body.
				String result = httpdownload.jsonpostNoKey(URL.SUBMITTX_URL+patientid+"?access_token="+MyApplication.access_token,base);
				// The spinner is dismissed for every response, empty ones included.
				mypdialog.dismiss();
				if (!TextUtils.isEmpty(result)) {
					try {
						JSONObject json= new JSONObject(result);
						int status = Integer.parseInt(json.get("status").toString());
						// Only status 100 stores the returned URL and posts 291. Any other status
						// or an unparsable reply leaves tx_url as it was and posts nothing.
						if (status == 100) {
							tx_url=json.getString("results");
							handler.sendEmptyMessage(291);
						}
					} catch (JSONException e) {
						e.printStackTrace();
					}
				}
			}
		}.start();
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.fanhui:
			// Goes back to PatientInfoActivity only after a load has set both name and patientid,
			// clearing the listed fields of the global record to null first. Either way this
			// screen finishes.
			if (!TextUtils.isEmpty(name) && !TextUtils.isEmpty(patientid)) {		
				Intent intent = new Intent(PatientInfo_jbxxActivity.this, PatientInfoActivity.class);
				intent.putExtra("patientid", patientid);
				intent.putExtra("name", name);
				MyApplication.patientallinfo.setAllergy_medicine(null);
				MyApplication.patientallinfo.setBP(null);
				MyApplication.patientallinfo.setCAD(null);
				MyApplication.patientallinfo.setCAD_treat_CABG(null);
				MyApplication.patientallinfo.setCAD_treat_GMNZJZR(null);
				MyApplication.patientallinfo.setDM(null);
				MyApplication.patientallinfo.setChf(null);
				MyApplication.patientallinfo.setDigestive(null);
				MyApplication.patientallinfo.setGout(null);
				MyApplication.patientallinfo.setLung(null);
				MyApplication.patientallinfo.setKidney(null);
				MyApplication.patientallinfo.setHL(null);
				MyApplication.patientallinfo.setCVD(null);
				MyApplication.patientallinfo.setCNS(null);
				MyApplication.patientallinfo.setMedicine(null);
				MyApplication.patientallinfo.setSport(null);
				MyApplication.patientallinfo.setSmoke(null);
				MyApplication.patientallinfo.setDrink(null);
				MyApplication.patientallinfo.setDiet_habbits(null);
				MyApplication.patientallinfo.setSleep(null);
				MyApplication.patientallinfo.setMood(null);
				MyApplication.patientallinfo.setInc(null);
				MyApplication.patientallinfo.setJzs_fq(null);
				MyApplication.patientallinfo.setJzs_mq(null);
				MyApplication.patientallinfo.setJzs_other(null);
				MyApplication.patientallinfo.setLcbx_1(null);
				MyApplication.patientallinfo.setLcbx_2(null);
				MyApplication.patientallinfo.setLcbx_3(null);
				MyApplication.patientallinfo.setLcbx_4(null);
				MyApplication.patientallinfo.setLcbx_5(null);
				startActivity(intent);
			}
			finish();
			break;
		case R.id.patientinfo_jbxx_sex:
			
			// Content is set after show(), because AlertDialog installs its own layout when it is
			// first shown and would replace a layout set earlier.
			myDialog = new AlertDialog.Builder(PatientInfo_jbxxActivity.this).create();
			myDialog.show();
			myDialog.getWindow().setContentView(R.layout.addpatient_xz1);
			myDialog.getWindow().findViewById(R.id.addpatient_xz1_nan)
					.setOnClickListener(new OnClickListener() {
						@Override
						public void onClick(View v) {
							myDialog.dismiss();
							patientinfo_jbxx_sex_te.setText("男");
							// An uploaded or loaded avatar is kept; only the default picture
							// follows the chosen sex.
							if(TextUtils.isEmpty(tx_url)){
								patientinfo_jbxx_touxiang.setImageResource(R.drawable.nan);
							}
						}
					});
			myDialog.getWindow().findViewById(R.id.addpatient_xz1_nv)
					.setOnClickListener(new OnClickListener() {
						@Override
						public void onClick(View v) {
							myDialog.dismiss();
							patientinfo_jbxx_sex_te.setText("女");
							if(TextUtils.isEmpty(tx_url)){
								patientinfo_jbxx_touxiang.setImageResource(R.drawable.nv);
							}
						}
					});
			break;
		case R.id.patientinfo_jbxx_touxiang:
			// From Android M on, storage access needs a runtime grant. When it is denied, this tap
			// only requests it (code 1234), and the picker opens on a later tap once the grant is
			// given.
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
				int check = checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE);
				if (check == PackageManager.PERMISSION_DENIED) {
					requestPermissions(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE}, 1234);
				} else {
					SelectPicsActivity.doPickPhotoDialog(this);
				}
			} else {
				SelectPicsActivity.doPickPhotoDialog(this);
			}
		break;
		case R.id.patientinfo_jbxx_next:
			// Moving on needs a network, unlike the back link; without one the screen stays and
			// shows a toast.
			boolean isopen=this.isOpenNetwork();
			if(isopen){
				if (!TextUtils.isEmpty(name) && !TextUtils.isEmpty(patientid)) {		
					Intent intent = new Intent(PatientInfo_jbxxActivity.this, PatientInfoActivity.class);
					intent.putExtra("patientid", patientid);
					intent.putExtra("name", name);
					MyApplication.patientallinfo.setAllergy_medicine(null);
					MyApplication.patientallinfo.setBP(null);
					MyApplication.patientallinfo.setCAD(null);
					MyApplication.patientallinfo.setCAD_treat_CABG(null);
					MyApplication.patientallinfo.setCAD_treat_GMNZJZR(null);
					MyApplication.patientallinfo.setDM(null);
					MyApplication.patientallinfo.setChf(null);
					MyApplication.patientallinfo.setDigestive(null);
					MyApplication.patientallinfo.setGout(null);
					MyApplication.patientallinfo.setLung(null);
					MyApplication.patientallinfo.setKidney(null);
					MyApplication.patientallinfo.setHL(null);
					MyApplication.patientallinfo.setCVD(null);
					MyApplication.patientallinfo.setCNS(null);
					MyApplication.patientallinfo.setMedicine(null);
					MyApplication.patientallinfo.setSport(null);
					MyApplication.patientallinfo.setSmoke(null);
					MyApplication.patientallinfo.setDrink(null);
					MyApplication.patientallinfo.setDiet_habbits(null);
					MyApplication.patientallinfo.setSleep(null);
					MyApplication.patientallinfo.setMood(null);
					MyApplication.patientallinfo.setInc(null);
					MyApplication.patientallinfo.setJzs_fq(null);
					MyApplication.patientallinfo.setJzs_mq(null);
					MyApplication.patientallinfo.setJzs_other(null);
					MyApplication.patientallinfo.setLcbx_1(null);
					MyApplication.patientallinfo.setLcbx_2(null);
					MyApplication.patientallinfo.setLcbx_3(null);
					MyApplication.patientallinfo.setLcbx_4(null);
					MyApplication.patientallinfo.setLcbx_5(null);
					startActivity(intent);
				}
				finish();
			}else{
				Toast.makeText(PatientInfo_jbxxActivity.this, "网络不可用，前先确认网络可用", Toast.LENGTH_SHORT).show();
			}
			break;
		case R.id.patientinfo_jbxx_save:
			// The checks run in order. A changed ID goes to checkSingleId and continues in message
			// 259. Otherwise a changed phone is format-checked, sent to yzphone, and continues in
			// message 276. Otherwise only a non-empty ID card number is validated, and an empty
			// one skips validation.
			if(patientinfo_jbxx_id_ed.getText().toString().trim().equals(singleid)){
				if(patientinfo_jbxx_phone_ed.getText().toString().trim().equals(phone)){
					if(patientinfo_jbxx_sfz_ed.getText().toString().trim().length()==0){
						savejbxx();
					}else{
						boolean fit=Utils.isRealIDCard(patientinfo_jbxx_sfz_ed.getText().toString().trim());
						if(fit){
							savejbxx();
						}else{
							iBuilder = new CustomDialog.Builder(PatientInfo_jbxxActivity.this);
							iBuilder.setTitle(R.string.prompt);
							iBuilder.setMessage("身份证格式有误");
							iBuilder.setPositiveButton(R.string.confirm,null);
							iBuilder.create().show();
						}
					}
				}else{
					// The format is checked locally before the server is asked whether the number
					// is already taken.
					boolean phoneValid=Utils.isMobileNO1(patientinfo_jbxx_phone_ed.getText().toString().trim());
					if(phoneValid){
						yzphone();
					}else{
						iBuilder = new CustomDialog.Builder(PatientInfo_jbxxActivity.this);
						iBuilder.setTitle(R.string.prompt);
						iBuilder.setMessage("手机号格式有误");
						iBuilder.setPositiveButton(R.string.confirm,null);
						iBuilder.create().show();
					}
				}
			}else{
				checkSingleId();
			}
			
			break;
		case R.id.patientinfo_jbxx_birthday:
			// The picker returns unpadded parts, and a month or day below 10 gets a leading zero,
			// so month 3 and day 12 become year-03-12. svaedata later splits that text on the
			// dash, and savejbxx adds a time suffix to it.
			ChangeBirthDialog dialog1 = new ChangeBirthDialog(this,"出生日期");
			dialog1.setDate(1900, 1, 1);
			dialog1.show();
			dialog1.setBirthdayListener(new ChangeBirthDialog.OnBirthListener() {	
				@Override
				public void onClick(String year, String month, String day) {
					if(Integer.parseInt(month)<10){
						month="0"+month;
						}
					if(Integer.parseInt(day)<10){
						day="0"+day;
						}
				
					patientinfo_jbxx_birthday_te.setText(year+"-"+month+"-"+day);
				}
			});
		break;
		case R.id.patientinfo_jbxx_jzsj://就诊时间
			ChangeBirthDialog dialog2 = new ChangeBirthDialog(this,"就诊时间");
			dialog2.show();
			// Uses the same zero padding as the birthday, but this text is sent as the treat time
			// with no time suffix.
			dialog2.setBirthdayListener(new ChangeBirthDialog.OnBirthListener() {	
				@Override
				public void onClick(String year, String month, String day) {	
					if(Integer.parseInt(month)<10){
						month="0"+month;
						}
					if(Integer.parseInt(day)<10){
						day="0"+day;
						}	
					patientinfo_jbxx_jzsj_te.setText(year+"-"+month+"-"+day);
				}
			});
		break;
		case R.id.patientinfo_jbxx_hunfou:
			// The label is the saved value: savejbxx sends marriage as true only for 已婚, so an
			// untouched empty row saves as false.
			myDialog = new AlertDialog.Builder(PatientInfo_jbxxActivity.this).create();
			myDialog.show();
			myDialog.getWindow().setContentView(R.layout.addpatient_xz2);
			myDialog.getWindow().findViewById(R.id.addpatient_xz2_weihun)
					.setOnClickListener(new OnClickListener() {
						@Override
						public void onClick(View v) {
							myDialog.dismiss();
							patientinfo_jbxx_hunfou_te.setText("未婚");
						}
					});
			myDialog.getWindow().findViewById(R.id.addpatient_xz2_yihun)
					.setOnClickListener(new OnClickListener() {
						@Override
						public void onClick(View v) {
							myDialog.dismiss();
							patientinfo_jbxx_hunfou_te.setText("已婚");
						}
					});
		break;
		case R.id.patientinfo_jbxx_shengyu:
			// Likewise, bearing is sent as true only when the label reads 已育.
			myDialog = new AlertDialog.Builder(PatientInfo_jbxxActivity.this).create();
			myDialog.show();
			myDialog.getWindow().setContentView(R.layout.addpatient_xz3);
			myDialog.getWindow().findViewById(R.id.addpatient_xz3_weiyu)
					.setOnClickListener(new OnClickListener() {
						@Override
						public void onClick(View v) {
							myDialog.dismiss();
							patientinfo_jbxx_shengyu_te.setText("未育");
						}
					});
			myDialog.getWindow().findViewById(R.id.addpatient_xz3_yiyu)
					.setOnClickListener(new OnClickListener() {
						@Override
						public void onClick(View v) {
							myDialog.dismiss();
							patientinfo_jbxx_shengyu_te.setText("已育");
						}
					});
		break;
		case R.id.patientinfo_jbxx_nation:
			// ChangeDialog takes a list, so the string-array resource is copied into one; res is
			// set in initview.
			ArrayList<String> nationList = new ArrayList<String>();
			String[] nations = res.getStringArray(R.array.nation);
			for (int i = 0; i < nations.length; i++) {// 填充ArryList
				nationList.add(nations[i]);
			}
			// The chosen entry comes back as text and is stored in the row as is.
			ChangeDialog dialog3 = new ChangeDialog(this,"民族",nationList);
			dialog3.show();
			dialog3.setAddresskListener(new ChangeDialog.OnAddressCListener() {
				@Override
				public void onClick(String nation) {
					patientinfo_jbxx_nation_te.setText(nation);
				}
			});
		break;
		case R.id.patientinfo_jbxx_education:
			// Same copy for the education array; the chosen text goes into the row unchanged.
			ArrayList<String> educationList = new ArrayList<String>();
			String[] educations = res.getStringArray(R.array.education);
			for (int i = 0; i < educations.length; i++) {// 填充ArryList
				educationList.add(educations[i]);
			}
			ChangeDialog dialog4 = new ChangeDialog(this,"文化程度",educationList);
			dialog4.show();
			dialog4.setAddresskListener(new ChangeDialog.OnAddressCListener() {
				@Override
				public void onClick(String education) {
					patientinfo_jbxx_education_te.setText(education);
				}
			});
		break;
		default:
			break;
		}
	}

	/**
	 * Copies every view into patientinfo and posts it. Until getjbxx has loaded it, patientinfo is
	 * blank and carries no userid, so such a save matches no stored patient.
	 */
	public void savejbxx(){
		patientinfo.setAvatar(tx_url);
		patientinfo.setAddress(patientinfo_jbxx_dizhi_ed.getText().toString().trim());
		// Choice rows become booleans by exact text match, so an empty or unexpected label gives
		// false.
		patientinfo.setBearing(patientinfo_jbxx_shengyu_te.getText().toString().trim().equals("已育"));
		// The birthday text gets a midnight time suffix to form the date-time string that is sent.
		String bir=patientinfo_jbxx_birthday_te.getText().toString().trim()+"T00:00:00";
		patientinfo.setBirthday(bir);
		patientinfo.setIdcard(patientinfo_jbxx_sfz_ed.getText().toString().trim());
		patientinfo.setMarriage(patientinfo_jbxx_hunfou_te.getText().toString().trim().equals("已婚"));
		patientinfo.setProfession(patientinfo_jbxx_zhiye_ed.getText().toString().trim());
		patientinfo.setRealname(patientinfo_jbxx_name_ed.getText().toString().trim());
		patientinfo.setSingleid(patientinfo_jbxx_id_ed.getText().toString().trim());
		patientinfo.setTelephone(patientinfo_jbxx_phone_ed.getText().toString().trim());
		patientinfo.setTreattime(patientinfo_jbxx_jzsj_te.getText().toString().trim());
		patientinfo.setGender(patientinfo_jbxx_sex_te.getText().toString().trim().equals("男"));
		patientinfo.setNation(patientinfo_jbxx_nation_te.getText().toString().trim());
		patientinfo.setEducation(patientinfo_jbxx_education_te.getText().toString().trim());
		
		// ID, phone and name are required. If any of them is empty, a prompt is shown and nothing
		// is sent.
		if(!TextUtils.isEmpty(patientinfo.getSingleid()) && !TextUtils.isEmpty(patientinfo.getTelephone()) && !TextUtils.isEmpty(patientinfo.getRealname())){
			Gson gson = new Gson();
			// Gson serializes the whole record, which is then re-parsed into a JSONObject for
			// jsonpost.
			String jsonpatientinfo = gson.toJson(patientinfo);
			try {
				jso = new JSONObject(jsonpatientinfo);
			} catch (JSONException e) {
				e.printStackTrace();
			}
			final ProgressDialog mypdialog2 = new ProgressDialog(PatientInfo_jbxxActivity.this);
			mypdialog2.setProgressStyle(ProgressDialog.STYLE_SPINNER);
			mypdialog2.setMessage("正在拼命为你修改");
			mypdialog2.setIndeterminate(true);
			// This spinner may be cancelled with Back. Cancelling does not stop the thread, whose
			// reply still arrives as 512 or 514.
			mypdialog2.setCancelable(true);
			mypdialog2.setCanceledOnTouchOutside(false);
			mypdialog2.show();
			new Thread() {
				public void run() {
					Httpdownload httpdownload = new Httpdownload();
					// Status 100 gives message 512, which means saved. Any other reply, empty or
					// unparsable included, gives message 514, which means failed.
					String result = httpdownload.jsonpost(URL.SAVEPATIENTINFO,jso);
					mypdialog2.dismiss();
					if (!TextUtils.isEmpty(result)) {
						try {
							JSONObject json = new JSONObject(result);
							int status = Integer.parseInt(json.get("status").toString());
								if(status==100){
									handler.sendEmptyMessage(512);
								}else{
									handler.sendEmptyMessage(514);
								}
						} catch (JSONException e) {
							e.printStackTrace();
							handler.sendEmptyMessage(514);
						}
					}else{
						handler.sendEmptyMessage(514);
					}
				}
			}.start();
		}else{
			iBuilder = new CustomDialog.Builder(PatientInfo_jbxxActivity.this);
			iBuilder.setTitle(R.string.prompt);
			iBuilder.setMessage("请填写完整信息");
			iBuilder.setPositiveButton(R.string.confirm,null);
			iBuilder.create().show();
		}
	}
	
	//查询信息
	public void getjbxx(){
		
		final ProgressDialog mypdialog = new ProgressDialog(PatientInfo_jbxxActivity.this);
		mypdialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);// 设置风格为圆形进度条
		mypdialog.setMessage("正在拼命为你加载");// 设置进度条的提示信息
		mypdialog.setIndeterminate(true);//设置进度条是否为不明确
		mypdialog.setCancelable(true);//设置是否可以通过点击Back键取消
		mypdialog.setCanceledOnTouchOutside(false);//设置在点击Dialog外是否取消Dialog进度条
		mypdialog.show();

		new Thread() {
			public void run() {
				Httpdownload httpdownload = new Httpdownload();
				String result = httpdownload.get(URL.PATIENTINFO(MyApplication.access_token,patientid));

				// Only a non-empty reply dismisses the spinner. On an empty one it stays until the
				// user presses Back.
				if (!TextUtils.isEmpty(result)) {
					mypdialog.dismiss();
					try {
						JSONObject json = new JSONObject(result);
						int status = Integer.parseInt(json.get("status").toString());
						// Status 100 replaces patientinfo with the Gson-parsed results object and
						// posts 256. Other statuses post nothing and leave the form as it was.
						if(status==100){
							JSONObject patientJson = json.getJSONObject("results");
							
							Gson gson = new Gson();
							patientinfo = new PatientInfo();
							patientinfo = gson.fromJson(patientJson.toString(), PatientInfo.class);
							handler.sendEmptyMessage(256);
						}
					} catch (JSONException e1) {
						e1.printStackTrace();
					}
				}
			}
		}.start();
	
	
	}
	
		/**
		 * Created as a field while the activity is constructed on the main thread, so it is bound
		 * to the main looper. Worker threads post message codes here, and all view and dialog work
		 * happens in handleMessage.
		 */
		Handler handler = new Handler() {
		public void handleMessage(Message msg) {
			switch (msg.what){
			case 512:// 保存成功
				iBuilder = new CustomDialog.Builder(PatientInfo_jbxxActivity.this);
				iBuilder.setTitle(R.string.prompt);
				iBuilder.setMessage("保存成功");
				iBuilder.setPositiveButton(R.string.confirm,new DialogInterface.OnClickListener() {						
					@Override
					public void onClick(DialogInterface dialog,int which){
						// Confirming reloads the record, so the form and the cached singleid and
						// phone match what the server now holds.
						getjbxx();
					}
				});
				// Skipped once the activity is finishing, since a dialog cannot be attached to a
				// closing window.
				if (!isFinishing()) iBuilder.create().show();
				// Mirrors the saved form into the global record at once, before the reload.
				svaedata();
				break;
			case 514:// 保存失败
				iBuilder = new CustomDialog.Builder(PatientInfo_jbxxActivity.this);
				iBuilder.setTitle(R.string.prompt);
				iBuilder.setMessage("保存失败");
				iBuilder.setPositiveButton(R.string.confirm,null);
				if (!isFinishing()) iBuilder.create().show();
				break;
			case 256:// 患者基本信息加载完成
				name = patientinfo.getRealname();
				// patientid is replaced by the server's userid, which back and next then pass on.
				patientid = patientinfo.getUserid();
				// singleid and phone become the baseline that the save chain compares the edited
				// fields against.
				singleid = patientinfo.getSingleid();
				phone=patientinfo.getTelephone();

				// With no avatar URL, the default picture follows gender. With one, tx_url takes
				// it, so a later save sends it back unchanged.
				if(TextUtils.isEmpty(patientinfo.getAvatar())){
					if(patientinfo.getGender()){
						patientinfo_jbxx_touxiang.setImageResource(R.drawable.nan);
					}else{
						patientinfo_jbxx_touxiang.setImageResource(R.drawable.nv);
					}
				}else{
					tx_url=patientinfo.getAvatar();
					patientinfo_jbxx_touxiang.setImageURL(tx_url);
				}

				if(patientinfo.getGender()){
					patientinfo_jbxx_sex_te.setText("男");
				}else{
					patientinfo_jbxx_sex_te.setText("女");
				}
				patientinfo_jbxx_jzsj_te.setText(patientinfo.getTreattime());
				if(TextUtils.isEmpty(patientinfo.getBirthday())){
					patientinfo_jbxx_birthday_te.setText("");
				}else{
					patientinfo_jbxx_birthday_te.setText(patientinfo.getBirthday());
				}
				patientinfo_jbxx_hunfou_te.setText(patientinfo.getMarriage() ? "已婚":"未婚");
				patientinfo_jbxx_shengyu_te.setText(patientinfo.getBearing() ? "已育":"未育");
				patientinfo_jbxx_id_ed.setText(patientinfo.getSingleid());
				patientinfo_jbxx_phone_ed.setText(patientinfo.getTelephone());
				patientinfo_jbxx_name_ed.setText(patientinfo.getRealname());
				patientinfo_jbxx_sfz_ed.setText(patientinfo.getIdcard());
				patientinfo_jbxx_zhiye_ed.setText(patientinfo.getProfession());
				patientinfo_jbxx_dizhi_ed.setText(patientinfo.getAddress());
				patientinfo_jbxx_nation_te.setText(patientinfo.getNation());
				patientinfo_jbxx_education_te.setText(patientinfo.getEducation());
				// The freshly filled form is mirrored into the global record, which recomputes the
				// age from the loaded birthday.
				svaedata();
			break;
			case 260:// ID已存在
				Toast.makeText(PatientInfo_jbxxActivity.this, "ID不可重复", Toast.LENGTH_SHORT).show();
				break;
			case 259:// ID可用
				// Continues the save chain after the ID was accepted, with the same phone and
				// ID-card steps as the save click.
				if(patientinfo_jbxx_phone_ed.getText().toString().trim().equals(phone)){
					if(patientinfo_jbxx_sfz_ed.getText().toString().trim().length()==0){
						savejbxx();
					}else{
						boolean fit=Utils.isRealIDCard(patientinfo_jbxx_sfz_ed.getText().toString().trim());
						if(fit){
							savejbxx();
						}else{
							iBuilder = new CustomDialog.Builder(PatientInfo_jbxxActivity.this);
							iBuilder.setTitle(R.string.prompt);
							iBuilder.setMessage("身份证格式有误");
							iBuilder.setPositiveButton(R.string.confirm,null);
							iBuilder.create().show();
						}
					}
				}else{
					boolean phoneValid=Utils.isMobileNO1(patientinfo_jbxx_phone_ed.getText().toString().trim());
					if(phoneValid){
						yzphone();
					}else{
						iBuilder = new CustomDialog.Builder(PatientInfo_jbxxActivity.this);
						iBuilder.setTitle(R.string.prompt);
						iBuilder.setMessage("手机号格式有误");
						iBuilder.setPositiveButton(R.string.confirm,null);
						iBuilder.create().show();
					}
				}
				break;
			case 275:// 手机号已注册
				iBuilder = new CustomDialog.Builder(PatientInfo_jbxxActivity.this);
				iBuilder.setTitle(R.string.prompt);
				iBuilder.setMessage("该手机号已注册");
				iBuilder.setPositiveButton(R.string.confirm,null);
				iBuilder.create().show();
			break;
			case 276:// 手机号可用
				// Last step after the phone was accepted: only a non-empty ID card number is
				// validated before saving.
				if(patientinfo_jbxx_sfz_ed.getText().toString().trim().length()==0){
					savejbxx();
				}else{
					boolean fit=Utils.isRealIDCard(patientinfo_jbxx_sfz_ed.getText().toString().trim());
					if(fit){
						savejbxx();
					}else{
						iBuilder = new CustomDialog.Builder(PatientInfo_jbxxActivity.this);
						iBuilder.setTitle(R.string.prompt);
						iBuilder.setMessage("身份证格式有误");
						iBuilder.setPositiveButton(R.string.confirm,null);
						iBuilder.create().show();
					}
				}
			break;
			case 291:// 头像上传完成
				// Shows the uploaded avatar. Exceptions from loading the URL are caught and
				// ignored, and tx_url keeps the new value either way.
				if(!TextUtils.isEmpty(tx_url)){
					try{
						patientinfo_jbxx_touxiang.setImageURL(tx_url);
					}catch(Exception e){
						
					}
				}
				break;
			default:
			break;
			}
		}
	};
	// 将界面上的基本信息保存到全局患者信息
	private void svaedata(){
		// Copies each view's text into the global record as strings, so choice rows travel as
		// their visible labels rather than as booleans.
		MyApplication.patientallinfo
				.setGender(patientinfo_jbxx_sex_te.getText().toString().trim());
		MyApplication.patientallinfo
				.setTreatTime(patientinfo_jbxx_jzsj_te.getText().toString().trim());
		MyApplication.patientallinfo.setBearing(patientinfo_jbxx_shengyu_te.getText()
				.toString().trim());
		MyApplication.patientallinfo.setMarriage(patientinfo_jbxx_hunfou_te.getText()
				.toString().trim());
		MyApplication.patientallinfo.setSingleId(patientinfo_jbxx_id_ed.getText()
				.toString().trim());
		MyApplication.patientallinfo
				.setTelephone(patientinfo_jbxx_phone_ed.getText().toString().trim());
		MyApplication.patientallinfo.setRealName(patientinfo_jbxx_name_ed.getText()
				.toString().trim());
		MyApplication.patientallinfo
				.setIdcard(patientinfo_jbxx_sfz_ed.getText().toString().trim());
		MyApplication.patientallinfo.setProfession(patientinfo_jbxx_zhiye_ed.getText()
				.toString().trim());
		MyApplication.patientallinfo
				.setAddress(patientinfo_jbxx_dizhi_ed.getText().toString().trim());
		MyApplication.patientallinfo
				.setNation(patientinfo_jbxx_nation_te.getText().toString().trim());
		MyApplication.patientallinfo.setEducation(patientinfo_jbxx_education_te.getText()
				.toString().trim());
		// Age is the current year minus the birthday text's field before the first dash, so month
		// and day play no part. That field must parse as an integer, or parseInt throws.
		if("".equals(patientinfo_jbxx_birthday_te.getText().toString().trim())){
			MyApplication.patientallinfo.setAge("");
		}else{
			int yearofb= Integer.parseInt(patientinfo_jbxx_birthday_te.getText().toString().trim().split("-")[0]);
			// The current year comes from the device clock, formatted as yyyy.
			SimpleDateFormat formatter = new SimpleDateFormat("yyyy");
			Date curDate = new Date(System.currentTimeMillis());
			String str = formatter.format(curDate);
			int year =Integer.parseInt(str);
			MyApplication.patientallinfo.setAge((year-yearofb)+"");
		}
	}
	private void initview() {
		loaddialog = new ProgressDialog(PatientInfo_jbxxActivity.this);
		loaddialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);// 设置风格为圆形进度条
		loaddialog.setMessage("正在上传...");// 设置进度条的提示信息
		loaddialog.setIndeterminate(true);//设置进度条是否为不明确
		loaddialog.setCancelable(true);//设置是否可以通过点击Back键取消
		loaddialog.setCanceledOnTouchOutside(false);//设置在点击Dialog外是否取消Dialog进度条
				
		
		title=(RelativeLayout)findViewById(R.id.title);
		// res feeds the nation and education pickers.
		res = getResources();									//初始化该变量	
		fanhui =(TextView) findViewById(R.id.fanhui);
		patientinfo_jbxx_save=(TextView) findViewById(R.id.patientinfo_jbxx_save);
		patientinfo_jbxx_next=(TextView) findViewById(R.id.patientinfo_jbxx_next);
		patientinfo_jbxx_sex_te=(TextView)findViewById(R.id.patientinfo_jbxx_sex_te);
		patientinfo_jbxx_jzsj_te=(TextView)findViewById(R.id.patientinfo_jbxx_jzsj_te);
		patientinfo_jbxx_birthday_te=(TextView)findViewById(R.id.patientinfo_jbxx_birthday_te);
		patientinfo_jbxx_hunfou_te=(TextView)findViewById(R.id.patientinfo_jbxx_hunfou_te);
		patientinfo_jbxx_shengyu_te=(TextView)findViewById(R.id.patientinfo_jbxx_shengyu_te);
		patientinfo_jbxx_nation_te=(TextView)findViewById(R.id.patientinfo_jbxx_nation_te);
		patientinfo_jbxx_education_te=(TextView)findViewById(R.id.patientinfo_jbxx_education_te);
		
		patientinfo_jbxx_id_ed=(EditText) findViewById(R.id.patientinfo_jbxx_id_ed);
		patientinfo_jbxx_phone_ed=(EditText)findViewById(R.id.patientinfo_jbxx_phone_ed);
		patientinfo_jbxx_name_ed=(EditText)findViewById(R.id.patientinfo_jbxx_name_ed);
		patientinfo_jbxx_sfz_ed=(EditText)findViewById(R.id.patientinfo_jbxx_sfz_ed);
		patientinfo_jbxx_zhiye_ed=(EditText)findViewById(R.id.patientinfo_jbxx_zhiye_ed);
		patientinfo_jbxx_dizhi_ed=(EditText)findViewById(R.id.patientinfo_jbxx_dizhi_ed);
		
		patientinfo_jbxx_sex=(RelativeLayout) findViewById(R.id.patientinfo_jbxx_sex);
		patientinfo_jbxx_jzsj=(RelativeLayout) findViewById(R.id.patientinfo_jbxx_jzsj);
		patientinfo_jbxx_birthday=(RelativeLayout) findViewById(R.id.patientinfo_jbxx_birthday);
		patientinfo_jbxx_hunfou=(RelativeLayout) findViewById(R.id.patientinfo_jbxx_hunfou);
		patientinfo_jbxx_shengyu=(RelativeLayout) findViewById(R.id.patientinfo_jbxx_shengyu);
		patientinfo_jbxx_nation=(RelativeLayout) findViewById(R.id.patientinfo_jbxx_nation);
		patientinfo_jbxx_education=(RelativeLayout) findViewById(R.id.patientinfo_jbxx_education);
		patientinfo_jbxx_touxiang=(MyImageView)findViewById(R.id.patientinfo_jbxx_touxiang);
		
		// Each registered view routes to this activity's onClick.
		patientinfo_jbxx_touxiang.setOnClickListener(this);
		fanhui.setOnClickListener(this);
		patientinfo_jbxx_next.setOnClickListener(this);
		patientinfo_jbxx_save.setOnClickListener(this);
		patientinfo_jbxx_jzsj.setOnClickListener(this);
		patientinfo_jbxx_sex.setOnClickListener(this);
		patientinfo_jbxx_birthday.setOnClickListener(this);
		patientinfo_jbxx_hunfou.setOnClickListener(this);
		patientinfo_jbxx_shengyu.setOnClickListener(this);
		patientinfo_jbxx_nation.setOnClickListener(this);
		patientinfo_jbxx_education.setOnClickListener(this);
	
		// Only the ID field gets the punctuation filter, and setFilters replaces any filters the
		// layout set on it.
		EditTextInputFilter.setEditTextInhibitInputSpeChat(patientinfo_jbxx_id_ed);
	}
	/**
	 * 验证SingleID
	 */
	private void checkSingleId() {
		new Thread() {
			public void run() {
				// Reads the ID field on the worker thread; the local singleid shadows the field,
				// which keeps the loaded baseline. % is escaped first so the escapes added for #
				// and ￥ are not escaped again: a#b becomes a%23b, whereas escaping # first would
				// end as a%2523b.
				Httpdownload httpdownload = new Httpdownload();
				// 将%换成%25,#替换成%23，￥换成utf-8%c2%a5
				String singleid = patientinfo_jbxx_id_ed
						.getText().toString().trim().replace("%", "%25")
						.replace("#", "%23").replace("￥", "%C2%A5");
				String result = httpdownload.get(URL.CHECKSINGLEID + singleid+"&access_token="+MyApplication.access_token);
				if (!TextUtils.isEmpty(result)) {
					try {
						JSONObject json = new JSONObject(result);
						// results is compared as text, so both a JSON boolean and the string true
						// match. true posts 259, false posts 260, and any other or empty reply
						// posts nothing, which ends the save chain.
						if (json.get("results").toString().equals("true")) {
							handler.sendEmptyMessage(259);
						}
						if (json.get("results").toString().equals("false")) {
							handler.sendEmptyMessage(260);
						}
					} catch (JSONException e) {
						e.printStackTrace();
					}
				}
			}
		}.start();
	}
	private void yzphone() {
		new Thread() {
			public void run() {
				Httpdownload httpdownload = new Httpdownload();
				// The phone number is appended to the URL as typed, with no access token.
				String result = httpdownload.get(URL.YZPHONE+patientinfo_jbxx_phone_ed.getText().toString().trim());
				if (!TextUtils.isEmpty(result)) {
					try {
						JSONObject json = new JSONObject(result);
						int status = Integer.parseInt(json.get("status").toString());
						// Status 103 posts 275 and 104 posts 276. Any other status or an empty
						// reply posts nothing, so the save goes no further.
						if(status==103){
							handler.sendEmptyMessage(275);

						}
						if(status==104){
							handler.sendEmptyMessage(276);
						}
					} catch (JSONException e) {
						e.printStackTrace();
					}
				}
			}
		}.start();
	}
	/**
	 * 屏蔽手机物理返回键
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Acts only on the first Back event and ignores auto-repeats. It goes to
		// PatientInfoActivity under the same name and patientid condition as the back link but
		// leaves the global record's fields untouched, then finishes and consumes the key.
		if (keyCode == KeyEvent.KEYCODE_BACK
				&& event.getRepeatCount() == 0) {
			if (!TextUtils.isEmpty(name) &&
			        !TextUtils.isEmpty(patientid)) {		
				Intent intent = new Intent(PatientInfo_jbxxActivity.this,
						PatientInfoActivity.class);
				intent.putExtra("patientid",
						patientid);
				intent.putExtra("name", name);
				startActivity(intent);
			}
			finish();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	/**
	 * 输入框过滤类
	 */
	public static class EditTextInputFilter {

		/**
		 * Drops an insertion only when the inserted text equals a single space; a pasted a b
		 * passes, since the source is then the whole pasted text.
		 */
		public static void setEditTextInhibitInputSpace(EditText editText) {
			InputFilter noSpaceFilter = new InputFilter() {
				public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
					String s = " ";
					if (source.equals(s)) {
						return "";
					} else {
						return null;
					}
				}
			};
			// setFilters replaces any filters already on the field.
			editText.setFilters(new InputFilter[]{noSpaceFilter});
		}

		/**
		 * Rejects a whole insertion if it holds any listed punctuation, ASCII or full-width, so a
		 * paste of ab#c inserts nothing rather than abc.
		 */
		public static void setEditTextInhibitInputSpeChat(EditText editText) {

			InputFilter speChatFilter = new InputFilter() {

				public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {

					String speChat = "[`~!@#$%^&*()+=|{}':;',\\[\\].<>/?~！@#￥%……&*（）——+|{}【】‘；：”“’。，、？]";

					Pattern pattern = Pattern.compile(speChat);

					Matcher matcher = pattern.matcher(source.toString());

					// Returning empty text cancels the insertion, and null accepts the source as
					// typed.
					if (matcher.find()) {
						return "";
					} else {
						return null;
					}
				}
			};

			editText.setFilters(new InputFilter[]{speChatFilter});

		}

	}	
}
