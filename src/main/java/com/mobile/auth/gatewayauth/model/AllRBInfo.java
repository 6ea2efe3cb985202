package com.mobile.auth.gatewayauth.model;

/**
 * SingleRbInfo under the name the vendor list reply is read with. That reply's top key is
 * alibaba_aliqin_pns_vendor_querylist_response; both keys reach the one response and its nesting.
 */
public class AllRBInfo extends SingleRbInfo {
    /**
     * This getter and setter pair lets a bean-based parser bind the querylist key onto the same
     * field the query key uses.
     */
    public AlibabaAliqinPnsVendorQueryResponse getAlibaba_aliqin_pns_vendor_querylist_response() {
        return getAlibaba_aliqin_pns_vendor_query_response();
    }

    public void setAlibaba_aliqin_pns_vendor_querylist_response(AlibabaAliqinPnsVendorQueryResponse response) {
        setAlibaba_aliqin_pns_vendor_query_response(response);
    }
}
