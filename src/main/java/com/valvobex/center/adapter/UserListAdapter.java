/*
 * Shows saved users in a list, each row with an icon, a label, a last-login text and a delete icon
 * that appears only in editing mode. setEditing flips that mode and redraws the rows. Taps on a
 * row or on its delete icon are passed, as the row position, to the listener set through
 * setClickListener, and are dropped while no listener is set. Rows are recycled through a holder
 * kept in each view's tag.
 */
package com.valvobex.center.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.valvobex.center.bean.UserBean;
import com.valvobex.utils.ResourceHelper;
import com.valvobex.utils.SDKUtils;

import java.util.List;

public class UserListAdapter extends BaseAdapter {
    private Context mContext;
    private List<UserBean> userBeanList;
    /**
     * Starts false, so delete icons stay hidden until setEditing(true) is called.
     */
    private boolean isEditing=false;
    /**
     * May stay null; each click handler checks it at the moment of the tap.
     */
    private clickListener listener;
    public UserListAdapter(Context context, List<UserBean> list) {
        this.mContext = context;
        this.userBeanList = list;
    }

    public int getCount() {
        return userBeanList.size();
    }

    @Override
    public Object getItem(int position) {
        return userBeanList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        View view = convertView;

        UserHolder holder = null;
        if (null == view) {
            LayoutInflater inflater = LayoutInflater.from(mContext);
            view = inflater.inflate(ResourceHelper.getIdByName(mContext, "layout", "ssc_item_user"), null);
            holder = new UserHolder();
            holder.listItem = (RelativeLayout) view.findViewById(ResourceHelper.getIdByName(mContext,"id",
                    "ssc_rl_item"));
            holder.userIcon = (ImageView) view.findViewById(ResourceHelper.getIdByName(mContext,"id",
                    "ssc_iv_user_icon"));
            holder.userName = (TextView) view.findViewById(ResourceHelper.getIdByName(mContext,"id",
                    "ssc_tv_phone_num"));
            holder.lastTime = (TextView) view.findViewById(ResourceHelper.getIdByName(mContext,"id",
                    "ssc_tv_login_time"));
            holder.delUser = (ImageView) view.findViewById(ResourceHelper.getIdByName(mContext,"id",
                    "ssc_iv_del_user"));
            view.setTag(holder);
        } else {
            holder = (UserHolder) view.getTag();
        }

        UserBean userBean = userBeanList.get(position);
        // A non-empty phone selects the phone icon and shows the phone; a null or empty phone
        // falls back to the user icon and UName.
        if (!TextUtils.isEmpty(userBean.getPhone())){
            holder.userIcon.setBackground(mContext.getResources().getDrawable(ResourceHelper.getIdByName(mContext,
                    "drawable", "ssc_ic_phone")));
            holder.userName.setText(userBean.getPhone());
        }else {
            holder.userIcon.setBackground(mContext.getResources().getDrawable(ResourceHelper.getIdByName(mContext,
                    "drawable", "ssc_ic_user")));
            holder.userName.setText(userBean.getUName());
        }
        holder.lastTime.setText(SDKUtils.getLastTime(userBean.getLastLoginTime()));
        // Visibility is set in both branches because a recycled row may still carry the state it
        // had at its previous position.
        if (isEditing){
            holder.delUser.setVisibility(View.VISIBLE);
        }else {
            holder.delUser.setVisibility(View.GONE);
        }
        // Listeners are replaced on every bind, so the captured position matches the item the row
        // shows now and not the one it was first inflated for.
        holder.delUser.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener!=null){
                    listener.del(position);
                }
            }
        });
        holder.listItem.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener!=null){
                    listener.click(position);
                }
            }
        });
        return view;
    }

    class UserHolder {
        RelativeLayout listItem;
        ImageView userIcon;
        TextView userName;
        TextView lastTime;
        ImageView delUser;
    }

    /**
     * notifyDataSetChanged makes the list rebind its visible rows, so getView applies the new
     * delete-icon visibility to each of them.
     */
    public void setEditing(boolean editing) {
        isEditing = editing;
        notifyDataSetChanged();
    }

    public void setClickListener(clickListener listener){
        this.listener = listener;
    }

    /**
     * Both callbacks receive the adapter position, which indexes the same list passed to the
     * constructor; position 2 is the third UserBean.
     */
    public interface clickListener{
        void click(int position);
        void del(int position);
    }
}
