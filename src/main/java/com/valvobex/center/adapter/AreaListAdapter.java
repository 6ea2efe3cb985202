/*
 * Shows a list of strings as rows, splitting each entry on "+" into a name and a code that go into
 * two text views. Row views are reused through a holder stored in the view's tag, so the lookups
 * by resource name run only when a row is first inflated.
 */
package com.valvobex.center.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.valvobex.utils.ResourceHelper;

import java.util.List;

public class AreaListAdapter extends BaseAdapter {
    private Context mContext;
    private List<String> areaList;

    public AreaListAdapter(Context context, List<String> areaList) {
        this.mContext = context;
        this.areaList = areaList;
    }

    @Override
    public int getCount() {
        return areaList.size();
    }

    @Override
    public String getItem(int position) {
        return areaList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = convertView;

        ViewHolder holder = null;
        // A null convertView means there is no recycled row, so one is inflated; otherwise the
        // holder saved by setTag is read back.
        if (null == view) {
            LayoutInflater inflater = LayoutInflater.from(mContext);
            // The layout and view ids are looked up by name at run time; a null parent means the
            // row root gets no layout params from the list.
            view = inflater.inflate(ResourceHelper.getIdByName(mContext, "layout", "ssc_item_area"), null);
            holder = new ViewHolder();
            holder.tvName = (TextView) view.findViewById(ResourceHelper.getIdByName(mContext, "id", "item_area_name"));
            holder.tvCode = (TextView) view.findViewById(ResourceHelper.getIdByName(mContext, "id", "item_area_code"));
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }

        // entries are formatted as "name+code"
        String[] str = areaList.get(position).split("\\+");
        // For an entry "Peru+51", split gives ["Peru", "51"], so the name shows "Peru" and the
        // code shows "+51"; this relies on each entry holding a "+".
        holder.tvName.setText(str[0]);
        holder.tvCode.setText("+" + str[1]);

        return view;
    }

    /**
     * Caches the two text views so findViewById runs once per inflated row.
     */
    class ViewHolder {
        TextView tvName;
        TextView tvCode;
    }
}
