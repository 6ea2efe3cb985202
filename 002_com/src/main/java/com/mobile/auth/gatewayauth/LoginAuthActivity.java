package com.mobile.auth.gatewayauth;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.style.ClickableSpan;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.mobile.auth.gatewayauth.model.MonitorStruct;
import com.mobile.auth.gatewayauth.helper.LoadingDialog;

/**
 * Most lifecycle callbacks and helpers are native, so the Java side only declares them; renaming
 * or changing a signature breaks the JNI binding at runtime.
 */
public class LoginAuthActivity extends Activity {

    private RelativeLayout rootLayout;
    private RelativeLayout contentLayout;
    private RelativeLayout navLayout;
    private RelativeLayout loginLayout;
    private RelativeLayout backLayout;
    private ImageView logoImage;
    private RelativeLayout checkLayout;
    private RelativeLayout protocolLayout;
    private TextView protocolText;
    private RelativeLayout switchLayout;
    private TextView phoneText;
    private RelativeLayout loadingLayout;
    private TextView titleText;
    private TextView sloganText;
    private TextView subtitleText;
    private CheckBox protocolCheckBox;
    private LoadingDialog authHelper;

    private String operatorName;
    private String phoneNumber;
    private String maskPhoneNumber;
    private String titleString;
    private String phoneDisplay;
    private String sloganString;
    private String loginString;

    /**
     * Starts at 0 before any login attempt; other values are assigned only by native code.
     */
    private int loginState = 0;

    private long startTime;
    private long verifyTime;

    private String resultCode;
    private String resultMessage;
    private String resultString;
    private String extraInfo;
    private String requestId;
    private String accessToken;

    private ActionReceiver networkReceiver;

    private AuthUIConfig uiConfig;

    /**
     * Defaults to false, so a fresh activity accepts its first action.
     */
    private boolean isProcessing = false;

    private MonitorStruct monitorData;

    static {
        // Loaded in the static initializer so the native methods resolve before onCreate runs; if
        // the library is missing, class initialization fails with UnsatisfiedLinkError.
        System.loadLibrary("alicomphonenumberauthsdk-log-online-release_alijtca_plus");
    }

    /**
     * The one- and two-letter native names are what the library binds to, so they must stay as
     * they stand.
     */
    private native void c();

    private native void d();

    /**
     * Native onCreate must still call through to Activity.onCreate or the framework throws
     * SuperNotCalledException.
     */
    @Override
    protected native void onCreate(Bundle savedInstanceState);

    @Override
    protected native void onSaveInstanceState(Bundle outState);

    public native void a();

    public native void b();

    private native void e();

    private native void f();

    private native void g();

    private native void h();

    private native void i();

    private native void j();

    private native void k();

    private native RelativeLayout l();

    private native RelativeLayout m();

    private native ImageView n();

    private native TextView o();

    private native RelativeLayout p();

    private native RelativeLayout q();

    private native TextView r();

    private native void a(String code, String message);

    @Override
    protected native void onResume();

    private native RelativeLayout s();

    /**
     * Overloads of a differ only in parameter types, so a change to any signature also changes
     * which native symbol is looked up.
     */
    private native ClickableSpan a(String spanUrl, String traceId, int index);

    private native SpannableString a(String originalText, int startPosition);

    @Override
    protected native void onDestroy();

    private native void t();

    @Override
    public native void onBackPressed();

    private native void a(boolean success, String code, String message);

    private native void a(int loginResult);

    private native void a(boolean isLoading);

    private native void b(boolean isChecked);

    private native void b(String result, String detail);

    private native void u();

    private native void v();

    private native void w();

    private native boolean x();

    private native void y();

    private native void a(float alpha);

    @Override
    protected native void onActivityResult(int requestCode, int resultCode, Intent data);

    // Static accessors for private members.
    static void access$9700(LoginAuthActivity activity) {
        activity.w();
    }

    static RelativeLayout access$9800(LoginAuthActivity activity) {
        return activity.switchLayout;
    }

    static void access$9900(LoginAuthActivity activity) {
        activity.u();
    }

    static void access$10000(LoginAuthActivity activity, boolean success, String code, String message) {
        activity.a(success, code, message);
    }

    static String access$10100(LoginAuthActivity activity) {
        return activity.phoneNumber;
    }

    static String access$10200(LoginAuthActivity activity) {
        return activity.resultMessage;
    }

    static long access$10300(LoginAuthActivity activity) {
        return activity.startTime;
    }

    static String access$10400(LoginAuthActivity activity) {
        return activity.requestId;
    }

    /**
     * Stores the struct and returns the same reference, so the caller can assign and use it in one
     * expression.
     */
    static MonitorStruct access$10500(LoginAuthActivity activity, MonitorStruct struct) {
        activity.monitorData = struct;
        return struct;
    }

    static MonitorStruct access$10600(LoginAuthActivity activity) {
        return activity.monitorData;
    }

    static String access$10700(LoginAuthActivity activity) {
        return activity.maskPhoneNumber;
    }

    static String access$10800(LoginAuthActivity activity) {
        return activity.operatorName;
    }

    static AuthUIConfig access$10900(LoginAuthActivity activity) {
        return activity.uiConfig;
    }

    static CheckBox access$11000(LoginAuthActivity activity) {
        return activity.protocolCheckBox;
    }

    static void access$11100(LoginAuthActivity activity, boolean isLoading) {
        activity.a(isLoading);
    }

    static void access$11200(LoginAuthActivity activity, String code, String message) {
        activity.a(code, message);
    }

    static boolean access$11300(LoginAuthActivity activity) {
        return activity.x();
    }

    static String access$11400(LoginAuthActivity activity) {
        return activity.accessToken;
    }

    static void access$11500(LoginAuthActivity activity) {
        activity.v();
    }

    static String access$11600(LoginAuthActivity activity) {
        return activity.resultString;
    }

    static void access$11700(LoginAuthActivity activity, boolean isChecked) {
        activity.b(isChecked);
    }

    static void access$11800(LoginAuthActivity activity, String result, String detail) {
        activity.b(result, detail);
    }

    static String access$11900(LoginAuthActivity activity) {
        return activity.extraInfo;
    }

    /**
     * Overwrites any earlier token and returns the argument unchanged.
     */
    static String access$12000(LoginAuthActivity activity, String token) {
        activity.accessToken = token;
        return token;
    }

    /**
     * Each nested class loads the same library itself, so its native methods link even if it is
     * initialized before the outer class.
     */
    private class ActionReceiver extends BroadcastReceiver {

        static {
            System.loadLibrary("alicomphonenumberauthsdk-log-online-release_alijtca_plus");
        }

        public native void onReceive(Context context, Intent intent);

        /**
         * Private constructor: only LoginAuthActivity creates this receiver.
         */
        private ActionReceiver() {
        }

    }
}
