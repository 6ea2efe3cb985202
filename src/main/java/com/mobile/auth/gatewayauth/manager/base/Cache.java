/*
 * Holds one key, a value of any type and an absolute expiry time in milliseconds, and reports
 * whether the entry is still live against the system clock. Instances come from newIpCache() and
 * its Builder, or empty from the public constructor for fromJson() to fill. Getters, setters and
 * clear() lock on the instance, while toJson() reads without locking. The value travels under the
 * "value" key only when it is a Jsoner or a boolean, char, number or string kind.
 */
package com.mobile.auth.gatewayauth.manager.base;

import com.mobile.auth.gatewayauth.ErrorReporter;
import com.nirvana.tools.jsoner.JSONUtils;
import com.nirvana.tools.jsoner.JsonType;
import com.nirvana.tools.jsoner.Jsoner;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class Cache<T> implements Serializable {

    /**
     * Collects the three fields and hands itself to the private Cache constructor. Each step
     * returns the same builder so calls can be chained.
     */
    public static final class Builder<T> {
        private String key;
        private T value;
        /**
         * Left at 0 unless withExpiredTime() is called, so a cache built without it is already
         * invalid.
         */
        private long expiredTime;

        private Builder() {
        }

        public Builder withKey(String key) {
            try {
                this.key = key;
                return this;
            } catch (Throwable e) {
                ErrorReporter.report(e);
                return null;
            }
        }

        public Builder withValue(T value) {
            try {
                this.value = value;
                return this;
            } catch (Throwable e) {
                ErrorReporter.report(e);
                return null;
            }
        }

        public Builder withExpiredTime(long expiredTime) {
            try {
                this.expiredTime = expiredTime;
                return this;
            } catch (Throwable e) {
                ErrorReporter.report(e);
                return null;
            }
        }

        public Cache build() {
            try {
                return new Cache(this);
            } catch (Throwable e) {
                ErrorReporter.report(e);
                return null;
            }
        }
    }

    /**
     * The Builder constructor is private, so this is the only way to obtain one.
     */
    public static Builder newIpCache() {
        try {
            return new Builder();
        } catch (Throwable e) {
            ErrorReporter.report(e);
        }
        return null;
    }

    private String key;
    private T value;
    private long expiredTime;

    /**
     * Copies through the synchronized setters, so each field is written under the instance lock.
     */
    private Cache(Builder<T> builder) {
        this.setKey(builder.key);
        this.setValue(builder.value);
        this.setExpiredTime(builder.expiredTime);
    }

    /**
     * Leaves every field at its default, for fromJson() to fill.
     */
    public Cache() {
    }

    public synchronized String getKey() {
        try {
            return key;
        } catch (Throwable e) {
            ErrorReporter.report(e);
            return null;
        }
    }

    public synchronized T getValue() {
        try {
            return value;
        } catch (Throwable e) {
            ErrorReporter.report(e);
            return null;
        }
    }

    /**
     * The comparison is strict: with expiredTime 1000, a clock reading of 999 is valid and 1000 is
     * not.
     */
    public synchronized boolean isValid() {
        try {
            return System.currentTimeMillis() < this.expiredTime;
        } catch (Throwable e) {
            ErrorReporter.report(e);
            return false;
        }
    }

    public synchronized long getExpiredTime() {
        try {
            return expiredTime;
        } catch (Throwable e) {
            ErrorReporter.report(e);
            // Returns -1 on failure, a value isValid() would treat as expired.
            return -1;
        }
    }

    public synchronized void setKey(String key) {
        try {
            this.key = key;
        } catch (Throwable e) {
            ErrorReporter.report(e);
        }
    }

    public synchronized void setValue(T value) {
        try {
            this.value = value;
        } catch (Throwable e) {
            ErrorReporter.report(e);
        }
    }

    public synchronized void setExpiredTime(long expiredTime) {
        try {
            this.expiredTime = expiredTime;
        } catch (Throwable e) {
            ErrorReporter.report(e);
        }
    }

    /**
     * Resetting expiredTime to 0 makes isValid() false from then on.
     */
    public synchronized void clear() {
        try {
            this.key = null;
            this.value = null;
            this.expiredTime = 0;
        } catch (Throwable e) {
            ErrorReporter.report(e);
        }
    }

    /**
     * Not synchronized, unlike the accessors.
     */
    public JSONObject toJson() {
        try {
            // JSONUtils builds the base object from this instance, and "value" is added
            // afterwards.
            JSONObject jsonObject = JSONUtils.toJson(this, new ArrayList<>());
            try {
                // Read once, so a clear() on another thread cannot null it mid-call; with no
                // value, only the key and expiry are written.
                Object value = this.value;
                if (value == null) {
                    return jsonObject;
                }
                Class clazz = value.getClass();
                if (value instanceof Jsoner) {
                    jsonObject.put("value", ((Jsoner) value).toJson());
                } else {
                    if (JSONUtils.isOriginalBoolean(clazz)
                            || JSONUtils.isOriginalChar(clazz)
                            || JSONUtils.isOriginalNumber(clazz)
                            || JSONUtils.isOriginalString(clazz)) {
                        // A value of any other kind is left out of the output.
                        jsonObject.put("value", value);
                    }
                }
            } catch (JSONException e) {
                // On a JSONException the object built so far is still returned.
                e.printStackTrace();
            }
            return jsonObject;
        } catch (Throwable e) {
            ErrorReporter.report(e);
            return null;
        }
    }

    /**
     * Rebuilds a cache from JSON, using type to create a fresh value instance when the value needs
     * to be rebuilt.
     */
    public static <T> Cache<T> fromJson(JSONObject jsonObject, JsonType<T> type) {
        try {
            Cache<T> cache = new Cache<>();
            List<String> error = new ArrayList<>();
            JSONUtils.fromJson(jsonObject, cache, error);
            // The value is rebuilt only when the generic pass recorded at least one error;
            // otherwise the cache is returned as that pass left it.
            if (error.size() > 0) {
                T value = type.newInstance();
                if (value instanceof Jsoner) {
                    // optJSONObject yields null when "value" is missing or is not an object, and
                    // that null is passed to the value's fromJson().
                    JSONObject valueJson = jsonObject.optJSONObject("value");
                    ((Jsoner) value).fromJson(valueJson);
                    cache.setValue(value);
                } else {
                    Class clazz = value.getClass();
                    if (JSONUtils.isOriginalBoolean(clazz)
                            || JSONUtils.isOriginalChar(clazz)
                            || JSONUtils.isOriginalNumber(clazz)
                            || JSONUtils.isOriginalString(clazz)) {
                        // The raw JSON value is cast unchecked to T.
                        cache.setValue((T) jsonObject.opt("value"));
                    }
                }
            }
            return cache;
        } catch (Throwable e) {
            ErrorReporter.report(e);
            // Any failure, including one from newInstance(), returns null instead of a partial
            // cache.
            return null;
        }
    }
}
