/*
 * onCreate takes everything from the current AuthUiManager (config, masked number, carrier code,
 * request id, monitor data and the app's registered views) and lays out the page from it. The
 * small listener classes route clicks back through the static accessors at the end of the class to
 * onBackClicked, onLoginClicked, onSwitchClicked and showCheckedImage. A login tap shows loading
 * and asks the manager's helper for a token with a LoginCallback, and onLoginResult hands the
 * outcome to the app's TokenResultListener. Results the page raises itself (600001, 700000,
 * 700001) go through the helper's reportResult. The page registers with the manager in onCreate
 * and deregisters in onDestroy.
 */
package com.mobile.auth.gatewayauth;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSONObject;
import com.mobile.auth.R;
import com.mobile.auth.gatewayauth.manager.compat.ResultCodeProcessor;
import com.mobile.auth.gatewayauth.model.MonitorStruct;
import com.mobile.auth.gatewayauth.helper.LoadingDialog;

import java.util.ArrayList;
import java.util.Map;

/**
 * The one-key login page: builds the page the AuthUIConfig describes, fetches the login token when
 * the player taps login, and closes on back or a switch. The methods declared native are bound by
 * name through JNI, so renaming or changing their signature breaks the binding at runtime.
 */
public class LoginAuthActivity extends Activity {

    /**
     * The top view of the inflated layout, taken as the first child of the window's content frame;
     * it carries the page background.
     */
    private RelativeLayout rootLayout;
    /**
     * Body container: it holds the logo and every registered custom view whose rootViewId is not
     * 1.
     */
    private RelativeLayout contentLayout;
    /**
     * Nav bar; registered custom views with rootViewId 1 are added here instead of to the body.
     */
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
    /**
     * Read by isProtocolAccepted; when expandAuthPageCheckedScope is on, a tap on the protocol
     * text beside its links also toggles it.
     */
    private CheckBox protocolCheckBox;
    /**
     * Created on the first loading show and reused after that; onDestroy dismisses it if it is
     * still showing.
     */
    private LoadingDialog loadingDialog;

    /**
     * Carrier code from the manager; onCreate uses it to pick the CARRIER_TERMS row for the slogan
     * and protocol line.
     */
    private String operatorName;
    private String phoneNumber;
    /**
     * Masked number from the manager, shown as is in the number field.
     */
    private String maskPhoneNumber;
    private String titleString;
    private String phoneDisplay;
    private String sloganString;
    private String loginString;

    /**
     * Starts at 0 before any login attempt; 1 while the token is fetched, 2 when it came, 3 when
     * the request failed.
     */
    private int loginState = 0;

    /**
     * Wall-clock time at which onCreate ran; read back through access$10300.
     */
    private long startTime;
    private long verifyTime;

    private String resultCode;
    private String resultMessage;
    private String resultString;
    private String extraInfo;
    private String requestId;
    /**
     * Set by LoginCallback through setAccessToken before onLoginResult runs, so the token is
     * already in place when the app's listener hears of success.
     */
    private String accessToken;

    private ActionReceiver networkReceiver;

    /**
     * The manager's config, or a default one from the Builder when the manager has none; never
     * null once onCreate has passed the manager check.
     */
    private AuthUIConfig uiConfig;

    /**
     * Blocks a second token request while one is running; set on a login tap and cleared only in
     * setLoading(false).
     */
    private boolean isProcessing = false;

    /**
     * Monitor data from the manager, passed to every reportResult; access$10500 can replace it.
     */
    private MonitorStruct monitorData;

    /**
     * The UI manager whose showLoginPage opened this page: config, listeners and the request.
     */
    private AuthUiManager uiManager;

    /**
     * The carriers' own terms shown on the protocol line: name and page, by carrier.
     */
    private static final String[][] CARRIER_TERMS = {
            {"CMCC", "中国移动认证服务条款", "https://www.10086.cn", "中国移动提供认证服务"},
            {"CUCC", "中国联通认证服务协议", "https://www.10010.com", "中国联通提供认证服务"},
            {"CTCC", "天翼账号服务与隐私协议", "https://www.189.cn", "天翼账号提供认证服务"}};

    static {
        // Loads the native library that implements this class's native methods; class
        // initialisation runs it before any of them can be called.
        System.loadLibrary("alicomphonenumberauthsdk-log-online-release_alijtca_plus");
    }

    private native void c();

    private native void d();

    /**
     * Builds the page the AuthUIConfig describes (nav bar, logo, slogan, masked number, login
     * button, switch, protocol line with its checkbox, the app's custom views) and tells the app
     * 600001, the page is up.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // With no current manager there is no config or request to show, so the page finishes at
        // once; onDestroy and onActivityResult check uiManager for null because of this case.
        uiManager = AuthUiManager.getCurrent();
        if (uiManager == null) {
            finish();
            return;
        }
        // Registers this page with the manager; onDestroy sets it back to null.
        uiManager.setLoginPage(this);
        // uiConfig is set before any view or listener is built, so uiConfigOf never sees it unset
        // once the page is live.
        AuthUIConfig cfg = uiConfig = uiManager.getAuthUIConfig() != null ? uiManager.getAuthUIConfig()
                : new AuthUIConfig.Builder().create();
        maskPhoneNumber = uiManager.getMaskNumber();
        operatorName = uiManager.getCarrierName();
        requestId = uiManager.getRequestId();
        monitorData = uiManager.getMonitorStruct();
        startTime = System.currentTimeMillis();
        // The first row is the default; the loop keeps whichever row's carrier code equals
        // operatorName. An unknown or null operatorName matches nothing (equals(null) is false),
        // so the first row stays.
        String[] terms = CARRIER_TERMS[0];
        for (String[] t : CARRIER_TERMS) {
            terms = t[0].equals(operatorName) ? t : terms;
        }

        // Must come before setContentView, which follows below; requesting a window feature after
        // content is added makes the framework throw.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        Window window = getWindow();
        // -1 means no orientation is requested and the page keeps the default one.
        if (cfg.getScreenOrientation() != -1) {
            setRequestedOrientation(cfg.getScreenOrientation());
        }
        // && binds tighter than ||: the page goes full screen when the status bar is hidden, or
        // when landscape full screen is asked for and the device is in landscape right now.
        if (cfg.isStatusBarHidden() || uiManager.isKeepAuthPageLandscapeFullScreen()
                && getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
            window.addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }
        // 0 means no colour is configured; a fully transparent colour also has the value 0, so it
        // cannot be set this way.
        if (cfg.getStatusBarColor() != 0) {
            window.setStatusBarColor(cfg.getStatusBarColor());
        }
        // The window becomes a dialog only when both width and height are positive; the dp sizes
        // go through dp, so 300 dp at density 2.0 gives 600 px.
        if (cfg.getDialogWidth() > 0 && cfg.getDialogHeight() > 0) {
            window.setLayout(dp(cfg.getDialogWidth()), dp(cfg.getDialogHeight()));
            WindowManager.LayoutParams attrs = window.getAttributes();
            attrs.gravity = cfg.isDialogBottom() ? Gravity.BOTTOM : Gravity.CENTER;
            attrs.x = dp(cfg.getDialogOffsetX());
            attrs.y = dp(cfg.getDialogOffsetY());
            window.setAttributes(attrs);
            // A negative alpha leaves the dim off; otherwise it is the dim amount behind the
            // dialog, which setDimAmount takes in the range 0 to 1.
            if (cfg.getDialogAlpha() >= 0) {
                window.addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
                window.setDimAmount(cfg.getDialogAlpha());
            }
        }
        setContentView(R.layout.authsdk_dialog_layout);
        // The cast assumes the top view of authsdk_dialog_layout is a RelativeLayout.
        rootLayout = (RelativeLayout) ((ViewGroup) findViewById(android.R.id.content)).getChildAt(0);
        background(rootLayout, cfg.getPageBackgroundDrawable(), cfg.getPageBackgroundPath());

        navLayout = (RelativeLayout) findViewById(R.id.authsdk_title_rl);
        // GONE rather than INVISIBLE, so a hidden nav bar takes no space.
        navLayout.setVisibility(cfg.isNavHidden() ? View.GONE : View.VISIBLE);
        navLayout.setBackgroundColor(cfg.getNavColor());
        titleText = (TextView) findViewById(R.id.pns_nav_title);
        // An empty or null nav text falls back to a built-in default title.
        titleText.setText(TextUtils.isEmpty(cfg.getNavText()) ? "登录" : cfg.getNavText());
        titleText.setTextColor(cfg.getNavTextColor());
        // textSize ignores sizes of 0 or less, so the layout's own text size stays.
        textSize(titleText, cfg.getNavTextSizeUnit(), cfg.getNavTextSize());
        ImageView back = (ImageView) findViewById(R.id.pns_nav_return);
        back.setVisibility(cfg.isNavReturnHidden() ? View.GONE : View.VISIBLE);
        image(back, cfg.getNavReturnImgDrawable(), cfg.getNavReturnImgPath());
        size(back, cfg.getNavReturnImgWidth(), cfg.getNavReturnImgHeight());
        back.setOnClickListener(new BackClickListener(this));

        contentLayout = (RelativeLayout) findViewById(R.id.authsdk_nologobg_view);
        logoImage = (ImageView) findViewById(R.id.authsdk_logorl_view);
        logoImage.setVisibility(cfg.isLogoHidden() ? View.GONE : View.VISIBLE);
        // With no configured logo, neither a Drawable nor a known resource, the host app's own
        // icon is shown.
        if (!image(logoImage, cfg.getLogoImgDrawable(), cfg.getLogoImgPath())) {
            logoImage.setImageDrawable(getApplicationInfo().loadIcon(getPackageManager()));
        }
        if (cfg.getLogoScaleType() != null) {
            logoImage.setScaleType(cfg.getLogoScaleType());
        }
        // Without offsets the logo sits 20 dp below the top, centred, and keeps its layout size
        // unless width or height is set.
        place(logoImage, cfg.getLogoOffsetY(), cfg.getLogoOffsetY_B(), 20, -1, 0, cfg.getLogoWidth(), cfg.getLogoHeight());

        sloganText = (TextView) findViewById(R.id.authsdk_title_view);
        sloganText.setVisibility(cfg.isSloganHidden() ? View.GONE : View.VISIBLE);
        // An empty slogan falls back to the carrier row's fourth column.
        sloganText.setText(TextUtils.isEmpty(cfg.getSloganText()) ? terms[3] : cfg.getSloganText());
        sloganText.setTextColor(cfg.getSloganTextColor());
        textSize(sloganText, cfg.getSloganTextSizeUnit(), cfg.getSloganTextSize());
        place(sloganText, cfg.getSloganOffsetY(), cfg.getSloganOffsetY_B(), 100, -1, 0, -1, -1);

        phoneText = (TextView) findViewById(R.id.authsdk_number_view);
        phoneText.setText(maskPhoneNumber);
        phoneText.setTextColor(cfg.getNumberColor());
        textSize(phoneText, cfg.getNumberSizeUnit(), cfg.getNumberSize());
        // Without offsets the number field sits 130 dp below the top.
        place(phoneText, cfg.getNumFieldOffsetY(), cfg.getNumFieldOffsetY_B(), 130,
                cfg.getNumberLayoutGravity(), cfg.getNumberFieldOffsetX(), -1, -1);

        TextView login = (TextView) findViewById(R.id.authsdk_login_view);
        // An empty button text keeps the text from the layout.
        login.setText(TextUtils.isEmpty(cfg.getLogBtnText()) ? login.getText() : cfg.getLogBtnText());
        login.setTextColor(cfg.getLogBtnTextColor());
        textSize(login, cfg.getLogBtnTextSizeUnit(), cfg.getLogBtnTextSize());
        background(login, cfg.getLogBtnBackgroundDrawable(), cfg.getLogBtnBackgroundPath());
        int margin = cfg.getLogBtnMarginLeftAndRight();
        // Without offsets the button sits 180 dp below the top.
        place(login, cfg.getLogBtnOffsetY(), cfg.getLogBtnOffsetY_B(), 180, cfg.getLogBtnLayoutGravity(),
                cfg.getLogBtnOffsetX(), cfg.getLogBtnWidth(), cfg.getLogBtnHeight());
        // A non-negative side margin overrides place: the button spans the parent less that margin
        // on each side, and the left margin set from offsetX is replaced. For example, 16 dp at
        // density 3.0 gives 48 px on each side.
        if (margin >= 0) {
            RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) login.getLayoutParams();
            lp.width = ViewGroup.LayoutParams.MATCH_PARENT;
            lp.leftMargin = lp.rightMargin = dp(margin);
        }
        login.setOnClickListener(new LoginClickListener(this));

        TextView switchView = (TextView) findViewById(R.id.authsdk_switch_view);
        switchView.setVisibility(cfg.isSwitchAccHidden() ? View.GONE : View.VISIBLE);
        switchView.setText(TextUtils.isEmpty(cfg.getSwitchAccText()) ? switchView.getText() : cfg.getSwitchAccText());
        switchView.setTextColor(cfg.getSwitchAccTextColor());
        textSize(switchView, cfg.getSwitchAccTextSizeUnit(), cfg.getSwitchAccTextSize());
        // Without offsets the switch text sits 240 dp below the top.
        place(switchView, cfg.getSwitchOffsetY(), cfg.getSwitchOffsetY_B(), 240, -1, 0, -1, -1);
        switchView.setOnClickListener(new SwitchClickListener(this));

        protocolLayout = (RelativeLayout) findViewById(R.id.authsdk_protocol_view);
        // With neither offset set the protocol line sits 20 dp above the bottom; with only the
        // bottom offset set it sits that far above the bottom. The 0 passed as defaultY is
        // therefore never used for this view.
        place(protocolLayout, cfg.getPrivacyOffsetY(), cfg.getPrivacyOffsetY_B() == -1 && cfg.getPrivacyOffsetY() == -1
                ? 20 : cfg.getPrivacyOffsetY_B(), 0, cfg.getProtocolLayoutGravity(), cfg.getPrivacyOffsetX(), -1, -1);
        // A non-negative privacy margin replaces the left margin that place derived from
        // privacyOffsetX.
        if (cfg.getPrivacyMargin() >= 0) {
            RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) protocolLayout.getLayoutParams();
            lp.leftMargin = lp.rightMargin = dp(cfg.getPrivacyMargin());
        }
        protocolCheckBox = (CheckBox) findViewById(R.id.pns_protocol_checkbox);
        protocolCheckBox.setVisibility(cfg.isCheckboxHidden() ? View.GONE : View.VISIBLE);
        size(protocolCheckBox, cfg.getCheckBoxWidth(), cfg.getCheckBoxHeight());
        // The state the manager remembers (null when it has none) wins over the config's
        // privacyState.
        Boolean checked = uiManager.getProtocolChecked();
        protocolCheckBox.setChecked(checked != null ? checked : cfg.isPrivacyState());
        // Called directly because setChecked runs before the listener is attached, so the initial
        // state gets its image without sending a 700003 click.
        showCheckedImage(protocolCheckBox.isChecked());
        protocolCheckBox.setOnCheckedChangeListener(new CheckedChangeListener(this));
        protocolText = (TextView) findViewById(R.id.pns_protocol_textview);
        protocolText.setText(protocolLine(terms, cfg));
        protocolText.setTextColor(cfg.getAppPrivacyBaseColor());
        textSize(protocolText, cfg.getPrivacyTextSizeUnit(), cfg.getPrivacyTextSize());
        if (cfg.getProtocolGravity() != -1) {
            protocolText.setGravity(cfg.getProtocolGravity());
        }
        // A transparent highlight hides the tint LinkMovementMethod would paint over a tapped
        // link.
        protocolText.setHighlightColor(Color.TRANSPARENT);
        // Without LinkMovementMethod, taps would not reach the ProtocolSpan links.
        protocolText.setMovementMethod(LinkMovementMethod.getInstance());
        if (uiManager.isExpandAuthPageCheckedScope()) {
            protocolText.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // A tap on a link selects it (LinkMovementMethod); only a tap beside the links toggles.
                    if (protocolText.getSelectionStart() == protocolText.getSelectionEnd()) {
                        // Toggling fires CheckedChangeListener, so the image updates and 700003 is
                        // reported as for a direct tap on the box.
                        protocolCheckBox.toggle();
                    }
                }
            });
        }

        // Each registered XML layer is inflated with this container as parent for its layout
        // params, but not attached (false), then added once. Its delegate gets the root view
        // before onViewCreated. The list is copied first, so a delegate that changes the manager's
        // list during its callback does not disturb the loop.
        ViewGroup optional = (ViewGroup) findViewById(R.id.pns_optional_layer_container);
        for (AuthRegisterXmlConfig xml : new ArrayList<AuthRegisterXmlConfig>(uiManager.getAuthRegisterXmlConfigList())) {
            View view = getLayoutInflater().inflate(xml.getLayoutResId(), optional, false);
            optional.addView(view);
            if (xml.getViewDelegate() != null) {
                xml.getViewDelegate().setRootView(view);
                xml.getViewDelegate().onViewCreated(view);
            }
        }
        // Entries without a view are skipped; a view that already has a parent is detached first,
        // because addView throws for a view that already has a parent.
        for (Map.Entry<String, AuthRegisterViewConfig> entry : uiManager.getAuthRegisterViewConfigList().entrySet()) {
            View view = entry.getValue().getView();
            if (view == null) {
                continue;
            }
            if (view.getParent() instanceof ViewGroup) {
                ((ViewGroup) view.getParent()).removeView(view);
            }
            // rootViewId 1 puts the view in the nav bar; any other value puts it in the body.
            boolean inNav = entry.getValue().getRootViewId() == 1;
            (inNav ? navLayout : contentLayout).addView(view);
            // Each listener gets the whole registered map plus its own key.
            view.setOnClickListener(inNav ? new NavViewClickListener(this, uiManager.getAuthRegisterViewConfigList(), entry.getKey())
                    : new BodyViewClickListener(this, uiManager.getAuthRegisterViewConfigList(), entry.getKey()));
        }
        // Only on a fresh start, so a page recreated from saved state does not report 600001
        // again.
        if (savedInstanceState == null) {
            reportResult(true, "600001", "唤起授权页成功");
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
    }

    /**
     * Rounds to the nearest pixel: 10 dp at density 2.75 is 27.5, plus 0.5 gives 28 px.
     */
    private int dp(int value) {
        return (int) (value * getResources().getDisplayMetrics().density + 0.5f);
    }

    /**
     * A null or empty name gives 0 without a lookup; getIdentifier also gives 0 for a name it does
     * not know. Every caller treats 0 as "not configured".
     */
    private int resId(String name, String type) {
        return TextUtils.isEmpty(name) ? 0 : getResources().getIdentifier(name, type, getPackageName());
    }

    /**
     * unit is a TypedValue unit; a size of 0 or less keeps the current text size.
     */
    private void textSize(TextView view, int unit, int size) {
        if (size > 0) {
            view.setTextSize(unit, size);
        }
    }

    /**
     * Sets the drawable given, else the drawable resource named; false when neither is there.
     */
    private boolean image(ImageView view, Drawable drawable, String path) {
        if (drawable == null && resId(path, "drawable") == 0) {
            return false;
        }
        if (drawable != null) {
            view.setImageDrawable(drawable);
        } else {
            view.setImageResource(resId(path, "drawable"));
        }
        return true;
    }

    /**
     * Drawable first, then the named drawable resource; with neither, the layout's background
     * stays.
     */
    private void background(View view, Drawable drawable, String path) {
        if (drawable != null) {
            view.setBackground(drawable);
        } else if (resId(path, "drawable") != 0) {
            view.setBackgroundResource(resId(path, "drawable"));
        }
    }

    /**
     * Width or height of 0 or less keeps the layout's value. The params are changed in place
     * without setLayoutParams, which relies on every call happening in onCreate, before the first
     * layout pass.
     */
    private void size(View view, int width, int height) {
        ViewGroup.LayoutParams lp = view.getLayoutParams();
        lp.width = width > 0 ? dp(width) : lp.width;
        lp.height = height > 0 ? dp(height) : lp.height;
    }

    /**
     * Places a view of the body: offsetY dp below its top, or offsetYB dp above its bottom when
     * only that is set, else defaultY from the top; horizontally by the gravity (centred unless
     * it says left or right) moved by offsetX dp; width and height in dp when set.
     */
    private void place(View view, int offsetY, int offsetYB, int defaultY, int gravity, int offsetX, int width, int height) {
        RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) view.getLayoutParams();
        // The bottom is used only when the top offset is unset and the bottom offset is set; for
        // example, (-1, 50) puts the view 50 dp above the bottom, and (-1, -1) with defaultY 20
        // puts it 20 dp below the top.
        if (offsetY == -1 && offsetYB != -1) {
            lp.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
            lp.bottomMargin = dp(offsetYB);
        } else {
            lp.addRule(RelativeLayout.ALIGN_PARENT_TOP);
            lp.topMargin = dp(offsetY == -1 ? defaultY : offsetY);
        }
        // Only the horizontal bits of the gravity count; for example, Gravity.RIGHT |
        // Gravity.BOTTOM is 5 | 80, and masking with 7 gives 5, so the view aligns right. Any
        // value other than left or right centres the view.
        int horizontal = gravity == -1 ? Gravity.CENTER_HORIZONTAL : gravity & Gravity.HORIZONTAL_GRAVITY_MASK;
        lp.addRule(horizontal == Gravity.LEFT ? RelativeLayout.ALIGN_PARENT_LEFT
                : horizontal == Gravity.RIGHT ? RelativeLayout.ALIGN_PARENT_RIGHT : RelativeLayout.CENTER_HORIZONTAL);
        // offsetX always becomes the left margin, whatever the alignment; a negative offset is
        // clamped to 0.
        lp.leftMargin = dp(Math.max(0, offsetX));
        size(view, width, height);
    }

    /**
     * The protocol line: privacyBefore, the app's terms (one to three) with the carrier's terms at
     * privacyOperatorIndex, joined by the privacyConectTexts (else "、"), then privacyEnd; each
     * terms name is a link (ProtocolSpan) to its page.
     */
    private SpannableString protocolLine(String[] terms, AuthUIConfig cfg) {
        // Each item is a pair of name and page; app terms with an empty or null name are left out.
        ArrayList<String[]> items = new ArrayList<String[]>();
        String[][] app = {{cfg.getAppPrivacyOneName(), cfg.getAppPrivacyOneUrl()},
                {cfg.getAppPrivacyTwoName(), cfg.getAppPrivacyTwoUrl()},
                {cfg.getAppPrivacyThreeName(), cfg.getAppPrivacyThreeUrl()}};
        for (String[] item : app) {
            if (!TextUtils.isEmpty(item[0])) {
                items.add(item);
            }
        }
        String prefix = cfg.getVendorPrivacyPrefix() == null ? "" : cfg.getVendorPrivacyPrefix();
        String suffix = cfg.getVendorPrivacySuffix() == null ? "" : cfg.getVendorPrivacySuffix();
        // The carrier's index is clamped into 0 to size: with two app terms, 5 puts the carrier
        // terms last (index 2) and -1 puts them first.
        items.add(Math.max(0, Math.min(cfg.getPrivacyOperatorIndex(), items.size())),
                new String[]{prefix + terms[1] + suffix, terms[2]});
        // Only a null privacyBefore falls back to the default opening; an empty string is kept, so
        // the line then starts straight with the first name.
        StringBuilder text = new StringBuilder(cfg.getPrivacyBefore() == null ? "登录即同意" : cfg.getPrivacyBefore());
        int[] starts = new int[items.size()];
        String[] connect = cfg.getPrivacyConectTexts();
        for (int i = 0; i < items.size(); i++) {
            if (i > 0) {
                // Connector i-1 joins item i-1 and item i; when the array is shorter than i, the
                // default separator is used. For example, one connector with three items gives
                // that connector, then the default separator.
                text.append(connect != null && connect.length >= i ? connect[i - 1] : "、");
            }
            // Start offsets are recorded while building, so each link can later span exactly its
            // name.
            starts[i] = text.length();
            text.append(items.get(i)[0]);
        }
        text.append(cfg.getPrivacyEnd() == null ? "并授权获取本机号码" : cfg.getPrivacyEnd());
        SpannableString line = new SpannableString(text);
        for (int i = 0; i < items.size(); i++) {
            line.setSpan(protocolSpan(items.get(i)[0], items.get(i)[1], i), starts[i], starts[i] + items.get(i)[0].length(), 0);
        }
        return line;
    }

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

    /**
     * Tells the app's AuthUIControlClickListener of a click on the page: its code and details.
     */
    private void notifyClick(String code, String message) {
        // With no listener set, the click is dropped.
        AuthUIControlClickListener listener = uiManager.getUIClickListener();
        if (listener != null) {
            listener.onClick(code, this, message);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    private native RelativeLayout s();

    /**
     * The link of one terms name on the protocol line.
     */
    private ClickableSpan protocolSpan(String name, String url, int index) {
        // The item's place on the line is passed to the span as its position.
        return new ProtocolSpan(this, name, url, index);
    }

    private native SpannableString a(String originalText, int startPosition);

    @Override
    protected void onDestroy() {
        // A dialog still showing when its activity is destroyed would leak its window, so it is
        // dismissed first.
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
        // uiManager is null when onCreate finished early for lack of a manager.
        if (uiManager != null) {
            uiManager.setLoginPage(null);
        }
        super.onDestroy();
    }

    /**
     * Closes the page with the config's closing animations.
     */
    private void closePage() {
        // overridePendingTransition placed right after finish sets the exit animation; a missing
        // name resolves to 0, which means no animation on that side.
        finish();
        if (!TextUtils.isEmpty(uiConfig.getActivityIn()) || !TextUtils.isEmpty(uiConfig.getAuthPageActOut())) {
            overridePendingTransition(resId(uiConfig.getActivityIn(), "anim"), resId(uiConfig.getAuthPageActOut(), "anim"));
        }
    }

    @Override
    public void onBackPressed() {
        // The back key takes the same path as the nav bar's back button.
        onBackClicked();
    }

    /**
     * Reports a result of the page to the app's TokenResultListener as the helper reports its own:
     * success to onTokenSuccess, else onTokenFailed, with the code and message as a TokenRet.
     */
    private void reportResult(boolean success, String code, String message) {
        // The page's results go through the manager's helper with the manager's vendor key, token
        // listener and code processor, plus this page's monitor data.
        uiManager.getHelper().reportResult(success, false, code, message, uiManager.getVendorKey(), monitorData,
                uiManager.getTokenResultListener(), uiManager.getResultCodeProcessor());
    }

    private native void a(int loginResult);

    /**
     * Shows or ends the loading state (LoadingDialog) the page is in while the token is fetched.
     */
    private void setLoading(boolean isLoading) {
        // The dialog is built once, and its show listener is attached before the first show, so
        // that show is styled too.
        if (isLoading) {
            if (loadingDialog == null) {
                loadingDialog = new LoadingDialog(this);
                loadingDialog.setOnShowListener(new DialogShowListener(this));
            }
            loadingDialog.show();
        } else {
            if (loadingDialog != null && loadingDialog.isShowing()) {
                loadingDialog.dismiss();
            }
            // Clearing isProcessing here is what makes login tappable again; nothing on the
            // success path calls this.
            isProcessing = false;
        }
    }

    /**
     * The protocol checkbox changed (or was set): the config's checked or unchecked image.
     */
    private void showCheckedImage(boolean isChecked) {
        // A Drawable wins over a named resource; with neither, the checkbox keeps its current
        // button image.
        Drawable drawable = isChecked ? uiConfig.getCheckedImgDrawable() : uiConfig.getUncheckedImgDrawable();
        int id = resId(isChecked ? uiConfig.getCheckedImgPath() : uiConfig.getUncheckedImgPath(), "drawable");
        if (drawable != null) {
            protocolCheckBox.setButtonDrawable(drawable);
        } else if (id != 0) {
            protocolCheckBox.setButtonDrawable(id);
        }
    }

    /**
     * The login token request ended with result (the helper's TokenRet JSON, code its code): it
     * goes on to the app's listener; on failure the loading ends and login can be tapped again.
     */
    private void onLoginResult(String code, String result) {
        TokenResultListener listener = uiManager.getTokenResultListener();
        // Success only when the code equals CODE_SUCCESS; a null code, which LoginCallback passes
        // when the result cannot be parsed, counts as failure.
        boolean success = ResultCodeProcessor.CODE_SUCCESS.equals(code);
        // 2 on success, 3 on failure.
        loginState = success ? 2 : 3;
        if (!success) {
            // The dismissal is posted to the UI thread whatever thread delivered the result, while
            // the listener below is called on that same delivering thread.
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    setLoading(false);
                }
            });
        }
        // On success the loading stays up and isProcessing stays set, so further login taps are
        // ignored.
        if (listener != null) {
            if (success) {
                listener.onTokenSuccess(result);
            } else {
                listener.onTokenFailed(result);
            }
        }
    }

    /**
     * Login tapped: with the protocol accepted the loading state shows and the helper fetches the
     * login token for the page's request; else a toast asks to accept it.
     */
    private void onLoginClicked() {
        JSONObject details = new JSONObject();
        // 700002 carries whether the protocol counts as accepted, as JSON such as
        // {"isChecked":true}.
        details.put("isChecked", isProtocolAccepted());
        notifyClick("700002", details.toJSONString());
        if (!isProtocolAccepted()) {
            if (!uiConfig.isLogBtnToastHidden()) {
                Toast.makeText(this, "请先阅读并同意服务条款", Toast.LENGTH_SHORT).show();
            }
            return;
        }
        // Checked after the protocol check, so an unaccepted tap still shows its toast while a
        // request is running.
        if (isProcessing) {
            return;
        }
        isProcessing = true;
        loginState = 1;
        // With hiddenLoading no dialog shows, but isProcessing still blocks a second request.
        if (!uiConfig.isHiddenLoading()) {
            setLoading(true);
        }
        // LoginCallback sends the outcome back to onLoginResult; the timeout comes from the
        // manager.
        uiManager.getHelper().dispatchLoginToken(uiManager.getTimeout(), new LoginCallback(this),
                uiManager.getResultCodeProcessor());
    }

    /**
     * "Switch to another way" tapped: the app hears 700001 and the page closes.
     */
    private void onSwitchClicked() {
        notifyClick("700001", "");
        // A switch always reports 700001 as a failure result before the page closes.
        reportResult(false, "700001", "用户切换其他登录方式");
        closePage();
    }

    /**
     * Back (button or key): the app hears 700000, user cancelled, and the page closes, unless the
     * app closes the page itself (closeAuthPageReturnBack).
     */
    private void onBackClicked() {
        notifyClick("700000", "");
        // With closeAuthPageReturnBack set, only the click notice goes out: no result is reported
        // and the page stays open.
        if (!uiManager.isCloseAuthPageReturnBack()) {
            reportResult(false, "700000", "用户取消操作");
            closePage();
        }
    }

    /**
     * Whether the protocol counts as accepted: its box is checked, or hidden.
     */
    private boolean isProtocolAccepted() {
        // A hidden checkbox counts as accepted whatever state it holds.
        return uiConfig.isCheckboxHidden() || protocolCheckBox.isChecked();
    }

    private native void y();

    private native void a(float alpha);

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results of activities started from this page are forwarded to the app's listener when
        // one is set.
        if (uiManager != null && uiManager.getActivityResultListener() != null) {
            uiManager.getActivityResultListener().onActivityResult(requestCode, resultCode, data);
        }
    }

    // Static accessors for private members.
    static void onBackClicked(LoginAuthActivity activity) {
        // Called by BackClickListener.
        activity.onBackClicked();
    }

    static RelativeLayout access$9800(LoginAuthActivity activity) {
        return activity.switchLayout;
    }

    static void onLoginClicked(LoginAuthActivity activity) {
        // Called by LoginClickListener.
        activity.onLoginClicked();
    }

    static void access$10000(LoginAuthActivity activity, boolean success, String code, String message) {
        activity.reportResult(success, code, message);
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

    static MonitorStruct access$10500(LoginAuthActivity activity, MonitorStruct struct) {
        // Returns the value it stores, so a call can be used as an expression.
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

    static AuthUIConfig uiConfigOf(LoginAuthActivity activity) {
        // Read by DialogShowListener and ProtocolSpan.
        return activity.uiConfig;
    }

    static CheckBox protocolCheckBoxOf(LoginAuthActivity activity) {
        return activity.protocolCheckBox;
    }

    static void setLoading(LoginAuthActivity activity, boolean isLoading) {
        activity.setLoading(isLoading);
    }

    static void notifyClick(LoginAuthActivity activity, String code, String message) {
        activity.notifyClick(code, message);
    }

    static boolean access$11300(LoginAuthActivity activity) {
        return activity.isProtocolAccepted();
    }

    static String access$11400(LoginAuthActivity activity) {
        return activity.accessToken;
    }

    static void onSwitchClicked(LoginAuthActivity activity) {
        // Called by SwitchClickListener.
        activity.onSwitchClicked();
    }

    static String access$11600(LoginAuthActivity activity) {
        return activity.resultString;
    }

    static void showCheckedImage(LoginAuthActivity activity, boolean isChecked) {
        // Called by CheckedChangeListener before it reports 700003.
        activity.showCheckedImage(isChecked);
    }

    static void onLoginResult(LoginAuthActivity activity, String code, String result) {
        // Called by LoginCallback with the TokenRet code and the raw JSON.
        activity.onLoginResult(code, result);
    }

    static String access$11900(LoginAuthActivity activity) {
        return activity.extraInfo;
    }

    static String setAccessToken(LoginAuthActivity activity, String token) {
        // Returns the stored token; LoginCallback calls this before onLoginResult.
        activity.accessToken = token;
        return token;
    }

    private class ActionReceiver extends BroadcastReceiver {

        static {
            // The receiver's onReceive is implemented in this native library, so it is loaded when
            // the nested class is initialised.
            System.loadLibrary("alicomphonenumberauthsdk-log-online-release_alijtca_plus");
        }

        public native void onReceive(Context context, Intent intent);

        private ActionReceiver() {
        }

    }
}
