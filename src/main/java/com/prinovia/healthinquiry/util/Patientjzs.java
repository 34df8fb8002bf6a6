/*
 * Records which conditions run in a patient's family as three parallel groups, for the father, the
 * mother and other relatives, each made of seven flags and one free-text field, tied to a
 * familyHistoryid and a userid. The accessors only read or assign fields. Every flag starts false,
 * but the String fields have no initializer, so unlike the classes beside it this one returns null
 * for ids and text until a setter runs.
 */
package com.prinovia.healthinquiry.util;

/**
 * 家族史实体
 */
public class Patientjzs {

    /**
     * Null on a fresh instance; string concatenation turns it into the word null, e.g. "id=" +
     * getFamilyHistoryid() gives "id=null", so callers building keys from it need to check for
     * null first.
     */
    private String familyHistoryid;//主键id
    /**
     * Also null until set, and no check keeps it consistent with familyHistoryid.
     */
    private String userid;//用户id
    /**
     * Each group repeats the same suffixes in the same order, BP, CAD, DM, HL, SCD, CH, CT, then a
     * *_other string; adding a condition means adding a field and an accessor pair to all three
     * groups to keep them parallel.
     */
    private boolean father_BP = false;
    private boolean father_CAD = false;
    private boolean father_DM = false;
    private boolean father_HL = false;
    private boolean father_SCD = false;
    private boolean father_CH = false;
    private boolean father_CT = false;
    /**
     * Null until set, unlike the flags, so getFather_other returns null rather than "" when no
     * text was given; the same holds for mother_other and other_other.
     */
    private String father_other;
    private boolean mother_BP = false;
    private boolean mother_CAD = false;
    private boolean mother_DM = false;
    private boolean mother_HL = false;
    private boolean mother_SCD = false;
    private boolean mother_CH = false;
    private boolean mother_CT = false;
    private String mother_other;
    /**
     * The other_ prefix marks the third relative group, so other_other is that group's text field,
     * not a second flag.
     */
    private boolean other_BP = false;
    private boolean other_CAD = false;
    private boolean other_DM = false;
    private boolean other_HL = false;
    private boolean other_SCD = false;
    private boolean other_CH = false;
    private boolean other_CT = false;
    private String other_other;


    /**
     * Accessors are not in field order: the CT pairs of all three groups come first, then the rest
     * of the other_ group, then the ids and the father and mother groups; use the field list to
     * see which belong together.
     */
    public boolean isFather_CT() {
        return father_CT;
    }

    public void setFather_CT(boolean father_CT) {
        this.father_CT = father_CT;
    }

    public boolean isMother_CT() {
        return mother_CT;
    }

    public void setMother_CT(boolean mother_CT) {
        this.mother_CT = mother_CT;
    }

    public boolean isOther_CT() {
        return other_CT;
    }

    public void setOther_CT(boolean other_CT) {
        this.other_CT = other_CT;
    }

    public boolean isOther_BP() {
        return other_BP;
    }

    public void setOther_BP(boolean other_BP) {
        this.other_BP = other_BP;
    }

    public boolean isOther_CAD() {
        return other_CAD;
    }

    public void setOther_CAD(boolean other_CAD) {
        this.other_CAD = other_CAD;
    }

    public boolean isOther_DM() {
        return other_DM;
    }

    public void setOther_DM(boolean other_DM) {
        this.other_DM = other_DM;
    }

    public boolean isOther_HL() {
        return other_HL;
    }

    public void setOther_HL(boolean other_HL) {
        this.other_HL = other_HL;
    }

    public boolean isOther_SCD() {
        return other_SCD;
    }

    public void setOther_SCD(boolean other_SCD) {
        this.other_SCD = other_SCD;
    }

    public boolean isOther_CH() {
        return other_CH;
    }

    public void setOther_CH(boolean other_CH) {
        this.other_CH = other_CH;
    }

    public String getOther_other() {
        return other_other;
    }

    public void setOther_other(String other_other) {
        this.other_other = other_other;
    }


    public String getFamilyHistoryid() {
        return familyHistoryid;
    }

    public void setFamilyHistoryid(String familyHistoryid) {
        this.familyHistoryid = familyHistoryid;
    }

    public String getUserid() {
        return userid;
    }

    public void setUserid(String userid) {
        this.userid = userid;
    }

    /**
     * Father group accessors, one is/set pair per flag; none of them affects the matching mother_
     * or other_ field.
     */
    public boolean isFather_BP() {
        return father_BP;
    }

    public void setFather_BP(boolean father_BP) {
        this.father_BP = father_BP;
    }

    public boolean isFather_CAD() {
        return father_CAD;
    }

    public void setFather_CAD(boolean father_CAD) {
        this.father_CAD = father_CAD;
    }

    public boolean isFather_DM() {
        return father_DM;
    }

    public void setFather_DM(boolean father_DM) {
        this.father_DM = father_DM;
    }

    public boolean isFather_HL() {
        return father_HL;
    }

    public void setFather_HL(boolean father_HL) {
        this.father_HL = father_HL;
    }

    public boolean isFather_SCD() {
        return father_SCD;
    }

    public void setFather_SCD(boolean father_SCD) {
        this.father_SCD = father_SCD;
    }

    public boolean isFather_CH() {
        return father_CH;
    }

    public void setFather_CH(boolean father_CH) {
        this.father_CH = father_CH;
    }

    public String getFather_other() {
        return father_other;
    }

    public void setFather_other(String father_other) {
        this.father_other = father_other;
    }

    public boolean isMother_BP() {
        return mother_BP;
    }

    public void setMother_BP(boolean mother_BP) {
        this.mother_BP = mother_BP;
    }

    public boolean isMother_CAD() {
        return mother_CAD;
    }

    public void setMother_CAD(boolean mother_CAD) {
        this.mother_CAD = mother_CAD;
    }

    public boolean isMother_DM() {
        return mother_DM;
    }

    public void setMother_DM(boolean mother_DM) {
        this.mother_DM = mother_DM;
    }

    public boolean isMother_HL() {
        return mother_HL;
    }

    public void setMother_HL(boolean mother_HL) {
        this.mother_HL = mother_HL;
    }

    public boolean isMother_SCD() {
        return mother_SCD;
    }

    public void setMother_SCD(boolean mother_SCD) {
        this.mother_SCD = mother_SCD;
    }

    public boolean isMother_CH() {
        return mother_CH;
    }

    public void setMother_CH(boolean mother_CH) {
        this.mother_CH = mother_CH;
    }

    public String getMother_other() {
        return mother_other;
    }

    public void setMother_other(String mother_other) {
        this.mother_other = mother_other;
    }
}
