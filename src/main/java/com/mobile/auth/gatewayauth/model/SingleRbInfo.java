/*
 * Nested holders for a query response. The outer object wraps one response, which holds a request
 * id and a result. The result carries a code, a message and a module list, whose list holds
 * modules of three strings each. The classes have no logic beyond getters and setters. Every
 * accessor catches any Throwable and passes it to ErrorReporter.reportError, after which a getter
 * returns null. Nothing is copied, created by default or validated, so each level stays null until
 * its setter is called.
 */
package com.mobile.auth.gatewayauth.model;

import com.mobile.auth.gatewayauth.ErrorReporter;

import java.util.List;

/**
 * To reach a module, a caller goes through four getters in order (response, result, module list,
 * then the list itself) and must check each step for null, since no level is created
 * automatically.
 */
public class SingleRbInfo {

    /**
     * Only field of the outer wrapper; it stays null until its setter runs.
     */
    private AlibabaAliqinPnsVendorQueryResponse alibaba_aliqin_pns_vendor_query_response;

    public AlibabaAliqinPnsVendorQueryResponse getAlibaba_aliqin_pns_vendor_query_response() {
        try {
            return alibaba_aliqin_pns_vendor_query_response;
        }catch (Throwable t) {
            ErrorReporter.reportError(t);
        }
        return null;
    }

    public void setAlibaba_aliqin_pns_vendor_query_response(AlibabaAliqinPnsVendorQueryResponse alibaba_aliqin_pns_vendor_query_response) {
        try {
            this.alibaba_aliqin_pns_vendor_query_response = alibaba_aliqin_pns_vendor_query_response;
        }catch (Throwable t) {
            ErrorReporter.reportError(t);
        }
    }

    /**
     * Pairs the result with a request id; nothing in these classes reads, checks or compares the
     * id.
     */
    public static class AlibabaAliqinPnsVendorQueryResponse {
        private Result result;
        /**
         * Stored exactly as given; no format or length is enforced.
         */
        private String request_id;


        public Result getResult() {
            try {
                return result;
            }catch (Throwable t) {
                ErrorReporter.reportError(t);
            }
            return null;
        }

        public void setResult(Result result) {
            try {
                this.result = result;
            }catch (Throwable t) {
                ErrorReporter.reportError(t);
            }
        }

        public String getRequest_id() {
            try {
                return request_id;
            }catch (Throwable t) {
                ErrorReporter.reportError(t);
            }
            return null;
        }

        public void setRequest_id(String request_id) {
            try {
                this.request_id = request_id;
            }catch (Throwable t) {
                ErrorReporter.reportError(t);
            }
        }

        /**
         * Code and message are kept as plain strings. Nothing here compares code to any success
         * value, so deciding what a code means is left to whoever reads it.
         */
        public static class Result {
            private String code;
            private String message;
            private ModuleList module_list;

            public String getCode() {
                try {
                    return code;
                }catch (Throwable t) {
                    ErrorReporter.reportError(t);
                }
                return null;
            }

            public void setCode(String code) {
                try {
                    this.code = code;
                }catch (Throwable t) {
                    ErrorReporter.reportError(t);
                }
            }

            public String getMessage() {
                try {
                    return message;
                }catch (Throwable t) {
                    ErrorReporter.reportError(t);
                }
                return null;
            }

            public void setMessage(String message) {
                try {
                    this.message = message;
                }catch (Throwable t) {
                    ErrorReporter.reportError(t);
                }
            }

            public ModuleList getModule_list() {
                try {
                    return module_list;
                }catch (Throwable t) {
                    ErrorReporter.reportError(t);
                }
                return null;
            }

            public void setModule_list(ModuleList module_list) {
                try {
                    this.module_list = module_list;
                }catch (Throwable t) {
                    ErrorReporter.reportError(t);
                }
            }

            /**
             * Adds one level between the result and the list, so a caller needs one more null
             * check before it reaches the modules.
             */
            public static class ModuleList {
                private List<Module> module;

                /**
                 * Returns the same list reference that was stored, which may be null or empty. A
                 * result with no modules can produce either, so callers must handle both cases
                 * before indexing.
                 */
                public List<Module> getModule() {
                    try {
                        return module;
                    }catch (Throwable t) {
                        ErrorReporter.reportError(t);
                    }
                    return null;
                }

                /**
                 * Keeps the caller's list reference without copying it, so later changes the
                 * caller makes to that list are seen through getModule.
                 */
                public void setModule(List<Module> module) {
                    try {
                        this.module = module;
                    }catch (Throwable t) {
                        ErrorReporter.reportError(t);
                    }
                }

                /**
                 * Leaf level with three strings. A list may hold several modules, and nothing in
                 * these classes chooses between them or checks for duplicates.
                 */
                public static class Module {
                    private String vendor_access_id;
                    private String vendor_access_secret;
                    private String vendor_key;


                    public String getVendor_access_id() {
                        try {
                            return vendor_access_id;
                        }catch (Throwable t) {
                            ErrorReporter.reportError(t);
                        }
                        return null;
                    }

                    public void setVendor_access_id(String vendor_access_id) {
                        try {
                            this.vendor_access_id = vendor_access_id;
                        }catch (Throwable t) {
                            ErrorReporter.reportError(t);
                        }
                    }

                    /**
                     * Returns the stored value unchanged, or null if it was never set; no masking
                     * or decoding happens here.
                     */
                    public String getVendor_access_secret() {
                        try {
                            return vendor_access_secret;
                        }catch (Throwable t) {
                            ErrorReporter.reportError(t);
                        }
                        return null;
                    }

                    public void setVendor_access_secret(String vendor_access_secret) {
                        try {
                            this.vendor_access_secret = vendor_access_secret;
                        }catch (Throwable t) {
                            ErrorReporter.reportError(t);
                        }
                    }

                    public String getVendor_key() {
                        try {
                            return vendor_key;
                        }catch (Throwable t) {
                            ErrorReporter.reportError(t);
                        }
                        return null;
                    }

                    public void setVendor_key(String vendor_key) {
                        try {
                            this.vendor_key = vendor_key;
                        }catch (Throwable t) {
                            ErrorReporter.reportError(t);
                        }
                    }
                }
            }
        }
    }
}
