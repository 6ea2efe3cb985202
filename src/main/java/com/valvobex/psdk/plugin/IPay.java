/*
 * Payment plugin contract, type 2: starts a payment for a given role and payment.
 */
package com.valvobex.psdk.plugin;

import com.valvobex.psdk.bean.Payment;
import com.valvobex.psdk.bean.RoleInfo;

public interface IPay extends IPlugin {

    int PLUGIN_TYPE = 2;

    void pay(RoleInfo roleInfo, Payment payment);
}
