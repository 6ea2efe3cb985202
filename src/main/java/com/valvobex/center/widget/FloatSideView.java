/*
 * Places a draggable 54dp floating button over the activity through its WindowManager, drawn by a
 * WebView that loads a bundled HTML asset, and opens a side dialog fragment when the button is
 * tapped. Touch events go through the down, move and up handlers. A drag past the window touch
 * slop moves the layout params, and release snaps the button to the nearest screen edge. A tap
 * either restores a tucked button or hides it and shows the popup. A 3-second timer, restarted
 * after each interaction, slides the WebView half its width toward the recorded edge and reports
 * that edge to the page with a JavaScript call. removeAllWindow destroys and nulls the WebView, so
 * it belongs at the end of the object's use.
 */
package com.valvobex.center.widget;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.DialogInterface;
import android.content.res.Configuration;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.DisplayCutout;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.view.WindowInsets;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.TranslateAnimation;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.valvobex.center.SSCenter;
import com.valvobex.center.bean.RoleBean;
import com.valvobex.utils.ResourceHelper;
import com.valvobex.utils.SDKLogger;
import com.valvobex.utils.SDKUtils;

public class FloatSideView {

    private static final String TAG = FloatSideView.class.getSimpleName();

    /**
     * Edge codes stored in mHintLocation; after the tuck animation they are also passed as the
     * argument of the page's callBack function.
     */
    private static final int LEFT = 1;
    private static final int RIGHT = 2;
    private static final int TOP = 3;
    private static final int BOTTOM = 4;

    private WindowManager wManager;
    private Activity mActivity;
    private WindowManager.LayoutParams wmParams;

    private View mParentView;
    private WebView floatWV;

    private CountDownTimer mOutTimer; // 悬浮超时处理定时器

    private int screenWidth, screenHeight;
    private Rect cutout;

    /**
     * The down position decides drag versus tap; the last position gives the per-event deltas
     * while dragging.
     */
    private float xDownInScreen, yDownInScreen;
    private float xInScreen, yInScreen;
    private float movedX, movedY;

    private int mHintLocation = LEFT; // 隐藏在屏幕边缘的位置
    /**
     * isHided tracks whether the whole button is invisible, which is the case while the popup
     * shows; isHidedSide tracks whether the timer's tuck animation has been applied.
     */
    private boolean isHided = false;
    private boolean isHidedSide = false;

    private SideFragment sideFragment;

    private String sideUrl, tempUrl;

    /**
     * The order matters: initFloat needs wManager and wmParams from initFloatWindowManage, and the
     * touch listener relies on mOutTimer, which initTimer creates and immediately starts.
     */
    public FloatSideView(Activity activity, String accountUrl, String customerUrl, String url) {
        this.sideUrl = url;
        this.mActivity = activity;
        initFloatWindowManage();
        initFloat();
        initTimer();
        initPop(accountUrl, customerUrl);
    }

    private void initFloatWindowManage() {
        wManager = mActivity.getWindowManager();

        screenWidth = mActivity.getResources().getDisplayMetrics().widthPixels;
        screenHeight = mActivity.getResources().getDisplayMetrics().heightPixels;

        wmParams = new WindowManager.LayoutParams();
        //设置像素格式
        wmParams.format = PixelFormat.RGBA_8888;
        // Not focusable, so key input keeps going to the activity window underneath.
        wmParams.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE |
                WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS;
        //调整悬浮窗口至左上角
        wmParams.gravity = Gravity.START | Gravity.TOP;
        // 以屏幕左上角为原点，设置x、y初始值
        wmParams.x = 0;
        // Starts against the left edge, half-way down; for example, a 1920px-high screen gives y =
        // 960.
        wmParams.y = screenHeight / 2;

        //设置悬浮窗口长宽数据
        wmParams.width = SDKUtils.dip2px(mActivity, 54f);
        wmParams.height = SDKUtils.dip2px(mActivity, 54f);
    }

    @SuppressLint("ClickableViewAccessibility")
    private void initFloat() {

        // Inflated without a parent because the WindowManager becomes its parent in addView below.
        mParentView = LayoutInflater.from(mActivity).inflate(
                ResourceHelper.getIdByName(mActivity, "layout", "ssc_side_float_view"), null);

        floatWV = mParentView.findViewById(ResourceHelper.getIdByName(mActivity, "id", "game_float_wv"));

        floatWV.setVerticalScrollBarEnabled(false);
        floatWV.setHorizontalScrollBarEnabled(false);
        // 设置背景为透明
        floatWV.setBackgroundColor(0x00000000);
        WebSettings webSettings = floatWV.getSettings();
        floatWV.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        webSettings.setDisplayZoomControls(false);
        webSettings.setJavaScriptEnabled(true);
        webSettings.setUseWideViewPort(true);// 支持viewport
        webSettings.setLoadWithOverviewMode(true);// 缩放至屏幕大小
        webSettings.setAllowFileAccess(true);
        webSettings.setSupportZoom(false);
        webSettings.setBuiltInZoomControls(false);
        floatWV.setWebViewClient(new WebViewClient());

        String gifPath = "file:///android_asset/ssc_side_float.html";
        floatWV.loadUrl(gifPath);

        wManager.addView(mParentView, wmParams);

        floatWV.setOnTouchListener(new View.OnTouchListener() {
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        floatEventDown(event);
                        break;
                    case MotionEvent.ACTION_MOVE:
                        floatEventMove(event);
                        break;
                    case MotionEvent.ACTION_UP:
                        floatEventUp(event);
                        break;
                    case MotionEvent.ACTION_CANCEL:
                        // No ACTION_UP follows a cancel, so the tuck timer is restarted here
                        // instead.
                        mOutTimer.start();
                        break;
                }
                // Every event is consumed, so the WebView never scrolls or receives clicks itself;
                // taps are detected in floatEventUp instead.
                return true;
            }
        });
    }

    private void floatEventDown(MotionEvent event) {
        // Cancelling first stops the button from tucking away in the middle of a touch; the page
        // is then called with 0.
        mOutTimer.cancel();
        floatWV.loadUrl("javascript:callBack(0)");
        xInScreen = xDownInScreen = event.getRawX();
        yInScreen = yDownInScreen = event.getRawY();
    }

    private void floatEventMove(MotionEvent event) {
        // A tucked button is pulled back: a zero-distance animation with fill-after replaces the
        // earlier offset.
        if (isHidedSide) {
            TranslateAnimation ta = new TranslateAnimation(0, 0f, 0f, 0f);
            ta.setDuration(100);
            ta.setFillAfter(true);
            floatWV.startAnimation(ta);
            wManager.updateViewLayout(mParentView, wmParams);
            isHidedSide = false;
        }

        // 手指移动的时候更新小悬浮窗的位置
        movedX = event.getRawX() - xInScreen;
        movedY = event.getRawY() - yInScreen;
        xInScreen = event.getRawX();
        yInScreen = event.getRawY();

        //检测用户  是否是滑动手势
        int slop = ViewConfiguration.get(mActivity).getScaledWindowTouchSlop();
        // The slop test uses the total distance from the down point, while each move applies only
        // its own delta. Movement made before the slop is crossed is never applied, so the button
        // trails the finger by that amount.
        if (Math.abs(xInScreen - xDownInScreen) >= slop || Math.abs(yInScreen - yDownInScreen) >= slop) {
            // The casts truncate fractional deltas on each event.
            wmParams.x = (int) (wmParams.x + movedX);
            wmParams.y = (int) (wmParams.y + movedY);
            //更新悬浮球控件位置
            wManager.updateViewLayout(mParentView, wmParams);
        }
    }

    private void floatEventUp(MotionEvent event) {
        movedX = event.getRawX() - xDownInScreen;
        movedY = event.getRawY() - yDownInScreen;
        int slop = ViewConfiguration.get(mActivity).getScaledWindowTouchSlop();
        // A release within the slop of the down point counts as a tap.
        if (Math.abs(movedX) < slop && Math.abs(movedY) < slop) {
            if (isHidedSide) {
                TranslateAnimation ta = new TranslateAnimation(0, 0f, 0f, 0f);
                ta.setDuration(1000);
                ta.setFillAfter(true);
                floatWV.startAnimation(ta);
                wManager.updateViewLayout(mParentView, wmParams);
                mOutTimer.start();
                isHidedSide = false;
            } else {
                hideFloat();
                showPop();
            }
        } else {
            // The snapped button tucks itself away 3 seconds after release unless another touch
            // cancels the timer.
            mOutTimer.start();
            // Snap target example on a 1080x1920 screen, released at (900, 300): left 900, right
            // 180, top 300, bottom 1620, so the minimum of 180 picks RIGHT and x becomes 1081. On
            // ties the checks prefer left, then right, then top, then bottom.
            int marginLeft = (int) event.getRawX();
            int marginTop = (int) event.getRawY();
            int marginRight = screenWidth - marginLeft;
            int marginBottom = screenHeight - marginTop;
            int disHori = Math.min(marginLeft, marginRight);
            int disVert = Math.min(marginTop, marginBottom);
            int min = Math.min(disHori, disVert);

            if (min == marginLeft) {
                //靠左
                wmParams.x = 0;
                mHintLocation = LEFT;
            } else if (min == marginRight) {
                //靠右
                wmParams.x = screenWidth + 1;
                mHintLocation = RIGHT;
            } else if (min == marginTop) {
                //靠顶部
                wmParams.y = 0;
                mHintLocation = TOP;
            } else {
                //靠底部
                wmParams.y = screenHeight + 1;
                mHintLocation = BOTTOM;
            }

            wManager.updateViewLayout(mParentView, wmParams);
        }
    }

    /**
     * 创建定时器
     */
    private void initTimer() {
        // Interval and total are both 3000 ms, so only onFinish matters.
        mOutTimer = new CountDownTimer(3000, 3000) {
            @Override
            public void onTick(long millisUntilFinished) {
            }

            @Override
            public void onFinish() {
                // Skips the tuck when the activity is closing or removeAllWindow has already
                // destroyed the WebView.
                if (mActivity.isFinishing() || null == floatWV) {
                    return;
                }
                isHidedSide = true;
                // The offset is half the WebView width on both axes. For example, 54dp at density
                // 3 is 162px, so the view shifts 81px toward the edge.
                int floatWVW = floatWV.getWidth();
                TranslateAnimation ta;
                if (mHintLocation == LEFT) {
                    ta = new TranslateAnimation(0, -(floatWVW / 2), 0f, 0f);
                } else if (mHintLocation == RIGHT) {
                    ta = new TranslateAnimation(0, (floatWVW / 2), 0f, 0f);
                } else if (mHintLocation == TOP) {
                    ta = new TranslateAnimation(0, 0f, 0f, -(floatWVW / 2));
                } else {
                    ta = new TranslateAnimation(0, 0f, 0f, (floatWVW / 2));
                }
                ta.setInterpolator(new LinearInterpolator());
                ta.setDuration(500);
                ta.setFillAfter(true);
                ta.setAnimationListener(new Animation.AnimationListener() {
                    @Override
                    public void onAnimationStart(Animation animation) {
                    }

                    @Override
                    public void onAnimationEnd(Animation animation) {
                        // The page learns which edge the button tucked into only once the slide
                        // has finished.
                        floatWV.loadUrl("javascript:callBack(" + mHintLocation + ")");
                    }

                    @Override
                    public void onAnimationRepeat(Animation animation) {
                    }
                });
                floatWV.startAnimation(ta);
            }
        };
        mOutTimer.start();
    }

    /**
     * Returns the height of the first cutout bounding rect in portrait on API 28 and above;
     * otherwise, or in landscape, it returns 0.
     */
    private int getCutoutArea() {
        Rect cutoutArea = new Rect(0, 0, 0, 0);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            WindowInsets windowInsets = mActivity.getWindow().getDecorView().getRootWindowInsets();
            DisplayCutout displayCutout = windowInsets.getDisplayCutout();
            if (displayCutout != null) {
                cutoutArea = displayCutout.getBoundingRects().get(0);
                SDKLogger.d(TAG, "cutoutArea=" + cutoutArea.flattenToString());
            }
        }
        if (mActivity.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
            return cutoutArea.height();
        } else {
            return 0;
        }
    }

    /**
     * To be called after a rotation. Only the right and bottom positions depend on screen size, so
     * only they are recomputed; the left and top positions stay at 0.
     */
    public void onConfigurationChanged() {
        //横竖屏切换后更新屏幕尺寸与悬浮窗位置
        screenWidth = mActivity.getResources().getDisplayMetrics().widthPixels;
        screenHeight = mActivity.getResources().getDisplayMetrics().heightPixels;

        if (mHintLocation == RIGHT) {
            //靠右
            wmParams.x = screenWidth + 1;
        }
        if (mHintLocation == BOTTOM) {
            //靠底部
            wmParams.y = screenHeight + 1;
        }

        wManager.updateViewLayout(mParentView, wmParams);
    }

    /**
     * Acts only when the button is hidden. It restarts the tuck timer and flips isHided back.
     */
    public void showFloat() {
        if (isHided) {
            mOutTimer.start();
            mParentView.setVisibility(View.VISIBLE);
            wManager.updateViewLayout(mParentView, wmParams);
            isHided = !isHided;
        }
    }

    /**
     * INVISIBLE keeps the window attached with its layout, so showFloat only has to make it
     * visible again. The timer is cancelled so no tuck runs while hidden.
     */
    public void hideFloat() {
        if (!isHided) {
            mOutTimer.cancel();
            mParentView.setVisibility(View.INVISIBLE);
            wManager.updateViewLayout(mParentView, wmParams);
            isHided = !isHided;
        }
    }

    public void removeAllWindow() {
        mOutTimer.cancel();
        // Teardown order: load a blank page, stop loading, detach the clients and remove the view
        // from its parent before destroy. The field is then nulled so the timer's onFinish guard
        // sees it.
        if (floatWV != null) {
            floatWV.loadUrl("about:blank");
            floatWV.stopLoading();
            floatWV.setWebChromeClient(null);
            floatWV.setWebViewClient(null);
            floatWV.removeAllViews();
            if (floatWV.getParent() != null) {
                ((ViewGroup) floatWV.getParent()).removeView(floatWV);
            }
            floatWV.setTag(null);
            floatWV.clearHistory();
            floatWV.clearFormData();
            floatWV.clearCache(true);
            floatWV.destroy();
            floatWV = null;
        }
        // Removes the floating window synchronously from the window manager.
        wManager.removeViewImmediate(mParentView);
    }


    /**
     * 初始化弹出页面
     */
    private void initPop(String accountUrl, String customerUrl) {
        // One fragment instance is built here and reused for every tap, carrying the account and
        // customer URLs as arguments.
        sideFragment = new SideFragment();
        Bundle bundle = new Bundle();
        bundle.putString("accountUrl", accountUrl);
        bundle.putString("customerUrl", customerUrl);
        sideFragment.setArguments(bundle);
        // Dismissing the popup brings back the button that the tap hid with hideFloat.
        sideFragment.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                showFloat();
            }
        });
    }

    /**
     * 展示弹出框
     */
    private void showPop() {
        RoleBean roleBean = SSCenter.getInstance().getRoleBean();
        // The role query is appended with a leading "&", so sideUrl is expected to already contain
        // a query. For example, "x?a=1" becomes "x?a=1&roleId=R&serverId=S"; without a role the
        // plain URL is used.
        tempUrl = sideUrl;
        if (null != roleBean) {
            tempUrl = sideUrl + "&roleId=" + roleBean.getRoleId() + "&serverId=" + roleBean.getServerId();
        }
        SDKLogger.d(TAG, "webUrl: " + tempUrl);
        // The built URL is passed as the fragment transaction tag.
        sideFragment.show(mActivity.getFragmentManager(), tempUrl);
    }

}
