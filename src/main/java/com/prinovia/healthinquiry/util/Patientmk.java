/*
 * Tracks which of six form sections have been filled in, one int status per section, each with a
 * plain getter and setter.
 */
package com.prinovia.healthinquiry.util;

/**
 * 用户填写信息的模块实体
 * 0:未填；1：已经填写
 */
public class Patientmk {

    /**
     * All six start at 0, the unfilled state in the class comment; the setters store any int, so
     * nothing here limits the values to 0 and 1.
     */
    private int jbxx = 0;
    private int jwbs = 0;
    private int jzs = 0;
    private int shxg = 0;
    private int lcbx = 0;
    private int yws = 0;

    public int getJbxx() {
        return jbxx;
    }

    public void setJbxx(int jbxx) {
        this.jbxx = jbxx;
    }

    public int getJwbs() {
        return jwbs;
    }

    public void setJwbs(int jwbs) {
        this.jwbs = jwbs;
    }

    public int getJzs() {
        return jzs;
    }

    public void setJzs(int jzs) {
        this.jzs = jzs;
    }

    public int getShxg() {
        return shxg;
    }

    public void setShxg(int shxg) {
        this.shxg = shxg;
    }

    public int getLcbx() {
        return lcbx;
    }

    public void setLcbx(int lcbx) {
        this.lcbx = lcbx;
    }

    public int getYws() {
        return yws;
    }

    public void setYws(int yws) {
        this.yws = yws;
    }
}
