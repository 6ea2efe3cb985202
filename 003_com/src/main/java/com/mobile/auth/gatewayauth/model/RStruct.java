package com.mobile.auth.gatewayauth.model;

import com.mobile.auth.gatewayauth.ErrorReporter;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

public class RStruct implements Serializable {
    // Field names double as the JSON keys used in toJSONObject/fromJson.
    private String c;
    private String u;
    private String k;
    private String o;

    public RStruct() {
        try {
            // Every new instance starts with "o" set to "Android", so fromJson and setO are the
            // only ways to change it.
            this.o = "Android";
        } catch (Throwable e) {
            ErrorReporter.reportError(e);
        }
    }

    public String getC() {
        try {
            return c;
        } catch (Throwable e) {
            ErrorReporter.reportError(e);
            return null;
        }
    }

    public void setC(String c) {
        try {
            this.c = c;
        } catch (Throwable e) {
            ErrorReporter.reportError(e);
        }
    }

    public String getU() {
        try {
            return u;
        } catch (Throwable e) {
            ErrorReporter.reportError(e);
            return null;
        }
    }

    public void setU(String u) {
        try {
            this.u = u;
        } catch (Throwable e) {
            ErrorReporter.reportError(e);
        }
    }

    public String getK() {
        try {
            return k;
        } catch (Throwable e) {
            ErrorReporter.reportError(e);
            return null;
        }
    }

    public void setK(String k) {
        try {
            this.k = k;
        } catch (Throwable e) {
            ErrorReporter.reportError(e);
        }
    }

    public String getO() {
        try {
            return o;
        } catch (Throwable e) {
            ErrorReporter.reportError(e);
            return null;
        }
    }

    public void setO(String o) {
        try {
            this.o = o;
        } catch (Throwable e) {
            ErrorReporter.reportError(e);
        }
    }

    /**
     * A null field is stored with put(key, null), which removes the key, so the JSON output omits
     * it rather than writing null.
     */
    public JSONObject toJSONObject() {
        try {
            JSONObject jsonObject = new JSONObject();
            try {
                jsonObject.put("c", this.c);
                jsonObject.put("u", this.u);
                jsonObject.put("k", this.k);
                jsonObject.put("o", this.o);
            } catch (JSONException e) {
                e.printStackTrace();
                // Returns null on JSONException, which toJsonString turns into an empty string.
                return null;
            }
            return jsonObject;
        } catch (Throwable e) {
            ErrorReporter.reportError(e);
            return null;
        }
    }

    public String toJsonString() {
        try {
            JSONObject jsonObject = this.toJSONObject();
            // Yields "" when serialization fails and null only if an unexpected Throwable is
            // reported.
            return jsonObject == null ? "" : jsonObject.toString();
        } catch (Throwable e) {
            ErrorReporter.reportError(e);
            return null;
        }
    }

    /**
     * All four keys are required; getString throws JSONException for any missing key, so a partial
     * object yields null rather than a partly filled RStruct.
     */
    public static RStruct fromJson(String json) {
        try {
            try {
                // A null or malformed json string also ends here with a null result.
                JSONObject jsonObject = new JSONObject(json);
                RStruct resEntity = new RStruct();
                resEntity.setC(jsonObject.getString("c"));
                resEntity.setK(jsonObject.getString("k"));
                // This overwrites the "Android" default with whatever the input carries.
                resEntity.setO(jsonObject.getString("o"));
                resEntity.setU(jsonObject.getString("u"));
                return resEntity;
            } catch (JSONException e) {
                e.printStackTrace();
                return null;
            }
        } catch (Throwable e) {
            ErrorReporter.reportError(e);
            return null;
        }
    }

    /**
     * Concatenation prints absent fields as the text null.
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
        } catch (Throwable e) {
            ErrorReporter.reportError(e);
            return null;
        }
    }
}
