/*
 * Holds one flat set of login-page appearance values, written only through the nested Builder and
 * read back through plain getters. The Builder makes one instance up front, and each setter stores
 * its argument straight into that instance and returns the Builder for chaining. create then hands
 * out that same instance. No setter checks or converts its value, so ranges and meanings are left
 * to whatever reads the getters. Text-size setters write a size together with its unit, and a few
 * setters such as setAuthPageActIn and setAppPrivacyColor write two related fields in one call.
 */
package com.mobile.auth.gatewayauth;

import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.util.TypedValue;
import android.widget.ImageView;

/**
 * How the login page (and the protocol page it opens) looks. Sizes and offsets are in dp, text
 * sizes in sp unless set with a ...Dp setter (the matching ...Unit getter tells which). An int
 * left at -1 (a float at -1f) and an object left null are not set: the page keeps its layout's
 * own value. A ...Path is the name of an app resource (drawable, anim or colour), a ...Drawable
 * the object itself. Built with Builder...create().
 */
public class AuthUIConfig {
    /**
     * An ARGB colour int. The starting 0 is fully transparent black (alpha byte 0), not the -1 the
     * size fields start with.
     */
    private int bottomNavColor = 0;
    /**
     * Size fields start at -1. Setters store any int unchecked, so a caller who passes -1 later
     * puts the field back to its starting value.
     */
    private int checkBoxHeight = -1;
    private int checkBoxWidth = -1;
    /**
     * Boolean flags have no separate unset state: they start false, as every Java boolean field
     * does, and the Builder can only set them to true or false.
     */
    private boolean checkboxHidden;
    private Drawable checkedImgDrawable;
    private String checkedImgPath;
    /**
     * Alpha fields are floats and start at -1f rather than the int -1; setDialogAlpha stores its
     * float as given, so 0.5f stays 0.5f.
     */
    private float dialogAlpha = -1f;
    private boolean dialogBottom;
    private int dialogHeight = -1;
    /**
     * Horizontal offsets start at 0, unlike the vertical offsets, which start at -1, so an X
     * offset that was never set reads the same as an explicit zero.
     */
    private int dialogOffsetX = 0;
    private int dialogOffsetY = 0;
    private int dialogWidth = -1;
    private boolean hiddenLoading;
    private boolean lightColor;
    private Drawable loadingBackgroundDrawable;
    private String loadingBackgroundPath;
    private Drawable loadingImgDrawable;
    private String loadingImgPath;
    private Drawable logBtnBackgroundDrawable;
    private String logBtnBackgroundPath;
    private int logBtnHeight = -1;
    private int logBtnLayoutGravity = -1;
    private int logBtnMarginLeftAndRight = -1;
    private int logBtnOffsetX = 0;
    private int logBtnOffsetY = -1;
    /**
     * Each vertical position has a plain field and a _B field, written by separate setters.
     * Setting logBtnOffsetY leaves logBtnOffsetY_B at -1, and the reverse.
     */
    private int logBtnOffsetY_B = -1;
    private String logBtnText;
    /**
     * Colour defaults come from android.graphics.Color. Color.WHITE is 0xFFFFFFFF, which as an int
     * equals -1, so in a colour field -1 is opaque white, not a marker.
     */
    private int logBtnTextColor = Color.WHITE;
    private int logBtnTextSize = -1;
    /**
     * Unit that goes with logBtnTextSize. It starts as COMPLEX_UNIT_SP and changes only through
     * the two logBtn text-size setters, so it always tells how to read the stored number.
     */
    private int logBtnTextSizeUnit = TypedValue.COMPLEX_UNIT_SP;
    private boolean logBtnToastHidden;
    private int logBtnWidth = -1;
    private int logoHeight = -1;
    private boolean logoHidden;
    private Drawable logoImgDrawable;
    private String logoImgPath;
    private int logoOffsetY = -1;
    private int logoOffsetY_B = -1;
    /**
     * Scale types are object fields, so they stay null until a setter stores an
     * ImageView.ScaleType.
     */
    private ImageView.ScaleType logoScaleType;
    private int logoWidth = -1;
    private int navColor = Color.WHITE;
    private boolean navHidden;
    private boolean navReturnHidden;
    private Drawable navReturnImgDrawable;
    private int navReturnImgHeight = -1;
    private String navReturnImgPath;
    private int navReturnImgWidth = -1;
    private ImageView.ScaleType navReturnScaleType;
    private String navText;
    /**
     * Colours with a full alpha byte are negative ints: Color.BLACK is 0xFF000000, which is
     * -16777216 as a signed int.
     */
    private int navTextColor = Color.BLACK;
    private int navTextSize = -1;
    private int navTextSizeUnit = TypedValue.COMPLEX_UNIT_SP;
    private int numFieldOffsetY = -1;
    private int numFieldOffsetY_B = -1;
    private int numberColor = Color.BLACK;
    private int numberFieldOffsetX = 0;
    private int numberLayoutGravity = -1;
    private int numberSize = -1;
    private int numberSizeUnit = TypedValue.COMPLEX_UNIT_SP;
    private String packageName;
    private Drawable pageBackgroundDrawable;
    private String pageBackgroundPath;
    /**
     * The privacyAlert fields follow the same starting values as the rest: sizes and alignments
     * -1, offsets 0, colours from Color constants and alphas -1f.
     */
    private int privacyAlertAlignment = -1;
    private float privacyAlertAlpha = -1f;
    private int privacyAlertBackgroundColor = Color.WHITE;
    private Drawable privacyAlertBtnBackgroundImgDrawable;
    private String privacyAlertBtnBackgroundImgPath;
    private int privacyAlertBtnTextColor = Color.WHITE;
    private String privacyAlertBtnTextColorPath;
    private int privacyAlertBtnTextSize = -1;
    private int privacyAlertBtnWidth = -1;
    private boolean privacyAlertCloseBtnShow;
    private Drawable privacyAlertCloseImagDrawable;
    private String privacyAlertCloseImagPath;
    private int privacyAlertCloseImgHeight = -1;
    private int privacyAlertCloseImgWidth = -1;
    private ImageView.ScaleType privacyAlertCloseScaleType;
    private int privacyAlertContentAlignment = -1;
    private int privacyAlertContentBackgroundColor = Color.WHITE;
    /**
     * The content base colour starts as Color.GRAY and the content colour as Color.BLUE, the same
     * pair that appPrivacyBaseColor and appPrivacyColor start with.
     */
    private int privacyAlertContentBaseColor = Color.GRAY;
    private int privacyAlertContentColor = Color.BLUE;
    private int privacyAlertContentHorizontalMargin = -1;
    private int privacyAlertContentTextSize = -1;
    private int privacyAlertContentVerticalMargin = -1;
    /**
     * Holds the array reference the caller passed, not a copy, so writing into that array after
     * setPrivacyAlertCornerRadiusArray changes what this config holds.
     */
    private int[] privacyAlertCornerRadiusArray;
    private String privacyAlertEntryAnimation;
    private String privacyAlertExitAnimation;
    private int privacyAlertHeight = -1;
    private boolean privacyAlertIsNeedAutoLogin;
    private boolean privacyAlertIsNeedShow;
    private float privacyAlertMaskAlpha = -1f;
    private boolean privacyAlertMaskIsNeedShow;
    private int privacyAlertOffsetX = 0;
    private int privacyAlertOffsetY = 0;
    private int privacyAlertTitleAlignment = -1;
    private int privacyAlertTitleBackgroundColor = Color.WHITE;
    private int privacyAlertTitleColor = Color.BLACK;
    private int privacyAlertTitleOffsetX = 0;
    private int privacyAlertTitleOffsetY = 0;
    private int privacyAlertTitleTextSize = -1;
    private int privacyAlertWidth = -1;
    private String privacyBefore;
    private String[] privacyConectTexts;
    private String privacyEnd;
    private int privacyMargin = -1;
    private int privacyOffsetX = 0;
    private int privacyOffsetY = -1;
    private int privacyOffsetY_B = -1;
    /**
     * Starts at 0 rather than -1, so this int has no separate starting marker apart from a real 0.
     */
    private int privacyOperatorIndex = 0;
    private boolean privacyState;
    private int privacyTextSize = -1;
    private int privacyTextSizeUnit = TypedValue.COMPLEX_UNIT_SP;
    /**
     * String fields start null until their setter runs; an empty string passed in is stored as
     * given.
     */
    private String protocolAction;
    private int protocolGravity = -1;
    private int protocolLayoutGravity = -1;
    private String protocolShakePath;
    private int screenOrientation = -1;
    private boolean sloganHidden;
    private int sloganOffsetY = -1;
    private int sloganOffsetY_B = -1;
    private String sloganText;
    private int sloganTextColor = Color.GRAY;
    private int sloganTextSize = -1;
    private int sloganTextSizeUnit = TypedValue.COMPLEX_UNIT_SP;
    /**
     * statusBarColor and webViewStatusBarColor start at 0, the ARGB value for transparent;
     * statusBarUIFlag also starts at 0, an int with no bits set.
     */
    private int statusBarColor = 0;
    private boolean statusBarHidden;
    private int statusBarUIFlag = 0;
    private boolean switchAccHidden;
    private String switchAccText;
    private int switchAccTextColor = Color.GRAY;
    private int switchAccTextSize = -1;
    private int switchAccTextSizeUnit = TypedValue.COMPLEX_UNIT_SP;
    private int switchOffsetY = -1;
    private int switchOffsetY_B = -1;
    private boolean tapPrivacyAlertMaskCloseAlert;
    private Drawable uncheckedImgDrawable;
    private String uncheckedImgPath;
    private String vendorPrivacyPrefix;
    private String vendorPrivacySuffix;
    private int webNavColor = Color.WHITE;
    private Drawable webNavReturnImgDrawable;
    private String webNavReturnImgPath;
    private int webNavTextColor = Color.BLACK;
    private int webNavTextSize = -1;
    private int webNavTextSizeUnit = TypedValue.COMPLEX_UNIT_SP;
    private boolean webSupportedJavascript;
    private int webViewStatusBarColor = 0;
    /**
     * authPageActIn with activityOut, and authPageActOut with activityIn, are written only in
     * pairs by setAuthPageActIn and setAuthPageActOut.
     */
    private String authPageActIn;
    private String activityOut;
    private String authPageActOut;
    private String activityIn;
    /**
     * Up to three app privacy entries. setAppPrivacyOne, Two or Three writes each entry's name and
     * URL together.
     */
    private String appPrivacyOneName;
    private String appPrivacyOneUrl;
    private String appPrivacyTwoName;
    private String appPrivacyTwoUrl;
    private String appPrivacyThreeName;
    private String appPrivacyThreeUrl;
    /**
     * Written together by setAppPrivacyColor: its first argument goes here and its second to
     * appPrivacyColor.
     */
    private int appPrivacyBaseColor = Color.GRAY;
    private int appPrivacyColor = Color.BLUE;
    /**
     * Written only by setPrivacyAlertBtnHeigth, and starts at -1 like the other heights.
     */
    private int privacyAlertBtnHeight = -1;

    /**
     * Private, so instances come only from the nested Builder, which as a member class may call
     * it.
     */
    private AuthUIConfig() {
    }

    /**
     * Getters return the fields as stored, with no defaults applied and no units converted: a size
     * that was never set comes back as -1, and a Drawable or String as null.
     */
    public int getCheckBoxHeight() { return checkBoxHeight; }
    public int getCheckBoxWidth() { return checkBoxWidth; }
    public boolean isCheckboxHidden() { return checkboxHidden; }
    /**
     * An image can have both a Drawable and a Path field. Each getter returns only its own field,
     * so a reader may get one, both or neither set.
     */
    public Drawable getCheckedImgDrawable() { return checkedImgDrawable; }
    public String getCheckedImgPath() { return checkedImgPath; }
    public float getDialogAlpha() { return dialogAlpha; }
    public boolean isDialogBottom() { return dialogBottom; }
    public int getDialogHeight() { return dialogHeight; }
    public int getDialogOffsetX() { return dialogOffsetX; }
    public int getDialogOffsetY() { return dialogOffsetY; }
    public int getDialogWidth() { return dialogWidth; }
    public boolean isHiddenLoading() { return hiddenLoading; }
    public boolean isLightColor() { return lightColor; }
    public Drawable getLoadingBackgroundDrawable() { return loadingBackgroundDrawable; }
    public String getLoadingBackgroundPath() { return loadingBackgroundPath; }
    public Drawable getLoadingImgDrawable() { return loadingImgDrawable; }
    public String getLoadingImgPath() { return loadingImgPath; }
    public Drawable getLogBtnBackgroundDrawable() { return logBtnBackgroundDrawable; }
    public String getLogBtnBackgroundPath() { return logBtnBackgroundPath; }
    public int getLogBtnHeight() { return logBtnHeight; }
    public int getLogBtnLayoutGravity() { return logBtnLayoutGravity; }
    public int getLogBtnMarginLeftAndRight() { return logBtnMarginLeftAndRight; }
    public int getLogBtnOffsetX() { return logBtnOffsetX; }
    public int getLogBtnOffsetY() { return logBtnOffsetY; }
    public int getLogBtnOffsetY_B() { return logBtnOffsetY_B; }
    public String getLogBtnText() { return logBtnText; }
    public int getLogBtnTextColor() { return logBtnTextColor; }
    public int getLogBtnTextSize() { return logBtnTextSize; }
    /**
     * Returns a TypedValue unit constant, COMPLEX_UNIT_SP or COMPLEX_UNIT_DIP, to read with
     * getLogBtnTextSize. After setLogBtnTextSizeDp(18), for example, the two getters give 18 and
     * COMPLEX_UNIT_DIP.
     */
    public int getLogBtnTextSizeUnit() { return logBtnTextSizeUnit; }
    public boolean isLogBtnToastHidden() { return logBtnToastHidden; }
    public int getLogBtnWidth() { return logBtnWidth; }
    public int getLogoHeight() { return logoHeight; }
    public boolean isLogoHidden() { return logoHidden; }
    public Drawable getLogoImgDrawable() { return logoImgDrawable; }
    public String getLogoImgPath() { return logoImgPath; }
    public int getLogoOffsetY() { return logoOffsetY; }
    public int getLogoOffsetY_B() { return logoOffsetY_B; }
    public ImageView.ScaleType getLogoScaleType() { return logoScaleType; }
    public int getLogoWidth() { return logoWidth; }
    public int getNavColor() { return navColor; }
    public boolean isNavHidden() { return navHidden; }
    public boolean isNavReturnHidden() { return navReturnHidden; }
    public Drawable getNavReturnImgDrawable() { return navReturnImgDrawable; }
    public int getNavReturnImgHeight() { return navReturnImgHeight; }
    public String getNavReturnImgPath() { return navReturnImgPath; }
    public int getNavReturnImgWidth() { return navReturnImgWidth; }
    public String getNavText() { return navText; }
    public int getNavTextColor() { return navTextColor; }
    public int getNavTextSize() { return navTextSize; }
    public int getNavTextSizeUnit() { return navTextSizeUnit; }
    public int getNumFieldOffsetY() { return numFieldOffsetY; }
    public int getNumFieldOffsetY_B() { return numFieldOffsetY_B; }
    public int getNumberColor() { return numberColor; }
    public int getNumberFieldOffsetX() { return numberFieldOffsetX; }
    public int getNumberLayoutGravity() { return numberLayoutGravity; }
    public int getNumberSize() { return numberSize; }
    public int getNumberSizeUnit() { return numberSizeUnit; }
    public String getPackageName() { return packageName; }
    public Drawable getPageBackgroundDrawable() { return pageBackgroundDrawable; }
    public String getPageBackgroundPath() { return pageBackgroundPath; }
    public String getPrivacyBefore() { return privacyBefore; }
    /**
     * Returns the stored array itself, so a caller that writes into it changes this config too.
     */
    public String[] getPrivacyConectTexts() { return privacyConectTexts; }
    public String getPrivacyEnd() { return privacyEnd; }
    public int getPrivacyMargin() { return privacyMargin; }
    public int getPrivacyOffsetX() { return privacyOffsetX; }
    public int getPrivacyOffsetY() { return privacyOffsetY; }
    public int getPrivacyOffsetY_B() { return privacyOffsetY_B; }
    public int getPrivacyOperatorIndex() { return privacyOperatorIndex; }
    public boolean isPrivacyState() { return privacyState; }
    public int getPrivacyTextSize() { return privacyTextSize; }
    public int getPrivacyTextSizeUnit() { return privacyTextSizeUnit; }
    public String getProtocolAction() { return protocolAction; }
    public int getProtocolGravity() { return protocolGravity; }
    public int getProtocolLayoutGravity() { return protocolLayoutGravity; }
    public int getScreenOrientation() { return screenOrientation; }
    public boolean isSloganHidden() { return sloganHidden; }
    public int getSloganOffsetY() { return sloganOffsetY; }
    public int getSloganOffsetY_B() { return sloganOffsetY_B; }
    public String getSloganText() { return sloganText; }
    public int getSloganTextColor() { return sloganTextColor; }
    public int getSloganTextSize() { return sloganTextSize; }
    public int getSloganTextSizeUnit() { return sloganTextSizeUnit; }
    public int getStatusBarColor() { return statusBarColor; }
    public boolean isStatusBarHidden() { return statusBarHidden; }
    public boolean isSwitchAccHidden() { return switchAccHidden; }
    public String getSwitchAccText() { return switchAccText; }
    public int getSwitchAccTextColor() { return switchAccTextColor; }
    public int getSwitchAccTextSize() { return switchAccTextSize; }
    public int getSwitchAccTextSizeUnit() { return switchAccTextSizeUnit; }
    public int getSwitchOffsetY() { return switchOffsetY; }
    public int getSwitchOffsetY_B() { return switchOffsetY_B; }
    public Drawable getUncheckedImgDrawable() { return uncheckedImgDrawable; }
    public String getUncheckedImgPath() { return uncheckedImgPath; }
    public String getVendorPrivacyPrefix() { return vendorPrivacyPrefix; }
    public String getVendorPrivacySuffix() { return vendorPrivacySuffix; }
    public int getWebNavColor() { return webNavColor; }
    public Drawable getWebNavReturnImgDrawable() { return webNavReturnImgDrawable; }
    public String getWebNavReturnImgPath() { return webNavReturnImgPath; }
    public int getWebNavTextColor() { return webNavTextColor; }
    public int getWebNavTextSize() { return webNavTextSize; }
    public int getWebNavTextSizeUnit() { return webNavTextSizeUnit; }
    public boolean isWebSupportedJavascript() { return webSupportedJavascript; }
    public int getWebViewStatusBarColor() { return webViewStatusBarColor; }
    /**
     * These four read the two pairs set by setAuthPageActIn and setAuthPageActOut. getActivityOut
     * belongs to the first pair and getActivityIn to the second.
     */
    public String getAuthPageActIn() { return authPageActIn; }
    public String getActivityOut() { return activityOut; }
    public String getAuthPageActOut() { return authPageActOut; }
    public String getActivityIn() { return activityIn; }
    public String getAppPrivacyOneName() { return appPrivacyOneName; }
    public String getAppPrivacyOneUrl() { return appPrivacyOneUrl; }
    public String getAppPrivacyTwoName() { return appPrivacyTwoName; }
    public String getAppPrivacyTwoUrl() { return appPrivacyTwoUrl; }
    public String getAppPrivacyThreeName() { return appPrivacyThreeName; }
    public String getAppPrivacyThreeUrl() { return appPrivacyThreeUrl; }
    /**
     * Returns Color.GRAY and Color.BLUE until setAppPrivacyColor replaces both at once.
     */
    public int getAppPrivacyBaseColor() { return appPrivacyBaseColor; }
    public int getAppPrivacyColor() { return appPrivacyColor; }

    /**
     * Wraps a single AuthUIConfig created along with it. There is no copy step, so the Builder and
     * the config it returns share the same fields.
     */
    public static class Builder {
        /**
         * A final reference to the one instance this Builder fills. The reference never changes,
         * though the object's fields do.
         */
        private final AuthUIConfig c = new AuthUIConfig();

        /**
         * Each setter stores its argument without checks and returns this, so calls chain and a
         * later call to the same setter overwrites the earlier value.
         */
        public Builder setBottomNavColor(int v) { c.bottomNavColor = v; return this; }
        public Builder setCheckBoxHeight(int v) { c.checkBoxHeight = v; return this; }
        public Builder setCheckBoxWidth(int v) { c.checkBoxWidth = v; return this; }
        public Builder setCheckboxHidden(boolean v) { c.checkboxHidden = v; return this; }
        public Builder setCheckedImgDrawable(Drawable v) { c.checkedImgDrawable = v; return this; }
        public Builder setCheckedImgPath(String v) { c.checkedImgPath = v; return this; }
        /**
         * Stores the float exactly as passed; nothing here limits it to a range.
         */
        public Builder setDialogAlpha(float v) { c.dialogAlpha = v; return this; }
        public Builder setDialogBottom(boolean v) { c.dialogBottom = v; return this; }
        public Builder setDialogHeight(int v) { c.dialogHeight = v; return this; }
        public Builder setDialogOffsetX(int v) { c.dialogOffsetX = v; return this; }
        public Builder setDialogOffsetY(int v) { c.dialogOffsetY = v; return this; }
        public Builder setDialogWidth(int v) { c.dialogWidth = v; return this; }
        public Builder setHiddenLoading(boolean v) { c.hiddenLoading = v; return this; }
        public Builder setLightColor(boolean v) { c.lightColor = v; return this; }
        public Builder setLoadingBackgroundDrawable(Drawable v) { c.loadingBackgroundDrawable = v; return this; }
        public Builder setLoadingBackgroundPath(String v) { c.loadingBackgroundPath = v; return this; }
        public Builder setLoadingImgDrawable(Drawable v) { c.loadingImgDrawable = v; return this; }
        public Builder setLoadingImgPath(String v) { c.loadingImgPath = v; return this; }
        public Builder setLogBtnBackgroundDrawable(Drawable v) { c.logBtnBackgroundDrawable = v; return this; }
        public Builder setLogBtnBackgroundPath(String v) { c.logBtnBackgroundPath = v; return this; }
        public Builder setLogBtnHeight(int v) { c.logBtnHeight = v; return this; }
        public Builder setLogBtnLayoutGravity(int v) { c.logBtnLayoutGravity = v; return this; }
        public Builder setLogBtnMarginLeftAndRight(int v) { c.logBtnMarginLeftAndRight = v; return this; }
        public Builder setLogBtnOffsetX(int v) { c.logBtnOffsetX = v; return this; }
        public Builder setLogBtnOffsetY(int v) { c.logBtnOffsetY = v; return this; }
        public Builder setLogBtnOffsetY_B(int v) { c.logBtnOffsetY_B = v; return this; }
        public Builder setLogBtnText(String v) { c.logBtnText = v; return this; }
        public Builder setLogBtnTextColor(int v) { c.logBtnTextColor = v; return this; }
        /**
         * The two text-size setters share one size field and one unit field, and the last call
         * decides both. For example, setLogBtnTextSizeDp(20) followed by setLogBtnTextSize(16)
         * leaves size 16 with COMPLEX_UNIT_SP.
         */
        public Builder setLogBtnTextSize(int v) { c.logBtnTextSize = v; c.logBtnTextSizeUnit = TypedValue.COMPLEX_UNIT_SP; return this; }
        public Builder setLogBtnTextSizeDp(int v) { c.logBtnTextSize = v; c.logBtnTextSizeUnit = TypedValue.COMPLEX_UNIT_DIP; return this; }
        public Builder setLogBtnToastHidden(boolean v) { c.logBtnToastHidden = v; return this; }
        public Builder setLogBtnWidth(int v) { c.logBtnWidth = v; return this; }
        public Builder setLogoHeight(int v) { c.logoHeight = v; return this; }
        public Builder setLogoHidden(boolean v) { c.logoHidden = v; return this; }
        public Builder setLogoImgDrawable(Drawable v) { c.logoImgDrawable = v; return this; }
        public Builder setLogoImgPath(String v) { c.logoImgPath = v; return this; }
        public Builder setLogoOffsetY(int v) { c.logoOffsetY = v; return this; }
        public Builder setLogoOffsetY_B(int v) { c.logoOffsetY_B = v; return this; }
        public Builder setLogoScaleType(ImageView.ScaleType v) { c.logoScaleType = v; return this; }
        public Builder setLogoWidth(int v) { c.logoWidth = v; return this; }
        public Builder setNavColor(int v) { c.navColor = v; return this; }
        public Builder setNavHidden(boolean v) { c.navHidden = v; return this; }
        public Builder setNavReturnHidden(boolean v) { c.navReturnHidden = v; return this; }
        public Builder setNavReturnImgDrawable(Drawable v) { c.navReturnImgDrawable = v; return this; }
        public Builder setNavReturnImgHeight(int v) { c.navReturnImgHeight = v; return this; }
        public Builder setNavReturnImgPath(String v) { c.navReturnImgPath = v; return this; }
        public Builder setNavReturnImgWidth(int v) { c.navReturnImgWidth = v; return this; }
        public Builder setNavReturnScaleType(ImageView.ScaleType v) { c.navReturnScaleType = v; return this; }
        public Builder setNavText(String v) { c.navText = v; return this; }
        public Builder setNavTextColor(int v) { c.navTextColor = v; return this; }
        /**
         * The SP setter also writes the unit, so calling it after setNavTextSizeDp switches the
         * unit back from COMPLEX_UNIT_DIP to COMPLEX_UNIT_SP, even if the number stays the same.
         */
        public Builder setNavTextSize(int v) { c.navTextSize = v; c.navTextSizeUnit = TypedValue.COMPLEX_UNIT_SP; return this; }
        public Builder setNavTextSizeDp(int v) { c.navTextSize = v; c.navTextSizeUnit = TypedValue.COMPLEX_UNIT_DIP; return this; }
        public Builder setNumFieldOffsetY(int v) { c.numFieldOffsetY = v; return this; }
        public Builder setNumFieldOffsetY_B(int v) { c.numFieldOffsetY_B = v; return this; }
        public Builder setNumberColor(int v) { c.numberColor = v; return this; }
        public Builder setNumberFieldOffsetX(int v) { c.numberFieldOffsetX = v; return this; }
        public Builder setNumberLayoutGravity(int v) { c.numberLayoutGravity = v; return this; }
        public Builder setNumberSize(int v) { c.numberSize = v; c.numberSizeUnit = TypedValue.COMPLEX_UNIT_SP; return this; }
        public Builder setNumberSizeDp(int v) { c.numberSize = v; c.numberSizeUnit = TypedValue.COMPLEX_UNIT_DIP; return this; }
        public Builder setPackageName(String v) { c.packageName = v; return this; }
        public Builder setPageBackgroundDrawable(Drawable v) { c.pageBackgroundDrawable = v; return this; }
        public Builder setPageBackgroundPath(String v) { c.pageBackgroundPath = v; return this; }
        public Builder setPrivacyAlertAlignment(int v) { c.privacyAlertAlignment = v; return this; }
        public Builder setPrivacyAlertAlpha(float v) { c.privacyAlertAlpha = v; return this; }
        public Builder setPrivacyAlertBackgroundColor(int v) { c.privacyAlertBackgroundColor = v; return this; }
        public Builder setPrivacyAlertBtnBackgroundImgDrawable(Drawable v) { c.privacyAlertBtnBackgroundImgDrawable = v; return this; }
        public Builder setPrivacyAlertBtnBackgroundImgPath(String v) { c.privacyAlertBtnBackgroundImgPath = v; return this; }
        public Builder setPrivacyAlertBtnTextColor(int v) { c.privacyAlertBtnTextColor = v; return this; }
        public Builder setPrivacyAlertBtnTextColorPath(String v) { c.privacyAlertBtnTextColorPath = v; return this; }
        public Builder setPrivacyAlertBtnTextSize(int v) { c.privacyAlertBtnTextSize = v; return this; }
        public Builder setPrivacyAlertBtnWidth(int v) { c.privacyAlertBtnWidth = v; return this; }
        public Builder setPrivacyAlertCloseBtnShow(boolean v) { c.privacyAlertCloseBtnShow = v; return this; }
        public Builder setPrivacyAlertCloseImagDrawable(Drawable v) { c.privacyAlertCloseImagDrawable = v; return this; }
        public Builder setPrivacyAlertCloseImagPath(String v) { c.privacyAlertCloseImagPath = v; return this; }
        public Builder setPrivacyAlertCloseImgHeight(int v) { c.privacyAlertCloseImgHeight = v; return this; }
        public Builder setPrivacyAlertCloseImgWidth(int v) { c.privacyAlertCloseImgWidth = v; return this; }
        public Builder setPrivacyAlertCloseScaleType(ImageView.ScaleType v) { c.privacyAlertCloseScaleType = v; return this; }
        public Builder setPrivacyAlertContentAlignment(int v) { c.privacyAlertContentAlignment = v; return this; }
        public Builder setPrivacyAlertContentBackgroundColor(int v) { c.privacyAlertContentBackgroundColor = v; return this; }
        public Builder setPrivacyAlertContentBaseColor(int v) { c.privacyAlertContentBaseColor = v; return this; }
        public Builder setPrivacyAlertContentColor(int v) { c.privacyAlertContentColor = v; return this; }
        public Builder setPrivacyAlertContentHorizontalMargin(int v) { c.privacyAlertContentHorizontalMargin = v; return this; }
        public Builder setPrivacyAlertContentTextSize(int v) { c.privacyAlertContentTextSize = v; return this; }
        public Builder setPrivacyAlertContentVerticalMargin(int v) { c.privacyAlertContentVerticalMargin = v; return this; }
        /**
         * Keeps the caller's array reference; passing null replaces any array set before.
         */
        public Builder setPrivacyAlertCornerRadiusArray(int[] v) { c.privacyAlertCornerRadiusArray = v; return this; }
        public Builder setPrivacyAlertEntryAnimation(String v) { c.privacyAlertEntryAnimation = v; return this; }
        public Builder setPrivacyAlertExitAnimation(String v) { c.privacyAlertExitAnimation = v; return this; }
        public Builder setPrivacyAlertHeight(int v) { c.privacyAlertHeight = v; return this; }
        public Builder setPrivacyAlertIsNeedAutoLogin(boolean v) { c.privacyAlertIsNeedAutoLogin = v; return this; }
        public Builder setPrivacyAlertIsNeedShow(boolean v) { c.privacyAlertIsNeedShow = v; return this; }
        public Builder setPrivacyAlertMaskAlpha(float v) { c.privacyAlertMaskAlpha = v; return this; }
        public Builder setPrivacyAlertMaskIsNeedShow(boolean v) { c.privacyAlertMaskIsNeedShow = v; return this; }
        public Builder setPrivacyAlertOffsetX(int v) { c.privacyAlertOffsetX = v; return this; }
        public Builder setPrivacyAlertOffsetY(int v) { c.privacyAlertOffsetY = v; return this; }
        public Builder setPrivacyAlertTitleAlignment(int v) { c.privacyAlertTitleAlignment = v; return this; }
        public Builder setPrivacyAlertTitleBackgroundColor(int v) { c.privacyAlertTitleBackgroundColor = v; return this; }
        public Builder setPrivacyAlertTitleColor(int v) { c.privacyAlertTitleColor = v; return this; }
        public Builder setPrivacyAlertTitleOffsetX(int v) { c.privacyAlertTitleOffsetX = v; return this; }
        public Builder setPrivacyAlertTitleOffsetY(int v) { c.privacyAlertTitleOffsetY = v; return this; }
        public Builder setPrivacyAlertTitleTextSize(int v) { c.privacyAlertTitleTextSize = v; return this; }
        public Builder setPrivacyAlertWidth(int v) { c.privacyAlertWidth = v; return this; }
        public Builder setPrivacyBefore(String v) { c.privacyBefore = v; return this; }
        /**
         * Stores the array as passed, with no copy and no check of its length or entries.
         */
        public Builder setPrivacyConectTexts(String[] v) { c.privacyConectTexts = v; return this; }
        public Builder setPrivacyEnd(String v) { c.privacyEnd = v; return this; }
        public Builder setPrivacyMargin(int v) { c.privacyMargin = v; return this; }
        public Builder setPrivacyOffsetX(int v) { c.privacyOffsetX = v; return this; }
        public Builder setPrivacyOffsetY(int v) { c.privacyOffsetY = v; return this; }
        public Builder setPrivacyOffsetY_B(int v) { c.privacyOffsetY_B = v; return this; }
        public Builder setPrivacyOperatorIndex(int v) { c.privacyOperatorIndex = v; return this; }
        public Builder setPrivacyState(boolean v) { c.privacyState = v; return this; }
        public Builder setPrivacyTextSize(int v) { c.privacyTextSize = v; c.privacyTextSizeUnit = TypedValue.COMPLEX_UNIT_SP; return this; }
        public Builder setPrivacyTextSizeDp(int v) { c.privacyTextSize = v; c.privacyTextSizeUnit = TypedValue.COMPLEX_UNIT_DIP; return this; }
        public Builder setProtocolAction(String v) { c.protocolAction = v; return this; }
        public Builder setProtocolGravity(int v) { c.protocolGravity = v; return this; }
        public Builder setProtocolLayoutGravity(int v) { c.protocolLayoutGravity = v; return this; }
        public Builder setProtocolShakePath(String v) { c.protocolShakePath = v; return this; }
        /**
         * Stores any int; -1 sets the field back to its starting value.
         */
        public Builder setScreenOrientation(int v) { c.screenOrientation = v; return this; }
        public Builder setSloganHidden(boolean v) { c.sloganHidden = v; return this; }
        public Builder setSloganOffsetY(int v) { c.sloganOffsetY = v; return this; }
        public Builder setSloganOffsetY_B(int v) { c.sloganOffsetY_B = v; return this; }
        public Builder setSloganText(String v) { c.sloganText = v; return this; }
        public Builder setSloganTextColor(int v) { c.sloganTextColor = v; return this; }
        public Builder setSloganTextSize(int v) { c.sloganTextSize = v; c.sloganTextSizeUnit = TypedValue.COMPLEX_UNIT_SP; return this; }
        public Builder setSloganTextSizeDp(int v) { c.sloganTextSize = v; c.sloganTextSizeUnit = TypedValue.COMPLEX_UNIT_DIP; return this; }
        public Builder setStatusBarColor(int v) { c.statusBarColor = v; return this; }
        public Builder setStatusBarHidden(boolean v) { c.statusBarHidden = v; return this; }
        public Builder setStatusBarUIFlag(int v) { c.statusBarUIFlag = v; return this; }
        public Builder setSwitchAccHidden(boolean v) { c.switchAccHidden = v; return this; }
        public Builder setSwitchAccText(String v) { c.switchAccText = v; return this; }
        public Builder setSwitchAccTextColor(int v) { c.switchAccTextColor = v; return this; }
        public Builder setSwitchAccTextSize(int v) { c.switchAccTextSize = v; c.switchAccTextSizeUnit = TypedValue.COMPLEX_UNIT_SP; return this; }
        public Builder setSwitchAccTextSizeDp(int v) { c.switchAccTextSize = v; c.switchAccTextSizeUnit = TypedValue.COMPLEX_UNIT_DIP; return this; }
        public Builder setSwitchOffsetY(int v) { c.switchOffsetY = v; return this; }
        public Builder setSwitchOffsetY_B(int v) { c.switchOffsetY_B = v; return this; }
        public Builder setTapPrivacyAlertMaskCloseAlert(boolean v) { c.tapPrivacyAlertMaskCloseAlert = v; return this; }
        public Builder setUncheckedImgDrawable(Drawable v) { c.uncheckedImgDrawable = v; return this; }
        public Builder setUncheckedImgPath(String v) { c.uncheckedImgPath = v; return this; }
        public Builder setVendorPrivacyPrefix(String v) { c.vendorPrivacyPrefix = v; return this; }
        public Builder setVendorPrivacySuffix(String v) { c.vendorPrivacySuffix = v; return this; }
        public Builder setWebNavColor(int v) { c.webNavColor = v; return this; }
        public Builder setWebNavReturnImgDrawable(Drawable v) { c.webNavReturnImgDrawable = v; return this; }
        public Builder setWebNavReturnImgPath(String v) { c.webNavReturnImgPath = v; return this; }
        public Builder setWebNavTextColor(int v) { c.webNavTextColor = v; return this; }
        public Builder setWebNavTextSize(int v) { c.webNavTextSize = v; c.webNavTextSizeUnit = TypedValue.COMPLEX_UNIT_SP; return this; }
        public Builder setWebNavTextSizeDp(int v) { c.webNavTextSize = v; c.webNavTextSizeUnit = TypedValue.COMPLEX_UNIT_DIP; return this; }
        public Builder setWebSupportedJavascript(boolean v) { c.webSupportedJavascript = v; return this; }
        public Builder setWebViewStatusBarColor(int v) { c.webViewStatusBarColor = v; return this; }
        /**
         * Writes authPageActIn and activityOut in one call. Both are always assigned, so passing
         * null for either one clears that field.
         */
        public Builder setAuthPageActIn(String authPageActIn, String activityOut) { c.authPageActIn = authPageActIn; c.activityOut = activityOut; return this; }
        public Builder setAuthPageActOut(String authPageActOut, String activityIn) { c.authPageActOut = authPageActOut; c.activityIn = activityIn; return this; }
        /**
         * Name and URL are always assigned together; calling this again replaces both, and a null
         * argument clears its field.
         */
        public Builder setAppPrivacyOne(String appPrivacyOneName, String appPrivacyOneUrl) { c.appPrivacyOneName = appPrivacyOneName; c.appPrivacyOneUrl = appPrivacyOneUrl; return this; }
        public Builder setAppPrivacyTwo(String appPrivacyTwoName, String appPrivacyTwoUrl) { c.appPrivacyTwoName = appPrivacyTwoName; c.appPrivacyTwoUrl = appPrivacyTwoUrl; return this; }
        public Builder setAppPrivacyThree(String appPrivacyThreeName, String appPrivacyThreeUrl) { c.appPrivacyThreeName = appPrivacyThreeName; c.appPrivacyThreeUrl = appPrivacyThreeUrl; return this; }
        /**
         * The first argument goes to appPrivacyBaseColor and the second to appPrivacyColor,
         * replacing both starting colours (GRAY and BLUE) even when only one was meant to change.
         */
        public Builder setAppPrivacyColor(int baseColor, int protocolColor) { c.appPrivacyBaseColor = baseColor; c.appPrivacyColor = protocolColor; return this; }
        /**
         * Stores into privacyAlertBtnHeight; passing -1 sets it back to its starting value.
         */
        public Builder setPrivacyAlertBtnHeigth(int v) { c.privacyAlertBtnHeight = v; return this; }

        /**
         * Returns the Builder's single instance rather than a new one. Calling create twice gives
         * the same object, and setters called after create still change that object.
         */
        public AuthUIConfig create() { return c; }
    }
}
