/*
 * Builds a small alert dialog in code: a centered message above a negative button on the left and
 * a positive button on the right. Builder collects the message, the button texts and their
 * listeners. create assembles a CustomAlertDialog around a CustomAlertLayout, hides any button
 * whose text was never set, and widens and centers the remaining one. Each visible button
 * dismisses the dialog before calling its listener with the matching DialogInterface button
 * constant.
 */
package com.valvobex.psdk.widget;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.valvobex.utils.SDKUtils;

public class CustomAlertDialog extends Dialog {

    /**
     * This constructor, used by create, drops the title bar, asks for full screen and clears the
     * window background, so only the rounded panel is drawn.
     */
    public CustomAlertDialog(Context context) {
        super(context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        // ALT_FOCUSABLE_IM is in the mask but not in the value, so this call sets FULLSCREEN and
        // clears ALT_FOCUSABLE_IM.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN
                        | WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
        getWindow().setBackgroundDrawableResource(android.R.color.transparent);
    }

    /**
     * This variant applies only the theme and skips the window setup done by the one-argument
     * constructor.
     */
    public CustomAlertDialog(Context context, int theme) {
        super(context, theme);
    }

    public static class Builder {

        /**
         * Every field stays null until its setter runs, and create treats a null button text as
         * meaning no button.
         */
        private Context mContext;
        private String msg;

        private String positiveButtonText;
        private OnClickListener positiveButtonClickListener;
        private String negativeButtonText;
        private OnClickListener negativeButtonClickListener;

        public Builder(Context context) {
            this.mContext = context;
        }

        /**
         * The resource variants resolve the text from mContext at call time, which the constructor
         * sets.
         */
        public Builder setMsg(int msg) {
            this.msg = (String) mContext.getText(msg);
            return this;
        }

        public Builder setMsg(String msg) {
            this.msg = msg;
            return this;
        }

        public Builder setPositiveButton(int positiveButtonText,
                                         OnClickListener listener) {
            this.positiveButtonText = (String) mContext
                    .getText(positiveButtonText);
            this.positiveButtonClickListener = listener;
            return this;
        }

        public Builder setPositiveButton(String positiveButtonText,
                                         OnClickListener listener) {
            this.positiveButtonText = positiveButtonText;
            this.positiveButtonClickListener = listener;
            return this;
        }

        public Builder setNegativeButton(int negativeButtonText,
                                         OnClickListener listener) {
            this.negativeButtonText = (String) mContext
                    .getText(negativeButtonText);
            this.negativeButtonClickListener = listener;
            return this;
        }

        public Builder setNegativeButton(String negativeButtonText,
                                         OnClickListener listener) {
            this.negativeButtonText = negativeButtonText;
            this.negativeButtonClickListener = listener;
            return this;
        }

        public CustomAlertDialog create() {
            // The layout is added with wrap-content params; its inner panel fixes the width at 326
            // dp.
            final CustomAlertDialog dialog = new CustomAlertDialog(mContext);
            CustomAlertLayout layout = new CustomAlertLayout(mContext);
            dialog.addContentView(layout, new RelativeLayout.LayoutParams(
                    RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT));

            // A null or empty message hides the text view instead of leaving a blank area.
            layout.setMsg(msg);

            // 设置确认按钮
            if (positiveButtonText != null) {
                layout.getPositiveBtn().setText(positiveButtonText);
                layout.getPositiveBtn().setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        // The dialog is dismissed before the listener runs, and a null listener
                        // just closes it.
                        dialog.dismiss();
                        if (positiveButtonClickListener != null) {
                            positiveButtonClickListener.onClick(dialog,
                                    DialogInterface.BUTTON_POSITIVE);
                        }
                    }
                });
            }
            else {
                // Without positive text, the positive button is hidden and the negative one gets a
                // 200 dp width and moves from the left edge to the horizontal center.
                layout.getPositiveBtn().setVisibility(View.GONE);
                RelativeLayout.LayoutParams nlp = (RelativeLayout.LayoutParams) layout.getNegativeBtn().getLayoutParams();
                nlp.width = SDKUtils.dip2px(mContext, 200);
                nlp.removeRule(RelativeLayout.ALIGN_PARENT_LEFT);
                nlp.addRule(RelativeLayout.CENTER_HORIZONTAL);
            }
            // 设置取消按钮
            if (negativeButtonText != null) {
                layout.getNegativeBtn().setText(negativeButtonText);
                layout.getNegativeBtn().setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                        if (negativeButtonClickListener != null) {
                            negativeButtonClickListener.onClick(dialog,
                                    DialogInterface.BUTTON_NEGATIVE);
                        }
                    }
                });
            }
            else {
                // Mirror of the positive case: the positive button is widened to 200 dp and moved
                // from the right edge to the center.
                layout.getNegativeBtn().setVisibility(View.GONE);
                RelativeLayout.LayoutParams plp = (RelativeLayout.LayoutParams) layout.getPositiveBtn().getLayoutParams();
                plp.width = SDKUtils.dip2px(mContext, 200);
                plp.removeRule(RelativeLayout.ALIGN_PARENT_RIGHT);
                plp.addRule(RelativeLayout.CENTER_HORIZONTAL);
            }

            return dialog;
        }

        /**
         * Holds one inner RelativeLayout panel; the message and both buttons are children of that
         * panel, not of this view.
         */
        public class CustomAlertLayout extends RelativeLayout {

            /**
             * Shadows the Builder field of the same name and holds the context passed to this
             * layout.
             */
            private Context mContext;
            private RelativeLayout mLayout;
            private TextView msgTv;
            private Button negativeButton;
            private Button positiveButton;

            public CustomAlertLayout(Context context) {
                super(context);
                mContext = context;

                // initLayout must run first, because the other two add their views into mLayout.
                initLayout();
                initMsgTv();
                initButtons();
            }

            private void initLayout() {
                mLayout = new RelativeLayout(mContext);
                mLayout.setLayoutParams(new LayoutParams(
                        SDKUtils.dip2px(mContext, 326), LayoutParams.WRAP_CONTENT));
                // Panel background with a 5 dp corner radius.
                mLayout.setBackground(SDKUtils.cornerDrawable(Color.parseColor("#F9FAFC"),
                        SDKUtils.dip2px(mContext, 5)));
                addView(mLayout);
            }

            private void initMsgTv() {
                msgTv = new TextView(mContext);
                // The message area has a fixed 60 dp height, 24 dp side margins and 26 dp top and
                // bottom margins. Longer text gets no extra room.
                LayoutParams mlp = new LayoutParams(
                        LayoutParams.MATCH_PARENT, SDKUtils.dip2px(mContext, 60));
                mlp.leftMargin = mlp.rightMargin = SDKUtils.dip2px(mContext, 24);
                mlp.topMargin = mlp.bottomMargin = SDKUtils.dip2px(mContext, 26);
                msgTv.setLayoutParams(mlp);
                msgTv.setTextColor(Color.parseColor("#282828"));
                msgTv.setTextSize(13);
                // The id lets both buttons be placed below the message with RelativeLayout.BELOW.
                msgTv.setId(ID_MSG);
                msgTv.setGravity(Gravity.CENTER);
                mLayout.addView(msgTv);
            }

            private void initButtons() {
                negativeButton = new Button(mContext);
                // The width wraps the text unless create sets it to 200 dp for a lone button.
                LayoutParams nlp = new LayoutParams(
                        LayoutParams.WRAP_CONTENT, SDKUtils.dip2px(mContext, 36));
                nlp.addRule(RelativeLayout.BELOW, ID_MSG);
                nlp.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
                nlp.leftMargin = nlp.rightMargin = SDKUtils.dip2px(mContext, 24);
                nlp.bottomMargin = SDKUtils.dip2px(mContext, 26);
                negativeButton.setLayoutParams(nlp);
                // btnSelector gets two colors and a 2 dp corner radius for the button's
                // background.
                negativeButton.setBackground(SDKUtils.btnSelector(
                        Color.parseColor("#F9FAFC"), Color.parseColor("#DCDCDD"),
                        SDKUtils.dip2px(mContext, 2)));
                negativeButton.setTextColor(Color.parseColor("#282828"));
                negativeButton.setTextSize(14);
                mLayout.addView(negativeButton);

                positiveButton = new Button(mContext);
                LayoutParams plp = new LayoutParams(
                        LayoutParams.WRAP_CONTENT, SDKUtils.dip2px(mContext, 36));
                plp.addRule(RelativeLayout.BELOW, ID_MSG);
                plp.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
                plp.leftMargin = plp.rightMargin = SDKUtils.dip2px(mContext, 24);
                plp.bottomMargin = SDKUtils.dip2px(mContext, 26);
                positiveButton.setLayoutParams(plp);
                positiveButton.setBackground(SDKUtils.btnSelector(
                        Color.parseColor("#FAC239"), Color.parseColor("#F3AD00"),
                        SDKUtils.dip2px(mContext, 2)));
                positiveButton.setTextColor(Color.WHITE);
                positiveButton.setTextSize(14);
                mLayout.addView(positiveButton);
            }

            public void setMsg(String m) {
                if (!TextUtils.isEmpty(m)) {
                    msgTv.setText(m);
                }
                else {
                    msgTv.setVisibility(View.GONE);
                }
            }

            public Button getNegativeBtn() {
                return negativeButton;
            }

            public Button getPositiveBtn() {
                return positiveButton;
            }

            /**
             * Fixed view id shared by the message view and the BELOW rules of both buttons.
             */
            public static final int ID_MSG = 1001;
        }
    }
}
