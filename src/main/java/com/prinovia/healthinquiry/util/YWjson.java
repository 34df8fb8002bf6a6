/*
 * Builds a fixed list of medicines, each pairing an id with a display name, as a JSONArray that is
 * filled once when the object is created. The constructor creates the array and then calls the
 * private filler. The filler turns one YP per medicine into text with Gson and appends that text
 * to the array. Callers read the finished array through the getter, and no other code in this
 * class adds to it or clears it.
 */
package com.prinovia.healthinquiry.util;

import com.google.gson.Gson;

import org.json.JSONArray;

/**
 * 用药string
 */
public class YWjson {
	/**
	 * After construction this holds 26 elements in the order they were appended. Each element is a
	 * JSON text string rather than a nested JSONObject, because put receives Gson's String output.
	 */
	private JSONArray ypjson;

	public YWjson() {
		super();
		// The array must exist before initypjson runs, since the filler calls put on it directly.
		this.ypjson = new JSONArray();
		initypjson();
	}

	/**
	 * @return ypjson
	 */
	public JSONArray getYpjson() {
		// Returns this instance's own array, so changes a caller makes to it are seen by later
		// calls on the same object.
		return ypjson;
	}

	private void initypjson() {
		// One Gson instance serializes every entry, and only the id and name are set on each YP
		// before conversion.
		Gson gson = new Gson();
		YP yp = new YP();
		yp.setMedicineId("44CE7299-9243-4E8F-B5AC-E249BA44DCCD");
		yp.setMedicineName("拜阿司匹灵(阿司匹林)");
		// Each entry follows the same steps: create the YP, set its id, set its name, serialize
		// it, then append it. Because of that order, an entry's index matches its place in this
		// list; yp sits at index 0 and yp5 at index 5.
		ypjson.put(gson.toJson(yp));
		YP yp1 = new YP();
		yp1.setMedicineId("ED1E096A-450E-4A44-B49C-26943184297B");
		yp1.setMedicineName("泰嘉(硫酸氢氯吡格雷)");
		ypjson.put(gson.toJson(yp1));
		YP yp2 = new YP();
		yp2.setMedicineId("C51F95B5-100E-4048-8008-83B019E375EB");
		yp2.setMedicineName("波立维(硫酸氢氯吡格雷)");
		ypjson.put(gson.toJson(yp2));
		YP yp3 = new YP();
		yp3.setMedicineId("03D9C26A-F4E4-4752-B184-74404F920100");
		yp3.setMedicineName("倍林达(替格瑞洛)");
		ypjson.put(gson.toJson(yp3));
		YP yp4 = new YP();
		yp4.setMedicineId("CF41220C-6697-4527-8662-1020D45CCF4C");
		yp4.setMedicineName("辛可(辛伐他汀分散)");
		ypjson.put(gson.toJson(yp4));
		YP yp5 = new YP();
		yp5.setMedicineId("55641CA3-90F7-405A-8A95-545C14BC80B6");
		yp5.setMedicineName("立普妥(阿托伐他汀)");
		ypjson.put(gson.toJson(yp5));
		YP yp6 = new YP();
		yp6.setMedicineId("5953AE56-F0CB-48FC-B30C-8FB5ED3AC56F");
		yp6.setMedicineName("可定(瑞舒伐他汀)");
		ypjson.put(gson.toJson(yp6));
		YP yp7 = new YP();
		yp7.setMedicineId("96730802-807E-40AC-99F7-50AA87C76062");
		yp7.setMedicineName("之乐(普罗布考)");
		ypjson.put(gson.toJson(yp7));
		YP yp8 = new YP();
		yp8.setMedicineId("4C7A2C4E-0EE8-4197-9F23-60E2AD461F84");
		yp8.setMedicineName("益适纯(依折麦布)");
		ypjson.put(gson.toJson(yp8));
		YP yp9 = new YP();
		yp9.setMedicineId("50D49AD3-0ED3-411B-AD92-468DBF4D8494");
		yp9.setMedicineName("喜格迈(尼可地尔)");
		ypjson.put(gson.toJson(yp9));
		YP yp10 = new YP();
		yp10.setMedicineId("CB1C4C95-AFED-4EDC-8341-23A58499FD9B");
		yp10.setMedicineName("欣康(单硝酸异山梨酯)");
		ypjson.put(gson.toJson(yp10));
		YP yp11 = new YP();
		yp11.setMedicineId("A2F1586C-2438-43AE-AF5C-496A765DAA55");
		yp11.setMedicineName("盖爽(依卡倍特钠)");
		ypjson.put(gson.toJson(yp11));
		YP yp12 = new YP();
		yp12.setMedicineId("D70CE796-0CAB-414D-97A2-762D9CF1D5A2");
		yp12.setMedicineName("耐信(埃索美拉唑镁)");
		ypjson.put(gson.toJson(yp12));
		YP yp13 = new YP();
		yp13.setMedicineId("D5F75D9F-8A7A-48E4-A82F-2101079CDDAD");
		yp13.setMedicineName("瑞波特(雷贝拉唑钠肠溶)");
		ypjson.put(gson.toJson(yp13));
		YP yp14 = new YP();
		yp14.setMedicineId("CF413990-3EE5-467B-A18C-2B4ABB2443FF");
		yp14.setMedicineName("波利特(雷贝拉唑钠肠溶)");
		ypjson.put(gson.toJson(yp14));
		YP yp15 = new YP();
		yp15.setMedicineId("B1E8490F-7E71-482A-8259-2B6BFA40152B");
		yp15.setMedicineName("倍他乐克(琥珀酸美托洛尔)");
		ypjson.put(gson.toJson(yp15));
		YP yp16 = new YP();
		yp16.setMedicineId("5FB4493B-15F3-4B70-A08D-A2EE29334DB7");
		yp16.setMedicineName("康忻(富马酸比索洛尔)");
		ypjson.put(gson.toJson(yp16));
		YP yp17 = new YP();
		yp17.setMedicineId("C1875E20-A484-4263-80FB-D2E1B356CE6B");
		yp17.setMedicineName("倍他乐克(酒石酸美托洛尔)");
		ypjson.put(gson.toJson(yp17));
		YP yp18 = new YP();
		yp18.setMedicineId("DB057FCA-9206-4699-BC8F-EF38B128A01F");
		yp18.setMedicineName("盐酸二甲双胍");
		ypjson.put(gson.toJson(yp18));
		YP yp19 = new YP();
		yp19.setMedicineId("BC09D1DC-49BC-4981-9D3C-205BDBC96821");
		yp19.setMedicineName("阿卡波糖");
		ypjson.put(gson.toJson(yp19));
		YP yp20 = new YP();
		yp20.setMedicineId("190F4453-53C9-49A0-A610-099DF2DDE980");
		yp20.setMedicineName("硝酸甘油");
		ypjson.put(gson.toJson(yp20));
		YP yp21 = new YP();
		yp21.setMedicineId("C84B996E-1C05-4797-9C96-1E11C9AF687C");
		yp21.setMedicineName("华法林钠");
		ypjson.put(gson.toJson(yp21));
		YP yp22 = new YP();
		yp22.setMedicineId("33E6CB56-71FF-4689-8053-F8FA55D7080E");
		yp22.setMedicineName("万爽力(盐酸曲美他嗪)");
		ypjson.put(gson.toJson(yp22));
		YP yp23 = new YP();
		yp23.setMedicineId("5BA02746-0681-471B-A2B2-3AB5586DB8A9");
		yp23.setMedicineName("科素亚(氯沙坦钾)");
		ypjson.put(gson.toJson(yp23));
		YP yp24 = new YP();
		yp24.setMedicineId("CA59B2C0-CAFF-4EB5-AAF5-7ED5B288A80B");
		yp24.setMedicineName("安博维(厄贝沙坦)");
		ypjson.put(gson.toJson(yp24));
		YP yp25 = new YP();
		yp25.setMedicineId("183916FB-20F5-4CA7-AD9B-2DB65B3813B2");
		yp25.setMedicineName("代文(缬沙坦)");
		// The last entry, yp25, lands at index 25, which gives the array a length of 26.
		ypjson.put(gson.toJson(yp25));

	}

}
