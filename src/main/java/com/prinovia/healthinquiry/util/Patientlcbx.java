/*
 * Captures a patient's reported symptoms: a yes/no flag per symptom, a flag and text for anything
 * else, and free text for onset time, symptoms at onset, duration and relief. The accessors only
 * read or assign fields. Flags take Java's default of false and strings start as "", so a new
 * instance reads as nothing ticked and no text.
 */
package com.prinovia.healthinquiry.util;

/**
 * 临床表现实体
 */
public class Patientlcbx {

    /**
     * No initializer, so false by Java default; it and elseContent are set separately, so text can
     * be present while the flag is false.
     */
    private boolean qita;//其他症状
    private String elseContent = "";//其他
    /**
     * These four strings are stored exactly as passed, with no parsing, so time and timelast are
     * not checked as times or durations.
     */
    private String time = "";//发病时间
    private String reason = "";//发病时的症状
    private String timelast = "";//持续时间
    private String remission = "";//缓解方式
    private boolean xiongbu;
    /**
     * The spelling nromal is shared by the field, isNromal and setNromal, so a rename must change
     * all three. No code here clears the symptom flags when it is true, so it can be set together
     * with them.
     */
    private boolean nromal;//无症状
    private boolean xiongmen;//胸闷
    private boolean xiongtong;//胸痛
    private boolean xinji;//心悸
    private boolean touhun;//头晕
    private boolean xunyun;//晕厥
    private boolean jinbu;//近步困难
    private boolean fali;//乏力

    public boolean isQita() {
        return qita;
    }

    public void setQita(boolean qita) {
        this.qita = qita;
    }

    public boolean isXiongbu() {
        return xiongbu;
    }

    public void setXiongbu(boolean xiongbu) {
        this.xiongbu = xiongbu;
    }

    public boolean isNromal() {
        return nromal;
    }

    public void setNromal(boolean nromal) {
        this.nromal = nromal;
    }

    public boolean isXiongmen() {
        return xiongmen;
    }

    public void setXiongmen(boolean xiongmen) {
        this.xiongmen = xiongmen;
    }

    public boolean isXiongtong() {
        return xiongtong;
    }

    public void setXiongtong(boolean xiongtong) {
        this.xiongtong = xiongtong;
    }

    public boolean isXinji() {
        return xinji;
    }

    public void setXinji(boolean xinji) {
        this.xinji = xinji;
    }

    public boolean isTouhun() {
        return touhun;
    }

    public void setTouhun(boolean touhun) {
        this.touhun = touhun;
    }

    public boolean isXunyun() {
        return xunyun;
    }

    public void setXunyun(boolean xunyun) {
        this.xunyun = xunyun;
    }

    public boolean isJinbu() {
        return jinbu;
    }

    public void setJinbu(boolean jinbu) {
        this.jinbu = jinbu;
    }

    public boolean isFali() {
        return fali;
    }

    public void setFali(boolean fali) {
        this.fali = fali;
    }

    public String getElseContent() {
        return elseContent;
    }

    public void setElseContent(String elseContent) {
        this.elseContent = elseContent;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public String getReason() {
        return reason;
    }

    public void setReason(String reason) {
        this.reason = reason;
    }

    public String getTimelast() {
        return timelast;
    }

    public void setTimelast(String timelast) {
        this.timelast = timelast;
    }

    public String getRemission() {
        return remission;
    }

    public void setRemission(String remission) {
        this.remission = remission;
    }
}
