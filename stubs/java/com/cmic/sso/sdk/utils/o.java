/*
 * Stand-in for com.cmic.sso.sdk.utils.o, the China Mobile SDK's SIM reader; only what
 * TerminalInfoUtils calls: e() gives the SIM's serial number (ICCID) as Android reports it, or
 * null when there is none or it may not be read.
 */
package com.cmic.sso.sdk.utils;

import android.content.Context;
import android.telephony.TelephonyManager;

public class o {
    private final Context context;

    private o(Context context) {
        this.context = context;
    }

    public static o a(Context context) {
        return new o(context.getApplicationContext());
    }

    public String e() {
        try {
            TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            return tm == null ? null : tm.getSimSerialNumber();
        } catch (SecurityException e) {
            return null;
        }
    }
}
