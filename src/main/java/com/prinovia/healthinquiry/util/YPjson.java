/*
 * Builds a fixed, in-memory catalogue of medicines grouped by category, as a JSON array plus a
 * flat list of medicine ids. The constructor runs initypjson, which calls six private builders in
 * order. Each builder wraps a category label around a JSONArray of Gson-serialized YP records and
 * stores it at its own index (0 to 5) of the shared ypjson array; the second builder instead nests
 * four sub-categories built by init21 to init24. Afterwards the same 40 ids are appended to yplist
 * in the order the builders emit them, and both results are read through the getters.
 */
package com.prinovia.healthinquiry.util;

import com.google.gson.Gson;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class YPjson {
	/**
	 * Holds six slots, one per builder. Each slot is a JSONObject with a single key whose value is
	 * that category's array, except slot 1, which holds sub-category objects instead of records.
	 */
	private JSONArray ypjson=new JSONArray();
	/**
	 * Holds ids only, with no names, and has 40 entries after construction. It is kept in step
	 * with the builders only by the literals in initypjson, so a medicine added to a builder needs
	 * a matching line there at the same position.
	 */
	private ArrayList<String> yplist=new ArrayList<String>();
	public YPjson()
	{
		// Nothing else populates either field, so a new instance is complete as soon as the
		// constructor returns.
		initypjson();
	}
	
	/**
	 * Returns the live array, not a copy, so changes a caller makes show up in later calls on this
	 * instance.
	 */
	public JSONArray getYpjson() {
		return ypjson;
	}

	/**
	 * The call order matters because org.json's put(index, value) pads with nulls when the index
	 * is past the end. Calling init1 to init6 in order makes each put an append, while a reordered
	 * call would leave null placeholders until the lower slots are filled. A second call replaces
	 * slots 0 to 5 but appends the 40 ids to yplist again, raising its length to 80.
	 */
	public void initypjson()
	{
		init1();
		init2();
		init3();
		init4();
		init5();
		init6();	
		// These literals repeat each builder's ids in emission order: 5 from init1, then 6, 4, 4
		// and 3 from init21 to init24, then 4, 4, 6 and 4 from init3 to init6, totalling 40.
		yplist.add("AEE29444-3B71-4B46-90DB-6F9064C65EB3");
		yplist.add("6A8EFCB5-7697-42F2-AB9C-ACC915A52AD4");
		yplist.add("E8298147-C4C1-41A7-9358-EF42BB7DB54E");
		yplist.add("8A3A845C-1DA3-4EBB-B16D-FBD497490FED");
		yplist.add("50911FA4-1FB6-4BA2-8610-45CE79260506");
		yplist.add("B2F7C61A-C4F8-4246-9588-9F18AB10A8F4");
		yplist.add("FFB1DF0C-FDC4-4EF6-A93D-C354B7425455");
		yplist.add("3A7BB1DC-F7C7-4BE5-8FA2-12F75FA21407");
		yplist.add("AA6B9765-90C0-4062-9D30-530874496CA0");
		yplist.add("A6D1A3E8-CF91-4346-859D-8045B70F9870");
		yplist.add("3A952406-68BE-414C-98DB-D17C3A810A3D");
		yplist.add("B4534C8B-06C9-460C-A986-AC4B21E2062C");
		yplist.add("82AA814E-0457-4F22-A715-BAF04488A3D5");
		yplist.add("D3ACB3B8-E017-41C2-B04C-BDBA7650BAC9");
		yplist.add("C784021E-463B-4F29-AFE6-FB1DA11B36AB");
		yplist.add("37622701-8CCF-48D8-9798-0894BC90BEB5");
		yplist.add("605AD585-B7A6-4117-AD3F-1060A1DC14A5");
		yplist.add("93D6D0C0-8F06-4174-B38A-47551E2281DB");
		yplist.add("0A88C0FA-118B-4A9A-BC63-312FE6223598");
		yplist.add("94357683-97DD-4716-B401-17645AA8D48A");
		yplist.add("B581DABA-1112-49FC-931D-AB5B9BF224AF");
		yplist.add("F292B89A-5DBF-4482-ADCF-91F12387C141");
		yplist.add("54AE584C-BF96-4DFA-B090-0F8596786376");
		yplist.add("F0D83121-A3AB-47B1-9ED7-FA3D6442E070");
		yplist.add("C7F9C916-3B04-4DDB-A0B2-8CA8D10B30A2");
		yplist.add("03D9C26A-F4E4-4752-B184-74404F920100");
		yplist.add("1F0AF4DD-9F16-4EF8-BDDB-37619AB35E0E");
		yplist.add("26AA91AD-AE8B-447A-A03F-7A8CF93191DF");
		yplist.add("7FA25BA4-DD65-48B3-9FFA-77F88BB87EC0");
		yplist.add("5BC3E242-1DA8-4D0A-B7B4-4EF67B76C8D8");
		yplist.add("55641CA3-90F7-405A-8A95-545C14BC80B6");
		yplist.add("3EFFB087-DFE0-4862-954F-A794C08D9811");
		yplist.add("9188551A-F662-4645-A902-29E2B201A61B");
		yplist.add("5953AE56-F0CB-48FC-B30C-8FB5ED3AC56F");
		yplist.add("F57D9A3D-D4F6-490D-815D-98473554D384");
		yplist.add("8BA07B51-3E96-42B2-A3B8-D3A96D442DBD");
		yplist.add("24767AB4-D02B-4E76-AAD1-B17383D52530");
		yplist.add("C2FD28EE-C85F-4DCC-8478-925214B3EB5C");
		yplist.add("10C99141-ED1B-4CDF-BA63-8B1AEDFB3318");
		yplist.add("11757780-C1DB-4289-B8B6-25F5D65BFD20");
	}
	/**
	 * Every builder follows this pattern. Each YP gets an id and a name, Gson turns it into a JSON
	 * object text, and that text is put into the list as a string rather than a nested object, so
	 * a reader of ypjson must parse each element a second time.
	 */
	private void init1()
	{
		Gson gson=new Gson();
		JSONArray list=new JSONArray();

		YP zmyfg=new YP();
		zmyfg.setMedicineId("AEE29444-3B71-4B46-90DB-6F9064C65EB3");
		zmyfg.setMedicineName("美托洛尔");
		String z= gson.toJson(zmyfg);
		list.put(z);

		YP zmyfg1=new YP();
		zmyfg1.setMedicineId("6A8EFCB5-7697-42F2-AB9C-ACC915A52AD4");
		zmyfg1.setMedicineName("比索洛尔");
		z= gson.toJson(zmyfg1);
		list.put(z);
		
		YP zmyfg2=new YP();
		zmyfg2.setMedicineId("E8298147-C4C1-41A7-9358-EF42BB7DB54E");
		zmyfg2.setMedicineName("拉贝洛尔");
		z= gson.toJson(zmyfg2);
		list.put(z);
		
		YP zmyfg3=new YP();
		zmyfg3.setMedicineId("8A3A845C-1DA3-4EBB-B16D-FBD497490FED");
		zmyfg3.setMedicineName("普萘洛尔");
		z= gson.toJson(zmyfg3);
		list.put(z);
		
		YP zmyfg4=new YP();
		zmyfg4.setMedicineId("50911FA4-1FB6-4BA2-8610-45CE79260506");
		zmyfg4.setMedicineName("卡维地洛");
		z= gson.toJson(zmyfg4);
		list.put(z);
		
		// Wrapping the list under one label gives slot 0 the shape {label: [record texts]}. The
		// catch only prints the trace, so a failed put leaves slot 0 unset while construction
		// continues.
		JSONObject s=new JSONObject();
		try {
			s.put("α/β阻滞剂", list);
			ypjson.put(0, s);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		
	}
	/**
	 * Unlike the other builders, this one fills slot 1 two levels deep: {label: [{sub-label:
	 * [record texts]}, ...]}, with four sub-category objects in the order init21, init22, init23,
	 * init24.
	 */
	private void init2()
	{
		JSONArray list=new JSONArray();
		try {
		JSONObject js=new JSONObject();
		
		js.put("地平类", init21());
		list.put(js);
		
		// A fresh JSONObject is needed for each sub-category so that each array entry carries
		// exactly one key. Reusing js would instead put the same object, holding all four keys,
		// into the list four times.
		js=new JSONObject();
		js.put("沙坦类", init22());
		list.put(js);
		js=new JSONObject();
		js.put("普利类", init23());
		list.put(js);

		js=new JSONObject();
		js.put("不推荐使用的", init24());
		list.put(js);
		
		// js is reused here as the outer wrapper, which is safe only because the four sub-objects
		// are already in list.
		js=new JSONObject();
		js.put("降压药", list);
		ypjson.put(1, js);
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
	/**
	 * Returns the six records of the first sub-category. Like init22 to init24, it only builds and
	 * returns a list and never touches ypjson, leaving placement to init2.
	 */
	private JSONArray init21()
	{
		Gson gson=new Gson();
		JSONArray list=new JSONArray();

		YP zmyfg1=new YP();
		zmyfg1.setMedicineId("B2F7C61A-C4F8-4246-9588-9F18AB10A8F4");
		zmyfg1.setMedicineName("硝苯地平");
		String z= gson.toJson(zmyfg1);
		list.put(z);
		
		YP zmyfg2=new YP();
		zmyfg2.setMedicineId("FFB1DF0C-FDC4-4EF6-A93D-C354B7425455");
		zmyfg2.setMedicineName("尼群地平");
		z= gson.toJson(zmyfg2);
		list.put(z);
		
		YP zmyfg3=new YP();
		zmyfg3.setMedicineId("3A7BB1DC-F7C7-4BE5-8FA2-12F75FA21407");
		zmyfg3.setMedicineName("拉西地平");
		z= gson.toJson(zmyfg3);
		list.put(z);
		
		YP zmyfg4=new YP();
		zmyfg4.setMedicineId("AA6B9765-90C0-4062-9D30-530874496CA0");
		zmyfg4.setMedicineName("非洛地平");
		z= gson.toJson(zmyfg4);
		list.put(z);
		
		YP zmyfg5=new YP();
		zmyfg5.setMedicineId("A6D1A3E8-CF91-4346-859D-8045B70F9870");
		zmyfg5.setMedicineName("氨氯地平");
		z= gson.toJson(zmyfg5);
		list.put(z);
		
		YP zmyfg6=new YP();
		zmyfg6.setMedicineId("3A952406-68BE-414C-98DB-D17C3A810A3D");
		zmyfg6.setMedicineName("左氨氯地平");
		z= gson.toJson(zmyfg6);
		list.put(z);
		return list;
	}
	
	private JSONArray init22()
	{
		Gson gson=new Gson();
		JSONArray list=new JSONArray();

		YP zmyfg=new YP();
		zmyfg.setMedicineId("B4534C8B-06C9-460C-A986-AC4B21E2062C");
		zmyfg.setMedicineName("氯沙坦");
		String z= gson.toJson(zmyfg);
		list.put(z);
		YP zmyfg1=new YP();
		zmyfg1.setMedicineId("82AA814E-0457-4F22-A715-BAF04488A3D5");
		zmyfg1.setMedicineName("厄贝沙坦");
		z= gson.toJson(zmyfg1);
		list.put(z);
		
		YP zmyfg2=new YP();
		zmyfg2.setMedicineId("D3ACB3B8-E017-41C2-B04C-BDBA7650BAC9");
		zmyfg2.setMedicineName("缬沙坦");
		z= gson.toJson(zmyfg2);
		list.put(z);
		
		YP zmyfg3=new YP();
		zmyfg3.setMedicineId("C784021E-463B-4F29-AFE6-FB1DA11B36AB");
		zmyfg3.setMedicineName("坎地沙坦");
		z= gson.toJson(zmyfg3);
		list.put(z);
		
		return list;
	}
	private JSONArray init23()
	{
		Gson gson=new Gson();
		JSONArray list=new JSONArray();

		YP zmyfg=new YP();
		zmyfg.setMedicineId("37622701-8CCF-48D8-9798-0894BC90BEB5");
		zmyfg.setMedicineName("卡托普利");
		String z= gson.toJson(zmyfg);
		list.put(z);
		
		YP zmyfg1=new YP();
		zmyfg1.setMedicineId("605AD585-B7A6-4117-AD3F-1060A1DC14A5");
		zmyfg1.setMedicineName("依那普利");
		z= gson.toJson(zmyfg1);
		list.put(z);
		
		YP zmyfg2=new YP();
		zmyfg2.setMedicineId("93D6D0C0-8F06-4174-B38A-47551E2281DB");
		zmyfg2.setMedicineName("培哚普利");
		z= gson.toJson(zmyfg2);
		list.put(z);
		
		YP zmyfg3=new YP();
		zmyfg3.setMedicineId("0A88C0FA-118B-4A9A-BC63-312FE6223598");
		zmyfg3.setMedicineName("贝那普利");
		z= gson.toJson(zmyfg3);
		list.put(z);
		
		return list;
	}
	
	/**
	 * Returns three records for the last sub-category; consumers tell this group apart only by the
	 * label init2 puts around it, since the records share the same shape.
	 */
	private JSONArray init24()
	{
		Gson gson=new Gson();
		JSONArray list=new JSONArray();

		YP zmyfg=new YP();
		zmyfg.setMedicineId("94357683-97DD-4716-B401-17645AA8D48A");
		zmyfg.setMedicineName("罗布麻");
		String z= gson.toJson(zmyfg);
		list.put(z);
		
		YP zmyfg1=new YP();
		zmyfg1.setMedicineId("B581DABA-1112-49FC-931D-AB5B9BF224AF");
		zmyfg1.setMedicineName("珍菊降压片");
		z= gson.toJson(zmyfg1);
		list.put(z);
		
		YP zmyfg2=new YP();
		zmyfg2.setMedicineId("F292B89A-5DBF-4482-ADCF-91F12387C141");
		zmyfg2.setMedicineName("降压零号");
		z= gson.toJson(zmyfg2);
		list.put(z);
		
		return list;
	}
	
	/**
	 * Fills slot 2 with four records, using the same single-label wrapper as init1.
	 */
	private void init3()
	{
		Gson gson=new Gson();
		JSONArray list=new JSONArray();

		YP zmyfg=new YP();
		zmyfg.setMedicineId("54AE584C-BF96-4DFA-B090-0F8596786376");
		zmyfg.setMedicineName("阿司匹林");
		String z= gson.toJson(zmyfg);
		list.put(z);
		
		YP zmyfg1=new YP();
		zmyfg1.setMedicineId("F0D83121-A3AB-47B1-9ED7-FA3D6442E070");
		zmyfg1.setMedicineName("氯吡格雷");
		z= gson.toJson(zmyfg1);
		list.put(z);
		
		YP zmyfg2=new YP();
		zmyfg2.setMedicineId("C7F9C916-3B04-4DDB-A0B2-8CA8D10B30A2");
		zmyfg2.setMedicineName("华法林");
		z= gson.toJson(zmyfg2);
		list.put(z);
		
		YP zmyfg3=new YP();
		zmyfg3.setMedicineId("03D9C26A-F4E4-4752-B184-74404F920100");
		zmyfg3.setMedicineName("替格瑞洛");
		z= gson.toJson(zmyfg3);
		list.put(z);
		
		JSONObject s=new JSONObject();
		try {
			s.put("抗凝药", list);
			// Index 2 is hard-coded and lands as an append only while init3 runs after init1 and
			// init2.
			ypjson.put(2, s);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		
	}
	
	/**
	 * Fills slot 3 with four records.
	 */
	private void init4()
	{
		Gson gson=new Gson();
		JSONArray list=new JSONArray();

		YP zmyfg=new YP();
		zmyfg.setMedicineId("1F0AF4DD-9F16-4EF8-BDDB-37619AB35E0E");
		// The slash is part of the name string, so this is one record with one id, not two.
		zmyfg.setMedicineName("速尿片/呋塞米");
		String z= gson.toJson(zmyfg);
		list.put(z);
		
		YP zmyfg1=new YP();
		zmyfg1.setMedicineId("26AA91AD-AE8B-447A-A03F-7A8CF93191DF");
		zmyfg1.setMedicineName("螺内酯");
		z= gson.toJson(zmyfg1);
		list.put(z);
		
		YP zmyfg2=new YP();
		zmyfg2.setMedicineId("7FA25BA4-DD65-48B3-9FFA-77F88BB87EC0");
		zmyfg2.setMedicineName("氢氯噻嗪");
		z= gson.toJson(zmyfg2);
		list.put(z);
		
		YP zmyfg3=new YP();
		zmyfg3.setMedicineId("5BC3E242-1DA8-4D0A-B7B4-4EF67B76C8D8");
		zmyfg3.setMedicineName("寿比山/吲达帕胺");
		z= gson.toJson(zmyfg3);
		list.put(z);
		
		JSONObject s=new JSONObject();
		try {
			s.put("利尿剂", list);
		ypjson.put(3, s);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		
	}
	
	/**
	 * Fills slot 4 with six records.
	 */
	private void init5()
	{
		Gson gson=new Gson();
		JSONArray list=new JSONArray();

		YP zmyfg=new YP();
		zmyfg.setMedicineId("55641CA3-90F7-405A-8A95-545C14BC80B6");
		zmyfg.setMedicineName("阿托伐他汀");
		String z= gson.toJson(zmyfg);
		list.put(z);
		
		YP zmyfg1=new YP();
		zmyfg1.setMedicineId("3EFFB087-DFE0-4862-954F-A794C08D9811");
		zmyfg1.setMedicineName("辛伐他汀");
		z= gson.toJson(zmyfg1);
		list.put(z);
		
		YP zmyfg2=new YP();
		zmyfg2.setMedicineId("9188551A-F662-4645-A902-29E2B201A61B");
		zmyfg2.setMedicineName("氟伐他汀");
		z= gson.toJson(zmyfg2);
		list.put(z);
		
		YP zmyfg3=new YP();
		zmyfg3.setMedicineId("5953AE56-F0CB-48FC-B30C-8FB5ED3AC56F");
		zmyfg3.setMedicineName("瑞舒伐他汀");
		z= gson.toJson(zmyfg3);
		list.put(z);
		
		YP zmyfg4=new YP();
		zmyfg4.setMedicineId("F57D9A3D-D4F6-490D-815D-98473554D384");
		zmyfg4.setMedicineName("普伐他汀");
		z= gson.toJson(zmyfg4);
		list.put(z);
		
		YP zmyfg5=new YP();
		zmyfg5.setMedicineId("8BA07B51-3E96-42B2-A3B8-D3A96D442DBD");
		zmyfg5.setMedicineName("非诺贝特");
		z= gson.toJson(zmyfg5);
		list.put(z);
		
		JSONObject s=new JSONObject();
		try {
			s.put("降脂药", list);
		ypjson.put(4, s);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		
	}
	
	/**
	 * Fills slot 5, the last one, with four records; once it succeeds ypjson has length 6.
	 */
	private void init6()
	{
		Gson gson=new Gson();
		JSONArray list=new JSONArray();

		YP zmyfg=new YP();
		zmyfg.setMedicineId("24767AB4-D02B-4E76-AAD1-B17383D52530");
		zmyfg.setMedicineName("二甲双胍");
		String z= gson.toJson(zmyfg);
		list.put(z);
		
		YP zmyfg1=new YP();
		zmyfg1.setMedicineId("C2FD28EE-C85F-4DCC-8478-925214B3EB5C");
		zmyfg1.setMedicineName("格列齐特");
		z= gson.toJson(zmyfg1);
		list.put(z);
		
		YP zmyfg2=new YP();
		zmyfg2.setMedicineId("10C99141-ED1B-4CDF-BA63-8B1AEDFB3318");
		zmyfg2.setMedicineName("阿卡波糖");
		z= gson.toJson(zmyfg2);
		list.put(z);
		
		YP zmyfg3=new YP();
		zmyfg3.setMedicineId("11757780-C1DB-4289-B8B6-25F5D65BFD20");
		zmyfg3.setMedicineName("西格列汀");
		z= gson.toJson(zmyfg3);
		list.put(z);
		
		JSONObject s=new JSONObject();
		try {
			s.put("降糖药", list);
		ypjson.put(5, s);
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
	/**
	 * Returns the live list; a caller that adds or removes ids changes what later callers see, and
	 * its positions no longer line up with the record order in ypjson.
	 */
	public ArrayList<String> getYplist() {
		return yplist;
	}
}
