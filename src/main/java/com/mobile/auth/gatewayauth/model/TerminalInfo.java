/*
 * A plain, mutable holder of eighteen text fields, filled one setter at a time and read back
 * through the matching getters. It has no constructor logic, checks or defaults, so a new instance
 * starts with every field null and each stays that way until set. Nothing is synchronized, so one
 * thread should fill it before it is handed on.
 */
package com.mobile.auth.gatewayauth.model;

/**
 * What TerminalInfoUtils tells the server about this device, its SIM and the app; the getters give
 * the JSON its keys. A field that was not set is left out.
 */
public class TerminalInfo {
    /**
     * Every field is a String, versions and codes included, so values are kept as the text they
     * were given and never parsed here.
     */
    private String accessCode;
    private String osVersion;
    private String deviceName;
    private String imei;
    private String imsi;
    private String iccid;
    private String deviceBrand;
    private String packageName;
    private String appVersion;
    private String sign;
    private String vendorKey;
    private String sdkVersion;
    /**
     * The text that NetworkUtils gives for the operator code, network type and inner IP, and that
     * AppUtils gives for the package name, app version and sign, fits these fields as is, null
     * included.
     */
    private String operatorCode;
    private String networkType;
    private String innerIP;
    private String csrf;
    private String sceneCode;
    private String uniqueId;

    public String getAccessCode() { return accessCode; }
    /**
     * Each setter stores the reference as given, with no trimming or null check. Setting null puts
     * a field back to unset, and a second call overwrites the first.
     */
    public void setAccessCode(String accessCode) { this.accessCode = accessCode; }
    public String getOsVersion() { return osVersion; }
    public void setOsVersion(String osVersion) { this.osVersion = osVersion; }
    public String getDeviceName() { return deviceName; }
    public void setDeviceName(String deviceName) { this.deviceName = deviceName; }
    public String getImei() { return imei; }
    public void setImei(String imei) { this.imei = imei; }
    public String getImsi() { return imsi; }
    public void setImsi(String imsi) { this.imsi = imsi; }
    public String getIccid() { return iccid; }
    public void setIccid(String iccid) { this.iccid = iccid; }
    public String getDeviceBrand() { return deviceBrand; }
    public void setDeviceBrand(String deviceBrand) { this.deviceBrand = deviceBrand; }
    public String getPackageName() { return packageName; }
    public void setPackageName(String packageName) { this.packageName = packageName; }
    public String getAppVersion() { return appVersion; }
    public void setAppVersion(String appVersion) { this.appVersion = appVersion; }
    public String getSign() { return sign; }
    public void setSign(String sign) { this.sign = sign; }
    public String getVendorKey() { return vendorKey; }
    public void setVendorKey(String vendorKey) { this.vendorKey = vendorKey; }
    public String getSdkVersion() { return sdkVersion; }
    public void setSdkVersion(String sdkVersion) { this.sdkVersion = sdkVersion; }
    public String getOperatorCode() { return operatorCode; }
    public void setOperatorCode(String operatorCode) { this.operatorCode = operatorCode; }
    public String getNetworkType() { return networkType; }
    public void setNetworkType(String networkType) { this.networkType = networkType; }
    public String getInnerIP() { return innerIP; }
    public void setInnerIP(String innerIP) { this.innerIP = innerIP; }
    public String getCsrf() { return csrf; }
    public void setCsrf(String csrf) { this.csrf = csrf; }
    public String getSceneCode() { return sceneCode; }
    public void setSceneCode(String sceneCode) { this.sceneCode = sceneCode; }
    public String getUniqueId() { return uniqueId; }
    public void setUniqueId(String uniqueId) { this.uniqueId = uniqueId; }
}
