/*
 * Holds one monitor record as plain mutable fields, each with a getter and a setter, except
 * apiParams, which has no setter and is filled one key at a time through putApiParam.
 */
package com.mobile.auth.gatewayauth.model;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * The monitor record of one SDK step: what ran (action, api level, the call's parameters), for
 * which request and session, on which carrier, when, and how it ended (success, the SDK's code,
 * the failure text, the carrier's failure data). urgency is the upload priority, 1 being the most
 * urgent. AuthConfig.createMonitorReport turns it into a report line.
 */
public class MonitorStruct {
    private String action;
    private String apiLevel;
    /**
     * A LinkedHashMap, so parameters are read back in the order they were first put; putting a key
     * again replaces its value but keeps its place. It is created with each record, so it is never
     * null.
     */
    private Map<String, String> apiParams = new LinkedHashMap<String, String>();
    private String requestId;
    private String sessionId;
    private String vendorKey;
    /**
     * startTime and endTime stay 0 until set. The record does not work out a duration itself.
     */
    private long startTime;
    private long endTime;
    /**
     * Stays false until setSuccess(true) is called, so a record that never reaches an ending reads
     * as a failure.
     */
    private boolean success;
    private String authSdkCode;
    private String failRet;
    private String phoneNumber;
    private String accessCode;
    private String carrierFailedResultData;
    private String carrierSdkCode;
    private String carrierSdkMsg;
    /**
     * Defaults to 2. Since 1 is the most urgent, a record whose urgency is never set sits one step
     * below the top priority.
     */
    private int urgency = 2;
    private String cache;

    public String getAction() { return action; }

    public void setAction(String action) { this.action = action; }

    public String getApiLevel() { return apiLevel; }

    public void setApiLevel(String apiLevel) { this.apiLevel = apiLevel; }

    /**
     * Returns the record's own map rather than a copy, so changes made through it show up in the
     * record. Callers that need a snapshot must copy it.
     */
    public Map<String, String> getApiParams() { return apiParams; }

    /**
     * A repeated key overwrites the earlier value.
     */
    public void putApiParam(String key, String value) { apiParams.put(key, value); }

    public String getRequestId() { return requestId; }

    public void setRequestId(String requestId) { this.requestId = requestId; }

    public String getSessionId() { return sessionId; }

    public void setSessionId(String sessionId) { this.sessionId = sessionId; }

    public String getVendorKey() { return vendorKey; }

    public void setVendorKey(String vendorKey) { this.vendorKey = vendorKey; }

    public long getStartTime() { return startTime; }

    public void setStartTime(long startTime) { this.startTime = startTime; }

    public long getEndTime() { return endTime; }

    public void setEndTime(long endTime) { this.endTime = endTime; }

    public boolean isSuccess() { return success; }

    public void setSuccess(boolean success) { this.success = success; }

    public String getAuthSdkCode() { return authSdkCode; }

    public void setAuthSdkCode(String authSdkCode) { this.authSdkCode = authSdkCode; }

    public String getFailRet() { return failRet; }

    public void setFailRet(String failRet) { this.failRet = failRet; }

    public String getPhoneNumber() { return phoneNumber; }

    public void setPhoneNumber(String phoneNumber) { this.phoneNumber = phoneNumber; }

    public String getAccessCode() { return accessCode; }

    public void setAccessCode(String accessCode) { this.accessCode = accessCode; }

    public String getCarrierFailedResultData() { return carrierFailedResultData; }

    public void setCarrierFailedResultData(String carrierFailedResultData) { this.carrierFailedResultData = carrierFailedResultData; }

    public String getCache() { return cache; }

    public void setCache(String cache) { this.cache = cache; }

    public int getUrgency() { return urgency; }

    /**
     * Takes any int without a range check.
     */
    public void setUrgency(int urgency) { this.urgency = urgency; }

    public String getCarrierSdkCode() { return carrierSdkCode; }

    public void setCarrierSdkCode(String carrierSdkCode) { this.carrierSdkCode = carrierSdkCode; }

    public String getCarrierSdkMsg() { return carrierSdkMsg; }

    public void setCarrierSdkMsg(String carrierSdkMsg) { this.carrierSdkMsg = carrierSdkMsg; }
}
