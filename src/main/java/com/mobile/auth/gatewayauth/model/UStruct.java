/*
 * Collects one report line's fields through a fluent builder that writes straight into a single
 * UStruct, then lets build() close the timing. The timing and outcome fields are boxed so that
 * null can mean unset. The builder takes primitives, so nothing it sets is null, and the getters
 * hand back whatever build() and any later setter calls leave.
 */
package com.mobile.auth.gatewayauth.model;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * The data of one report line (API call, SDK event, crash): timing, outcome and the fields the
 * event names. Built with newUStruct()...build(); build() fills what a timed call leaves open
 * (start and end default to now, wholeMS is their difference, isSuccess defaults to true), and a
 * caller that reports no timed call clears them with the setters. Null fields are left out of the
 * report.
 */
public class UStruct {
    private Long startTime;
    private Long endTime;
    private Long wholeMS;
    private Boolean isSuccess;
    private String requestId;
    private String sessionId;
    private String isCarrierChanged;
    private String isCrashDependencied;
    private String crashId;
    private Boolean isAnnihilated;
    private String crashType;
    private String crashThread;
    private Map<String, String> apiParams;

    public static Builder newUStruct() {
        return new Builder();
    }

    public static final class Builder {
        /**
         * The builder owns one instance and build() returns that same object. Builder calls made
         * after build() therefore change the struct already handed out, and a second build()
         * recomputes wholeMS from the current start and end.
         */
        private final UStruct s = new UStruct();

        public Builder startTime(long startTime) { s.startTime = startTime; return this; }

        public Builder endTime(long endTime) { s.endTime = endTime; return this; }

        public Builder isSuccess(boolean success) { s.isSuccess = success; return this; }

        public Builder requestId(String requestId) { s.requestId = requestId; return this; }

        public Builder sessionId(String sessionId) { s.sessionId = sessionId; return this; }

        public Builder isCarrierChanged(String changed) { s.isCarrierChanged = changed; return this; }

        public Builder isCrashDependencied(String dependencied) { s.isCrashDependencied = dependencied; return this; }

        public Builder crashId(String crashId) { s.crashId = crashId; return this; }

        public Builder isAnnihilated(boolean annihilated) { s.isAnnihilated = annihilated; return this; }

        public Builder crashType(String crashType) { s.crashType = crashType; return this; }

        public Builder crashThread(String crashThread) { s.crashThread = crashThread; return this; }

        /**
         * The map is made on the first put, so getApiParams stays null when no parameter is given.
         * LinkedHashMap keeps keys in insertion order, and a repeated key replaces its value but
         * keeps its first position.
         */
        public Builder putApiParams(String key, String value) {
            if (s.apiParams == null) {
                s.apiParams = new LinkedHashMap<String, String>();
            }
            s.apiParams.put(key, value);
            return this;
        }

        public UStruct build() {
            long now = System.currentTimeMillis();
            if (s.startTime == null) {
                s.startTime = now;
            }
            if (s.endTime == null) {
                s.endTime = now;
            }
            // For example, startTime 1000 and endTime 1250 give wholeMS 250. With only startTime
            // set, end becomes now; with only an endTime in the past, start becomes now and
            // wholeMS comes out negative.
            s.wholeMS = s.endTime - s.startTime;
            if (s.isSuccess == null) {
                s.isSuccess = true;
            }
            return s;
        }
    }

    public Long getStartTime() { return startTime; }

    public void setStartTime(Long startTime) { this.startTime = startTime; }

    public Long getEndTime() { return endTime; }

    public void setEndTime(Long endTime) { this.endTime = endTime; }

    public Long getWholeMS() { return wholeMS; }

    /**
     * The setters do not recompute wholeMS, so changing start or end after build() leaves it as
     * first computed unless it is set too.
     */
    public void setWholeMS(Long wholeMS) { this.wholeMS = wholeMS; }

    public Boolean getIsSuccess() { return isSuccess; }

    public void setIsSuccess(Boolean isSuccess) { this.isSuccess = isSuccess; }

    public String getRequestId() { return requestId; }

    public String getSessionId() { return sessionId; }

    public String getIsCarrierChanged() { return isCarrierChanged; }

    public String getIsCrashDependencied() { return isCrashDependencied; }

    public String getCrashId() { return crashId; }

    public Boolean getIsAnnihilated() { return isAnnihilated; }

    public String getCrashType() { return crashType; }

    public String getCrashThread() { return crashThread; }

    public Map<String, String> getApiParams() { return apiParams; }
}
