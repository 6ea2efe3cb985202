/*
 * Shows a draggable floating icon inside the activity's own window, with a popup menu beside it.
 * Touches pass through floatEventDown, floatEventMove and floatEventUp: a tap within the touch
 * slop toggles the menu, a drag moves the window, and a release docks it to the nearer side edge.
 * The shared wmParams hold the window's position and width, and each change is pushed with
 * updateViewLayout. A 3-second CountDownTimer tucks the icon half off the edge and detaches its
 * touch listener, so the next tap reaches the click listener, which restores the icon.
 */
package com.valvobex.center.widget;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.DisplayCutout;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;

import com.valvobex.center.SSCenter;
import com.valvobex.utils.ResourceHelper;
import com.valvobex.utils.SDKLogger;
import com.valvobex.utils.SDKUtils;

/**
 * 侧边欢迎条窗口、菜单窗口
 */
public class FloatView implements View.OnClickListener {

    private static final String TAG = FloatView.class.getSimpleName();
    /**
     * Static, so it is shared by every instance, and each constructor overwrites it with its own
     * activity's window manager.
     */
    private static WindowManager wManager;
    /**
     * Because gravity is START|TOP, x and y are offsets from the top-left corner. The width grows
     * while the menu is open.
     */
    private WindowManager.LayoutParams wmParams;
    private Activity mActivity;   // 上下文
    private View mParentView;
    private View.OnTouchListener touchListener;
    private ImageView floatIV;  // 更新ui

    // 浮窗菜单相关参数
    private View popMainView;  //点击悬浮窗后的菜单
    private int screenWidth;
    private Rect cutout;
    private CountDownTimer mOutTimer;   // 超时将缩进边缘
    /**
     * The gesture's starting point stays fixed from ACTION_DOWN until release, and the slop tests
     * measure against it.
     */
    private float xDownInScreen;
    private float yDownInScreen;
    /**
     * The point of the latest touch event, used to work out per-move deltas.
     */
    private float xInScreen;
    private float yInScreen;
    /**
     * During a drag this holds the delta since the previous event. On release it holds the total
     * displacement from the down point.
     */
    private float movedX;
    private float movedY;
    private static final int LEFT = 1;
    private static final int RIGHT = 2;
    /**
     * The side the icon is docked on. It decides where the menu opens and which way the timer
     * tucks the icon.
     */
    private int mHintLocation = LEFT;
    /**
     * Lets showFloat and hideFloat act only on a real state change.
     */
    private boolean isHided = false; // 悬浮窗是否隐藏
    private PopupWindow mPopupWindow;
    private String accountUrl;  //账号中心页面地址
    private String customerUrl; //客服页面地址
    private String wxOfficeNo; // 官方微信号

    /**
     * The init calls must run in this order. initFloat needs wManager and wmParams, initFloatMenu
     * needs floatIV and wxOfficeNo, and the timer is started last.
     */
    public FloatView(Activity activity, String accountUrl, String customerUrl) {
        this.mActivity = activity;
        this.accountUrl = accountUrl;
        this.customerUrl = customerUrl;
        // Read before initFloatMenu, because an empty value hides that menu item.
        this.wxOfficeNo = SDKUtils.getSP(activity,"wxOfficeNo","77游侠");
        initFloatWindowManage();
        initFloat();
        initFloatMenu();
        initTimer();
    }

    /**
     * 初始化悬浮窗管理器
     */
    private void initFloatWindowManage() {
        wManager = mActivity.getWindowManager();
        // Cached to pick the docking side. onConfigurationChanged refreshes it after rotation.
        screenWidth = mActivity.getResources().getDisplayMetrics().widthPixels;
        wmParams = new WindowManager.LayoutParams();
        // 设置flags，不能获取焦点，状态栏透明
        wmParams.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE | WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS;
        // 设置图片格式，效果为背景透明
        wmParams.format = PixelFormat.RGBA_8888;
        // 设置浮窗的初始位置，显示在左上角
        wmParams.gravity = Gravity.START | Gravity.TOP;
        wmParams.x = 0;
        int screenHeigth = mActivity.getResources().getDisplayMetrics().heightPixels;
        // For example, a height of 1920 px gives y 960, so the icon's top edge starts at the
        // vertical middle.
        wmParams.y = screenHeigth / 2;  // 初始位于屏幕垂直中心
        // The window starts as a 54 dp square. openMenu widens it, and the dismiss listener
        // shrinks it back.
        wmParams.width = SDKUtils.dip2px(mActivity,54);
        wmParams.height = SDKUtils.dip2px(mActivity,54);
    }

    @SuppressLint("ClickableViewAccessibility")
    private void initFloat() {
        mParentView = LayoutInflater.from(mActivity).inflate(ResourceHelper.getIdByName(mActivity,"layout","ssc_float_view"), null);
        floatIV = (ImageView) mParentView.findViewById(ResourceHelper.getIdByName(mActivity,"id","game_float_iv"));
        // The window is attached as soon as the object is constructed.
        wManager.addView(mParentView, wmParams);

        touchListener = new View.OnTouchListener() {
            @Override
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
                }

                // Returning true consumes every event, so the view's own click handling never runs
                // while this listener is attached. The click listener below only fires after the
                // timer has detached this listener.
                return true;
            }
        };
        floatIV.setOnTouchListener(touchListener);

        // Reached only after the timer has tucked the icon. It undoes the tuck and re-arms touch
        // handling.
        floatIV.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // 注销浮窗动画
                TranslateAnimation ta = new TranslateAnimation(0, 0, 0, 0);
                // Starting this zero-offset translate replaces the tuck animation set. With
                // fillAfter, the icon returns to its natural place at full opacity.
                ta.setDuration(1000);
                ta.setFillAfter(true);
                floatIV.startAnimation(ta);
                // 展开浮窗背景
                mParentView.setBackgroundResource(ResourceHelper.getIdByName(mActivity, "drawable", "ssc_bg_float"));
                // Restores the backgrounds that the timer's onFinish cleared.
                View mRootLayout = mParentView.findViewById(ResourceHelper.getIdByName(mActivity, "id", "ssc_float_layout"));
                mRootLayout.setBackgroundResource(ResourceHelper.getIdByName(mActivity, "drawable", "ssc_bg_float_menu"));
                // 更新浮窗窗口位置参数
                wManager.updateViewLayout(mParentView, wmParams);
                // 恢复浮窗触摸事件
                floatIV.setOnTouchListener(touchListener);
                // 启动浮窗延迟消失定时器
                mOutTimer.start();
            }
        });

    }

    // 处理悬浮窗触摸事件 --down
    private void floatEventDown(MotionEvent event) {
        // Stops the icon from tucking away in the middle of a gesture.
        mOutTimer.cancel();

        xInScreen = event.getRawX();
        yInScreen = event.getRawY();
        xDownInScreen = xInScreen;
        yDownInScreen = yInScreen;
    }

    // 处理悬浮窗触摸事件 --move
    private void floatEventMove(MotionEvent event) {
        // Delta from the previous event. For example, raw X going from 300 to 310 gives movedX 10.
        movedX = event.getRawX() - xInScreen;
        movedY = event.getRawY() - yInScreen;
        xInScreen = event.getRawX();
        yInScreen = event.getRawY();

        // The window only moves once the total displacement from the down point reaches the slop.
        int slop = ViewConfiguration.get(mActivity).getScaledWindowTouchSlop();
        if (Math.abs(xInScreen - xDownInScreen) >= slop
                || Math.abs(yInScreen - yDownInScreen) >= slop){
            // 隐藏菜单,修改浮窗位置
            if (null != mPopupWindow && mPopupWindow.isShowing()){
                mPopupWindow.dismiss();
            }
            // Only per-event deltas are added, so the small moves made before the slop is crossed
            // are not applied to the position.
            wmParams.x = (int)(wmParams.x + movedX);
            wmParams.y = (int)(wmParams.y + movedY);
            // 刷新浮窗位置
            wManager.updateViewLayout(mParentView, wmParams);
        }
    }

    // 处理悬浮窗触摸事件 --up
    private void floatEventUp(MotionEvent event) {
        movedX = event.getRawX() - xDownInScreen;
        movedY = event.getRawY() - yDownInScreen;
        // 悬浮窗点击响应
        int slop = ViewConfiguration.get(mActivity).getScaledWindowTouchSlop();
        // For example, with a slop of 8 px, a finger that ends 5 px from its down point counts as
        // a tap.
        if (Math.abs(movedX) < slop && Math.abs(movedY) < slop){
            // 打开\关闭菜单
            if (null != mPopupWindow && mPopupWindow.isShowing()){
                mPopupWindow.dismiss();
            } else {
                openMenu();
            }
            // A tap keeps the current position and does not dock. The timer is restarted by the
            // dismiss listener when the menu closes.
            return;
        }
        if (null != mPopupWindow && mPopupWindow.isShowing()) {
            mPopupWindow.dismiss();
        } else {
            // When the menu was showing, its dismiss listener starts the timer instead.
            mOutTimer.start();  // 启动自动弧状缩进功能
        }

        // 修改悬浮窗位置
        if ((int)event.getRawX() < screenWidth / 2) {
            // 向左缩进
            wmParams.x = 0;
            // A release left of half the width docks left. With a width of 1080, raw X 500 gives x
            // 0, and raw X 600 docks right.
            mHintLocation = LEFT;
        } else {
            // 向右缩进
            wmParams.x = screenWidth + 1;
            // An x one pixel past the screen width marks the right-docked position.
            mHintLocation = RIGHT;
        }
        // 刷新浮窗位置
        wManager.updateViewLayout(mParentView, wmParams);
    }

    /**
     * 初始化浮窗菜单
     */
    private void initFloatMenu() {
        // 获取浮动窗口视图所在布局
        popMainView = LayoutInflater.from(mActivity).inflate(ResourceHelper.getIdByName(mActivity,"layout","ssc_float_menu"), null);
        // All four items share this class's onClick, which tells them apart by view id.
        popMainView.findViewById(ResourceHelper.getIdByName(mActivity,"id","float_menu_ll1")).setOnClickListener(this); //账号中心
        popMainView.findViewById(ResourceHelper.getIdByName(mActivity,"id","float_menu_ll2")).setOnClickListener(this); //客服支持
        popMainView.findViewById(ResourceHelper.getIdByName(mActivity,"id","float_menu_rl")).setOnClickListener(this); //官方微信
        popMainView.findViewById(ResourceHelper.getIdByName(mActivity,"id","float_menu_ll4")).setOnClickListener(this); //设置/退出登陆
        // With no account stored, the item is removed from the layout.
        if (TextUtils.isEmpty(wxOfficeNo)){
            popMainView.findViewById(ResourceHelper.getIdByName(mActivity,"id","float_menu_rl")).setVisibility(View.GONE);
        }
        // 创建一个PopuWidow对象
        if (null == mPopupWindow && null != floatIV) {
            // The popup is built once, and only when the icon view exists.
            mPopupWindow = new PopupWindow(popMainView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            mPopupWindow.setFocusable(true);    // 使其聚焦
            mPopupWindow.setOutsideTouchable(true);    // 设置允许在外点击消失
            mPopupWindow.setBackgroundDrawable(new ColorDrawable(0x00000000)); // 设置背景透明，去除背景阴影
            // 允许弹窗超出屏幕边界
            mPopupWindow.setClippingEnabled(false);
            // 监听PopuWidow消失时，悬浮窗缩回到边缘
            mPopupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
                @Override
                public void onDismiss() {
                    //恢复悬浮窗样式
                    wmParams.width = SDKUtils.dip2px(mActivity,54);
                    wManager.updateViewLayout(mParentView, wmParams);
                    // 恢复悬浮窗形状
                    RotateAnimation ra = new RotateAnimation(0f, -270f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
                    // Together with the open animation, this gives a 300 ms linear spin that is
                    // held at its end angle.
                    ra.setInterpolator(new LinearInterpolator());
                    ra.setDuration(300);
                    ra.setFillAfter(true);
                    floatIV.startAnimation(ra);
                    // 启动边缘隐藏定时器
                    mOutTimer.start();
                }
            });
        }

    }

    /**
     * 打开悬浮窗菜单
     */
    private void openMenu(){
        // 旋转悬浮窗图片
        RotateAnimation ra = new RotateAnimation(0f, 270f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        ra.setInterpolator(new LinearInterpolator());
        ra.setDuration(300);
        ra.setFillAfter(true);
        floatIV.startAnimation(ra);

        // A spec of 0 is UNSPECIFIED, so both views report their natural size before the window is
        // resized.
        floatIV.measure(0, 0);
        popMainView.measure(0, 0);
        // 重新设置悬浮窗参数
        wmParams.width = floatIV.getMeasuredWidth() + popMainView.getMeasuredWidth()  + SDKUtils.dip2px(mActivity,10);
        // For example, an icon of 150 px, a menu of 600 px and 10 dp equal to 30 px give a window
        // 780 px wide.
        wManager.updateViewLayout(mParentView, wmParams);

        // 设置显示位置
        int x;
        // When docked left, the icon is pinned to the start and the menu opens to its right,
        // offset by the icon width. When docked right, the icon is pinned to the end and the menu
        // is shifted left by its own width. The negative icon height lifts the drop-down level
        // with the icon's top.
        if (mHintLocation == LEFT) {
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) floatIV.getLayoutParams();
            layoutParams.removeRule(RelativeLayout.ALIGN_PARENT_END);
            layoutParams.addRule(RelativeLayout.ALIGN_PARENT_START);
            x = floatIV.getMeasuredWidth();
        } else {
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) floatIV.getLayoutParams();
            layoutParams.removeRule(RelativeLayout.ALIGN_PARENT_START);
            layoutParams.addRule(RelativeLayout.ALIGN_PARENT_END);
            x = -popMainView.getMeasuredWidth();
        }
        // 以浮动窗口为基准，显示窗口
        mPopupWindow.showAsDropDown(floatIV, x, -floatIV.getMeasuredHeight());
    }

    /**
     * 初始化自动缩进timer
     */
    private void initTimer() {
        // With an interval equal to the total, the timer finishes once after 3 s, and onTick does
        // nothing.
        mOutTimer = new CountDownTimer(3000, 3000) {
            @Override
            public void onTick(long millisUntilFinished) {
            }

            @Override
            public void onFinish() {
                // Skips the tuck when the activity is closing.
                if (mActivity.isFinishing() || null == floatIV) {
                    return;
                }
                // 隐藏浮窗背景
                mParentView.setBackground(null);
                // The backgrounds shown while the icon is expanded are removed before it shrinks
                // away.
                View mRootLayout = mParentView.findViewById(ResourceHelper.getIdByName(mActivity,"id","ssc_float_layout"));
                mRootLayout.setBackground(null);

                // The icon slides by half its width toward its edge. For example, a width of 150
                // px moves it 75 px.
                int floatIVW = floatIV.getWidth(); // 悬浮窗宽
                AnimationSet as = new AnimationSet(true);
                TranslateAnimation ta;
                if (mHintLocation == LEFT) {
                    ta = new TranslateAnimation(0f, -floatIVW/2, 0f, 0f);
                } else {
                    ta = new TranslateAnimation(0f, floatIVW/2, 0f, 0f);
                }
                as.addAnimation(ta);
                AlphaAnimation aa = new AlphaAnimation(1f, 0.5f);
                as.addAnimation(aa);
                as.setInterpolator(new LinearInterpolator());
                as.setDuration(500);
                // fillAfter holds the shifted, 50% transparent state until the click listener's
                // animation replaces it.
                as.setFillAfter(true);
                floatIV.startAnimation(as);
                // Without a touch listener, the next tap reaches the click listener set in
                // initFloat.
                floatIV.setOnTouchListener(null);
            }
        };
        mOutTimer.start();
    }

    @Override
    public void onClick(View view) {
        // Dismissing here fires the dismiss listener, which restores the icon and restarts the
        // timer.
        if (null != mPopupWindow && mPopupWindow.isShowing()) {
            mPopupWindow.dismiss();
        }

        // The checks are separate ifs sharing one Intent. Only the two web items start it, each
        // with its own url extra.
        Intent i = new Intent(mActivity,WebActivity.class);
        if (view.getId() == ResourceHelper.getIdByName(mActivity,"id","float_menu_ll1")) {
            i.putExtra("url",accountUrl);
            mActivity.startActivity(i);
        }
        if (view.getId() == ResourceHelper.getIdByName(mActivity,"id","float_menu_ll2")) {
            i.putExtra("url",customerUrl);
            mActivity.startActivity(i);
        }
        if (view.getId() == ResourceHelper.getIdByName(mActivity,"id","float_menu_rl")) {
            String content = "";
            try {
                // tips2 is used when the account copy to the clipboard succeeds, and any exception
                // falls back to tips1. Both texts have their default name replaced with the stored
                // account.
                content = ResourceHelper.getStringById(mActivity,"ssc_start_wx_tips2").replace("77游侠",wxOfficeNo);
                // 复制微信号到剪贴板
                ClipboardManager clipboardManager = (ClipboardManager) mActivity.getSystemService(Context.CLIPBOARD_SERVICE);
                clipboardManager.setPrimaryClip(ClipData.newPlainText(null, wxOfficeNo));
            } catch (Exception e) {
                 content = ResourceHelper.getStringById(mActivity,"ssc_start_wx_tips1").replace("77游侠",wxOfficeNo);
            }
            // The positive button calls SDKUtils.startWXClient. The cancel button has no listener.
            NormalDialog mNormalDialog = new NormalDialog(mActivity,content, ResourceHelper.getStringById(mActivity,"ssc_cancel"), null,
                    ResourceHelper.getStringById(mActivity,"ssc_open"), new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    SDKUtils.startWXClient(mActivity);
                }
            });
            mNormalDialog.show();
        }
        if (view.getId() == ResourceHelper.getIdByName(mActivity,"id","float_menu_ll4")) {
            // parseBoolean is true only for "true" in any case. A missing or other value gives
            // false and shows SettingDialog.
            if(Boolean.parseBoolean(SDKUtils.getMetaData(mActivity,"SS_DEBUG"))){
                // 若为调试模式，提供退出登陆功能
                SSCenter.getInstance().logout();
            }else{
                // 默认提供设置窗口
                new SettingDialog(mActivity).show();
            }

        }
    }

    // 获取Cutout的高度
    @TargetApi(Build.VERSION_CODES.P)
    private int getCutoutArea() {
        // The empty default gives a height of 0 when there is no cutout or the API level is below
        // P.
        Rect cutoutArea = new Rect(0,0,0,0);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            DisplayCutout cutout = mActivity.getWindow().getDecorView().getRootWindowInsets().getDisplayCutout();
            if (cutout != null) {
                // Only the first bounding rectangle is used.
                cutoutArea = cutout.getBoundingRects().get(0);
                SDKLogger.d(TAG, "cutoutArea="+cutoutArea.flattenToString());
            }
        }

        // 如果是竖屏返回高度，否则返回0
        if (mActivity.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
            // Landscape always returns 0, whatever the cutout.
            return cutoutArea.height();
        } else {
            return 0;
        }
    }

    /**
     * 切换横竖屏后，用于更新悬浮窗位置
     */
    public void onConfigurationChanged() {
        // 横竖屏切换之前除掉菜单栏
        if (null != mPopupWindow && mPopupWindow.isShowing()) {
            mPopupWindow.dismiss();
        }
        // A right-docked window moves to the new right edge. A left-docked one keeps x 0, and y is
        // left unchanged.
        screenWidth = mActivity.getResources().getDisplayMetrics().widthPixels;
        if (mHintLocation == RIGHT) {
            wmParams.x = screenWidth + 1;
        }
        // 设置好悬浮窗的参数后更新
        wManager.updateViewLayout(mParentView, wmParams);
    }

    /**
     * 显示悬浮窗
     */
    public void showFloat() {
        // The flag makes repeated calls do nothing until hideFloat runs.
        if (isHided) {
            mOutTimer.start(); // 启动定时器
            mParentView.setVisibility(View.VISIBLE);
            wManager.updateViewLayout(mParentView, wmParams);
            isHided = !isHided;
        }
    }

    /**
     * 隐藏悬浮窗
     */
    public void hideFloat() {
        if (!isHided) {
            // Cancelled so that onFinish does not change a hidden view.
            mOutTimer.cancel();    // 关闭定时器
            mParentView.setVisibility(View.INVISIBLE);
            wManager.updateViewLayout(mParentView, wmParams);

            isHided = !isHided;
        }
    }

    /**
     * 移除FloatWindow
     */
    public void removeAllWindow() {
        // The timer is cancelled first so that a pending onFinish cannot touch the view after
        // removal. removeViewImmediate detaches it synchronously.
        mOutTimer.cancel();
        wManager.removeViewImmediate(mParentView);
    }
}
