/*
 * Stand-in for com.nirvana.tools.crash.OnCrashCallback of the crash SDK (com.nirvana.tools), which
 * cannot be had here: the callback CrashManager registers, with the two calls it implements.
 */
package com.nirvana.tools.crash;

public interface OnCrashCallback {
    void onCrashOccurred(String crashThread, String sdkName, String crashInfo, String crashId,
            boolean annihilated, String crashType);

    void onCrashUploadFailed(String crashLog, String sdkName, String crashId);
}
