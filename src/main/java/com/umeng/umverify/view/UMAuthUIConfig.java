/*
 * Gathers the look of the login page, its web page and its privacy alert into one object. The
 * nested Builder writes the fields of a single instance, create hands that instance out, and the
 * getters read the stored values back with no change or decoding. Unset sizes, widths, heights,
 * vertical offsets, gravities, alignments and alphas hold -1, while horizontal offsets, dialog
 * offsets and a few colors hold 0. Each ...Dp text-size setter writes the same field as its plain
 * setter, so whichever of the two runs last decides what is stored.
 */
package com.umeng.umverify.view;

import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

/**
 * The wrapper's own form of the login page config; UMVerifyHelper.setAuthUIConfig copies every
 * field into AuthUIConfig, so the defaults are AuthUIConfig's. A text size set with a ...Dp setter
 * is kept as the size plus DP_SIZE, which UMVerifyHelper turns back into a dp size.
 */
public class UMAuthUIConfig {
    /**
     * Equals 2^30, the amount a ...Dp setter adds to a size. Example: setNumberSizeDp(17) stores
     * 17 + 1073741824 = 1073741841, while setNumberSize(17) stores 17. The two forms can only be
     * told apart while both the plain size and the dp size stay below DP_SIZE. A dp size of
     * 1073741824 or more overflows int: 1073741824 + 1073741824 wraps to -2147483648.
     */
    public static final int DP_SIZE = 1073741824;

    /**
     * These four animation names are written in pairs. setAuthPageActIn writes authPageActIn with
     * activityOut, and setAuthPageActOut writes authPageActOut with activityIn. Each stays null
     * until its setter runs.
     */
    private String authPageActIn;
    private String activityOut;
    private String authPageActOut;
    private String activityIn;
    /**
     * This and every other size, width and height initialised to -1 keeps -1 until its setter
     * runs. The getter returns that -1 as is, so anyone reading the config gets the -1 itself, not
     * a computed default.
     */
    private int checkBoxHeight = -1;
    /**
     * Colors are packed ARGB ints as in android.graphics.Color, so Color.WHITE here is 0xFFFFFFFF
     * and Color.BLACK is 0xFF000000.
     */
    private int navColor = Color.WHITE;
    private String navText;
    private int navTextColor = Color.BLACK;
    private ImageView.ScaleType navReturnScaleType;
    /**
     * Each image is kept twice, as a path string and as a Drawable. The two fields have separate
     * setters and neither clears the other, so both may be non-null at the same time.
     */
    private String logoImgPath;
    private Drawable logoImgDrawable;
    private boolean logoHidden;
    private int numberColor = Color.BLACK;
    /**
     * Holds either a plain size or a size plus DP_SIZE, depending on whether setNumberSize or
     * setNumberSizeDp ran last. It holds -1 when neither ran.
     */
    private int numberSize = -1;
    private boolean switchAccHidden;
    private int switchAccTextColor = Color.GRAY;
    private String logBtnText;
    private int logBtnTextColor = Color.WHITE;
    /**
     * Encoded like numberSize: setLogBtnTextSize stores the value as given, setLogBtnTextSizeDp
     * stores it plus DP_SIZE, and -1 means neither ran.
     */
    private int logBtnTextSize = -1;
    /**
     * Each protocol's name and URL are written together by one setter (setAppPrivacyOne,
     * setAppPrivacyTwo, or setAppPrivacyThree for the third). Setting only one of the pair is not
     * possible through the Builder.
     */
    private String protocolOneName;
    private String protocolOneURL;
    private String protocolTwoName;
    private String protocolTwoURL;
    /**
     * Both are written by setAppPrivacyColor: the first argument goes to protocolColor, the second
     * to protocolOneColor. Until then they are GRAY and BLUE.
     */
    private int protocolColor = Color.GRAY;
    private int protocolOneColor = Color.BLUE;
    private int sloganTextColor = Color.GRAY;
    private String logBtnBackgroundPath;
    private Drawable logBtnBackgroundDrawable;
    private String navReturnImgPath;
    private Drawable navReturnImgDrawable;
    /**
     * The vertical offsets all default to -1, unlike the horizontal ones further down, which
     * default to 0. Each _B field has its own setter and is stored apart from the field without
     * the suffix, so a field and its _B partner can both hold set values at once.
     */
    private int sloganOffsetY = -1;
    private int logoOffsetY = -1;
    private int logoOffsetY_B = -1;
    private int numFieldOffsetY = -1;
    private int numFieldOffsetY_B = -1;
    private int switchOffsetY = -1;
    private int switchOffsetY_B = -1;
    private int logBtnOffsetY = -1;
    private int logBtnOffsetY_B = -1;
    private int privacyOffsetY = -1;
    private int privacyOffsetY_B = -1;
    private int sloganOffsetY_B = -1;
    private String sloganText;
    private boolean checkboxHidden;
    /**
     * Takes a plain size from setNavTextSize or a size plus DP_SIZE from setNavTextSizeDp. For
     * example, setNavTextSizeDp(18) leaves 1073741842 here.
     */
    private int navTextSize = -1;
    private int logoWidth = -1;
    private int logoHeight = -1;
    private int switchAccTextSize = -1;
    private String switchAccText;
    /**
     * Shared by setSloganTextSize and setSloganTextSizeDp, so calling setSloganTextSize(14) after
     * setSloganTextSizeDp(14) leaves 14, not 1073741838.
     */
    private int sloganTextSize = -1;
    private boolean sloganHidden;
    private String uncheckedImgPath;
    private Drawable uncheckedImgDrawable;
    private String checkedImgPath;
    private Drawable checkedImgDrawable;
    /**
     * False until setPrivacyState(true) runs. The Builder has no other path that sets it.
     */
    private boolean privacyState;
    private int protocolGravity = -1;
    /**
     * These two start at 0 rather than -1, and 0 as a Color int has alpha 0, which is fully
     * transparent. -1 would be a real color here (0xFFFFFFFF, opaque white), so it could not serve
     * as an unset marker. bottomNavBarColor is written by setBottomNavColor.
     */
    private int statusBarColor = 0;
    private int bottomNavBarColor = 0;
    private boolean lightColor;
    private int logBtnWidth = -1;
    private int logBtnHeight = -1;
    private int logBtnMarginLeftAndRight = -1;
    private int checkBoxWidth = -1;
    /**
     * Horizontal offsets start at 0, not -1, so a read of 0 cannot tell an unset offset from one
     * set to 0.
     */
    private int numberFieldOffsetX = 0;
    /**
     * Like the other text sizes, this may carry DP_SIZE: setPrivacyTextSizeDp(12) stores
     * 1073741836, while setPrivacyTextSize(12) stores 12.
     */
    private int privacyTextSize = -1;
    private int navReturnImgWidth = -1;
    private int navReturnImgHeight = -1;
    private int privacyMargin = -1;
    private String privacyBefore;
    private String privacyEnd;
    private String loadingImgPath;
    private Drawable loadingImgDrawable;
    /**
     * The dialog's width and height start at -1, its two offsets at 0, and dialogBottom at false.
     * Each is set on its own, so giving a size does not move the dialog.
     */
    private int dialogWidth = -1;
    private int dialogHeight = -1;
    private int dialogOffsetX = 0;
    private int dialogOffsetY = 0;
    private boolean dialogBottom;
    private String pageBackgroundPath;
    private Drawable pageBackgroundDrawable;
    private boolean navReturnHidden;
    private boolean navHidden;
    private ImageView.ScaleType logoScaleType;
    private boolean statusBarHidden;
    /**
     * A plain int flag value, 0 until setStatusBarUIFlag runs. It is stored without any check or
     * masking.
     */
    private int statusBarUIFlag = 0;
    /**
     * Starts at 0, the transparent color, like statusBarColor. It is written only by
     * setWebViewStatusBarColor, never from statusBarColor.
     */
    private int webViewStatusBarColor = 0;
    private int webNavColor = Color.WHITE;
    private int webNavTextColor = Color.BLACK;
    /**
     * The web page's text size follows the same plain-or-DP_SIZE encoding through
     * setWebNavTextSize and setWebNavTextSizeDp.
     */
    private int webNavTextSize = -1;
    private String webNavReturnImgPath;
    private Drawable webNavReturnImgDrawable;
    private String vendorPrivacyPrefix;
    private String vendorPrivacySuffix;
    /**
     * Starts at -1 and is stored exactly as passed to setScreenOrientation.
     */
    private int screenOrientation = -1;
    private int logBtnOffsetX = 0;
    private int logBtnLayoutGravity = -1;
    private int numberLayoutGravity = -1;
    private int protocolLayoutGravity = -1;
    private int privacyOffsetX = 0;
    private boolean logBtnToastHidden;
    private boolean webSupportedJavascript;
    /**
     * Alphas are floats defaulting to -1f, which lies outside the 0 to 1 span of an opacity.
     */
    private float dialogAlpha = -1f;
    private String protocolThreeName;
    private String protocolThreeURL;
    /**
     * Kept by reference: the setter stores the caller's array and the getter returns that same
     * array. Changing its elements after setPrivacyConectTexts therefore changes this config too.
     */
    private String[] privacyConectTexts;
    /**
     * Defaults to 0 and is stored without range checks against any list.
     */
    private int privacyOperatorIndex = 0;
    private String packageName;
    private String protocolAction;
    private String protocolShakePath;
    private boolean hiddenLoading;
    private String loadingBackgroundPath;
    private Drawable loadingBackgroundDrawable;
    /**
     * The privacy alert's switches all start false and change only through their own setters.
     */
    private boolean privacyAlertIsNeedShow;
    private boolean privacyAlertIsNeedAutoLogin;
    private boolean privacyAlertMaskIsNeedShow;
    /**
     * Both alert alphas default to -1f, like dialogAlpha.
     */
    private float privacyAlertMaskAlpha = -1f;
    private float privacyAlertAlpha = -1f;
    private int privacyAlertBackgroundColor = Color.WHITE;
    private String privacyAlertEntryAnimation;
    private String privacyAlertExitAnimation;
    /**
     * Stored by reference like privacyConectTexts, so later edits to the passed array show through
     * getPrivacyAlertCornerRadiusArray. It stays null if never set.
     */
    private int[] privacyAlertCornerRadiusArray;
    /**
     * The alert's alignment, width and height start at -1, and its offsets at 0.
     */
    private int privacyAlertAlignment = -1;
    private int privacyAlertWidth = -1;
    private int privacyAlertHeight = -1;
    private int privacyAlertOffsetX = 0;
    private int privacyAlertOffsetY = 0;
    private int privacyAlertTitleBackgroundColor = Color.WHITE;
    private int privacyAlertTitleAlignment = -1;
    private int privacyAlertTitleOffsetX = 0;
    private int privacyAlertTitleOffsetY = 0;
    /**
     * Unlike the page's text sizes, the privacy alert's text sizes have no ...Dp setter. Since
     * only the Builder writes these private fields, they never carry DP_SIZE.
     */
    private int privacyAlertTitleTextSize = -1;
    private int privacyAlertTitleColor = Color.BLACK;
    private int privacyAlertContentBackgroundColor = Color.WHITE;
    private int privacyAlertContentTextSize = -1;
    private int privacyAlertContentAlignment = -1;
    private int privacyAlertContentColor = Color.BLUE;
    private int privacyAlertContentBaseColor = Color.GRAY;
    private int privacyAlertContentHorizontalMargin = -1;
    private int privacyAlertContentVerticalMargin = -1;
    private String privacyAlertBtnBackgroundImgPath;
    private Drawable privacyAlertBtnBackgroundImgDrawable;
    /**
     * The button's text color is kept twice, as a color int defaulting to WHITE and as a path
     * string set by setPrivacyAlertBtnTextColorPath. The two are independent.
     */
    private int privacyAlertBtnTextColor = Color.WHITE;
    private String privacyAlertBtnTextColorPath;
    private int privacyAlertBtnTextSize = -1;
    private int privacyAlertBtnWidth = -1;
    /**
     * Written by setPrivacyAlertBtnHeigth and read by getprivacyAlertBtnHeight, spelled as they
     * stand.
     */
    private int privacyAlertBtnHeight = -1;
    private boolean privacyAlertCloseBtnShow;
    private String privacyAlertCloseImagPath;
    private ImageView.ScaleType privacyAlertCloseScaleType;
    private Drawable privacyAlertCloseImagDrawable;
    /**
     * The close image's width and height start at -1. The image itself may come from the path
     * field, the Drawable field or both.
     */
    private int privacyAlertCloseImgWidth = -1;
    private int privacyAlertCloseImgHeight = -1;
    /**
     * False by default and set only by setTapPrivacyAlertMaskCloseAlert.
     */
    private boolean tapPrivacyAlertMaskCloseAlert;

    /**
     * Every getter returns its field as stored. A size set through a ...Dp setter comes back with
     * DP_SIZE still added, and an unset one comes back as -1 or 0.
     */
    public String getAuthPageActIn() { return authPageActIn; }
    public String getActivityOut() { return activityOut; }
    public String getAuthPageActOut() { return authPageActOut; }
    public String getActivityIn() { return activityIn; }
    public int getCheckBoxHeight() { return checkBoxHeight; }
    public int getNavColor() { return navColor; }
    public String getNavText() { return navText; }
    public int getNavTextColor() { return navTextColor; }
    public ImageView.ScaleType getNavReturnScaleType() { return navReturnScaleType; }
    public String getLogoImgPath() { return logoImgPath; }
    public Drawable getLogoImgDrawable() { return logoImgDrawable; }
    public boolean isLogoHidden() { return logoHidden; }
    public int getNumberColor() { return numberColor; }
    /**
     * May return a value of DP_SIZE or more, e.g. 1073741841 after setNumberSizeDp(17).
     * Subtracting DP_SIZE gives back 17.
     */
    public int getNumberSize() { return numberSize; }
    public boolean isSwitchAccHidden() { return switchAccHidden; }
    public int getSwitchAccTextColor() { return switchAccTextColor; }
    public String getLogBtnText() { return logBtnText; }
    public int getLogBtnTextColor() { return logBtnTextColor; }
    public int getLogBtnTextSize() { return logBtnTextSize; }
    public String getProtocolOneName() { return protocolOneName; }
    public String getProtocolOneURL() { return protocolOneURL; }
    public String getProtocolTwoName() { return protocolTwoName; }
    public String getProtocolTwoURL() { return protocolTwoURL; }
    public int getProtocolColor() { return protocolColor; }
    public int getProtocolOneColor() { return protocolOneColor; }
    public int getSloganTextColor() { return sloganTextColor; }
    public String getLogBtnBackgroundPath() { return logBtnBackgroundPath; }
    public Drawable getLogBtnBackgroundDrawable() { return logBtnBackgroundDrawable; }
    public String getNavReturnImgPath() { return navReturnImgPath; }
    public Drawable getNavReturnImgDrawable() { return navReturnImgDrawable; }
    public int getSloganOffsetY() { return sloganOffsetY; }
    public int getLogoOffsetY() { return logoOffsetY; }
    public int getLogoOffsetY_B() { return logoOffsetY_B; }
    public int getNumFieldOffsetY() { return numFieldOffsetY; }
    public int getNumFieldOffsetY_B() { return numFieldOffsetY_B; }
    public int getSwitchOffsetY() { return switchOffsetY; }
    public int getSwitchOffsetY_B() { return switchOffsetY_B; }
    public int getLogBtnOffsetY() { return logBtnOffsetY; }
    public int getLogBtnOffsetY_B() { return logBtnOffsetY_B; }
    public int getPrivacyOffsetY() { return privacyOffsetY; }
    public int getPrivacyOffsetY_B() { return privacyOffsetY_B; }
    public int getSloganOffsetY_B() { return sloganOffsetY_B; }
    public String getSloganText() { return sloganText; }
    public boolean isCheckboxHidden() { return checkboxHidden; }
    public int getNavTextSize() { return navTextSize; }
    public int getLogoWidth() { return logoWidth; }
    public int getLogoHeight() { return logoHeight; }
    public int getSwitchAccTextSize() { return switchAccTextSize; }
    public String getSwitchAccText() { return switchAccText; }
    public int getSloganTextSize() { return sloganTextSize; }
    public boolean isSloganHidden() { return sloganHidden; }
    public String getUncheckedImgPath() { return uncheckedImgPath; }
    public Drawable getUncheckedImgDrawable() { return uncheckedImgDrawable; }
    public String getCheckedImgPath() { return checkedImgPath; }
    public Drawable getCheckedImgDrawable() { return checkedImgDrawable; }
    public boolean isPrivacyState() { return privacyState; }
    public int getProtocolGravity() { return protocolGravity; }
    public int getStatusBarColor() { return statusBarColor; }
    public int getBottomNavBarColor() { return bottomNavBarColor; }
    public boolean isLightColor() { return lightColor; }
    public int getLogBtnWidth() { return logBtnWidth; }
    public int getLogBtnHeight() { return logBtnHeight; }
    public int getLogBtnMarginLeftAndRight() { return logBtnMarginLeftAndRight; }
    public int getCheckBoxWidth() { return checkBoxWidth; }
    public int getNumberFieldOffsetX() { return numberFieldOffsetX; }
    public int getPrivacyTextSize() { return privacyTextSize; }
    public int getNavReturnImgWidth() { return navReturnImgWidth; }
    public int getNavReturnImgHeight() { return navReturnImgHeight; }
    public int getPrivacyMargin() { return privacyMargin; }
    public String getPrivacyBefore() { return privacyBefore; }
    public String getPrivacyEnd() { return privacyEnd; }
    public String getLoadingImgPath() { return loadingImgPath; }
    public Drawable getLoadingImgDrawable() { return loadingImgDrawable; }
    public int getDialogWidth() { return dialogWidth; }
    public int getDialogHeight() { return dialogHeight; }
    public int getDialogOffsetX() { return dialogOffsetX; }
    public int getDialogOffsetY() { return dialogOffsetY; }
    public boolean isDialogBottom() { return dialogBottom; }
    public String getPageBackgroundPath() { return pageBackgroundPath; }
    public Drawable getPageBackgroundDrawable() { return pageBackgroundDrawable; }
    public boolean isNavReturnHidden() { return navReturnHidden; }
    public boolean isNavHidden() { return navHidden; }
    public ImageView.ScaleType getLogoScaleType() { return logoScaleType; }
    public boolean isStatusBarHidden() { return statusBarHidden; }
    public int getStatusBarUIFlag() { return statusBarUIFlag; }
    public int getWebViewStatusBarColor() { return webViewStatusBarColor; }
    public int getWebNavColor() { return webNavColor; }
    public int getWebNavTextColor() { return webNavTextColor; }
    public int getWebNavTextSize() { return webNavTextSize; }
    public String getWebNavReturnImgPath() { return webNavReturnImgPath; }
    public Drawable getWebNavReturnImgDrawable() { return webNavReturnImgDrawable; }
    public String getVendorPrivacyPrefix() { return vendorPrivacyPrefix; }
    public String getVendorPrivacySuffix() { return vendorPrivacySuffix; }
    public int getScreenOrientation() { return screenOrientation; }
    public int getLogBtnOffsetX() { return logBtnOffsetX; }
    public int getLogBtnLayoutGravity() { return logBtnLayoutGravity; }
    public int getNumberLayoutGravity() { return numberLayoutGravity; }
    public int getProtocolLayoutGravity() { return protocolLayoutGravity; }
    public int getPrivacyOffsetX() { return privacyOffsetX; }
    public boolean isLogBtnToastHidden() { return logBtnToastHidden; }
    public boolean isWebSupportedJavascript() { return webSupportedJavascript; }
    public float getDialogAlpha() { return dialogAlpha; }
    public String getProtocolThreeName() { return protocolThreeName; }
    public String getProtocolThreeURL() { return protocolThreeURL; }
    /**
     * Returns the very array the Builder received, not a copy, and null if it was never set.
     */
    public String[] getPrivacyConectTexts() { return privacyConectTexts; }
    public int getPrivacyOperatorIndex() { return privacyOperatorIndex; }
    public String getPackageName() { return packageName; }
    public String getProtocolAction() { return protocolAction; }
    public String getProtocolShakePath() { return protocolShakePath; }
    public boolean isHiddenLoading() { return hiddenLoading; }
    public String getLoadingBackgroundPath() { return loadingBackgroundPath; }
    public Drawable getLoadingBackgroundDrawable() { return loadingBackgroundDrawable; }
    public boolean isPrivacyAlertIsNeedShow() { return privacyAlertIsNeedShow; }
    public boolean isPrivacyAlertIsNeedAutoLogin() { return privacyAlertIsNeedAutoLogin; }
    public boolean isPrivacyAlertMaskIsNeedShow() { return privacyAlertMaskIsNeedShow; }
    public float getPrivacyAlertMaskAlpha() { return privacyAlertMaskAlpha; }
    public float getPrivacyAlertAlpha() { return privacyAlertAlpha; }
    public int getPrivacyAlertBackgroundColor() { return privacyAlertBackgroundColor; }
    public String getPrivacyAlertEntryAnimation() { return privacyAlertEntryAnimation; }
    public String getPrivacyAlertExitAnimation() { return privacyAlertExitAnimation; }
    /**
     * Returns the stored array itself, so writing into the result changes this config.
     */
    public int[] getPrivacyAlertCornerRadiusArray() { return privacyAlertCornerRadiusArray; }
    public int getPrivacyAlertAlignment() { return privacyAlertAlignment; }
    public int getPrivacyAlertWidth() { return privacyAlertWidth; }
    public int getPrivacyAlertHeight() { return privacyAlertHeight; }
    public int getPrivacyAlertOffsetX() { return privacyAlertOffsetX; }
    public int getPrivacyAlertOffsetY() { return privacyAlertOffsetY; }
    public int getPrivacyAlertTitleBackgroundColor() { return privacyAlertTitleBackgroundColor; }
    public int getPrivacyAlertTitleAlignment() { return privacyAlertTitleAlignment; }
    public int getPrivacyAlertTitleOffsetX() { return privacyAlertTitleOffsetX; }
    public int getPrivacyAlertTitleOffsetY() { return privacyAlertTitleOffsetY; }
    public int getPrivacyAlertTitleTextSize() { return privacyAlertTitleTextSize; }
    public int getPrivacyAlertTitleColor() { return privacyAlertTitleColor; }
    public int getPrivacyAlertContentBackgroundColor() { return privacyAlertContentBackgroundColor; }
    public int getPrivacyAlertContentTextSize() { return privacyAlertContentTextSize; }
    public int getPrivacyAlertContentAlignment() { return privacyAlertContentAlignment; }
    public int getPrivacyAlertContentColor() { return privacyAlertContentColor; }
    public int getPrivacyAlertContentBaseColor() { return privacyAlertContentBaseColor; }
    public int getPrivacyAlertContentHorizontalMargin() { return privacyAlertContentHorizontalMargin; }
    public int getPrivacyAlertContentVerticalMargin() { return privacyAlertContentVerticalMargin; }
    public String getPrivacyAlertBtnBackgroundImgPath() { return privacyAlertBtnBackgroundImgPath; }
    public Drawable getPrivacyAlertBtnBackgroundImgDrawable() { return privacyAlertBtnBackgroundImgDrawable; }
    public int getPrivacyAlertBtnTextColor() { return privacyAlertBtnTextColor; }
    public String getPrivacyAlertBtnTextColorPath() { return privacyAlertBtnTextColorPath; }
    public int getPrivacyAlertBtnTextSize() { return privacyAlertBtnTextSize; }
    public int getPrivacyAlertBtnWidth() { return privacyAlertBtnWidth; }
    /**
     * The only getter for privacyAlertBtnHeight, named with a lower-case p.
     */
    public int getprivacyAlertBtnHeight() { return privacyAlertBtnHeight; }
    public boolean isPrivacyAlertCloseBtnShow() { return privacyAlertCloseBtnShow; }
    public String getPrivacyAlertCloseImagPath() { return privacyAlertCloseImagPath; }
    public ImageView.ScaleType getPrivacyAlertCloseScaleType() { return privacyAlertCloseScaleType; }
    public Drawable getPrivacyAlertCloseImagDrawable() { return privacyAlertCloseImagDrawable; }
    public int getPrivacyAlertCloseImgWidth() { return privacyAlertCloseImgWidth; }
    public int getPrivacyAlertCloseImgHeight() { return privacyAlertCloseImgHeight; }
    public boolean isTapPrivacyAlertMaskCloseAlert() { return tapPrivacyAlertMaskCloseAlert; }

    /**
     * One Builder wraps one instance made when the Builder is created. create returns that
     * instance rather than a copy, so two create calls give the same object, and setters used
     * afterwards change a config already handed out.
     */
    public static class Builder {
        private final UMAuthUIConfig c = new UMAuthUIConfig();

        /**
         * Writes two fields at once: the first argument to authPageActIn, the second to
         * activityOut.
         */
        public Builder setAuthPageActIn(String authPageActIn, String activityOut) { c.authPageActIn = authPageActIn; c.activityOut = activityOut; return this; }
        /**
         * The first argument goes to authPageActOut and the second to activityIn, so the in and
         * out names are crossed between the two setters.
         */
        public Builder setAuthPageActOut(String authPageActOut, String activityIn) { c.authPageActOut = authPageActOut; c.activityIn = activityIn; return this; }
        public Builder setCheckBoxHeight(int v) { c.checkBoxHeight = v; return this; }
        public Builder setNavColor(int v) { c.navColor = v; return this; }
        public Builder setNavText(String v) { c.navText = v; return this; }
        public Builder setNavTextColor(int v) { c.navTextColor = v; return this; }
        public Builder setNavReturnScaleType(ImageView.ScaleType v) { c.navReturnScaleType = v; return this; }
        public Builder setLogoImgPath(String v) { c.logoImgPath = v; return this; }
        public Builder setLogoImgDrawable(Drawable v) { c.logoImgDrawable = v; return this; }
        public Builder setLogoHidden(boolean v) { c.logoHidden = v; return this; }
        public Builder setNumberColor(int v) { c.numberColor = v; return this; }
        /**
         * Stores the size as given, overwriting any value left by setNumberSizeDp.
         */
        public Builder setNumberSize(int v) { c.numberSize = v; return this; }
        public Builder setSwitchAccHidden(boolean v) { c.switchAccHidden = v; return this; }
        public Builder setSwitchAccTextColor(int v) { c.switchAccTextColor = v; return this; }
        public Builder setLogBtnText(String v) { c.logBtnText = v; return this; }
        public Builder setLogBtnTextColor(int v) { c.logBtnTextColor = v; return this; }
        public Builder setLogBtnTextSize(int v) { c.logBtnTextSize = v; return this; }
        /**
         * Sets the first protocol's name and URL together; a second call replaces both.
         */
        public Builder setAppPrivacyOne(String protocolOneName, String protocolOneURL) { c.protocolOneName = protocolOneName; c.protocolOneURL = protocolOneURL; return this; }
        public Builder setAppPrivacyTwo(String protocolTwoName, String protocolTwoURL) { c.protocolTwoName = protocolTwoName; c.protocolTwoURL = protocolTwoURL; return this; }
        /**
         * Argument order matters: protocolColor first, protocolOneColor second.
         */
        public Builder setAppPrivacyColor(int protocolColor, int protocolOneColor) { c.protocolColor = protocolColor; c.protocolOneColor = protocolOneColor; return this; }
        public Builder setSloganTextColor(int v) { c.sloganTextColor = v; return this; }
        public Builder setLogBtnBackgroundPath(String v) { c.logBtnBackgroundPath = v; return this; }
        public Builder setLogBtnBackgroundDrawable(Drawable v) { c.logBtnBackgroundDrawable = v; return this; }
        public Builder setNavReturnImgPath(String v) { c.navReturnImgPath = v; return this; }
        public Builder setNavReturnImgDrawable(Drawable v) { c.navReturnImgDrawable = v; return this; }
        public Builder setSloganOffsetY(int v) { c.sloganOffsetY = v; return this; }
        public Builder setLogoOffsetY(int v) { c.logoOffsetY = v; return this; }
        public Builder setLogoOffsetY_B(int v) { c.logoOffsetY_B = v; return this; }
        public Builder setNumFieldOffsetY(int v) { c.numFieldOffsetY = v; return this; }
        public Builder setNumFieldOffsetY_B(int v) { c.numFieldOffsetY_B = v; return this; }
        public Builder setSwitchOffsetY(int v) { c.switchOffsetY = v; return this; }
        public Builder setSwitchOffsetY_B(int v) { c.switchOffsetY_B = v; return this; }
        public Builder setLogBtnOffsetY(int v) { c.logBtnOffsetY = v; return this; }
        public Builder setLogBtnOffsetY_B(int v) { c.logBtnOffsetY_B = v; return this; }
        public Builder setPrivacyOffsetY(int v) { c.privacyOffsetY = v; return this; }
        public Builder setPrivacyOffsetY_B(int v) { c.privacyOffsetY_B = v; return this; }
        public Builder setSloganOffsetY_B(int v) { c.sloganOffsetY_B = v; return this; }
        public Builder setSloganText(String v) { c.sloganText = v; return this; }
        public Builder setCheckboxHidden(boolean v) { c.checkboxHidden = v; return this; }
        public Builder setNavTextSize(int v) { c.navTextSize = v; return this; }
        public Builder setLogoWidth(int v) { c.logoWidth = v; return this; }
        public Builder setLogoHeight(int v) { c.logoHeight = v; return this; }
        public Builder setSwitchAccTextSize(int v) { c.switchAccTextSize = v; return this; }
        public Builder setSwitchAccText(String v) { c.switchAccText = v; return this; }
        public Builder setSloganTextSize(int v) { c.sloganTextSize = v; return this; }
        public Builder setSloganHidden(boolean v) { c.sloganHidden = v; return this; }
        public Builder setUncheckedImgPath(String v) { c.uncheckedImgPath = v; return this; }
        public Builder setUncheckedImgDrawable(Drawable v) { c.uncheckedImgDrawable = v; return this; }
        public Builder setCheckedImgPath(String v) { c.checkedImgPath = v; return this; }
        public Builder setCheckedImgDrawable(Drawable v) { c.checkedImgDrawable = v; return this; }
        public Builder setPrivacyState(boolean v) { c.privacyState = v; return this; }
        public Builder setProtocolGravity(int v) { c.protocolGravity = v; return this; }
        public Builder setStatusBarColor(int v) { c.statusBarColor = v; return this; }
        /**
         * The setter name lacks "Bar", but it writes bottomNavBarColor.
         */
        public Builder setBottomNavColor(int v) { c.bottomNavBarColor = v; return this; }
        public Builder setLightColor(boolean v) { c.lightColor = v; return this; }
        public Builder setLogBtnWidth(int v) { c.logBtnWidth = v; return this; }
        public Builder setLogBtnHeight(int v) { c.logBtnHeight = v; return this; }
        public Builder setLogBtnMarginLeftAndRight(int v) { c.logBtnMarginLeftAndRight = v; return this; }
        public Builder setCheckBoxWidth(int v) { c.checkBoxWidth = v; return this; }
        public Builder setNumberFieldOffsetX(int v) { c.numberFieldOffsetX = v; return this; }
        public Builder setPrivacyTextSize(int v) { c.privacyTextSize = v; return this; }
        public Builder setNavReturnImgWidth(int v) { c.navReturnImgWidth = v; return this; }
        public Builder setNavReturnImgHeight(int v) { c.navReturnImgHeight = v; return this; }
        public Builder setPrivacyMargin(int v) { c.privacyMargin = v; return this; }
        public Builder setPrivacyBefore(String v) { c.privacyBefore = v; return this; }
        public Builder setPrivacyEnd(String v) { c.privacyEnd = v; return this; }
        public Builder setLoadingImgPath(String v) { c.loadingImgPath = v; return this; }
        public Builder setLoadingImgDrawable(Drawable v) { c.loadingImgDrawable = v; return this; }
        public Builder setDialogWidth(int v) { c.dialogWidth = v; return this; }
        public Builder setDialogHeight(int v) { c.dialogHeight = v; return this; }
        public Builder setDialogOffsetX(int v) { c.dialogOffsetX = v; return this; }
        public Builder setDialogOffsetY(int v) { c.dialogOffsetY = v; return this; }
        public Builder setDialogBottom(boolean v) { c.dialogBottom = v; return this; }
        public Builder setPageBackgroundPath(String v) { c.pageBackgroundPath = v; return this; }
        public Builder setPageBackgroundDrawable(Drawable v) { c.pageBackgroundDrawable = v; return this; }
        public Builder setNavReturnHidden(boolean v) { c.navReturnHidden = v; return this; }
        public Builder setNavHidden(boolean v) { c.navHidden = v; return this; }
        public Builder setLogoScaleType(ImageView.ScaleType v) { c.logoScaleType = v; return this; }
        public Builder setStatusBarHidden(boolean v) { c.statusBarHidden = v; return this; }
        public Builder setStatusBarUIFlag(int v) { c.statusBarUIFlag = v; return this; }
        public Builder setWebViewStatusBarColor(int v) { c.webViewStatusBarColor = v; return this; }
        public Builder setWebNavColor(int v) { c.webNavColor = v; return this; }
        public Builder setWebNavTextColor(int v) { c.webNavTextColor = v; return this; }
        public Builder setWebNavTextSize(int v) { c.webNavTextSize = v; return this; }
        public Builder setWebNavReturnImgPath(String v) { c.webNavReturnImgPath = v; return this; }
        public Builder setWebNavReturnImgDrawable(Drawable v) { c.webNavReturnImgDrawable = v; return this; }
        public Builder setVendorPrivacyPrefix(String v) { c.vendorPrivacyPrefix = v; return this; }
        public Builder setVendorPrivacySuffix(String v) { c.vendorPrivacySuffix = v; return this; }
        public Builder setScreenOrientation(int v) { c.screenOrientation = v; return this; }
        public Builder setLogBtnOffsetX(int v) { c.logBtnOffsetX = v; return this; }
        public Builder setLogBtnLayoutGravity(int v) { c.logBtnLayoutGravity = v; return this; }
        public Builder setNumberLayoutGravity(int v) { c.numberLayoutGravity = v; return this; }
        public Builder setProtocolLayoutGravity(int v) { c.protocolLayoutGravity = v; return this; }
        public Builder setPrivacyOffsetX(int v) { c.privacyOffsetX = v; return this; }
        public Builder setLogBtnToastHidden(boolean v) { c.logBtnToastHidden = v; return this; }
        public Builder setWebSupportedJavascript(boolean v) { c.webSupportedJavascript = v; return this; }
        /**
         * Stored as given, with no clamp to 0..1.
         */
        public Builder setDialogAlpha(float v) { c.dialogAlpha = v; return this; }
        /**
         * Sets the third protocol's name and URL together, like setAppPrivacyOne.
         */
        public Builder setAppPrivacyThree(String protocolThreeName, String protocolThreeURL) { c.protocolThreeName = protocolThreeName; c.protocolThreeURL = protocolThreeURL; return this; }
        /**
         * Keeps the passed array itself; passing null clears the field.
         */
        public Builder setPrivacyConectTexts(String[] v) { c.privacyConectTexts = v; return this; }
        public Builder setPrivacyOperatorIndex(int v) { c.privacyOperatorIndex = v; return this; }
        public Builder setPackageName(String v) { c.packageName = v; return this; }
        public Builder setProtocolAction(String v) { c.protocolAction = v; return this; }
        public Builder setProtocolShakePath(String v) { c.protocolShakePath = v; return this; }
        public Builder setHiddenLoading(boolean v) { c.hiddenLoading = v; return this; }
        public Builder setLoadingBackgroundPath(String v) { c.loadingBackgroundPath = v; return this; }
        public Builder setLoadingBackgroundDrawable(Drawable v) { c.loadingBackgroundDrawable = v; return this; }
        public Builder setPrivacyAlertIsNeedShow(boolean v) { c.privacyAlertIsNeedShow = v; return this; }
        public Builder setPrivacyAlertIsNeedAutoLogin(boolean v) { c.privacyAlertIsNeedAutoLogin = v; return this; }
        public Builder setPrivacyAlertMaskIsNeedShow(boolean v) { c.privacyAlertMaskIsNeedShow = v; return this; }
        public Builder setPrivacyAlertMaskAlpha(float v) { c.privacyAlertMaskAlpha = v; return this; }
        public Builder setPrivacyAlertAlpha(float v) { c.privacyAlertAlpha = v; return this; }
        public Builder setPrivacyAlertBackgroundColor(int v) { c.privacyAlertBackgroundColor = v; return this; }
        public Builder setPrivacyAlertEntryAnimation(String v) { c.privacyAlertEntryAnimation = v; return this; }
        public Builder setPrivacyAlertExitAnimation(String v) { c.privacyAlertExitAnimation = v; return this; }
        /**
         * Keeps the caller's array without copying it or checking its length.
         */
        public Builder setPrivacyAlertCornerRadiusArray(int[] v) { c.privacyAlertCornerRadiusArray = v; return this; }
        public Builder setPrivacyAlertAlignment(int v) { c.privacyAlertAlignment = v; return this; }
        public Builder setPrivacyAlertWidth(int v) { c.privacyAlertWidth = v; return this; }
        public Builder setPrivacyAlertHeight(int v) { c.privacyAlertHeight = v; return this; }
        public Builder setPrivacyAlertOffsetX(int v) { c.privacyAlertOffsetX = v; return this; }
        public Builder setPrivacyAlertOffsetY(int v) { c.privacyAlertOffsetY = v; return this; }
        public Builder setPrivacyAlertTitleBackgroundColor(int v) { c.privacyAlertTitleBackgroundColor = v; return this; }
        public Builder setPrivacyAlertTitleAlignment(int v) { c.privacyAlertTitleAlignment = v; return this; }
        public Builder setPrivacyAlertTitleOffsetX(int v) { c.privacyAlertTitleOffsetX = v; return this; }
        public Builder setPrivacyAlertTitleOffsetY(int v) { c.privacyAlertTitleOffsetY = v; return this; }
        public Builder setPrivacyAlertTitleTextSize(int v) { c.privacyAlertTitleTextSize = v; return this; }
        public Builder setPrivacyAlertTitleColor(int v) { c.privacyAlertTitleColor = v; return this; }
        public Builder setPrivacyAlertContentBackgroundColor(int v) { c.privacyAlertContentBackgroundColor = v; return this; }
        public Builder setPrivacyAlertContentTextSize(int v) { c.privacyAlertContentTextSize = v; return this; }
        public Builder setPrivacyAlertContentAlignment(int v) { c.privacyAlertContentAlignment = v; return this; }
        public Builder setPrivacyAlertContentColor(int v) { c.privacyAlertContentColor = v; return this; }
        public Builder setPrivacyAlertContentBaseColor(int v) { c.privacyAlertContentBaseColor = v; return this; }
        public Builder setPrivacyAlertContentHorizontalMargin(int v) { c.privacyAlertContentHorizontalMargin = v; return this; }
        public Builder setPrivacyAlertContentVerticalMargin(int v) { c.privacyAlertContentVerticalMargin = v; return this; }
        public Builder setPrivacyAlertBtnBackgroundImgPath(String v) { c.privacyAlertBtnBackgroundImgPath = v; return this; }
        public Builder setPrivacyAlertBtnBackgroundImgDrawable(Drawable v) { c.privacyAlertBtnBackgroundImgDrawable = v; return this; }
        public Builder setPrivacyAlertBtnTextColor(int v) { c.privacyAlertBtnTextColor = v; return this; }
        public Builder setPrivacyAlertBtnTextColorPath(String v) { c.privacyAlertBtnTextColorPath = v; return this; }
        public Builder setPrivacyAlertBtnTextSize(int v) { c.privacyAlertBtnTextSize = v; return this; }
        public Builder setPrivacyAlertBtnWidth(int v) { c.privacyAlertBtnWidth = v; return this; }
        /**
         * Spelled as it stands and writes privacyAlertBtnHeight, which getprivacyAlertBtnHeight
         * reads.
         */
        public Builder setPrivacyAlertBtnHeigth(int v) { c.privacyAlertBtnHeight = v; return this; }
        public Builder setPrivacyAlertCloseBtnShow(boolean v) { c.privacyAlertCloseBtnShow = v; return this; }
        public Builder setPrivacyAlertCloseImagPath(String v) { c.privacyAlertCloseImagPath = v; return this; }
        public Builder setPrivacyAlertCloseScaleType(ImageView.ScaleType v) { c.privacyAlertCloseScaleType = v; return this; }
        public Builder setPrivacyAlertCloseImagDrawable(Drawable v) { c.privacyAlertCloseImagDrawable = v; return this; }
        public Builder setPrivacyAlertCloseImgWidth(int v) { c.privacyAlertCloseImgWidth = v; return this; }
        public Builder setPrivacyAlertCloseImgHeight(int v) { c.privacyAlertCloseImgHeight = v; return this; }
        public Builder setTapPrivacyAlertMaskCloseAlert(boolean v) { c.tapPrivacyAlertMaskCloseAlert = v; return this; }
        /**
         * Adds DP_SIZE to the value: setNumberSizeDp(17) stores 1073741841. Because setNumberSize
         * writes the same field, the later of the two calls wins, and a value of 1073741824 or
         * more overflows to a negative int.
         */
        public Builder setNumberSizeDp(int v) { c.numberSize = v + DP_SIZE; return this; }
        /**
         * Same encoding on logBtnTextSize: setLogBtnTextSizeDp(16) stores 1073741840, replacing
         * any plain size set before.
         */
        public Builder setLogBtnTextSizeDp(int v) { c.logBtnTextSize = v + DP_SIZE; return this; }
        /**
         * Encodes the nav text size in dp, e.g. 18 becomes 1073741842.
         */
        public Builder setNavTextSizeDp(int v) { c.navTextSize = v + DP_SIZE; return this; }
        /**
         * Encodes the switch-account text size in dp, sharing its field with setSwitchAccTextSize.
         */
        public Builder setSwitchAccTextSizeDp(int v) { c.switchAccTextSize = v + DP_SIZE; return this; }
        /**
         * Encodes the slogan size in dp, e.g. 14 becomes 1073741838.
         */
        public Builder setSloganTextSizeDp(int v) { c.sloganTextSize = v + DP_SIZE; return this; }
        /**
         * Encodes the privacy text size in dp, sharing its field with setPrivacyTextSize.
         */
        public Builder setPrivacyTextSizeDp(int v) { c.privacyTextSize = v + DP_SIZE; return this; }
        /**
         * Encodes the web nav text size in dp, so the page and web texts can mix plain and dp
         * sizes.
         */
        public Builder setWebNavTextSizeDp(int v) { c.webNavTextSize = v + DP_SIZE; return this; }

        /**
         * Returns the Builder's own instance, so further setter calls on this Builder still reach
         * it.
         */
        public UMAuthUIConfig create() { return c; }
    }
}
