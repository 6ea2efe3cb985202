/*
 * Wraps a PhoneNumberAuthHelper in one process-wide instance. It forwards configuration,
 * environment checks, pre-login and token requests to that helper, and it relays the helper's
 * callbacks to listeners the caller supplies. getInstance must succeed first, with a non-null
 * context and token listener. That call stores the application context in a static field, creates
 * the wrapped helper with the internal authTokenListener, and sets the reporter's logging flag and
 * a JSON device-info extension. Token, pre-login and UI-click callbacks pass through private
 * adapter fields, which read the currently registered caller listener only when a callback fires.
 * Secret setup, environment checks, acceleration and token requests first call isSdkReady, and
 * most public methods swallow exceptions from the wrapped helper.
 */
package com.umeng.umverify;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import androidx.annotation.IntRange;
import androidx.annotation.Keep;

import com.mobile.auth.gatewayauth.AuthRegisterViewConfig;
import com.mobile.auth.gatewayauth.AuthRegisterXmlConfig;
import com.mobile.auth.gatewayauth.AuthUIConfig;
import com.mobile.auth.gatewayauth.AuthUIControlClickListener;
import com.mobile.auth.gatewayauth.PhoneNumberAuthHelper;
import com.mobile.auth.gatewayauth.PreLoginResultListener;
import com.mobile.auth.gatewayauth.TokenResultListener;
import com.umeng.umverify.listener.UMActivityResultListener;
import com.umeng.umverify.listener.UMAuthUIControlClickListener;
import com.umeng.umverify.listener.UMPreLoginResultListener;
import com.umeng.umverify.listener.UMTokenResultListener;
import com.umeng.umverify.model.VerifyModel;
import com.umeng.umverify.utils.MLog;
import com.umeng.umverify.utils.DeviceUtils;
import com.umeng.umverify.utils.HashUtils;
import com.umeng.umverify.utils.RsaUtils;
import com.umeng.umverify.utils.LogConfig;
import com.umeng.umverify.view.UMAuthRegisterViewConfig;
import com.umeng.umverify.view.UMAuthRegisterXmlConfig;
import com.umeng.umverify.view.UMAuthUIConfig;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Holds one wrapped helper plus three caller listeners. A setter only swaps the field its adapter
 * reads, so registering a new listener never has to rebuild the helper.
 */
public class UMVerifyHelper {
    @Keep
    public static final int SERVICE_TYPE_AUTH = 1;

    /**
     * Second service type for checkEnvAvailable; together with SERVICE_TYPE_AUTH it covers the
     * 1..2 range declared on that method's parameter.
     */
    @Keep
    public static final int SERVICE_TYPE_LOGIN = 2;
    /**
     * Stays null until getInstance runs with non-null arguments. Every forwarding method checks
     * it, so calls made before a successful getInstance silently do nothing.
     */
    private PhoneNumberAuthHelper phoneNumberAuthHelper;
    /**
     * Static, and read by isSdkReady, buildTokenParams and buildDeviceInfo. A non-null value makes
     * getInstance skip initialization on later calls. Storing the application context keeps the
     * singleton from holding on to an Activity that was passed in.
     */
    private static Context appContext;
    /**
     * Caller's token listener, read by authTokenListener each time a token result arrives; null
     * means results are dropped after internal processing.
     */
    private UMTokenResultListener tokenResultListener;
    /**
     * Caller's UI-click listener, read by uiClickCallback on every click.
     */
    private UMAuthUIControlClickListener uiClickListener;
    /**
     * Caller's pre-login listener, shared by accelerateLoginPage and accelerateVerify and read by
     * preLoginListener.
     */
    private UMPreLoginResultListener preLoginResultListener;

    /**
     * Private so the only instance is the one created by SingletonHolder.
     */
    private UMVerifyHelper() {
        super();
    }

    /**
     * Collects umid, device type, device id and app key into a JSON object for the reporter's log
     * extension. The app key is read through the static appContext rather than the parameter, so
     * appContext must already be set when this runs. Any exception stops filling the object, and
     * the partly filled object is still returned.
     */
    private static JSONObject buildDeviceInfo(Context context) {
        JSONObject jSONObject = new JSONObject();
        try {
            String umid = DeviceUtils.getUmid(context);
            String deviceId = DeviceUtils.getDeviceId(context);
            String deviceType = DeviceUtils.getDeviceType();
            jSONObject.put("umid", umid);
            jSONObject.put("device_type", deviceType);
            jSONObject.put("device_id", deviceId);
            jSONObject.put("appkey", DeviceUtils.getAppKey(appContext));
            MLog.d("deviceinfo: " + jSONObject);
        } catch (Exception e) {
        }
        return jSONObject;
    }

    /**
     * The first call with non-null arguments initializes the singleton. If either argument is
     * null, the call only logs an error and returns the instance with a null helper, and because
     * appContext is still null a later call can retry. Once appContext is set, the context
     * argument is ignored and only the token listener is replaced. Example: getInstance(ctx, a)
     * followed by getInstance(ctx, b) leaves b as the only listener that receives token results.
     */
    public static UMVerifyHelper getInstance(Context context, UMTokenResultListener uMTokenResultListener) {
        UMVerifyHelper instance = SingletonHolder.INSTANCE;
        if (appContext == null) {
            // Locks on the singleton itself, so concurrent first calls enter the setup block one
            // at a time.
            synchronized (instance) {
                if (context == null || uMTokenResultListener == null) {
                    Log.e("UMVerify", "context or tokenResultListener should not be null");
                } else {
                    try {
                        // Must run before buildDeviceInfo below, because that method reads the app
                        // key through this static field.
                        appContext = context.getApplicationContext();
                        instance.tokenResultListener = uMTokenResultListener;
                        // Registers the internal adapter, not the caller's listener, so every
                        // token result goes through onTokenSuccess processing before it is
                        // relayed.
                        instance.phoneNumberAuthHelper = PhoneNumberAuthHelper.getInstance(context, instance.authTokenListener);
                        // Copies the current LogConfig flag. Changes made later go through
                        // setLoggerEnable, which also updates this reporter.
                        instance.phoneNumberAuthHelper.getReporter().setLoggerEnable(LogConfig.enabled);
                        instance.phoneNumberAuthHelper.getReporter().setLogExtension(buildDeviceInfo(context).toString());
                    } catch (Exception e) {
                    }
                }
            }
        } else {
            // Passes the listener on even when it is null, which clears token relaying until a
            // non-null listener is set.
            instance.setAuthListener(uMTokenResultListener);
        }
        return instance;
    }

    /**
     * Returns the same literal that getUVerifyVersion returns and that buildTokenParams sends as
     * sdkVersion.
     */
    public String getVersion() {
        return "2.6.2";
    }

    /**
     * Does nothing when the SDK is not ready, when secretInfo is null or empty, or when the helper
     * is missing. An exception from the helper is logged only when LogConfig.enabled is true.
     */
    public void setAuthSDKInfo(String secretInfo) {
        try {
            if (!isSdkReady()) {
                return;
            }
            if (!TextUtils.isEmpty(secretInfo) && this.phoneNumberAuthHelper != null) {
                this.phoneNumberAuthHelper.setAuthSDKInfo(secretInfo);
            }
        } catch (Exception e) {
            if (LogConfig.enabled) {
                MLog.d("设置秘钥失败");
            }
        }
    }

    public void checkEnvAvailable(@IntRange(from = 1, to = 2) int serviceType) {
        try {
            if (!isSdkReady()) {
                return;
            }
            if (this.phoneNumberAuthHelper != null) {
                this.phoneNumberAuthHelper.checkEnvAvailable(serviceType);
            }
        } catch (Exception e) {
        }
    }

    /**
     * Updates three places in order: DeviceUtils, the static LogConfig flag read by getInstance
     * and the failure logging, and the wrapped reporter. If this is called before getInstance, the
     * reporter step does nothing, but the LogConfig value is still applied when getInstance
     * creates the helper.
     */
    public void setLoggerEnable(boolean loggerEnable) {
        try {
            DeviceUtils.setLogEnabled(loggerEnable);
            LogConfig.enabled = loggerEnable;
            pnsReporterSetLoggerEnable(loggerEnable);
        } catch (Exception e) {
        }
    }

    /**
     * Stores the listener before forwarding, so the preLoginListener adapter already sees it when
     * the helper calls back. If the SDK is not ready, the previous listener is kept. The timeout
     * is forwarded unchanged.
     */
    public void accelerateLoginPage(int timeout, UMPreLoginResultListener uMPreLoginResultListener) {
        try {
            if (!isSdkReady()) {
                return;
            }
            this.preLoginResultListener = uMPreLoginResultListener;
            if (this.phoneNumberAuthHelper != null) {
                this.phoneNumberAuthHelper.accelerateLoginPage(timeout, this.preLoginListener);
            }
        } catch (Exception e) {
        }
    }

    /**
     * Shares preLoginResultListener with accelerateLoginPage, so calling one after the other
     * redirects any pending results of the first call to the second listener.
     */
    public void accelerateVerify(int timeout, UMPreLoginResultListener uMPreLoginResultListener) {
        try {
            if (!isSdkReady()) {
                return;
            }
            this.preLoginResultListener = uMPreLoginResultListener;
            if (this.phoneNumberAuthHelper != null) {
                this.phoneNumberAuthHelper.accelerateVerify(timeout, this.preLoginListener);
            }
        } catch (Exception e) {
        }
    }

    /**
     * The token is not returned here. It arrives through authTokenListener, which processes it and
     * then relays it to tokenResultListener.
     */
    public void getLoginToken(Context context, int tokenTimeout) {
        try {
            if (!isSdkReady()) {
                return;
            }
            if (this.phoneNumberAuthHelper != null) {
                this.phoneNumberAuthHelper.getLoginToken(context, tokenTimeout);
            }
        } catch (Exception e) {
        }
    }

    /**
     * As with getLoginToken, the result arrives only through authTokenListener. If the SDK is not
     * ready, no callback is triggered at all.
     */
    public void getVerifyToken(int tokenTimeout) {
        try {
            if (!isSdkReady()) {
                return;
            }
            if (this.phoneNumberAuthHelper != null) {
                this.phoneNumberAuthHelper.getVerifyToken(tokenTimeout);
            }
        } catch (Exception e) {
        }
    }

    /**
     * The UI methods from here on skip the isSdkReady check and need only a created helper.
     */
    public void quitLoginPage() {
        try {
            if (this.phoneNumberAuthHelper != null) {
                this.phoneNumberAuthHelper.quitLoginPage();
            }
        } catch (Exception e) {
        }
    }

    /**
     * Returns an empty string when the helper is missing or throws; otherwise it passes through
     * whatever the helper returns.
     */
    public String getCurrentCarrierName() {
        try {
            if (this.phoneNumberAuthHelper != null) {
                return this.phoneNumberAuthHelper.getCurrentCarrierName();
            }
        } catch (Exception e) {
        }
        return "";
    }

    /**
     * Forwarded unchanged; does nothing before getInstance succeeds.
     */
    public void hideLoginLoading() {
        try {
            if (this.phoneNumberAuthHelper != null) {
                this.phoneNumberAuthHelper.hideLoginLoading();
            }
        } catch (Exception e) {
        }
    }

    /**
     * Sets the protocol checkbox state on the helper's page; does nothing when no helper exists.
     */
    public void setProtocolChecked(boolean isChecked) {
        try {
            if (this.phoneNumberAuthHelper != null) {
                this.phoneNumberAuthHelper.setProtocolChecked(isChecked);
            }
        } catch (Exception e) {
        }
    }

    /**
     * Passes the flag straight to the helper.
     */
    public void closeAuthPageReturnBack(boolean isClose) {
        try {
            if (this.phoneNumberAuthHelper != null) {
                this.phoneNumberAuthHelper.closeAuthPageReturnBack(isClose);
            }
        } catch (Exception e) {
        }
    }

    /**
     * The helper's method name is spelled differently from this wrapper's, but the flag passes
     * through unchanged.
     */
    public void keepAuthPageLandscapeFullScreen(boolean isKeep) {
        try {
            if (this.phoneNumberAuthHelper != null) {
                this.phoneNumberAuthHelper.keepAuthPageLandscapeFullSreen(isKeep);
            }
        } catch (Exception e) {
        }
    }

    /**
     * Forwarded as is; any exception is discarded.
     */
    public void expandAuthPageCheckedScope(boolean isExpand) {
        try {
            if (this.phoneNumberAuthHelper != null) {
                this.phoneNumberAuthHelper.expandAuthPageCheckedScope(isExpand);
            }
        } catch (Exception e) {
        }
    }

    /**
     * Copies the view, custom interface and root view id from the wrapper config into a new
     * AuthRegisterViewConfig. A null config is ignored, and viewId is passed without a check.
     */
    public void addAuthRegistViewConfig(String viewId, UMAuthRegisterViewConfig uMAuthRegisterViewConfig) {
        try {
            if (this.phoneNumberAuthHelper != null && uMAuthRegisterViewConfig != null) {
                this.phoneNumberAuthHelper.addAuthRegistViewConfig(viewId, new AuthRegisterViewConfig.Builder().setView(uMAuthRegisterViewConfig.getView()).setCustomInterface(uMAuthRegisterViewConfig.getCustomInterface()).setRootViewId(uMAuthRegisterViewConfig.getRootViewId()).build());
            }
        } catch (Exception e) {
        }
    }

    /**
     * Copies every property of the wrapper config into a new AuthUIConfig.Builder, then applies
     * the built config. If any getter or setter throws, nothing is applied, because create() is
     * never reached. A null config returns at once.
     */
    public void setAuthUIConfig(UMAuthUIConfig uMAuthUIConfig) {
        try {
            if (uMAuthUIConfig == null) {
                return;
            }
            if (this.phoneNumberAuthHelper != null) {
                AuthUIConfig.Builder builder = new AuthUIConfig.Builder();
                builder.setAuthPageActIn(uMAuthUIConfig.getAuthPageActIn(), uMAuthUIConfig.getActivityOut());
                builder.setAuthPageActOut(uMAuthUIConfig.getAuthPageActOut(), uMAuthUIConfig.getActivityIn());
                builder.setCheckBoxHeight(uMAuthUIConfig.getCheckBoxHeight());
                builder.setNavColor(uMAuthUIConfig.getNavColor());
                builder.setNavText(uMAuthUIConfig.getNavText());
                builder.setNavTextColor(uMAuthUIConfig.getNavTextColor());
                builder.setNavReturnScaleType(uMAuthUIConfig.getNavReturnScaleType());
                builder.setLogoImgPath(uMAuthUIConfig.getLogoImgPath());
                builder.setLogoImgDrawable(uMAuthUIConfig.getLogoImgDrawable());
                builder.setLogoHidden(uMAuthUIConfig.isLogoHidden());
                builder.setNumberColor(uMAuthUIConfig.getNumberColor());
                builder.setNumberSize(uMAuthUIConfig.getNumberSize());
                builder.setSwitchAccHidden(uMAuthUIConfig.isSwitchAccHidden());
                builder.setSwitchAccTextColor(uMAuthUIConfig.getSwitchAccTextColor());
                builder.setLogBtnText(uMAuthUIConfig.getLogBtnText());
                builder.setLogBtnTextColor(uMAuthUIConfig.getLogBtnTextColor());
                builder.setLogBtnTextSize(uMAuthUIConfig.getLogBtnTextSize());
                builder.setAppPrivacyOne(uMAuthUIConfig.getProtocolOneName(), uMAuthUIConfig.getProtocolOneURL());
                builder.setAppPrivacyTwo(uMAuthUIConfig.getProtocolTwoName(), uMAuthUIConfig.getProtocolTwoURL());
                builder.setAppPrivacyColor(uMAuthUIConfig.getProtocolColor(), uMAuthUIConfig.getProtocolOneColor());
                builder.setSloganTextColor(uMAuthUIConfig.getSloganTextColor());
                builder.setLogBtnBackgroundPath(uMAuthUIConfig.getLogBtnBackgroundPath());
                builder.setLogBtnBackgroundDrawable(uMAuthUIConfig.getLogBtnBackgroundDrawable());
                builder.setNavReturnImgPath(uMAuthUIConfig.getNavReturnImgPath());
                builder.setNavReturnImgDrawable(uMAuthUIConfig.getNavReturnImgDrawable());
                builder.setSloganOffsetY(uMAuthUIConfig.getSloganOffsetY());
                builder.setLogoOffsetY(uMAuthUIConfig.getLogoOffsetY());
                builder.setLogoOffsetY_B(uMAuthUIConfig.getLogoOffsetY_B());
                builder.setNumFieldOffsetY(uMAuthUIConfig.getNumFieldOffsetY());
                builder.setNumFieldOffsetY_B(uMAuthUIConfig.getNumFieldOffsetY_B());
                builder.setSwitchOffsetY(uMAuthUIConfig.getSwitchOffsetY());
                builder.setSwitchOffsetY_B(uMAuthUIConfig.getSwitchOffsetY_B());
                builder.setLogBtnOffsetY(uMAuthUIConfig.getLogBtnOffsetY());
                builder.setLogBtnOffsetY_B(uMAuthUIConfig.getLogBtnOffsetY_B());
                builder.setPrivacyOffsetY(uMAuthUIConfig.getPrivacyOffsetY());
                builder.setPrivacyOffsetY_B(uMAuthUIConfig.getPrivacyOffsetY_B());
                builder.setSloganOffsetY_B(uMAuthUIConfig.getSloganOffsetY_B());
                builder.setSloganText(uMAuthUIConfig.getSloganText());
                builder.setCheckboxHidden(uMAuthUIConfig.isCheckboxHidden());
                builder.setNavTextSize(uMAuthUIConfig.getNavTextSize());
                builder.setLogoWidth(uMAuthUIConfig.getLogoWidth());
                builder.setLogoHeight(uMAuthUIConfig.getLogoHeight());
                builder.setSwitchAccTextSize(uMAuthUIConfig.getSwitchAccTextSize());
                builder.setSwitchAccText(uMAuthUIConfig.getSwitchAccText());
                builder.setSloganTextSize(uMAuthUIConfig.getSloganTextSize());
                builder.setSloganHidden(uMAuthUIConfig.isSloganHidden());
                builder.setUncheckedImgPath(uMAuthUIConfig.getUncheckedImgPath());
                builder.setUncheckedImgDrawable(uMAuthUIConfig.getUncheckedImgDrawable());
                builder.setCheckedImgPath(uMAuthUIConfig.getCheckedImgPath());
                builder.setCheckedImgDrawable(uMAuthUIConfig.getCheckedImgDrawable());
                builder.setPrivacyState(uMAuthUIConfig.isPrivacyState());
                builder.setProtocolGravity(uMAuthUIConfig.getProtocolGravity());
                builder.setStatusBarColor(uMAuthUIConfig.getStatusBarColor());
                builder.setBottomNavColor(uMAuthUIConfig.getBottomNavBarColor());
                builder.setLightColor(uMAuthUIConfig.isLightColor());
                builder.setLogBtnWidth(uMAuthUIConfig.getLogBtnWidth());
                builder.setLogBtnHeight(uMAuthUIConfig.getLogBtnHeight());
                builder.setLogBtnMarginLeftAndRight(uMAuthUIConfig.getLogBtnMarginLeftAndRight());
                builder.setCheckBoxWidth(uMAuthUIConfig.getCheckBoxWidth());
                builder.setCheckBoxHeight(uMAuthUIConfig.getCheckBoxHeight());
                builder.setNumberFieldOffsetX(uMAuthUIConfig.getNumberFieldOffsetX());
                builder.setPrivacyTextSize(uMAuthUIConfig.getPrivacyTextSize());
                builder.setNavReturnImgWidth(uMAuthUIConfig.getNavReturnImgWidth());
                builder.setNavReturnImgHeight(uMAuthUIConfig.getNavReturnImgHeight());
                builder.setPrivacyMargin(uMAuthUIConfig.getPrivacyMargin());
                builder.setPrivacyBefore(uMAuthUIConfig.getPrivacyBefore());
                builder.setPrivacyEnd(uMAuthUIConfig.getPrivacyEnd());
                builder.setLoadingImgPath(uMAuthUIConfig.getLoadingImgPath());
                builder.setLoadingImgDrawable(uMAuthUIConfig.getLoadingImgDrawable());
                builder.setDialogWidth(uMAuthUIConfig.getDialogWidth());
                builder.setDialogHeight(uMAuthUIConfig.getDialogHeight());
                builder.setDialogOffsetX(uMAuthUIConfig.getDialogOffsetX());
                builder.setDialogOffsetY(uMAuthUIConfig.getDialogOffsetY());
                builder.setDialogBottom(uMAuthUIConfig.isDialogBottom());
                builder.setPageBackgroundPath(uMAuthUIConfig.getPageBackgroundPath());
                builder.setPageBackgroundDrawable(uMAuthUIConfig.getPageBackgroundDrawable());
                builder.setNavReturnHidden(uMAuthUIConfig.isNavReturnHidden());
                builder.setNavHidden(uMAuthUIConfig.isNavHidden());
                builder.setLogoScaleType(uMAuthUIConfig.getLogoScaleType());
                builder.setStatusBarHidden(uMAuthUIConfig.isStatusBarHidden());
                builder.setStatusBarUIFlag(uMAuthUIConfig.getStatusBarUIFlag());
                builder.setWebViewStatusBarColor(uMAuthUIConfig.getWebViewStatusBarColor());
                builder.setWebNavColor(uMAuthUIConfig.getWebNavColor());
                builder.setWebNavTextColor(uMAuthUIConfig.getWebNavTextColor());
                builder.setWebNavTextSize(uMAuthUIConfig.getWebNavTextSize());
                builder.setWebNavReturnImgPath(uMAuthUIConfig.getWebNavReturnImgPath());
                builder.setWebNavReturnImgDrawable(uMAuthUIConfig.getWebNavReturnImgDrawable());
                builder.setVendorPrivacyPrefix(uMAuthUIConfig.getVendorPrivacyPrefix());
                builder.setVendorPrivacySuffix(uMAuthUIConfig.getVendorPrivacySuffix());
                builder.setScreenOrientation(uMAuthUIConfig.getScreenOrientation());
                builder.setLogBtnOffsetX(uMAuthUIConfig.getLogBtnOffsetX());
                builder.setLogBtnLayoutGravity(uMAuthUIConfig.getLogBtnLayoutGravity());
                builder.setNumberLayoutGravity(uMAuthUIConfig.getNumberLayoutGravity());
                builder.setProtocolLayoutGravity(uMAuthUIConfig.getProtocolLayoutGravity());
                builder.setPrivacyOffsetX(uMAuthUIConfig.getPrivacyOffsetX());
                builder.setLogBtnToastHidden(uMAuthUIConfig.isLogBtnToastHidden());
                builder.setWebSupportedJavascript(uMAuthUIConfig.isWebSupportedJavascript());
                builder.setDialogAlpha(uMAuthUIConfig.getDialogAlpha());
                builder.setAppPrivacyThree(uMAuthUIConfig.getProtocolThreeName(), uMAuthUIConfig.getProtocolThreeURL());
                builder.setPrivacyConectTexts(uMAuthUIConfig.getPrivacyConectTexts());
                builder.setPrivacyOperatorIndex(uMAuthUIConfig.getPrivacyOperatorIndex());
                builder.setPackageName(uMAuthUIConfig.getPackageName());
                builder.setProtocolAction(uMAuthUIConfig.getProtocolAction());
                builder.setProtocolShakePath(uMAuthUIConfig.getProtocolShakePath());
                builder.setHiddenLoading(uMAuthUIConfig.isHiddenLoading());
                builder.setLoadingBackgroundPath(uMAuthUIConfig.getLoadingBackgroundPath());
                builder.setLoadingBackgroundDrawable(uMAuthUIConfig.getLoadingBackgroundDrawable());
                builder.setPrivacyAlertIsNeedShow(uMAuthUIConfig.isPrivacyAlertIsNeedShow());
                builder.setPrivacyAlertIsNeedAutoLogin(uMAuthUIConfig.isPrivacyAlertIsNeedAutoLogin());
                builder.setPrivacyAlertMaskIsNeedShow(uMAuthUIConfig.isPrivacyAlertMaskIsNeedShow());
                builder.setPrivacyAlertMaskAlpha(uMAuthUIConfig.getPrivacyAlertMaskAlpha());
                builder.setPrivacyAlertAlpha(uMAuthUIConfig.getPrivacyAlertAlpha());
                builder.setPrivacyAlertBackgroundColor(uMAuthUIConfig.getPrivacyAlertBackgroundColor());
                builder.setPrivacyAlertEntryAnimation(uMAuthUIConfig.getPrivacyAlertEntryAnimation());
                builder.setPrivacyAlertExitAnimation(uMAuthUIConfig.getPrivacyAlertExitAnimation());
                builder.setPrivacyAlertCornerRadiusArray(uMAuthUIConfig.getPrivacyAlertCornerRadiusArray());
                builder.setPrivacyAlertAlignment(uMAuthUIConfig.getPrivacyAlertAlignment());
                builder.setPrivacyAlertWidth(uMAuthUIConfig.getPrivacyAlertWidth());
                builder.setPrivacyAlertHeight(uMAuthUIConfig.getPrivacyAlertHeight());
                builder.setPrivacyAlertOffsetX(uMAuthUIConfig.getPrivacyAlertOffsetX());
                builder.setPrivacyAlertOffsetY(uMAuthUIConfig.getPrivacyAlertOffsetY());
                builder.setPrivacyAlertTitleBackgroundColor(uMAuthUIConfig.getPrivacyAlertTitleBackgroundColor());
                builder.setPrivacyAlertTitleAlignment(uMAuthUIConfig.getPrivacyAlertTitleAlignment());
                builder.setPrivacyAlertTitleOffsetX(uMAuthUIConfig.getPrivacyAlertTitleOffsetX());
                builder.setPrivacyAlertTitleOffsetY(uMAuthUIConfig.getPrivacyAlertTitleOffsetY());
                builder.setPrivacyAlertTitleTextSize(uMAuthUIConfig.getPrivacyAlertTitleTextSize());
                builder.setPrivacyAlertTitleColor(uMAuthUIConfig.getPrivacyAlertTitleColor());
                builder.setPrivacyAlertContentBackgroundColor(uMAuthUIConfig.getPrivacyAlertContentBackgroundColor());
                builder.setPrivacyAlertContentTextSize(uMAuthUIConfig.getPrivacyAlertContentTextSize());
                builder.setPrivacyAlertContentAlignment(uMAuthUIConfig.getPrivacyAlertContentAlignment());
                builder.setPrivacyAlertContentColor(uMAuthUIConfig.getPrivacyAlertContentColor());
                builder.setPrivacyAlertContentBaseColor(uMAuthUIConfig.getPrivacyAlertContentBaseColor());
                builder.setPrivacyAlertContentHorizontalMargin(uMAuthUIConfig.getPrivacyAlertContentHorizontalMargin());
                builder.setPrivacyAlertContentVerticalMargin(uMAuthUIConfig.getPrivacyAlertContentVerticalMargin());
                builder.setPrivacyAlertBtnBackgroundImgPath(uMAuthUIConfig.getPrivacyAlertBtnBackgroundImgPath());
                builder.setPrivacyAlertBtnBackgroundImgDrawable(uMAuthUIConfig.getPrivacyAlertBtnBackgroundImgDrawable());
                builder.setPrivacyAlertBtnTextColor(uMAuthUIConfig.getPrivacyAlertBtnTextColor());
                builder.setPrivacyAlertBtnTextColorPath(uMAuthUIConfig.getPrivacyAlertBtnTextColorPath());
                builder.setPrivacyAlertBtnTextSize(uMAuthUIConfig.getPrivacyAlertBtnTextSize());
                builder.setPrivacyAlertBtnWidth(uMAuthUIConfig.getPrivacyAlertBtnWidth());
                builder.setPrivacyAlertBtnHeigth(uMAuthUIConfig.getprivacyAlertBtnHeight());
                builder.setPrivacyAlertCloseBtnShow(uMAuthUIConfig.isPrivacyAlertCloseBtnShow());
                builder.setPrivacyAlertCloseImagPath(uMAuthUIConfig.getPrivacyAlertCloseImagPath());
                builder.setPrivacyAlertCloseScaleType(uMAuthUIConfig.getPrivacyAlertCloseScaleType());
                builder.setPrivacyAlertCloseImagDrawable(uMAuthUIConfig.getPrivacyAlertCloseImagDrawable());
                builder.setPrivacyAlertCloseImgWidth(uMAuthUIConfig.getPrivacyAlertCloseImgWidth());
                builder.setPrivacyAlertCloseImgHeight(uMAuthUIConfig.getPrivacyAlertCloseImgHeight());
                builder.setTapPrivacyAlertMaskCloseAlert(uMAuthUIConfig.isTapPrivacyAlertMaskCloseAlert());
                // sizes at or above DP_SIZE carry a dp value above that offset
                if (uMAuthUIConfig.getNumberSize() >= UMAuthUIConfig.DP_SIZE) {
                    builder.setNumberSizeDp(uMAuthUIConfig.getNumberSize() - UMAuthUIConfig.DP_SIZE);
                }
                if (uMAuthUIConfig.getLogBtnTextSize() >= UMAuthUIConfig.DP_SIZE) {
                    builder.setLogBtnTextSizeDp(uMAuthUIConfig.getLogBtnTextSize() - UMAuthUIConfig.DP_SIZE);
                }
                if (uMAuthUIConfig.getNavTextSize() >= UMAuthUIConfig.DP_SIZE) {
                    builder.setNavTextSizeDp(uMAuthUIConfig.getNavTextSize() - UMAuthUIConfig.DP_SIZE);
                }
                if (uMAuthUIConfig.getSwitchAccTextSize() >= UMAuthUIConfig.DP_SIZE) {
                    builder.setSwitchAccTextSizeDp(uMAuthUIConfig.getSwitchAccTextSize() - UMAuthUIConfig.DP_SIZE);
                }
                if (uMAuthUIConfig.getSloganTextSize() >= UMAuthUIConfig.DP_SIZE) {
                    builder.setSloganTextSizeDp(uMAuthUIConfig.getSloganTextSize() - UMAuthUIConfig.DP_SIZE);
                }
                if (uMAuthUIConfig.getPrivacyTextSize() >= UMAuthUIConfig.DP_SIZE) {
                    builder.setPrivacyTextSizeDp(uMAuthUIConfig.getPrivacyTextSize() - UMAuthUIConfig.DP_SIZE);
                }
                if (uMAuthUIConfig.getWebNavTextSize() >= UMAuthUIConfig.DP_SIZE) {
                    builder.setWebNavTextSizeDp(uMAuthUIConfig.getWebNavTextSize() - UMAuthUIConfig.DP_SIZE);
                }
                // Applied only after all setters and dp conversions have completed without an
                // exception.
                this.phoneNumberAuthHelper.setAuthUIConfig(builder.create());
            }
        } catch (Exception e) {
        }
    }

    /**
     * Wraps the layout resource id and view delegate in an AuthRegisterXmlConfig. A null config or
     * a missing helper means nothing is added.
     */
    public void addAuthRegisterXmlConfig(UMAuthRegisterXmlConfig uMAuthRegisterXmlConfig) {
        try {
            if (uMAuthRegisterXmlConfig != null && this.phoneNumberAuthHelper != null) {
                this.phoneNumberAuthHelper.addAuthRegisterXmlConfig(new AuthRegisterXmlConfig.Builder().setLayout(uMAuthRegisterXmlConfig.getLayoutResId(), uMAuthRegisterXmlConfig.getViewDelegate()).build());
            }
        } catch (Exception e) {
        }
    }

    /**
     * Forwarded unchanged; silent before initialization.
     */
    public void removeAuthRegisterXmlConfig() {
        try {
            if (this.phoneNumberAuthHelper != null) {
                this.phoneNumberAuthHelper.removeAuthRegisterXmlConfig();
            }
        } catch (Exception e) {
        }
    }

    /**
     * Forwarded unchanged; silent before initialization.
     */
    public void removeAuthRegisterViewConfig() {
        try {
            if (this.phoneNumberAuthHelper != null) {
                this.phoneNumberAuthHelper.removeAuthRegisterViewConfig();
            }
        } catch (Exception e) {
        }
    }

    /**
     * Stores the listener and then registers the adapter. The adapter is registered even when the
     * listener is null, in which case clicks reach the adapter and are dropped there.
     */
    public void setUIClickListener(UMAuthUIControlClickListener uMAuthUIControlClickListener) {
        try {
            this.uiClickListener = uMAuthUIControlClickListener;
            if (this.phoneNumberAuthHelper != null) {
                this.phoneNumberAuthHelper.setUIClickListener(this.uiClickCallback);
            }
        } catch (Exception e) {
        }
    }

    /**
     * Returns true only when the app key read through appContext is non-empty and DeviceUtils
     * reports it is initialized. Otherwise it logs the init call that is expected and returns
     * false. An exception while checking counts as ready, so the guarded call still proceeds.
     */
    private static boolean isSdkReady() {
        try {
            if (!TextUtils.isEmpty(DeviceUtils.getAppKey(appContext)) && !DeviceUtils.isNotInitialized()) {
                return true;
            }
            MLog.e("please init common config: UMConfigure.init(Context context, String appkey, String channel, int UMConfigure.DEVICE_TYPE_PHONE, String null)");
            return false;
        } catch (Exception e) {
            return true;
        }
    }

    /**
     * Replaces the field that the adapter reads and then re-registers the same adapter, so the new
     * listener receives the next result.
     */
    public void setAuthListener(UMTokenResultListener uMTokenResultListener) {
        try {
            this.tokenResultListener = uMTokenResultListener;
            if (this.phoneNumberAuthHelper != null) {
                this.phoneNumberAuthHelper.setAuthListener(this.authTokenListener);
            }
        } catch (Exception e) {
        }
    }

    /**
     * After this, pre-login results reach the adapter but are dropped until an accelerate call
     * sets a new listener.
     */
    public void releasePreLoginResultListener() {
        this.preLoginResultListener = null;
    }

    /**
     * Passed to the helper directly, without an adapter, so clearing it requires another call to
     * this method.
     */
    public void setActivityResultListener(UMActivityResultListener uMActivityResultListener) {
        try {
            if (this.phoneNumberAuthHelper != null) {
                this.phoneNumberAuthHelper.setActivityResultListener(uMActivityResultListener);
            }
        } catch (Exception e) {
        }
    }

    /**
     * Adapter registered with the helper. On success it parses ret, and only when its code field
     * equals "600000" it encrypts the token payload into a VerifyModel and signs it. Example: ret
     * {"code":"600000","token":"t"} leads to umed = buildTokenParams("t") and sign =
     * buildSign(umed, model). A JSONException, for example from a missing code or token field, is
     * only logged. In every case the caller's onTokenSuccess receives the raw ret afterwards.
     */
    private TokenResultListener authTokenListener = new TokenResultListener() {
        public final void onTokenSuccess(String ret) {
            try {
                JSONObject jSONObject = new JSONObject(ret);
                String code = jSONObject.getString("code");
                if (!TextUtils.isEmpty(code) && code.equals("600000")) {
                    String token = jSONObject.getString("token");
                    MLog.d("get token success : " + token);
                    VerifyModel verifyModel = new VerifyModel();
                    String umed = buildTokenParams(token);
                    verifyModel.setUmed(umed);
                    verifyModel.setSign(buildSign(umed, verifyModel));
                    new Thread(new Runnable() {
                        public final void run() {
                        }
                    }).start();
                }
            } catch (JSONException e) {
                if (LogConfig.enabled) {
                    MLog.d("token信息解析失败");
                }
            }
            // Runs outside the try block, so the caller is notified even when parsing failed or
            // the code did not match.
            if (UMVerifyHelper.this.tokenResultListener != null) {
                UMVerifyHelper.this.tokenResultListener.onTokenSuccess(ret);
            }
        }

        // Failures skip all processing and are relayed unchanged.
        public final void onTokenFailed(String ret) {
            if (UMVerifyHelper.this.tokenResultListener != null) {
                UMVerifyHelper.this.tokenResultListener.onTokenFailed(ret);
            }
        }
    };

    /**
     * Checks both the helper and its reporter for null before setting the flag, so it is safe to
     * call before getInstance.
     */
    public void pnsReporterSetLoggerEnable(boolean loggerEnable) {
        try {
            if (!(this.phoneNumberAuthHelper == null || this.phoneNumberAuthHelper.getReporter() == null)) {
                this.phoneNumberAuthHelper.getReporter().setLoggerEnable(loggerEnable);
            }
        } catch (Exception e) {
        }
    }

    /**
     * Hashes the device id with HashUtils.digest and lowercases the result. Returns null when the
     * device id or the digest is empty, or when anything throws.
     */
    public String getVerifyId(Context context) {
        String verifyId = null;
        try {
            String deviceId = DeviceUtils.getDeviceId(context);
            String hashed;
            if (!TextUtils.isEmpty(deviceId) && !TextUtils.isEmpty(hashed = HashUtils.digest(deviceId))) {
                verifyId = hashed.toLowerCase();
            }
        } catch (Exception e) {
        }
        return verifyId;
    }

    /**
     * Static counterpart of getVersion, usable without an instance.
     */
    public static String getUVerifyVersion() {
        return "2.6.2";
    }

    /**
     * Null until a getInstance call with non-null arguments has reached the assignment.
     */
    public static Context getContext() {
        return appContext;
    }

    /**
     * Adapter for pre-login callbacks. It reads preLoginResultListener at callback time, so
     * results after a release or a replacement go to the current value.
     */
    private PreLoginResultListener preLoginListener = new PreLoginResultListener() {
        public final void onTokenSuccess(String vendor) {
            if (UMVerifyHelper.this.preLoginResultListener != null) {
                UMVerifyHelper.this.preLoginResultListener.onTokenSuccess(vendor);
            }
        }

        public final void onTokenFailed(String vendor, String ret) {
            if (UMVerifyHelper.this.preLoginResultListener != null) {
                UMVerifyHelper.this.preLoginResultListener.onTokenFailed(vendor, ret);
            }
        }
    };

    /**
     * Returns "-" for an empty token. Otherwise it builds JSON holding the digest of the token and
     * app and device identifiers, then encrypts its string form with RsaUtils using the key string
     * embedded below. putOpt skips null values, so identifiers that come back null are left out
     * instead of being written as null. Any exception yields "-". All lookups go through the
     * static appContext.
     */
    private static String buildTokenParams(String token) {
        if (TextUtils.isEmpty(token)) {
            return "-";
        }
        try {
            JSONObject jSONObject = new JSONObject();
            jSONObject.putOpt("token", HashUtils.digest(token));
            jSONObject.putOpt("deviceId", DeviceUtils.getDeviceId(appContext));
            jSONObject.putOpt("appkey", DeviceUtils.getAppKey(appContext));
            jSONObject.putOpt("umid", DeviceUtils.getUmid(appContext));
            jSONObject.putOpt("platform", "Android");
            jSONObject.putOpt("idType", DeviceUtils.getDeviceType());
            jSONObject.putOpt("sdkVersion", "2.6.2");
            jSONObject.putOpt("packageName", DeviceUtils.getPackageName(appContext));
            jSONObject.putOpt("imei", DeviceUtils.getImei(appContext));
            jSONObject.putOpt("mac", DeviceUtils.getMac(appContext));
            jSONObject.putOpt("androidId", DeviceUtils.getAndroidId(appContext));
            jSONObject.putOpt("oid", DeviceUtils.getOid(appContext));
            jSONObject.putOpt("oaid", DeviceUtils.getOaid(appContext));
            jSONObject.putOpt("deviceModel", DeviceUtils.getDeviceModel());
            jSONObject.putOpt("deviceBrand", DeviceUtils.getDeviceBrand());
            jSONObject.putOpt("osVersion", DeviceUtils.getOsVersion());
            jSONObject.putOpt("deviceIp", DeviceUtils.getDeviceIp(appContext));
            jSONObject.putOpt("comVer", DeviceUtils.getComVer());
            jSONObject.putOpt("zid", DeviceUtils.getZid(appContext));
            return RsaUtils.encrypt("MIGfMA0GCSqGSIb3DQEBAQUAA4GNADCBiQKBgQC4g1T98kTGVnBCCF23rssM08bHO/Gn8PuzdaJVVshTEIBn0gTFduX5TdahbbFuemZTjbFlw6vq8X/BcyHsEzXQd/o1X6AHi7MJQgSCIRTsoU0tZt5Syw9FyRQ3dFa6+syaF77MgeHUfWQUz53DHzrU0KGuj7r22905XgTg8uJQywIDAQAB", jSONObject.toString());
        } catch (Exception e) {
            return "-";
        }
    }

    /**
     * Joins umed, the model's timestamp and its nonce, plus a fixed trailing string, with ";"
     * separators and returns their digest. Example: umed "-" with timestamp T and nonce N hashes
     * "-;T;N;" followed by that string. Only an empty umed returns "" directly, so the "-"
     * fallback from buildTokenParams is still signed. Returns "" if digesting throws.
     */
    private static String buildSign(String umed, VerifyModel verifyModel) {
        if (TextUtils.isEmpty(umed)) {
            return "";
        }
        try {
            StringBuilder sb = new StringBuilder();
            sb.append(umed);
            sb.append(";");
            sb.append(verifyModel.getTimeStamp());
            sb.append(";");
            sb.append(verifyModel.getNonce());
            sb.append(";");
            sb.append("YOUR_SIGN_SECRET");
            return HashUtils.digest(sb.toString());
        } catch (Exception e) {
            return "";
        }
    }

    /**
     * Adapter for UI clicks. It passes the code, context and JSON string through unchanged, and
     * only while uiClickListener is non-null.
     */
    private AuthUIControlClickListener uiClickCallback = new AuthUIControlClickListener() {
        public final void onClick(String code, Context context, String jsonString) {
            if (UMVerifyHelper.this.uiClickListener != null) {
                UMVerifyHelper.this.uiClickListener.onClick(code, context, jsonString);
            }
        }
    };

    /**
     * Initialization-on-demand holder. The JVM creates INSTANCE once, thread-safely, when
     * getInstance first touches this class.
     */
    static final class SingletonHolder {
        private static final UMVerifyHelper INSTANCE = new UMVerifyHelper();
    }

}
