/*
 * Holds a tree of configuration values: a ConfigRule root with eight nested holder objects and
 * five string flags. Seven of the nested types share the same four fields, is_limited,
 * limit_count, limit_time_hour and msg, while UploadLog carries three strings instead. Nothing
 * here parses, validates or interprets a value. Callers fill the objects through setters and read
 * them back through getters or toString, in any order, and an unset field reads as null or 0.
 * Every accessor and toString body catches Throwable, passes it to ErrorReporter.reportError and,
 * once that returns, falls back to null for references and strings, -1 for ints, or nothing for
 * void setters.
 */
package com.mobile.auth.gatewayauth.model;

import com.mobile.auth.gatewayauth.ErrorReporter;

/**
 * Root of the tree. A new instance has every reference field null and is built up one setter at a
 * time, since there is no constructor beyond the default.
 */
public class ConfigRule {
    /**
     * Each of the eight nested-holder references starts null and stays null until its setter is
     * called, so readers must check a getter's result before dereferencing it.
     */
    private AuthToken auth_token;
    private GetConfig get_config;
    private GetVendorList get_vendor_list;
    /**
     * The five *_demoted flags are held as raw strings exactly as set. No conversion to boolean
     * happens in this class, so any comparison of these values is done by the code that reads
     * them.
     */
    private String is_auth_demoted;
    private String is_demoted;
    private String is_login_demoted;
    private String is_sls_demoted;
    private String is_crash_demoted;
    private LoginPage login_page;
    private LoginPhone login_phone;
    private LoginToken login_token;
    private Sls sls;
    private UploadLog upload_log;

    /**
     * Returns the stored reference itself, so changes made through it are seen by this ConfigRule.
     * The catch branch reports the Throwable and yields null, which a caller cannot tell apart
     * from an unset field.
     */
    public AuthToken getAuth_token() {
        try {
            return auth_token;
        } catch (Throwable e) {
            ErrorReporter.reportError(e);
            return null;
        }
    }

    /**
     * Stores the argument as is, with no null check, so passing null clears a previously set
     * holder.
     */
    public void setAuth_token(AuthToken auth_token) {
        try {
            this.auth_token = auth_token;
        } catch (Throwable e) {
            ErrorReporter.reportError(e);
        }
    }

    public GetConfig getGet_config() {
        try {
            return get_config;
        } catch (Throwable e) {
            ErrorReporter.reportError(e);
            return null;
        }
    }

    public void setGet_config(GetConfig get_config) {
        try {
            this.get_config = get_config;
        } catch (Throwable e) {
            ErrorReporter.reportError(e);
        }
    }

    public GetVendorList getGet_vendor_list() {
        try {
            return get_vendor_list;
        } catch (Throwable e) {
            ErrorReporter.reportError(e);
            return null;
        }
    }

    public void setGet_vendor_list(GetVendorList get_vendor_list) {
        try {
            this.get_vendor_list = get_vendor_list;
        } catch (Throwable e) {
            ErrorReporter.reportError(e);
        }
    }

    /**
     * The string comes back untouched, so spaces or letter case in the configured value reach the
     * caller unchanged.
     */
    public String getIs_auth_demoted() {
        try {
            return is_auth_demoted;
        } catch (Throwable e) {
            ErrorReporter.reportError(e);
            return null;
        }
    }

    public void setIs_auth_demoted(String is_auth_demoted) {
        try {
            this.is_auth_demoted = is_auth_demoted;
        } catch (Throwable e) {
            ErrorReporter.reportError(e);
        }
    }

    public String getIs_crash_demoted() {
        try {
            return is_crash_demoted;
        } catch (Throwable e) {
            ErrorReporter.reportError(e);
            return null;
        }
    }

    public void setIs_crash_demoted(String is_crash_demoted) {
        try {
            this.is_crash_demoted = is_crash_demoted;
        } catch (Throwable e) {
            ErrorReporter.reportError(e);
        }
    }

    public String getIs_demoted() {
        try {
            return is_demoted;
        } catch (Throwable e) {
            ErrorReporter.reportError(e);
            return null;
        }
    }

    public void setIs_demoted(String is_demoted) {
        try {
            this.is_demoted = is_demoted;
        } catch (Throwable e) {
            ErrorReporter.reportError(e);
        }
    }

    public String getIs_login_demoted() {
        try {
            return is_login_demoted;
        } catch (Throwable e) {
            ErrorReporter.reportError(e);
            return null;
        }
    }

    public void setIs_login_demoted(String is_login_demoted) {
        try {
            this.is_login_demoted = is_login_demoted;
        } catch (Throwable e) {
            ErrorReporter.reportError(e);
        }
    }

    public String getIs_sls_demoted() {
        try {
            return is_sls_demoted;
        } catch (Throwable e) {
            ErrorReporter.reportError(e);
            return null;
        }
    }

    /**
     * One of the two ConfigRule setters that return the object instead of void; setUpload_log is
     * the other.
     */
    public ConfigRule setIs_sls_demoted(String is_sls_demoted) {
        try {
            this.is_sls_demoted = is_sls_demoted;
            // Returning this lets a caller write rule.setIs_sls_demoted(a).setUpload_log(b). The
            // remaining setters return void and cannot be chained this way.
            return this;
        } catch (Throwable e) {
            ErrorReporter.reportError(e);
            // On the catch path the caller receives null instead of this, so a call chained onto
            // the result would be made on null.
            return null;
        }
    }

    /**
     * The declared return type ConfigRule.LoginPage names the same nested class as the plain
     * LoginPage used by the field and the setter.
     */
    public ConfigRule.LoginPage getLogin_page() {
        try {
            return login_page;
        } catch (Throwable e) {
            ErrorReporter.reportError(e);
            return null;
        }
    }

    public void setLogin_page(LoginPage login_page) {
        try {
            this.login_page = login_page;
        } catch (Throwable e) {
            ErrorReporter.reportError(e);
        }
    }

    /**
     * As with the other nested-holder getters, a null result means the holder was either never set
     * or set to null; the class keeps no flag to tell those two apart.
     */
    public LoginPhone getLogin_phone() {
        try {
            return login_phone;
        } catch (Throwable e) {
            ErrorReporter.reportError(e);
            return null;
        }
    }

    public void setLogin_phone(LoginPhone login_phone) {
        try {
            this.login_phone = login_phone;
        } catch (Throwable e) {
            ErrorReporter.reportError(e);
        }
    }

    public LoginToken getLogin_token() {
        try {
            return login_token;
        } catch (Throwable e) {
            ErrorReporter.reportError(e);
            return null;
        }
    }

    public void setLogin_token(LoginToken login_token) {
        try {
            this.login_token = login_token;
        } catch (Throwable e) {
            ErrorReporter.reportError(e);
        }
    }

    public Sls getSls() {
        try {
            return sls;
        } catch (Throwable e) {
            ErrorReporter.reportError(e);
            return null;
        }
    }

    public void setSls(Sls sls) {
        try {
            this.sls = sls;
        } catch (Throwable e) {
            ErrorReporter.reportError(e);
        }
    }

    public UploadLog getUpload_log() {
        try {
            return upload_log;
        } catch (Throwable e) {
            ErrorReporter.reportError(e);
            return null;
        }
    }

    /**
     * Stores the reference without copying it, so later edits to the passed UploadLog show up
     * through getUpload_log and toString.
     */
    public ConfigRule setUpload_log(UploadLog upload_log) {
        try {
            this.upload_log = upload_log;
            // Returning this allows chaining in the same way as setIs_sls_demoted.
            return this;
        } catch (Throwable e) {
            ErrorReporter.reportError(e);
            return null;
        }
    }

    /**
     * Builds a one-line dump by string concatenation. String flags are wrapped in single quotes,
     * while nested objects are appended without quotes, either through their own toString or as
     * the bare word null when unset.
     */
    @Override
    public String toString() {
        try {
            // For example, with only is_demoted set to "1", the result begins
            // ConfigRule{auth_token=null, get_config=null, get_vendor_list=null,
            // is_auth_demoted='null', is_demoted='1', and continues in the same pattern through
            // upload_log=null}.
            return "ConfigRule{" +
                    "auth_token=" + auth_token +
                    ", get_config=" + get_config +
                    ", get_vendor_list=" + get_vendor_list +
                    ", is_auth_demoted='" + is_auth_demoted + '\'' +
                    ", is_demoted='" + is_demoted + '\'' +
                    ", is_login_demoted='" + is_login_demoted + '\'' +
                    ", is_sls_demoted='" + is_sls_demoted + '\'' +
                    ", is_crash_demoted='" + is_crash_demoted + '\'' +
                    ", login_page=" + login_page +
                    ", login_phone=" + login_phone +
                    ", login_token=" + login_token +
                    ", sls=" + sls +
                    ", upload_log=" + upload_log +
                    '}';
        } catch (Throwable e) {
            // If a Throwable reaches here while the string is being built, it is reported and null
            // is returned, so code that logs this value must cope with a null string.
            ErrorReporter.reportError(e);
            return null;
        }
    }

    /**
     * Static nested holder with no link to an enclosing ConfigRule, so it can be created and
     * filled before being passed to setUpload_log. Unlike the other nested types, it has no int
     * fields and no is_limited flag.
     */
    public static class UploadLog {
        /**
         * start_time and end_time are kept as strings. They are not parsed and their order is not
         * checked, so an end earlier than the start is stored as given.
         */
        private String end_time;
        private String level;
        private String start_time;

        public String getEnd_time() {
            try {
                return end_time;
            } catch (Throwable e) {
                ErrorReporter.reportError(e);
                return null;
            }
        }

        public void setEnd_time(String end_time) {
            try {
                this.end_time = end_time;
            } catch (Throwable e) {
                ErrorReporter.reportError(e);
            }
        }

        /**
         * The level is returned exactly as stored; no set of allowed values is enforced here.
         */
        public String getLevel() {
            try {
                return level;
            } catch (Throwable e) {
                ErrorReporter.reportError(e);
                return null;
            }
        }

        public void setLevel(String level) {
            try {
                this.level = level;
            } catch (Throwable e) {
                ErrorReporter.reportError(e);
            }
        }

        public String getStart_time() {
            try {
                return start_time;
            } catch (Throwable e) {
                ErrorReporter.reportError(e);
                return null;
            }
        }

        public void setStart_time(String start_time) {
            try {
                this.start_time = start_time;
            } catch (Throwable e) {
                ErrorReporter.reportError(e);
            }
        }

        /**
         * With only level set to "debug", this yields UploadLog{end_time='null', level='debug',
         * start_time='null'}. Null strings are quoted just like any other value.
         */
        @Override
        public String toString() {
            try {
                return "UploadLog{" +
                        "end_time='" + end_time + '\'' +
                        ", level='" + level + '\'' +
                        ", start_time='" + start_time + '\'' +
                        '}';
            } catch (Throwable e) {
                ErrorReporter.reportError(e);
                return null;
            }
        }
    }

    /**
     * Static and independent of ConfigRule, so a single instance can be handed to several
     * ConfigRule objects by reference, and a change made through one of them is seen by all.
     */
    public static class Sls {
        private String is_limited;
        /**
         * The int fields default to 0 when never set. The setters accept any int, including
         * negatives, without a range check.
         */
        private int limit_count;
        private int limit_time_hour;
        private String msg;

        public String getIs_limited() {
            try {
                return is_limited;
            } catch (Throwable e) {
                ErrorReporter.reportError(e);
                return null;
            }
        }

        public void setIs_limited(String is_limited) {
            try {
                this.is_limited = is_limited;
            } catch (Throwable e) {
                ErrorReporter.reportError(e);
            }
        }

        /**
         * Returns 0 for a count that was never set. The -1 fallback comes only from the catch
         * branch, though a count stored as -1 through the setter reads back the same way.
         */
        public int getLimit_count() {
            try {
                return limit_count;
            } catch (Throwable e) {
                ErrorReporter.reportError(e);
                return -1;
            }
        }

        public void setLimit_count(int limit_count) {
            try {
                this.limit_count = limit_count;
            } catch (Throwable e) {
                ErrorReporter.reportError(e);
            }
        }

        /**
         * The hour value is stored as a plain int; no conversion to milliseconds or any other unit
         * happens in this class.
         */
        public int getLimit_time_hour() {
            try {
                return limit_time_hour;
            } catch (Throwable e) {
                ErrorReporter.reportError(e);
                return -1;
            }
        }

        public void setLimit_time_hour(int limit_time_hour) {
            try {
                this.limit_time_hour = limit_time_hour;
            } catch (Throwable e) {
                ErrorReporter.reportError(e);
            }
        }

        public String getMsg() {
            try {
                return msg;
            } catch (Throwable e) {
                ErrorReporter.reportError(e);
                return null;
            }
        }

        public void setMsg(String msg) {
            try {
                this.msg = msg;
            } catch (Throwable e) {
                ErrorReporter.reportError(e);
            }
        }

        /**
         * Int fields are written bare and strings in quotes, so a fresh instance prints
         * Sls{is_limited='null', limit_count=0, limit_time_hour=0, msg='null'}.
         */
        @Override
        public String toString() {
            try {
                return "Sls{" +
                        "is_limited='" + is_limited + '\'' +
                        ", limit_count=" + limit_count +
                        ", limit_time_hour=" + limit_time_hour +
                        ", msg='" + msg + '\'' +
                        '}';
            } catch (Throwable e) {
                ErrorReporter.reportError(e);
                return null;
            }
        }
    }

    /**
     * Field for field the same as Sls but a separate type with no shared supertype here. An
     * instance cannot be placed in another holder's slot on ConfigRule, and its values must be
     * copied member by member to move between them.
     */
    public static class LoginToken {
        private String is_limited;
        private int limit_count;
        private int limit_time_hour;
        private String msg;

        /**
         * is_limited is a string, not a boolean, so any value, including an empty string, is kept
         * exactly as set.
         */
        public String getIs_limited() {
            try {
                return is_limited;
            } catch (Throwable e) {
                ErrorReporter.reportError(e);
                return null;
            }
        }

        public void setIs_limited(String is_limited) {
            try {
                this.is_limited = is_limited;
            } catch (Throwable e) {
                ErrorReporter.reportError(e);
            }
        }

        /**
         * A caller cannot tell a count explicitly set to -1 apart from the catch-branch result,
         * because the setter stores -1 like any other value.
         */
        public int getLimit_count() {
            try {
                return limit_count;
            } catch (Throwable e) {
                ErrorReporter.reportError(e);
                return -1;
            }
        }

        public void setLimit_count(int limit_count) {
            try {
                this.limit_count = limit_count;
            } catch (Throwable e) {
                ErrorReporter.reportError(e);
            }
        }

        public int getLimit_time_hour() {
            try {
                return limit_time_hour;
            } catch (Throwable e) {
                ErrorReporter.reportError(e);
                return -1;
            }
        }

        public void setLimit_time_hour(int limit_time_hour) {
            try {
                this.limit_time_hour = limit_time_hour;
            } catch (Throwable e) {
                ErrorReporter.reportError(e);
            }
        }

        public String getMsg() {
            try {
                return msg;
            } catch (Throwable e) {
                ErrorReporter.reportError(e);
                return null;
            }
        }

        public void setMsg(String msg) {
            try {
                this.msg = msg;
            } catch (Throwable e) {
                ErrorReporter.reportError(e);
            }
        }

        /**
         * The LoginToken{ prefix is the only part that differs from the Sls dump, so the class
         * name in a log line is what tells these holders apart.
         */
        @Override
        public String toString() {
            try {
                return "LoginToken{" +
                        "is_limited='" + is_limited + '\'' +
                        ", limit_count=" + limit_count +
                        ", limit_time_hour=" + limit_time_hour +
                        ", msg='" + msg + '\'' +
                        '}';
            } catch (Throwable e) {
                ErrorReporter.reportError(e);
                return null;
            }
        }
    }

    /**
     * Another holder with the same four fields. ConfigRule keeps its instance in login_phone and
     * exposes it through getLogin_phone and setLogin_phone.
     */
    public static class LoginPhone {
        private String is_limited;
        private int limit_count;
        private int limit_time_hour;
        private String msg;

        public String getIs_limited() {
            try {
                return is_limited;
            } catch (Throwable e) {
                ErrorReporter.reportError(e);
                return null;
            }
        }

        public void setIs_limited(String is_limited) {
            try {
                this.is_limited = is_limited;
            } catch (Throwable e) {
                ErrorReporter.reportError(e);
            }
        }

        public int getLimit_count() {
            try {
                return limit_count;
            } catch (Throwable e) {
                ErrorReporter.reportError(e);
                return -1;
            }
        }

        /**
         * Setting the count leaves limit_time_hour, is_limited and msg untouched. Each field is
         * updated on its own, so a partly updated holder can mix old and new values.
         */
        public void setLimit_count(int limit_count) {
            try {
                this.limit_count = limit_count;
            } catch (Throwable e) {
                ErrorReporter.reportError(e);
            }
        }

        public int getLimit_time_hour() {
            try {
                return limit_time_hour;
            } catch (Throwable e) {
                ErrorReporter.reportError(e);
                return -1;
            }
        }

        public void setLimit_time_hour(int limit_time_hour) {
            try {
                this.limit_time_hour = limit_time_hour;
            } catch (Throwable e) {
                ErrorReporter.reportError(e);
            }
        }

        public String getMsg() {
            try {
                return msg;
            } catch (Throwable e) {
                ErrorReporter.reportError(e);
                return null;
            }
        }

        public void setMsg(String msg) {
            try {
                this.msg = msg;
            } catch (Throwable e) {
                ErrorReporter.reportError(e);
            }
        }

        @Override
        public String toString() {
            try {
                return "LoginPhone{" +
                        "is_limited='" + is_limited + '\'' +
                        ", limit_count=" + limit_count +
                        ", limit_time_hour=" + limit_time_hour +
                        ", msg='" + msg + '\'' +
                        '}';
            } catch (Throwable e) {
                ErrorReporter.reportError(e);
                return null;
            }
        }
    }

    /**
     * Reached through getLogin_page, whose return type spells it ConfigRule.LoginPage; both
     * spellings refer to this class.
     */
    public static class LoginPage {
        private String is_limited;
        private int limit_count;
        private int limit_time_hour;
        private String msg;

        public String getIs_limited() {
            try {
                return is_limited;
            } catch (Throwable e) {
                ErrorReporter.reportError(e);
                return null;
            }
        }

        public void setIs_limited(String is_limited) {
            try {
                this.is_limited = is_limited;
            } catch (Throwable e) {
                ErrorReporter.reportError(e);
            }
        }

        public int getLimit_count() {
            try {
                return limit_count;
            } catch (Throwable e) {
                ErrorReporter.reportError(e);
                return -1;
            }
        }

        public void setLimit_count(int limit_count) {
            try {
                this.limit_count = limit_count;
            } catch (Throwable e) {
                ErrorReporter.reportError(e);
            }
        }

        public int getLimit_time_hour() {
            try {
                return limit_time_hour;
            } catch (Throwable e) {
                ErrorReporter.reportError(e);
                return -1;
            }
        }

        public void setLimit_time_hour(int limit_time_hour) {
            try {
                this.limit_time_hour = limit_time_hour;
            } catch (Throwable e) {
                ErrorReporter.reportError(e);
            }
        }

        public String getMsg() {
            try {
                return msg;
            } catch (Throwable e) {
                ErrorReporter.reportError(e);
                return null;
            }
        }

        public void setMsg(String msg) {
            try {
                this.msg = msg;
            } catch (Throwable e) {
                ErrorReporter.reportError(e);
            }
        }

        /**
         * Example: with is_limited "y", limit_count 3, limit_time_hour 24 and msg unset, this
         * prints LoginPage{is_limited='y', limit_count=3, limit_time_hour=24, msg='null'}.
         */
        @Override
        public String toString() {
            try {
                return "LoginPage{" +
                        "is_limited='" + is_limited + '\'' +
                        ", limit_count=" + limit_count +
                        ", limit_time_hour=" + limit_time_hour +
                        ", msg='" + msg + '\'' +
                        '}';
            } catch (Throwable e) {
                ErrorReporter.reportError(e);
                return null;
            }
        }
    }

    /**
     * Stored in ConfigRule.get_vendor_list. It has the same layout as the other limit holders but
     * shares no code with them, so a field change in one class has to be repeated by hand in each.
     */
    public static class GetVendorList {
        private String is_limited;
        private int limit_count;
        private int limit_time_hour;
        private String msg;

        public String getIs_limited() {
            try {
                return is_limited;
            } catch (Throwable e) {
                ErrorReporter.reportError(e);
                return null;
            }
        }

        public void setIs_limited(String is_limited) {
            try {
                this.is_limited = is_limited;
            } catch (Throwable e) {
                ErrorReporter.reportError(e);
            }
        }

        public int getLimit_count() {
            try {
                return limit_count;
            } catch (Throwable e) {
                ErrorReporter.reportError(e);
                return -1;
            }
        }

        public void setLimit_count(int limit_count) {
            try {
                this.limit_count = limit_count;
            } catch (Throwable e) {
                ErrorReporter.reportError(e);
            }
        }

        public int getLimit_time_hour() {
            try {
                return limit_time_hour;
            } catch (Throwable e) {
                ErrorReporter.reportError(e);
                return -1;
            }
        }

        public void setLimit_time_hour(int limit_time_hour) {
            try {
                this.limit_time_hour = limit_time_hour;
            } catch (Throwable e) {
                ErrorReporter.reportError(e);
            }
        }

        /**
         * msg is returned as stored. Nothing in this class fills it in, so it stays null unless
         * setMsg is called.
         */
        public String getMsg() {
            try {
                return msg;
            } catch (Throwable e) {
                ErrorReporter.reportError(e);
                return null;
            }
        }

        public void setMsg(String msg) {
            try {
                this.msg = msg;
            } catch (Throwable e) {
                ErrorReporter.reportError(e);
            }
        }

        @Override
        public String toString() {
            try {
                return "GetVendorList{" +
                        "is_limited='" + is_limited + '\'' +
                        ", limit_count=" + limit_count +
                        ", limit_time_hour=" + limit_time_hour +
                        ", msg='" + msg + '\'' +
                        '}';
            } catch (Throwable e) {
                ErrorReporter.reportError(e);
                return null;
            }
        }
    }

    /**
     * Kept in ConfigRule.get_config. Like its siblings it is a static nested class, so outside
     * code can create it with new ConfigRule.GetConfig() without an outer instance.
     */
    public static class GetConfig {
        private String is_limited;
        private int limit_count;
        private int limit_time_hour;
        private String msg;

        public String getIs_limited() {
            try {
                return is_limited;
            } catch (Throwable e) {
                ErrorReporter.reportError(e);
                return null;
            }
        }

        public void setIs_limited(String is_limited) {
            try {
                this.is_limited = is_limited;
            } catch (Throwable e) {
                ErrorReporter.reportError(e);
            }
        }

        public int getLimit_count() {
            try {
                return limit_count;
            } catch (Throwable e) {
                ErrorReporter.reportError(e);
                return -1;
            }
        }

        public void setLimit_count(int limit_count) {
            try {
                this.limit_count = limit_count;
            } catch (Throwable e) {
                ErrorReporter.reportError(e);
            }
        }

        /**
         * limit_time_hour and limit_count are not tied together here; any relation between them is
         * applied by the code that reads both.
         */
        public int getLimit_time_hour() {
            try {
                return limit_time_hour;
            } catch (Throwable e) {
                ErrorReporter.reportError(e);
                return -1;
            }
        }

        public void setLimit_time_hour(int limit_time_hour) {
            try {
                this.limit_time_hour = limit_time_hour;
            } catch (Throwable e) {
                ErrorReporter.reportError(e);
            }
        }

        public String getMsg() {
            try {
                return msg;
            } catch (Throwable e) {
                ErrorReporter.reportError(e);
                return null;
            }
        }

        public void setMsg(String msg) {
            try {
                this.msg = msg;
            } catch (Throwable e) {
                ErrorReporter.reportError(e);
            }
        }

        /**
         * A failure during concatenation is reported and null is returned. When this output is
         * embedded in ConfigRule.toString, that null is written as the text null.
         */
        @Override
        public String toString() {
            try {
                return "GetConfig{" +
                        "is_limited='" + is_limited + '\'' +
                        ", limit_count=" + limit_count +
                        ", limit_time_hour=" + limit_time_hour +
                        ", msg='" + msg + '\'' +
                        '}';
            } catch (Throwable e) {
                ErrorReporter.reportError(e);
                return null;
            }
        }
    }

    /**
     * Stored in ConfigRule.auth_token, which comes first both in the field list and in the
     * ConfigRule dump.
     */
    public static class AuthToken {
        private String is_limited;
        private int limit_count;
        private int limit_time_hour;
        private String msg;

        public String getIs_limited() {
            try {
                return is_limited;
            } catch (Throwable e) {
                ErrorReporter.reportError(e);
                return null;
            }
        }

        /**
         * Passing null returns the flag to its initial unset state, and getIs_limited then reports
         * null again.
         */
        public void setIs_limited(String is_limited) {
            try {
                this.is_limited = is_limited;
            } catch (Throwable e) {
                ErrorReporter.reportError(e);
            }
        }

        public int getLimit_count() {
            try {
                return limit_count;
            } catch (Throwable e) {
                ErrorReporter.reportError(e);
                return -1;
            }
        }

        public void setLimit_count(int limit_count) {
            try {
                this.limit_count = limit_count;
            } catch (Throwable e) {
                ErrorReporter.reportError(e);
            }
        }

        public int getLimit_time_hour() {
            try {
                return limit_time_hour;
            } catch (Throwable e) {
                ErrorReporter.reportError(e);
                return -1;
            }
        }

        public void setLimit_time_hour(int limit_time_hour) {
            try {
                this.limit_time_hour = limit_time_hour;
            } catch (Throwable e) {
                ErrorReporter.reportError(e);
            }
        }

        public String getMsg() {
            try {
                return msg;
            } catch (Throwable e) {
                ErrorReporter.reportError(e);
                return null;
            }
        }

        public void setMsg(String msg) {
            try {
                this.msg = msg;
            } catch (Throwable e) {
                ErrorReporter.reportError(e);
            }
        }

        /**
         * Prints the AuthToken{ prefix followed by the four fields in declaration order, the same
         * layout every limit holder uses, so dumps of different holders line up field by field.
         */
        @Override
        public String toString() {
            try {
                return "AuthToken{" +
                        "is_limited='" + is_limited + '\'' +
                        ", limit_count=" + limit_count +
                        ", limit_time_hour=" + limit_time_hour +
                        ", msg='" + msg + '\'' +
                        '}';
            } catch (Throwable e) {
                ErrorReporter.reportError(e);
                return null;
            }
        }
    }
}
