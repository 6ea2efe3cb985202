/*
 * Reads a fixed set of Android system properties by reflection and matches each value, lowercased,
 * against substrings that mark an emulator. readSysProperty adds the name of each matching
 * property to the caller's list. It returns a CheckResult whose level comes from the size of that
 * list, plus a key=value; dump of every value it read. getProperty turns any reflection failure or
 * null into an empty string, so a property that cannot be read simply never matches.
 */
package com.valvobex.utils;

import android.content.Context;

import java.lang.reflect.Method;
import java.util.List;

/**
 * 通过系统属性判断是否运行在模拟器上
 */
public class CheckEmulatorUtil {

    // 检查的系统属性，以及说明是模拟器的取值片段（小写，包含即命中）
    private static final String[][] CHECKS = {
            {"ro.hardware", "goldfish", "ranchu", "vbox86", "nox", "ttvm"},
            {"ro.kernel.qemu", "1"},
            {"ro.product.model", "sdk", "emulator", "android sdk built for"},
            {"ro.product.manufacturer", "genymotion"},
            {"ro.product.device", "generic", "vbox86p"},
            {"ro.build.fingerprint", "generic", "vbox"},
            {"gsm.operator.alpha", "android"},
    };

    /**
     * 读取各系统属性，把命中的属性名加入 hits；结果按命中数给出判断
     */
    public static CheckResult readSysProperty(Context context, List<String> hits) {
        // Every property goes into the dump, matched or not, in the order of CHECKS.
        StringBuilder value = new StringBuilder();
        for (String[] check : CHECKS) {
            String v = getProperty(check[0]);
            value.append(check[0]).append('=').append(v).append(';');
            // Index 0 of each row is the property name and the rest are fragments. The first
            // fragment found ends the row, so this call adds a property to hits at most once.
            for (int i = 1; i < check.length; i++) {
                // The fragments are all lowercase, so the value is lowercased to match without
                // regard to case. An empty value contains none of them.
                if (v.toLowerCase().contains(check[i])) {
                    hits.add(check[0]);
                    break;
                }
            }
        }
        // This counts the whole list, including entries it held before the call: 0 gives
        // RESULT_DEVICE, 1 gives RESULT_MAYBE_EMULATOR, and 2 or more give RESULT_EMULATOR. For
        // example, ro.kernel.qemu=1 together with ro.hardware=ranchu gives 2.
        int result = hits.isEmpty() ? CheckResult.RESULT_DEVICE
                : hits.size() == 1 ? CheckResult.RESULT_MAYBE_EMULATOR : CheckResult.RESULT_EMULATOR;
        return new CheckResult(result, value.toString());
    }

    /**
     * SystemProperties is not in the public SDK, so get(String) is found by reflection. It is
     * static, so invoke is given a null receiver.
     */
    private static String getProperty(String key) {
        try {
            Method get = Class.forName("android.os.SystemProperties").getMethod("get", String.class);
            String v = (String) get.invoke(null, key);
            return v == null ? "" : v;
        } catch (Exception e) {
            return "";
        }
    }

    /**
     * Immutable outcome of one readSysProperty call: a level taken from the three constants, and
     * the dump string.
     */
    public static class CheckResult {
        public static final int RESULT_DEVICE = 0;          // 真机
        public static final int RESULT_MAYBE_EMULATOR = 1;  // 疑似模拟器（一项命中）
        public static final int RESULT_EMULATOR = 2;        // 模拟器（多项命中）

        private final int result;
        private final String value;

        CheckResult(int result, String value) {
            this.result = result;
            this.value = value;
        }

        public int getResult() {
            return result;
        }

        /**
         * 读到的各属性，形如 key=value;
         */
        public String getValue() {
            return value;
        }
    }
}
