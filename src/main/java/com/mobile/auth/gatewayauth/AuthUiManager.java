package com.mobile.auth.gatewayauth;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.mobile.auth.gatewayauth.manager.AuthConfig;
import com.mobile.auth.gatewayauth.manager.SystemManager;
import com.mobile.auth.gatewayauth.manager.compat.ResultCodeProcessor;
import com.mobile.auth.gatewayauth.model.MonitorStruct;
import com.umeng.umverify.listener.UMActivityResultListener;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.LinkedHashMap;

/**
 * Holds what the login page shows and reports to: the UI config, the app's custom views, the
 * listeners, and the request the page was opened for. showLoginPage opens LoginAuthActivity, which
 * reads all of it through getCurrent(), registers itself with setLoginPage and asks the helper for
 * the login token; quitAuthPage and hideLoginLoading act on that page. Activities are held weakly.
 */
public class AuthUiManager {
    /**
     * The manager whose showLoginPage ran last: the page that opens reads its state from it.
     */
    private static volatile AuthUiManager current;

    private final Context context;
    private final AuthConfig authConfig;
    private final SystemManager systemManager;
    private final PhoneNumberAuthHelper helper;

    private AuthUIConfig authUIConfig;
    /**
     * Views come back in insertion order; re-adding a viewId replaces its view but keeps its first
     * position.
     */
    private final LinkedHashMap<String, AuthRegisterViewConfig> viewConfigs = new LinkedHashMap<String, AuthRegisterViewConfig>();
    private final ArrayList<AuthRegisterXmlConfig> xmlConfigs = new ArrayList<AuthRegisterXmlConfig>();
    private TokenResultListener tokenResultListener;
    private AuthUIControlClickListener uiClickListener;
    private ResultCodeProcessor resultCodeProcessor;
    private WeakReference<Activity> activityRef;
    private WeakReference<LoginAuthActivity> pageRef;

    /**
     * The request fields below are set only by showLoginPage and stay 0 or null until its first
     * call.
     */
    private long timeout;
    private String maskNumber;
    private String vendorKey;
    private MonitorStruct monitorStruct;

    /**
     * Null means never set, so the page falls back to privacyState; once set, it is never cleared.
     */
    private Boolean protocolChecked;
    private boolean closeAuthPageReturnBack;
    private boolean keepAuthPageLandscapeFullScreen;
    private boolean expandAuthPageCheckedScope;
    private UMActivityResultListener activityResultListener;

    public AuthUiManager(Context context, AuthConfig authConfig, SystemManager systemManager,
            PhoneNumberAuthHelper helper) {
        this.context = context;
        this.authConfig = authConfig;
        this.systemManager = systemManager;
        this.helper = helper;
    }

    public static AuthUiManager getCurrent() {
        return current;
    }

    public void setAuthUIConfig(AuthUIConfig config) {
        this.authUIConfig = config;
    }

    public AuthUIConfig getAuthUIConfig() {
        return authUIConfig;
    }

    /**
     * Returns the live map, not a copy, so changes made by the caller reach the page.
     */
    public LinkedHashMap<String, AuthRegisterViewConfig> getAuthRegisterViewConfigList() {
        return viewConfigs;
    }

    /**
     * Returns the live list, as with the view configs.
     */
    public ArrayList<AuthRegisterXmlConfig> getAuthRegisterXmlConfigList() {
        return xmlConfigs;
    }

    /**
     * The views of the view configs in the order they were added, then the views inflated so far
     * for the XML configs.
     */
    public ArrayList<Object> getAllCustomBodyViews() {
        ArrayList<Object> views = new ArrayList<Object>();
        for (AuthRegisterViewConfig config : viewConfigs.values()) {
            views.add(config.getView());
        }
        for (AuthRegisterXmlConfig config : xmlConfigs) {
            // XML configs whose view is not inflated yet are left out.
            if (config.getViewDelegate() != null && config.getViewDelegate().getRootView() != null) {
                views.add(config.getViewDelegate().getRootView());
            }
        }
        return views;
    }

    public void addAuthRegisterViewConfig(String viewId, AuthRegisterViewConfig viewConfig) {
        viewConfigs.put(viewId, viewConfig);
    }

    public void addAuthRegisterXmlConfig(AuthRegisterXmlConfig xmlConfig) {
        xmlConfigs.add(xmlConfig);
    }

    public void removeAuthRegisterViewConfig() {
        viewConfigs.clear();
    }

    public void removeAuthRegisterXmlConfig() {
        xmlConfigs.clear();
    }

    public void setTokenResultListener(TokenResultListener listener) {
        this.tokenResultListener = listener;
    }

    public TokenResultListener getTokenResultListener() {
        return tokenResultListener;
    }

    public void setUIClickListener(AuthUIControlClickListener listener) {
        this.uiClickListener = listener;
    }

    public AuthUIControlClickListener getUIClickListener() {
        return uiClickListener;
    }

    public void setResultCodeProcessor(ResultCodeProcessor processor) {
        this.resultCodeProcessor = processor;
    }

    public ResultCodeProcessor getResultCodeProcessor() {
        return resultCodeProcessor;
    }

    /**
     * Checks or unchecks the protocol box: the open page at once, a page opened later from the
     * start (null until set: the page then starts from the config's privacyState).
     */
    public void setProtocolChecked(final boolean checked) {
        // Stored even while a page is open, so a page opened later starts from the same state.
        this.protocolChecked = checked;
        final LoginAuthActivity page = pageRef == null ? null : pageRef.get();
        if (page == null) {
            return;
        }
        // Views may only be touched on the UI thread; runOnUiThread runs the action at once when
        // already on it.
        page.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                try {
                    // The checkbox may not exist; the stored value still applies to pages opened
                    // later.
                    if (LoginAuthActivity.protocolCheckBoxOf(page) != null) {
                        LoginAuthActivity.protocolCheckBoxOf(page).setChecked(checked);
                    }
                } catch (Throwable t) {
                    ErrorReporter.report(t);
                }
            }
        });
    }

    public Boolean getProtocolChecked() {
        return protocolChecked;
    }

    /**
     * When true, the page's back button and back key do not close the page: they only report the
     * click, and the app closes the page itself (quitLoginPage).
     */
    public void setCloseAuthPageReturnBack(boolean close) {
        this.closeAuthPageReturnBack = close;
    }

    public boolean isCloseAuthPageReturnBack() {
        return closeAuthPageReturnBack;
    }

    /**
     * When true, the page in landscape stays full screen (no status or navigation bar).
     */
    public void setKeepAuthPageLandscapeFullScreen(boolean keep) {
        this.keepAuthPageLandscapeFullScreen = keep;
    }

    public boolean isKeepAuthPageLandscapeFullScreen() {
        return keepAuthPageLandscapeFullScreen;
    }

    /**
     * When true, a tap anywhere on the protocol line outside its links toggles the checkbox too.
     */
    public void setExpandAuthPageCheckedScope(boolean expand) {
        this.expandAuthPageCheckedScope = expand;
    }

    public boolean isExpandAuthPageCheckedScope() {
        return expandAuthPageCheckedScope;
    }

    /**
     * Given what the page's onActivityResult receives.
     */
    public void setActivityResultListener(UMActivityResultListener listener) {
        this.activityResultListener = listener;
    }

    public UMActivityResultListener getActivityResultListener() {
        return activityResultListener;
    }

    /**
     * The activity the next login page is started from.
     */
    public void setActivity(Activity activity) {
        // Held weakly, so if this activity has been collected by the time showLoginPage runs, the
        // page opens in a new task instead.
        this.activityRef = new WeakReference<Activity>(activity);
    }

    /**
     * Called by LoginAuthActivity when it is created (and with null when it is destroyed).
     */
    public void setLoginPage(LoginAuthActivity page) {
        // Null clears the page, so quitAuthPage, hideLoginLoading and setProtocolChecked then do
        // nothing to it.
        this.pageRef = page == null ? null : new WeakReference<LoginAuthActivity>(page);
    }

    public PhoneNumberAuthHelper getHelper() {
        return helper;
    }

    public long getTimeout() {
        return timeout;
    }

    public String getMaskNumber() {
        return maskNumber;
    }

    public String getVendorKey() {
        return vendorKey;
    }

    public MonitorStruct getMonitorStruct() {
        return monitorStruct;
    }

    public String getCarrierName() {
        // Read on each call, not captured by showLoginPage.
        return systemManager.getCurrentCarrierName();
    }

    public String getRequestId() {
        return authConfig.getRequestId();
    }

    /**
     * Keeps the request the page is for and starts LoginAuthActivity from the activity given to
     * setActivity, with the config's opening animations; without a live activity the page starts
     * in a new task from the application context.
     */
    public void showLoginPage(long timeout, String maskNumber, String vendorKey,
            ResultCodeProcessor processor, TokenResultListener listener, MonitorStruct monitorStruct) {
        // Overwrites the previous request; the processor and listener replace any set through the
        // setters.
        this.timeout = timeout;
        this.maskNumber = maskNumber;
        this.vendorKey = vendorKey;
        this.resultCodeProcessor = processor;
        this.tokenResultListener = listener;
        this.monitorStruct = monitorStruct;
        // Set before the start, since the page reads this state through getCurrent() when created;
        // the manager that called last wins.
        current = this;
        final Activity activity = activityRef == null ? null : activityRef.get();
        if (activity == null) {
            Intent intent = new Intent(context, LoginAuthActivity.class);
            // Needed to start an activity from a non-activity context; this branch plays no
            // opening animation.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
            return;
        }
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                try {
                    // overridePendingTransition must follow startActivity to apply to this start.
                    // Failures are only reported, so the caller is not told if the page did not
                    // open.
                    activity.startActivity(new Intent(activity, LoginAuthActivity.class));
                    if (authUIConfig != null) {
                        overrideTransition(activity, authUIConfig.getAuthPageActIn(), authUIConfig.getActivityOut());
                    }
                } catch (Throwable t) {
                    ErrorReporter.report(t);
                }
            }
        });
    }

    /**
     * Closes the open login page with the config's closing animations.
     */
    public void quitAuthPage() {
        final LoginAuthActivity page = pageRef == null ? null : pageRef.get();
        // Cleared first, so a second quit finds no page and does nothing.
        pageRef = null;
        if (page == null) {
            return;
        }
        page.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                try {
                    page.finish();
                    if (authUIConfig != null) {
                        // Called right after finish; activityIn is the enter animation and
                        // authPageActOut the exit one, the reverse pairing of showLoginPage.
                        overrideTransition(page, authUIConfig.getActivityIn(), authUIConfig.getAuthPageActOut());
                    }
                } catch (Throwable t) {
                    ErrorReporter.report(t);
                }
            }
        });
    }

    /**
     * Ends the loading state the page shows after the login tap.
     */
    public void hideLoginLoading() {
        final LoginAuthActivity page = pageRef == null ? null : pageRef.get();
        if (page == null) {
            return;
        }
        page.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                try {
                    LoginAuthActivity.setLoading(page, false);
                } catch (Throwable t) {
                    ErrorReporter.report(t);
                }
            }
        });
    }

    /**
     * Applies the anim resources named enter and exit; with neither named the default stays.
     */
    private static void overrideTransition(Activity activity, String enter, String exit) {
        // With only one name given, the other side gets 0, meaning no animation for it.
        if (TextUtils.isEmpty(enter) && TextUtils.isEmpty(exit)) {
            return;
        }
        activity.overridePendingTransition(animId(activity, enter), animId(activity, exit));
    }

    private static int animId(Context context, String name) {
        // getIdentifier returns 0 for an unknown name, so a misspelt name silently drops that
        // animation. For example, ("fade_in", "") gives (the id of fade_in, 0).
        return TextUtils.isEmpty(name) ? 0
                : context.getResources().getIdentifier(name, "anim", context.getPackageName());
    }
}
