/*
 * Binds each JSON object in the caller's list to a row_group row, using the view-holder pattern. A
 * row is inflated only when no view is recycled, and its holder is kept in the view's tag for
 * reuse. The constructor stores the list reference without copying it, so changes to the list
 * reach the screen once the list view is notified.
 */
package com.pelsavo.transfferr.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.pelsavo.transfferr.R;
import com.pelsavo.transfferr.utils.Constants;
import com.pelsavo.transfferr.utils.Utils;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * One row per member who joined under the user's referral code: name, mobile number and joining
 * date. The caller's list backs the adapter.
 */
public class GroupAdapter extends BaseAdapter {

    private Activity context;
    private LayoutInflater inflater;
    private ArrayList<JSONObject> JsonObjList;

    public GroupAdapter(Activity context, ArrayList<JSONObject> list) {
        this.JsonObjList = list;
        this.context = context;
        this.inflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        return JsonObjList.size();
    }

    @Override
    public Object getItem(int position) {
        return JsonObjList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Every id is 0. That is harmless only while hasStableIds keeps BaseAdapter's default of
        // false.
        return 0;
    }

    private class MyViewHolder {
        private TextView tvName, tvMobileNo, tvDate;
        private LinearLayout llytMain;

        public MyViewHolder(View item) {
            llytMain = item.findViewById(R.id.llytMain);
            tvName = item.findViewById(R.id.tvName);
            tvMobileNo = item.findViewById(R.id.tvMobileNo);
            tvDate = item.findViewById(R.id.tvDate);
            // The font styles are applied once per inflated row, not on every bind.
            Utils.setFontStyles1(llytMain);
        }
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {
        MyViewHolder mViewHolder;
        if (view == null) {
            view = inflater.inflate(R.layout.row_group, parent, false);
            mViewHolder = new MyViewHolder(view);
            view.setTag(mViewHolder);
        } else {
            mViewHolder = (MyViewHolder) view.getTag();
        }

        JSONObject jObj = JsonObjList.get(position);
        // A missing key throws at that field. The fields set before it show the new values, and
        // the later ones keep the text of the recycled row.
        try {
            mViewHolder.tvName.setText(jObj.getString(Constants.user_name));
            mViewHolder.tvMobileNo.setText(jObj.getString(Constants.mobile_no));
            // "/Date(123)/" becomes "123", the milliseconds.
            String date = jObj.getString(Constants.date).replace("/Date(", "").replace(")/", "");
            // For example, "/Date(1500000000000)/" becomes "1500000000000" and is shown with the
            // two-digit day, abbreviated month and four-digit year pattern.
            mViewHolder.tvDate.setText(Utils.getMilliSecondsToDate(date, "dd-MMM-yyyy"));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return view;
    }
}
