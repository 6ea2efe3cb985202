/*
 * Shows the saved accounts from DBHelper and lets the user sign in again with a stored token,
 * switch to another saved account, add one, or delete one. The constructor builds the views, loads
 * the list and starts with the list collapsed. tempUser is the account on the card, and the login
 * button uses its token. showList and isEditing are flags that only isShowList and setEdit change.
 * Each of those methods also updates the matching views. Touches that land outside the expanded
 * list collapse it.
 */
package com.valvobex.center.widget;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.valvobex.center.adapter.UserListAdapter;
import com.valvobex.center.bean.UserBean;
import com.valvobex.center.controller.DBHelper;
import com.valvobex.center.controller.LoginController;
import com.valvobex.center.controller.UserAction;
import com.valvobex.utils.ResourceHelper;
import com.valvobex.utils.SDKUtils;
import com.valvobex.utils.http.HttpListener;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class AccountsDialog extends BaseDialog implements View.OnClickListener{
    private ImageView user_icon;
    private TextView tv_uname;
    private TextView tv_time;
    private TextView tv_done;
    private LinearLayout ll_login;
    private LinearLayout ll_list;
    private LinearLayout ll_edit;
    private ListView lv_users;
    private UserListAdapter adapter;
    private UserBean tempUser;
    private boolean showList = false;
    private boolean isEditing = false;

    /**
     * setContentView has to come first, because setView and initView look up views inside that
     * layout.
     */
    public AccountsDialog(Context context) {
        super(context);
        setContentView(ResourceHelper.getIdByName(mContext,"layout","ssc_account_list"));
        setView(ResourceHelper.getStringById(mContext,"ssc_login_title"),false,false);
        initView();
        isShowList(false);
    }

    /**
     * initDate has to run before setEdit, since setEdit calls the adapter that initDate creates.
     */
    private void initView() {
        ll_login = (LinearLayout)findViewById(ResourceHelper.getIdByName(mContext,"id","ll_login"));
        ll_list = (LinearLayout)findViewById(ResourceHelper.getIdByName(mContext,"id","ll_list"));
        ll_edit = (LinearLayout)findViewById(ResourceHelper.getIdByName(mContext,"id","ll_edit"));
        lv_users = (ListView)findViewById(ResourceHelper.getIdByName(mContext,"id","lv_users"));
        user_icon = (ImageView)findViewById(ResourceHelper.getIdByName(mContext,"id","iv_user_icon"));
        tv_uname = (TextView)findViewById(ResourceHelper.getIdByName(mContext,"id","tv_uname"));
        tv_time = (TextView)findViewById(ResourceHelper.getIdByName(mContext,"id","tv_time"));
        tv_done = (TextView)findViewById(ResourceHelper.getIdByName(mContext,"id","tv_done"));
        findViewById(ResourceHelper.getIdByName(mContext,"id","btn_login")).setOnClickListener(this);
        findViewById(ResourceHelper.getIdByName(mContext,"id","rl_show_list")).setOnClickListener(this);
        findViewById(ResourceHelper.getIdByName(mContext,"id","tv_other_user")).setOnClickListener(this);
        findViewById(ResourceHelper.getIdByName(mContext,"id","ll_add_user")).setOnClickListener(this);
        findViewById(ResourceHelper.getIdByName(mContext,"id","ll_del_user")).setOnClickListener(this);
        tv_done.setOnClickListener(this);
        initDate();
        setEdit(isEditing);
    }

    @Override
    public void onClick(View v) {
        // Each branch resolves its id by name and compares it with the clicked view, so a view
        // matches at most one branch.
        if(v.getId() == ResourceHelper.getIdByName(mContext,"id","rl_show_list")){
            if(showList){
                isShowList(false);
            }else{
                isShowList(true);
            }
        }

        // Signs in with the stored token of tempUser. On success the dialog closes and the
        // response goes to LoginController, which needs mContext to be an Activity because of the
        // cast. On failure the server message is shown as a toast.
        if(v.getId() == ResourceHelper.getIdByName(mContext,"id","btn_login")){
            UserAction.token(mContext, tempUser.getToken(), new HttpListener() {
                @Override
                public void onResponse(JSONObject data) throws JSONException {
                    AccountsDialog.this.dismiss();
                    LoginController.getInstance().loginSuccess((Activity) mContext,data);
                }

                @Override
                public void onFailed(int code, String msg) {
                    SSToast.showToast(mContext,msg,false,true);
                }
            });
        }
        // Both this branch and the add-user branch close the list and open MainLoginDialog, but
        // they pass a different first flag.
        if(v.getId() == ResourceHelper.getIdByName(mContext,"id","tv_other_user")
        ){
            dismiss();
            new MainLoginDialog(mContext,true,false).show();
        }
        if(v.getId() == ResourceHelper.getIdByName(mContext,"id","ll_add_user")){
            dismiss();
            new MainLoginDialog(mContext,false,false).show();
        }
        if(v.getId() == ResourceHelper.getIdByName(mContext,"id","ll_del_user")){
            setEdit(true);
        }
        if(v.getId() == ResourceHelper.getIdByName(mContext,"id","tv_done")){
            setEdit(false);
        }

    }

    /**
     * Expects at least one stored user, because get(0) throws on an empty list. The users list is
     * shared by the adapter and both callbacks, so a removal here is what the list view shows
     * after notifyDataSetChanged.
     */
    private void initDate() {
        List<UserBean> users = DBHelper.getInstance().getAllUsers();
        tempUser = users.get(0);
        setNowUser();
        adapter = new UserListAdapter(mContext,users);
        lv_users.setAdapter(adapter);

        adapter.setClickListener(new UserListAdapter.clickListener() {
            @Override
            public void click(int position) {
                // Row taps are ignored in edit mode, so tapping a row only deletes through del and
                // never switches the account.
                if(!isEditing){
                    tempUser = users.get(position);
                    setNowUser();
                    isShowList(false);
                }
            }

            @Override
            public void del(int position) {
                new NormalDialog(mContext,ResourceHelper.getStringById(mContext,"ssc_del_user_tips"),ResourceHelper.getStringById(mContext,"ssc_cancel"),
                        null,ResourceHelper.getStringById(mContext,"ssc_positive"),new View.OnClickListener(){

                    @Override
                    public void onClick(View v) {
                        // Deletes from the database first and then from the shared list. Example:
                        // with [A, B, C] and B current, deleting B leaves [A, C], and the check
                        // below makes A current.
                        UserBean delUser = users.get(position);
                        DBHelper.getInstance().deleteUser(delUser);
                        users.remove(position);
                        // With no accounts left, the dialog closes, a toast is shown and the login
                        // dialog opens. The later check is then skipped because the size is 0.
                        if(users.size() == 0){
                            AccountsDialog.this.dismiss();
                            SSToast.showToast(mContext,ResourceHelper.getStringById(mContext,"ssc_del_users_tip"),false,true);
                            new MainLoginDialog(mContext,false,false).show();
                        }else if(users.size() == 1){
                            // With a single row left, the list height becomes WRAP_CONTENT. The
                            // same adjustment is made at load time below.
                            ViewGroup.LayoutParams params = lv_users.getLayoutParams();
                            params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
                            lv_users.setLayoutParams(params);
                            adapter.notifyDataSetChanged();
                        }else{
                            adapter.notifyDataSetChanged();
                        }
                        if(users.size() > 0 && delUser.getUId() == tempUser.getUId()){
                            tempUser = users.get(0);
                            setNowUser();
                        }
                    }
                }).show();
            }
        });

        if(users.size() == 1){
            ViewGroup.LayoutParams params = lv_users.getLayoutParams();
            params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
            lv_users.setLayoutParams(params);
        }

    }

    /**
     * An account with a phone number shows the phone icon and the number. Otherwise it shows the
     * user icon and the user name. The time line comes from SDKUtils.getLastTime applied to the
     * last login time.
     */
    private void setNowUser() {
        if(!TextUtils.isEmpty(tempUser.getPhone())){
            user_icon.setBackground(mContext.getResources().getDrawable(ResourceHelper.getIdByName(mContext,"drawable","ssc_ic_phone")));
            tv_uname.setText(tempUser.getPhone());
        }else{
            user_icon.setBackground(mContext.getResources().getDrawable(ResourceHelper.getIdByName(mContext,"drawable","ssc_ic_user")));
            tv_uname.setText(tempUser.getUName());
        }
        tv_time.setText(SDKUtils.getLastTime(tempUser.getLastLoginTime()));
    }

    /**
     * Swaps between the login card and the account list, so exactly one of the two is visible.
     */
    private void isShowList(boolean showList){
        this.showList = showList;
        if(showList){
            ll_login.setVisibility(View.GONE);
            ll_list.setVisibility(View.VISIBLE);
        }else{
            ll_login.setVisibility(View.VISIBLE);
            ll_list.setVisibility(View.GONE);
        }
    }

    /**
     * Edit mode hides the add/delete row and shows the done button, and leaving edit mode reverses
     * this. The adapter gets the same flag so it can show the delete controls on its rows.
     */
    private void setEdit(boolean isEditing){
        this.isEditing = isEditing;
        adapter.setEditing(isEditing);
        if(isEditing){
            ll_edit.setVisibility(View.GONE);
            tv_done.setVisibility(View.VISIBLE);
        }else{
            ll_edit.setVisibility(View.VISIBLE);
            tv_done.setVisibility(View.GONE);
        }
    }

    /**
     * Compares raw screen coordinates with the view's on-screen rectangle, taken from its location
     * and measured size, with inclusive edges. A null view counts as a miss.
     */
    private boolean isTouchPointInView(View view, int x, int y) {
        if (view == null) {
            return false;
        }
        int[] location = new int[2];
        view.getLocationOnScreen(location);
        int left = location[0];
        int top = location[1];
        int right = left + view.getMeasuredWidth();
        int bottom = top + view.getMeasuredHeight();
        if (y >= top && y <= bottom && x >= left
                && x <= right) {
            return true;
        }
        return false;
    }
    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        int x = (int) ev.getRawX();
        int y = (int) ev.getRawY();
        if(isTouchPointInView(ll_list,x,y)){
            return super.onTouchEvent(ev);
        }
        isShowList(false);
        return super.onTouchEvent(ev);
    }
}
