/*
 * Holds four string values and converts them to and from a JSON object with the keys "c", "u", "k"
 * and "o". toJsonString builds on toJSONObject, and fromJson does the reverse by reading the same
 * four keys into a new instance. Every method catches any Throwable and passes it to
 * ErrorReporter.reportError. After that, getters and converters return null and setters leave the
 * field unchanged, so callers see failures only as null results. Field o starts as "Android"
 * unless a setter or fromJson replaces it.
 */
package com.mobile.auth.gatewayauth.model;

import com.mobile.auth.gatewayauth.ErrorReporter;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

public class RStruct implements Serializable {

    private String c;
    private String u;
    private String k;
    /**
     * New instances start with this value; fromJson overwrites it with the parsed "o" value, so a
     * round trip keeps whatever was serialized.
     */
    private String o = "Android";

    public String getC() {
        try {
            return c;
        }catch (Throwable t) {
            ErrorReporter.reportError(t);
        }
        return null;
    }

    public void setC(String c) {
        try {
            this.c = c;
        }catch (Throwable t) {
            ErrorReporter.reportError(t);
        }
    }

    public String getU() {
        try {
            return u;
        }catch (Throwable t) {
            ErrorReporter.reportError(t);
        }
        return null;
    }

    public void setU(String u) {
        try {
            this.u = u;
        }catch (Throwable t) {
            ErrorReporter.reportError(t);
        }
    }

    public String getK() {
        try {
            return k;
        }catch (Throwable t) {
            ErrorReporter.reportError(t);
        }
        return null;
    }

    public void setK(String k) {
        try {
            this.k = k;
        }catch (Throwable t) {
            ErrorReporter.reportError(t);
        }
    }

    public String getO() {
        try {
            return o;
        }catch (Throwable t) {
            ErrorReporter.reportError(t);
        }
        return null;
    }

    public void setO(String o) {
        try {
            this.o = o;
        }catch (Throwable t) {
            ErrorReporter.reportError(t);
        }
    }

    /**
     * Builds a new object on each call. In org.json, put with a null value removes the key instead
     * of storing null, so any of c, u or k that is unset is left out of the result. A
     * JSONException is printed and makes the method return null.
     */
    public JSONObject toJSONObject(){
        try {
            JSONObject jsonObject = new JSONObject();
            try {
                jsonObject.put("c", c);
                jsonObject.put("u", u);
                jsonObject.put("k", k);
                jsonObject.put("o", o);
                return jsonObject;
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }catch (Throwable t) {
            ErrorReporter.reportError(t);
        }
        return null;
    }

    /**
     * Returns "" when toJSONObject gave null, and null only if something else threw. For example,
     * with only the default o set, the result is {"o":"Android"}.
     */
    public String toJsonString() {
        try {
            JSONObject jsonObject = toJSONObject();
            if (jsonObject == null) {
                return "";
            } else {
                return jsonObject.toString();
            }
        }catch (Throwable t) {
            ErrorReporter.reportError(t);
        }
        return null;
    }


    /**
     * All four keys must be present, because getString throws JSONException for a missing key.
     * That exception is printed and the method returns null rather than a partly filled object.
     * Input such as {"c":"1","u":"2","k":"3"} therefore yields null because "o" is missing.
     */
    public static RStruct fromJson(String json) {
        try {
            try {
                JSONObject jsonObject = new JSONObject(json);
                RStruct rstoct = new RStruct();
                rstoct.setC(jsonObject.getString("c"));
                rstoct.setK(jsonObject.getString("k"));
                rstoct.setO(jsonObject.getString("o"));
                rstoct.setU(jsonObject.getString("u"));
                return rstoct;
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }catch (Throwable t) {
            ErrorReporter.reportError(t);
        }
        return null;
    }

    /**
     * Puts each field in single quotes; an unset field prints as the text null, for example
     * c='null'.
     */
    @Override
    public String toString() {
        try {
            return "RStruct{" +
                    "c='" + c + '\'' +
                    ", u='" + u + '\'' +
                    ", k='" + k + '\'' +
                    ", o='" + o + '\'' +
                    '}';
        }catch (Throwable t) {
            ErrorReporter.reportError(t);
        }
        return null;
    }
}
