/*
 * Base dialog for this widget package. When constructed, each instance registers itself in
 * LoginController's dialog list, and dismiss unregisters it. Every instance gets a title-less,
 * full-screen, transparent window that does not cancel on outside touches. setView configures the
 * shared title bar that subclass layouts provide. Views passed to setContentView are sized by
 * onLayoutCallBack.
 */
package com.valvobex.center.widget;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Point;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.valvobex.center.controller.LoginController;
import com.valvobex.utils.ResourceHelper;
import com.valvobex.utils.SDKUtils;

public class BaseDialog extends Dialog{
    /**
     * Only cleared on dismiss; nothing here assigns it.
     */
    protected BaseDialog cacheDialog;
    protected Context mContext;
    private InputMethodManager inputManager;

    public BaseDialog(Context context) {
        super(context);
        inputManager = (InputMethodManager)context.getSystemService(Context.INPUT_METHOD_SERVICE);
        init(context);
    }

    /**
     * This constructor shows the loading layout and does not fetch the input method service, so
     * hideSoftInput does nothing for these instances.
     */
    public BaseDialog(Context context,boolean canCancel){
        super(context);
        init(context);
        setContentView(ResourceHelper.getIdByName(mContext,"layout","ssc_dialog_loading"));
        setCancelable(canCancel);
    }

    /**
     * Requires the content layout to contain title_name, title_left and title_right. The back icon
     * is only shown or hidden here and gets no click listener. The close icon dismisses the
     * dialog.
     */
    public void setView(String titleName,boolean haveBack,boolean haveClose){
        TextView title_name = (TextView)findViewById(ResourceHelper.getIdByName(mContext,"id","title_name"));
        title_name.setText(titleName);
        ImageView title_left = (ImageView)findViewById(ResourceHelper.getIdByName(mContext,"id","title_left"));
        if(haveBack){
            title_left.setVisibility(View.VISIBLE);
        }else{
            title_left.setVisibility(View.GONE);
        }
        ImageView title_right = (ImageView)findViewById(ResourceHelper.getIdByName(mContext,"id","title_right"));
        if(haveClose){
            title_right.setVisibility(View.VISIBLE);
            title_right.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    dismiss();
                }
            });
        }else{
            title_right.setVisibility(View.GONE);
        }
    }




    /**
     * Runs before any setContentView call, which is required because requestWindowFeature fails
     * after content has been set.
     */
    private void init(Context context){
        mContext = context;
        LoginController.getInstance().getDialogs().add(this);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        // The mask includes ALT_FOCUSABLE_IM but the value does not, so this sets FULLSCREEN and
        // clears ALT_FOCUSABLE_IM.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN | WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED,WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED);
        getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        setCanceledOnTouchOutside(false);
    }

    @Override
    public void dismiss() {
        super.dismiss();
        if (cacheDialog != null) {
            cacheDialog = null;
        }
        // Removes the dialog from LoginController's list. dismissNotRemove below hides the window
        // but leaves it registered.
        LoginController.getInstance().getDialogs().remove(BaseDialog.this);
    }
    public void dismissNotRemove(){
        super.dismiss();
    }

    @Override
    public void setContentView(View view) {
        int[] point = onLayoutCallBack();
        android.view.ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(point[0], point[1]);
        super.setContentView(view, params);
    }
    /**
     * Centers the window, sets its width to the short screen side minus 40dp and its height to
     * half the long side, and returns both values. Example: on a 1080x1920 screen at density 3,
     * the margin is 120 px, so the size is 960 by 960 in either orientation.
     */
    public int[] onLayoutCallBack() {
        Window dialogWindow = getWindow();
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        dialogWindow.setGravity(Gravity.CENTER);
        int space = (int)TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,40,mContext.getResources().getDisplayMetrics());
        Point point = SDKUtils.getScreenSize(mContext);
        int width = Math.min(point.x,point.y);
        int height = Math.max(point.x,point.y);
        lp.width = width - space;
        lp.height = height / 2;
        dialogWindow.setAttributes(lp);
        return new int[]{lp.width, lp.height};
    }
    protected void hideSoftInput() {
        // Hides the keyboard only when a manager exists and is active, using the decor view's
        // window token.
        if (inputManager != null && inputManager.isActive()) {
            inputManager.hideSoftInputFromWindow(getWindow().getDecorView().getWindowToken(),
                    InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }
}
