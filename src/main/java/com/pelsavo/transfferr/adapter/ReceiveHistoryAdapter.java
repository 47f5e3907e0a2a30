/*
 * Binds each balance-movement object in the caller's list to a row_receive_history row through a
 * holder kept in the view's tag. On every bind, getView sets five fields and maps the status
 * string to a label and a colour. The list is stored by reference, so the caller's later edits
 * show once the list view is notified.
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
 * One row per balance movement: amount, the other party's mobile number, application name, date
 * and status. Received balance uses it as is; TransferHistoryAdapter shows sent balance the same
 * way. The caller's list backs the adapter.
 */
public class ReceiveHistoryAdapter extends BaseAdapter {

    private Activity context;
    private LayoutInflater inflater;
    private ArrayList<JSONObject> JsonObjList;

    public ReceiveHistoryAdapter(Activity context, ArrayList<JSONObject> list) {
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
        // Ids are all 0, which is fine only while stable ids stay off.
        return 0;
    }

    private class MyViewHolder {
        private TextView tvAmount, tvMobileNo, tvAppName, tvDate, tvStatus;
        private LinearLayout llytMain;

        public MyViewHolder(View item) {
            llytMain = item.findViewById(R.id.llytMain);
            tvAmount = item.findViewById(R.id.tvAmount);
            tvMobileNo = item.findViewById(R.id.tvMobileNo);
            tvAppName = item.findViewById(R.id.tvAppName);
            tvDate = item.findViewById(R.id.tvDate);
            tvStatus = item.findViewById(R.id.tvStatus);
            // Font styles are applied once, at inflation.
            Utils.setFontStyles1(llytMain);
        }
    }

    /**
     * Resources.getColor(int) is deprecated, and this suppresses the warning for its four uses
     * below.
     */
    @SuppressWarnings("deprecation")
    @Override
    public View getView(int position, View view, ViewGroup parent) {
        MyViewHolder mViewHolder;
        if (view == null) {
            view = inflater.inflate(R.layout.row_receive_history, parent, false);
            mViewHolder = new MyViewHolder(view);
            view.setTag(mViewHolder);
        } else {
            mViewHolder = (MyViewHolder) view.getTag();
        }

        JSONObject jObj = JsonObjList.get(position);
        try {
            // The amount is shown after the Rs string and a space, as sent, for example "250"
            // becomes the Rs label then " 250", with no number formatting.
            mViewHolder.tvAmount.setText(context.getString(R.string.Rs) + " " + jObj.getString(Constants.amount));
            mViewHolder.tvMobileNo.setText(jObj.getString(Constants.mobile_no));
            mViewHolder.tvAppName.setText(jObj.getString(Constants.application_name));
            // "/Date(123)/" becomes "123", the milliseconds.
            String date = jObj.getString(Constants.date).replace("/Date(", "").replace(")/", "");
            mViewHolder.tvDate.setText(Utils.getMilliSecondsToDate(date, "dd-MMM-yyyy"));

            // As in WalletHistoryAdapter, "Success", "Pending" and "Fail" get their text and colour;
            // any other status is shown as it came.
            String status = jObj.getString(Constants.status);
            // The match is case-sensitive, so "success" falls to the last branch. Every branch
            // sets a colour, so a recycled row never keeps the previous status colour.
            if (status.equals("Success")) {
                mViewHolder.tvStatus.setText(context.getString(R.string.Success));
                mViewHolder.tvStatus.setTextColor(context.getResources().getColor(R.color.Success));
            } else if (status.equals("Pending")) {
                mViewHolder.tvStatus.setText(context.getString(R.string.Pending));
                mViewHolder.tvStatus.setTextColor(context.getResources().getColor(R.color.yallow));
            } else if (status.equals("Fail")) {
                mViewHolder.tvStatus.setText(context.getString(R.string.Fail));
                mViewHolder.tvStatus.setTextColor(context.getResources().getColor(R.color.grayWhite));
            } else {
                // Unknown statuses appear in white.
                mViewHolder.tvStatus.setText(status);
                mViewHolder.tvStatus.setTextColor(context.getResources().getColor(android.R.color.white));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return view;
    }
}
