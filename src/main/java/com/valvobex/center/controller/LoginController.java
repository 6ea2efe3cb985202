/*
 * Runs the SDK login flow and the play-time limits that follow it for minors and users with no
 * verified age. login chooses between one-key login, the login or account-picker dialogs, and a
 * token re-login. A successful response goes to loginSuccess, which saves the user and then chains
 * bindPhone, doVerifyUID and doAntiAddiction, each moving on when its dialog is closed.
 * doAntiAddiction checks the stored play minutes against a 60, 90 or 180 limit and starts a
 * one-minute timer in AACHandler, whose ticks add a minute, save it and show block or warning
 * dialogs. The singleton holds the current user, the timer handler and the dialog list, and
 * destroy resets all of them.
 */
package com.valvobex.center.controller;

import android.app.Activity;
import android.content.DialogInterface;
import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.valvobex.center.SDKListener;
import com.valvobex.center.SSCenter;
import com.valvobex.center.bean.UserBean;
import com.valvobex.center.widget.AccountsDialog;
import com.valvobex.center.widget.AntiTipsDialog;
import com.valvobex.center.widget.BaseDialog;
import com.valvobex.center.widget.MainLoginDialog;
import com.valvobex.center.widget.NormalDialog;
import com.valvobex.center.widget.PhoneBindDialog;
import com.valvobex.center.widget.RealNameDialog;
import com.valvobex.center.widget.SSToast;
import com.valvobex.utils.ResourceHelper;
import com.valvobex.utils.SDKUtils;
import com.valvobex.utils.http.HttpListener;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class LoginController {

    /**
     * The three limits are minutes of play, counted by one timer tick per minute. They also serve
     * as the Message what code, so a queued tick carries the limit it enforces and cancelTimer can
     * remove ticks by code.
     */
    private static final int GUEST_TOTAL_TIME = 60;
    private static final int NON_HOLIDAY_TOTAL_TIME = 90;
    private static final int HOLIDAY_TOTAL_TIME = 180;
    private static LoginController mLogin;
    private AACHandler mHandler;
    /**
     * Dialogs tracked by the controller; getDialogs creates the list lazily, and removeAllDialog
     * dismisses and empties it.
     */
    private List<BaseDialog> dialogs;
    /**
     * Shared by the login chain and the timer handler. login and loginSuccess reassign it, and
     * destroy clears it.
     */
    private UserBean currUser;
    /**
     * Milliseconds of the login before the current one, kept only so doAntiAddiction can tell
     * whether this is the first login of the day.
     */
    private long lastLoginedTime;

    /**
     * Lazy creation under the class lock, so concurrent first calls get one instance; after
     * destroy the next call builds a fresh controller.
     */
    public synchronized static LoginController getInstance() {
        if (mLogin == null) {
            mLogin = new LoginController();
        }
        return mLogin;
    }

    /**
     * Falls back to the last user stored in the database when none is cached (for example after
     * destroy), and still returns null when the database has none.
     */
    public UserBean getCurrUser() {
        if (currUser == null) {
            currUser = DBHelper.getInstance().getLastLoginUser();
        }
        return currUser;
    }

    public List<BaseDialog> getDialogs() {
        if (null == dialogs) {
            dialogs = new ArrayList<>();
        }
        return dialogs;
    }

    /**
     * Order of checks: no stored user goes to a fresh login, a disabled auto-login or a logged-out
     * status goes to the account picker, and otherwise the stored token is re-validated silently.
     */
    public void login(final Activity activity) {
        // Clears dialogs from an earlier attempt before any new one is shown.
        removeAllDialog();
        // Always re-reads the last user from the database, replacing whatever was cached.
        currUser = DBHelper.getInstance().getLastLoginUser();
        if (currUser == null) {
        	// One-key login is used only when its setup reports success; otherwise the normal
        	// login dialog is the fallback.
        	if(ThirdLoginController.initForAliAuth(activity)){
        		ThirdLoginController.loginByOneKey(activity);
        	}else{
        		new MainLoginDialog(activity, false, false).show();
        	}
        } else if (!SDKUtils.getSP(activity, "isAutoLogin", true)
                || SSCenter.getInstance().getStatus().ordinal() == SSCenter.Status.Logouted.ordinal()) {
            // The isAutoLogin preference counts as on when it was never saved, so the picker
            // appears only after the user turned it off or logged out.
            new AccountsDialog(activity).show();
        } else {
            // On success the raw response goes to loginSuccess; on failure the server message is
            // shown and the user falls back to the login dialog.
            UserAction.token(activity, currUser.getToken(), new HttpListener() {
                @Override
                public void onResponse(JSONObject data) throws JSONException {
                    loginSuccess(activity, data);
                }

                @Override
                public void onFailed(int code, String msg) {
                    SSToast.showToast(activity, msg, false, true);
                    new MainLoginDialog(activity, false, false).show();
                }
            });
        }
    }

    /**
     * Needs userId, token, userName, age and phone in the response. getLong, getString and getInt
     * throw JSONException when a key is missing, which happens before saveUser, so the user is not
     * stored and the listener is not told.
     */
    public void loginSuccess(final Activity activity, JSONObject data) throws JSONException {
        // Reusing the stored row keeps the accumulated play minutes across logins; an unknown id
        // starts from a new bean.
        currUser = DBHelper.getInstance().getUserById(data.getLong("userId"));
        if (currUser == null) {
            currUser = new UserBean();
        }
        // The previous login time is read before setLastLoginTime below overwrites it, since the daily reset in
        // doAntiAddiction depends on it; it is in seconds and is made milliseconds here.
        lastLoginedTime = currUser.getLastLoginTime() * 1000L;
        currUser.setUId(data.getLong("userId"));
        currUser.setToken(data.getString("token"));
        currUser.setUName(data.getString("userName"));
        // Stored in seconds, matching the multiplication by 1000 when it is read back.
        currUser.setLastLoginTime(System.currentTimeMillis() / 1000);
        currUser.setAge(data.getInt("age"));
        currUser.setPhone(data.getString("phone"));
        DBHelper.getInstance().saveUser(currUser);
        SSToast.showAutoLoginToast(activity, currUser.getUName(), currUser.getPhone());
        // The status is set before the listener is called, so code run inside onLogin already sees
        // the Logined state.
        SSCenter.getInstance().setStatus(SSCenter.Status.Logined);
        SSCenter.getInstance().getListener().onLogin(SDKListener.SUCCESS, currUser.getToken());
        // The floating window appears only when floatInfo is present; optString gives an empty
        // string for any of its missing fields.
        JSONObject floatInfo = data.optJSONObject("floatInfo");
        if (floatInfo != null) {
            Floating.getInstance().createFloat(activity, floatInfo.optString("account"),
                    floatInfo.optString("customer"), floatInfo.optString("sidebar"));
        }
        // A missing band reads as 0 and skips the bind prompt; a missing antiAddiction object is
        // null, which doVerifyUID treats as checks switched off.
        bindPhone(activity, data.optInt("band"),
                data.optJSONObject("antiAddiction"));
    }

    /**
     * Whichever way the bind prompt ends (not now, the bind dialog dismissed, or a back-press
     * cancel), doVerifyUID is reached, so the chain always continues.
     */
    private void bindPhone(final Activity activity, int band, final JSONObject antiAddiction) {
        if (band == 1) {
            NormalDialog dialog = new NormalDialog(activity,
                    ResourceHelper.getStringById(activity, "ssc_bind_tip"),
                    ResourceHelper.getStringById(activity, "ssc_bind_not"),
                    new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            doVerifyUID(activity, antiAddiction);
                        }
                    }, ResourceHelper.getStringById(activity, "ssc_bind_now"),
                    new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            new PhoneBindDialog(activity, new DialogInterface.OnDismissListener() {
                                @Override
                                public void onDismiss(DialogInterface dialog) {
                                    doVerifyUID(activity, antiAddiction);
                                }
                            }).show();
                        }
                    });
            dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
                @Override
                public void onCancel(DialogInterface dialog) {
                    // Closes the prompt before moving on, so it does not stay under the next
                    // dialog.
                    dialog.dismiss();
                    doVerifyUID(activity, antiAddiction);
                }
            });
            dialog.show();
        } else {
            doVerifyUID(activity, antiAddiction);
        }
    }

    /**
     * Age 0 means no real-name data is on record, so the real-name dialog comes first.
     */
    private void doVerifyUID(final Activity activity, final JSONObject antiAddiction) {
        if (antiAddiction == null || antiAddiction.optInt("isOpenedVerify") == 0) {
            return;
        }

        if (currUser.getAge() == 0) {
            // In mode 2 the dialog gets no callback, so the chain stops here and no timer starts
            // from this path.
            if (antiAddiction.optInt("antiAddicationMode") == 2) {
                new RealNameDialog(activity, null).show();
            } else {
                new RealNameDialog(activity, new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        doAntiAddiction(activity, antiAddiction);
                    }
                }).show();
            }
        } else {
            doAntiAddiction(activity, antiAddiction);
        }
    }

    /**
     * Mode 0 and adults have no limit. Age 0 falls under the guest limit, and ages 1 to 17 under
     * the daily minor limit.
     */
    public void doAntiAddiction(final Activity activity, final JSONObject antiAddiction) {
        final int antiAddictionMode = antiAddiction.optInt("antiAddicationMode");
        boolean isHoliday = antiAddiction.optInt("isHoliday") == 1;
        final int age = currUser.getAge();
        if (antiAddictionMode == 0 || age >= 18) {
            return;
        }

        if (age == 0) { // 60分钟防沉迷
            final int maxTime = GUEST_TOTAL_TIME;
            // The guest total is never reset by day. The left button logs out in modes 1 and 2,
            // and in mode 3 zeroes the minutes and restarts a full 60. The right button goes back
            // to doVerifyUID to offer the real-name dialog again.
            if (currUser.getLoginedTime() >= maxTime) {
                new NormalDialog(activity,
                        ResourceHelper.getStringById(activity, "ssc_time_over_tip1"),
                        ResourceHelper.getStringById(activity, "ssc_left_no"),
                        new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                if (antiAddictionMode == 1 || antiAddictionMode == 2) {
                                    SSCenter.getInstance().logout();
                                }
                                if (antiAddictionMode == 3) {
                                    currUser.setLoginedTime(0);
                                    DBHelper.getInstance().updateLoginedTime(currUser);
                                    startTimer(activity, maxTime, antiAddiction);
                                }
                            }
                        },
                        ResourceHelper.getStringById(activity, "ssc_right_ok"),
                        new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                doVerifyUID(activity, antiAddiction);
                            }
                        }).show();
            } else {
                // The toast shows the minutes left, for example 60 - 45 = 15.
                SSToast.showToast(activity,
                        String.format(ResourceHelper.getStringById(activity, "ssc_time_remaining"),
                                maxTime - currUser.getLoginedTime()), true, true);
                startTimer(activity, maxTime, antiAddiction);
            }
        } else { // 90分钟防沉迷 or 180分钟防沉迷
            // Uses the previous login time captured in loginSuccess. The current one has already
            // been overwritten with now, so it would always look like today and the reset would
            // never trigger.
            if (SDKUtils.isFirstLoginedInToday(lastLoginedTime)) {
                currUser.setLoginedTime(0);
                DBHelper.getInstance().updateLoginedTime(currUser);
            }

            // The daily limit is 180 minutes on a holiday and 90 otherwise.
            final int maxTime = isHoliday ? HOLIDAY_TOTAL_TIME : NON_HOLIDAY_TOTAL_TIME;
            BaseDialog dialog = null;
            // The night check comes before the minute check. Its mode 3 button zeroes the minutes
            // but starts no timer.
            if (SDKUtils.isNightTime()) {
                dialog = new AntiTipsDialog(activity,
                        ResourceHelper.getStringById(activity, "ssc_play_fail_tips3"),
                        ResourceHelper.getStringById(activity, "ssc_over"),
                        new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                if (antiAddictionMode == 1 || antiAddictionMode == 2) {
                                    SSCenter.getInstance().logout();
                                }
                                if (antiAddictionMode == 3) {
                                    currUser.setLoginedTime(0);
                                    DBHelper.getInstance().updateLoginedTime(currUser);
                                }
                            }
                        });
            } else if (currUser.getLoginedTime() >= maxTime) {
                String tip = "";
                // Because the count is at least maxTime, which is at least 90, tips1 is always set
                // first, and 180 or more replaces it with tips2. Example: 95 on a normal day gives
                // tips1, and 200 on a holiday gives tips2.
                if (currUser.getLoginedTime() >= NON_HOLIDAY_TOTAL_TIME) {
                    tip = ResourceHelper.getStringById(activity, "ssc_play_fail_tips1");
                }
                if (currUser.getLoginedTime() >= HOLIDAY_TOTAL_TIME) {
                    tip = ResourceHelper.getStringById(activity, "ssc_play_fail_tips2");
                }
                dialog = new AntiTipsDialog(activity, tip,
                        ResourceHelper.getStringById(activity, "ssc_over"),
                        new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                if (antiAddictionMode == 1 || antiAddictionMode == 2) {
                                    SSCenter.getInstance().logout();
                                }
                                if (antiAddictionMode == 3) {
                                    currUser.setLoginedTime(0);
                                    DBHelper.getInstance().updateLoginedTime(currUser);
                                    startTimer(activity, maxTime, antiAddiction);
                                }
                            }
                        });
            } else {
                // Only mode 2 shows the remaining time before the timer starts. Example: limit 90,
                // 25 played leaves 65, so h = 1 and m = 5.
                if (antiAddictionMode == 2) {
                    String tips2 = ResourceHelper.getStringById(activity, "ssc_real_name_tips2");
                    int h = (maxTime - currUser.getLoginedTime()) / 60;
                    int m = (maxTime - currUser.getLoginedTime()) % 60;
                    String lastTime = h + "小时" + m + "分钟";
                    tips2 = String.format(tips2, lastTime);
                    dialog = new AntiTipsDialog(activity, tips2,
                            ResourceHelper.getStringById(activity, "ssc_over"),
                            new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    startTimer(activity, maxTime, antiAddiction);
                                }
                            });
                } else {
                    startTimer(activity, maxTime, antiAddiction);
                }
            }

            // Made non-cancelable so the back key cannot skip past the block.
            if (dialog != null) {
                dialog.setCancelable(false);
                dialog.show();
            }
        }
    }

    /**
     * Creates the handler on the first call; after that it clears pending ticks of all three
     * limits, so a restart does not leave two timers, and moves the handler to this activity.
     */
    private void startTimer(Activity activity, int maxTime, JSONObject antiAddiction) {
        if (mHandler == null) {
            mHandler = new AACHandler(activity);
        } else {
            cancelTimer();
            mHandler.mActivity = new WeakReference<>(activity);
        }
        // The what code is the limit and obj is the config that every tick reads. The first minute
        // is counted 60 seconds after the start.
        Message msg = mHandler.obtainMessage(maxTime, antiAddiction);
        mHandler.sendMessageDelayed(msg, 60 * 1000);
    }

    /**
     * Created with the no-argument Handler constructor, so ticks run on the Looper of the thread
     * that first calls startTimer.
     */
    private class AACHandler extends Handler {

        /**
         * The dialog shown by the last tick; the next tick dismisses it before deciding again.
         */
        private BaseDialog dialog;
        /**
         * A weak reference, so a queued tick does not keep a finished Activity alive; after it is
         * collected, get() gives null and the tick ends the timer until the next startTimer.
         */
        private WeakReference<Activity> mActivity;
        /**
         * The code of the last handled tick. Click listeners read this field when clicked, so they
         * reschedule under the same limit.
         */
        private int what;

        private AACHandler(Activity act) {
            mActivity = new WeakReference<>(act);
        }

        @Override
        public void handleMessage(Message msg) {
            final Activity activity = mActivity.get();
            if (activity == null) {
                return;
            }
            what = msg.what;
            // The minute is added and saved before the checks, so they see the new count. Example:
            // 59 becomes 60 and triggers the guest block on this tick.
            currUser.setLoginedTime(currUser.getLoginedTime() + 1);
            DBHelper.getInstance().updateLoginedTime(currUser);
            final JSONObject antiAddiction = (JSONObject) msg.obj;
            final int antiAddictionMode = antiAddiction.optInt("antiAddicationMode");
            // Drops any other queued tick of the same limit, so each reschedule below leaves
            // exactly one pending.
            removeMessages(what);
            if (dialog != null) {
                if (dialog.isShowing()) {
                    dialog.dismiss();
                }
                dialog = null;
            }
            // Guest limit. When it is reached no tick is queued, and counting stops until a mode 3
            // click reschedules it.
            if (what == GUEST_TOTAL_TIME) {
                if (currUser.getLoginedTime() >= GUEST_TOTAL_TIME) {
                    dialog = new NormalDialog(activity,
                            ResourceHelper.getStringById(activity, "ssc_time_over_tip2"),
                            ResourceHelper.getStringById(activity, "ssc_left_no"),
                            new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    if (antiAddictionMode == 1 || antiAddictionMode == 2) {
                                        SSCenter.getInstance().logout();
                                    }
                                    if (antiAddictionMode == 3) {
                                        currUser.setLoginedTime(0);
                                        DBHelper.getInstance().updateLoginedTime(currUser);
                                        sendMessageDelayed(obtainMessage(what, antiAddiction), 60 * 1000);
                                    }
                                }
                            },
                            ResourceHelper.getStringById(activity, "ssc_right_ok"),
                            new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    // The real-name dialog's callback repeats the left button's
                                    // logic.
                                    new RealNameDialog(activity, new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            if (antiAddictionMode == 1 || antiAddictionMode == 2) {
                                                SSCenter.getInstance().logout();
                                            }
                                            if (antiAddictionMode == 3) {
                                                currUser.setLoginedTime(0);
                                                DBHelper.getInstance().updateLoginedTime(currUser);
                                                sendMessageDelayed(obtainMessage(what, antiAddiction), 60 * 1000);
                                            }
                                        }
                                    }).show();
                                }
                            });
                } else {
                    sendMessageDelayed(obtainMessage(what, antiAddiction), 60 * 1000);
                }
            } else {
                // The minor night block never reschedules. Its mode 3 button zeroes the minutes
                // and cancels any remaining ticks, so the timer stays stopped.
                if (SDKUtils.isNightTime()) {
                    dialog = new AntiTipsDialog(activity,
                            ResourceHelper.getStringById(activity, "ssc_play_fail_tips3"),
                            ResourceHelper.getStringById(activity, "ssc_over"),
                            new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    if (antiAddictionMode == 1 || antiAddictionMode == 2) {
                                        SSCenter.getInstance().logout();
                                    }
                                    if (antiAddictionMode == 3) {
                                        currUser.setLoginedTime(0);
                                        DBHelper.getInstance().updateLoginedTime(currUser);
                                        cancelTimer();
                                    }
                                }
                            });
                } else if (currUser.getLoginedTime() >= what) {
                    String tips = "";
                    // The tip is chosen by the limit being enforced, not by the count.
                    if (NON_HOLIDAY_TOTAL_TIME == what) {
                        tips = ResourceHelper.getStringById(activity, "ssc_play_fail_tips1");
                    }
                    if (HOLIDAY_TOTAL_TIME == what) {
                        tips = ResourceHelper.getStringById(activity, "ssc_play_fail_tips2");
                    }
                    dialog = new AntiTipsDialog(activity, tips,
                            ResourceHelper.getStringById(activity, "ssc_over"),
                            new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    if (antiAddictionMode == 1 || antiAddictionMode == 2) {
                                        SSCenter.getInstance().logout();
                                    }
                                    if (antiAddictionMode == 3) {
                                        currUser.setLoginedTime(0);
                                        DBHelper.getInstance().updateLoginedTime(currUser);
                                        sendMessageDelayed(obtainMessage(what, antiAddiction), 60 * 1000);
                                    }
                                }
                            });
                } else {
                    // The exact-equality check warns once on the way up. Example: limit 90 with 80
                    // played. The dialog has no button action, and the tick is queued anyway.
                    if (antiAddictionMode == 2 && what - currUser.getLoginedTime() == 10) {
                        dialog = new AntiTipsDialog(activity,
                                ResourceHelper.getStringById(activity, "ssc_time_remaining2"),
                                ResourceHelper.getStringById(activity, "ssc_over"), null);
                    }
                    sendMessageDelayed(obtainMessage(what, antiAddiction), 60 * 1000);
                }
            }

            if (dialog != null) {
                dialog.setCancelable(false);
                dialog.show();
            }
        }
    }

    /**
     * All three codes are removed because the caller does not know which limit is pending.
     */
    private void cancelTimer() {
        if (mHandler != null) {
            mHandler.removeMessages(GUEST_TOTAL_TIME);
            mHandler.removeMessages(HOLIDAY_TOTAL_TIME);
            mHandler.removeMessages(NON_HOLIDAY_TOTAL_TIME);
        }
    }

    /**
     * Entries are removed through the iterator so the list can change while it is walked; only
     * showing dialogs are dismissed.
     */
    private void removeAllDialog() {
        Iterator<BaseDialog> it = getDialogs().iterator();
        while (it.hasNext()) {
            BaseDialog d = it.next();
            if (d != null && d.isShowing()) {
                d.dismissNotRemove();
            }
            it.remove();
        }
    }

    /**
     * Ticks are cancelled first so none runs against the cleared user. Clearing mLogin makes the
     * next getInstance build a new controller.
     */
    public void destroy() {
        cancelTimer();
        removeAllDialog();
        dialogs = null;
        mHandler = null;
        currUser = null;
        mLogin = null;
    }
}
