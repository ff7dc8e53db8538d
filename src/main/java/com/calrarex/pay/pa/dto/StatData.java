/*
 * Holds one device and app snapshot as strings plus an emulator flag, and is nested in
 * StatStartAppRequest through its data field. Each field is written and read only through its own
 * setter and getter, with no checks or conversion, so every value comes back exactly as it was
 * given, null included.
 */
package com.calrarex.pay.pa.dto;

public class StatData {

    /**
     * androidId, imei and oaid are separate fields with no rule tying them together, and any of
     * them stays null if its setter is never called.
     */
    private String androidId;
    /**
     * b, c, d, f, i, m, n, o, p, r, s, t and u are plain String fields with matching setters and
     * getters, handled the same way as the named fields.
     */
    private String b;
    private String brand;
    private String c;
    private String d;
    private String f;
    private String i;
    private String imei;
    private String m;
    private String n;
    private String o;
    private String oaid;
    private String p;
    private String r;
    private String s;
    private String screen;
    /**
     * sdkInt and sdkVersion are both Strings and nothing here parses them, so any text, numeric or
     * not, is stored and returned unchanged.
     */
    private String sdkInt;
    private String sdkVersion;
    private String t;
    private String u;
    private String gameVersion;

    /**
     * This is the only primitive field in the class. The String fields start as null, but emu
     * starts false and reads false until setEmu(true) is called.
     */
    private boolean emu;

    public void setOaid(String oaid) {
        this.oaid = oaid;
    }

    public void setAndroidId(String androidId) {
        this.androidId = androidId;
    }

    public void setSdkInt(String sdkInt) {
        this.sdkInt = sdkInt;
    }

    public void setImei(String imei) {
        this.imei = imei;
    }

    public void setEmu(boolean emu) {
        this.emu = emu;
    }

    public void setScreen(String screen) {
        this.screen = screen;
    }

    public void setB(String b) {
        this.b = b;
    }

    public void setM(String m) {
        this.m = m;
    }

    public void setO(String o) {
        this.o = o;
    }

    public void setR(String r) {
        this.r = r;
    }

    public void setT(String t) {
        this.t = t;
    }

    public void setN(String n) {
        this.n = n;
    }

    public void setC(String c) {
        this.c = c;
    }

    public void setU(String u) {
        this.u = u;
    }

    public void setF(String f) {
        this.f = f;
    }

    public void setP(String p) {
        this.p = p;
    }

    public void setS(String s) {
        this.s = s;
    }

    public void setI(String i) {
        this.i = i;
    }

    public void setD(String d) {
        this.d = d;
    }

    public void setBrand(String brand) {
        this.brand = brand;
    }

    public void setSdkVersion(String sdkVersion) {
        this.sdkVersion = sdkVersion;
    }

    public void setGameVersion(String gameVersion) {
        this.gameVersion = gameVersion;
    }

    public String getAndroidId() {
        return androidId;
    }

    public String getB() {
        return b;
    }

    public String getBrand() {
        return brand;
    }

    public String getC() {
        return c;
    }

    public String getD() {
        return d;
    }

    public String getF() {
        return f;
    }

    public String getGameVersion() {
        return gameVersion;
    }

    public String getI() {
        return i;
    }

    public String getImei() {
        return imei;
    }

    public String getM() {
        return m;
    }

    public String getN() {
        return n;
    }

    public String getO() {
        return o;
    }

    public String getOaid() {
        return oaid;
    }

    public String getP() {
        return p;
    }

    public String getR() {
        return r;
    }

    public String getS() {
        return s;
    }

    public String getScreen() {
        return screen;
    }

    public String getSdkInt() {
        return sdkInt;
    }

    public String getSdkVersion() {
        return sdkVersion;
    }

    public String getT() {
        return t;
    }

    public String getU() {
        return u;
    }

    public boolean isEmu() {
        return emu;
    }
}
