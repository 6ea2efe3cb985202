/*
 * Builds two upload pipelines, one for logs and one for configuration. Each pipeline is a handler
 * with its own UploadListener, wrapped in an uploader that also takes the context. The config
 * uploader is switched to mode 1 before construction ends. All other behaviour is native, with two
 * thin Java wrappers that forward to the native methods.
 */
package com.mobile.auth.gatewayauth.core;

import android.content.Context;

import com.mobile.auth.ConfigUploader;
import com.mobile.auth.LogUploader;
import com.mobile.auth.gatewayauth.model.ConfigRule;
import com.mobile.auth.gatewayauth.model.UploadRB;
import com.mobile.auth.gatewayauth.sdktools.upload.pns.ConfigUploadHandler;
import com.mobile.auth.gatewayauth.sdktools.upload.pns.LogUploadHandler;
import com.mobile.auth.gatewayauth.sdktools.upload.pns.UploadHandler;
import com.mobile.auth.gatewayauth.sdktools.upload.pns.UploadListener;

public class UploadManager {

    private LogUploader logUploader;
    private ConfigUploader configUploader;
    /**
     * Volatile, so a stored instance is visible to other threads.
     */
    private static volatile UploadManager manager = null;

    /**
     * Starts false on every construction path.
     */
    private boolean enabled = false;
    private UploadHandler logHandler;
    private UploadHandler configHandler;

    public native static void a(Context context);

    public native static UploadManager a();

    private UploadManager() {}

    /**
     * Each handler receives its listener before it is passed to its uploader, so no uploader is
     * ever given a handler that has no listener.
     */
    public UploadManager(Context context) {
        logHandler = new LogUploadHandler();
        logHandler.setListener(new UploadListener());
        configHandler = new ConfigUploadHandler();
        configHandler.setListener(new UploadListener());
        logUploader = new LogUploader(context, logHandler);
        configUploader = new ConfigUploader(context, configHandler);
        // The mode is set after construction, so until this line the config uploader runs with
        // whatever mode its constructor chose.
        configUploader.setMode(1);
    }

    public native void a(String... tags);

    /**
     * a() and a(String...) under the names the Java callers use.
     */
    public static UploadManager getInstance() {
        return a();
    }

    /**
     * Varargs pass straight through: calling log() with no arguments gives a an empty array, not
     * null.
     */
    public void log(String... tags) {
        a(tags);
    }

    public native void b(String... tags);

    public native void c(String... tags);

    private native String d(String... tags);

    public native void a(long interval, long startDelay, int priority);

    public native void a(UploadRB rb);

    public native void b();

    public native void a(ConfigRule rule);

    public native void c();

    public native void d();

    public native void e();

    public native void a(String tag, int level);
    static {
        // Every class in this package loads the same library; a repeated load in one process is
        // ignored, so the order in which the classes initialise does not matter.
        System.loadLibrary("alicomphonenumberauthsdk-log-online-release_alijtca_plus");
    }
}
