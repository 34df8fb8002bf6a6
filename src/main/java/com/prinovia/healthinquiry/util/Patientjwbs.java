/*
 * Holds one patient's past-history answers as plain mutable fields: a yes/no flag per condition
 * and free-text strings for details, tied to a userid and a riskid. Every accessor only reads or
 * assigns its field, with no validation or derived values. All strings start as "" and all flags
 * as false, so an untouched instance reads back empty text and unticked flags rather than null.
 */
package com.prinovia.healthinquiry.util;

/**
 * 既往病史实体
 */
public class Patientjwbs {
    /**
     * Both ids start as "" rather than null, and nothing here checks that either has been set; a
     * null passed to a setter is stored as is.
     */
    private String userid = "";
    private String riskid = "";
    /**
     * The field is capitalized but its accessors are isAllergy and setAllergy, so under JavaBeans
     * naming the property is allergy. The flag and Allergy_medicine are set separately, so the
     * flag can be false while a medicine string is present, or the reverse.
     */
    private boolean Allergy = false;//过敏史
    private String Allergy_medicine = "";//过敏药物
    private boolean BP = false;//高血压
    private boolean CAD = false;//冠心病
    /**
     * Kept as text rather than a boolean, so whatever answer string the caller supplies is stored;
     * neither treatment field is linked to the CAD flag.
     */
    private String CAD_treat_CABG = "";//冠心病是否做过搭桥手术
    private String CAD_treat_GMNZJZR = "";//冠心病是否做过冠脉内支架植入
    private boolean DM = false;
    private boolean chf = false;
    private boolean digestive = false;
    private boolean gout = false;
    private boolean lung = false;
    private boolean kidney = false;
    private boolean HL = false;
    private boolean other = false;
    /**
     * Set independently of the other flag: writing a remark leaves other unchanged.
     */
    private String other_remark = "";
    /**
     * CVD and CNS carry text while CVD_bool and CNS_bool carry the matching flags; each setter
     * writes only its own field, so text and flag agree only if the caller sets both.
     */
    private String CVD = "";
    private String CNS = "";
    private boolean CVD_bool = false;
    private boolean CNS_bool = false;

    public boolean isCVD_bool() {
        return CVD_bool;
    }

    /**
     * Because the first two letters of CVD_bool are upper-case, JavaBeans naming keeps the
     * property name as CVD_bool instead of lowering its first letter.
     */
    public void setCVD_bool(boolean CVD_bool) {
        this.CVD_bool = CVD_bool;
    }

    public boolean isCNS_bool() {
        return CNS_bool;
    }

    public void setCNS_bool(boolean CNS_bool) {
        this.CNS_bool = CNS_bool;
    }

    public String getUserid() {
        return userid;
    }

    public void setUserid(String userid) {
        this.userid = userid;
    }

    public String getRiskid() {
        return riskid;
    }

    public void setRiskid(String riskid) {
        this.riskid = riskid;
    }

    public boolean isAllergy() {
        return Allergy;
    }

    public void setAllergy(boolean allergy) {
        Allergy = allergy;
    }

    public String getAllergy_medicine() {
        return Allergy_medicine;
    }

    public void setAllergy_medicine(String allergy_medicine) {
        Allergy_medicine = allergy_medicine;
    }

    public boolean isBP() {
        return BP;
    }

    public void setBP(boolean BP) {
        this.BP = BP;
    }

    public boolean isCAD() {
        return CAD;
    }

    public void setCAD(boolean CAD) {
        this.CAD = CAD;
    }

    public String getCAD_treat_CABG() {
        return CAD_treat_CABG;
    }

    public void setCAD_treat_CABG(String CAD_treat_CABG) {
        this.CAD_treat_CABG = CAD_treat_CABG;
    }

    public String getCAD_treat_GMNZJZR() {
        return CAD_treat_GMNZJZR;
    }

    public void setCAD_treat_GMNZJZR(String CAD_treat_GMNZJZR) {
        this.CAD_treat_GMNZJZR = CAD_treat_GMNZJZR;
    }

    public boolean isDM() {
        return DM;
    }

    public void setDM(boolean DM) {
        this.DM = DM;
    }

    public boolean isChf() {
        return chf;
    }

    public void setChf(boolean chf) {
        this.chf = chf;
    }

    public boolean isDigestive() {
        return digestive;
    }

    public void setDigestive(boolean digestive) {
        this.digestive = digestive;
    }

    public boolean isGout() {
        return gout;
    }

    public void setGout(boolean gout) {
        this.gout = gout;
    }

    public boolean isLung() {
        return lung;
    }

    public void setLung(boolean lung) {
        this.lung = lung;
    }

    public boolean isKidney() {
        return kidney;
    }

    public void setKidney(boolean kidney) {
        this.kidney = kidney;
    }

    public boolean isHL() {
        return HL;
    }

    public void setHL(boolean HL) {
        this.HL = HL;
    }

    public boolean isOther() {
        return other;
    }

    public void setOther(boolean other) {
        this.other = other;
    }

    public String getOther_remark() {
        return other_remark;
    }

    public void setOther_remark(String other_remark) {
        this.other_remark = other_remark;
    }

    public String getCVD() {
        return CVD;
    }

    public void setCVD(String CVD) {
        this.CVD = CVD;
    }

    public String getCNS() {
        return CNS;
    }

    public void setCNS(String CNS) {
        this.CNS = CNS;
    }
}
