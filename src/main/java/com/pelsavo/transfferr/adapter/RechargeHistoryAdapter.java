/*
 * Binds each recharge object in the caller's list to a row_recharge_history row, inflating only
 * when no view is recycled and keeping the holder in the view's tag. Unlike the balance rows, the
 * number comes from the mobile_number key and the status text gets no colour. The list is stored
 * by reference, not copied.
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
 * One row per recharge: mobile number, operator, amount, date and the recharge status as the
 * server words it. The keys are those RechargeFragment posts. The caller's list backs the adapter.
 */
public class RechargeHistoryAdapter extends BaseAdapter {

    private Activity context;
    private LayoutInflater inflater;
    private ArrayList<JSONObject> JsonObjList;

    public RechargeHistoryAdapter(Activity context, ArrayList<JSONObject> list) {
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
        // All ids are 0, which holds only while hasStableIds is false.
        return 0;
    }

    private class MyViewHolder {
        private TextView tvMobileNo, tvOperator, tvAmount, tvDate, tvStatus;
        private LinearLayout llytMain;

        public MyViewHolder(View item) {
            llytMain = item.findViewById(R.id.llytMain);
            tvMobileNo = item.findViewById(R.id.tvMobileNo);
            tvOperator = item.findViewById(R.id.tvOperator);
            tvAmount = item.findViewById(R.id.tvAmount);
            tvDate = item.findViewById(R.id.tvDate);
            tvStatus = item.findViewById(R.id.tvStatus);
            // The styles run once per inflated row.
            Utils.setFontStyles1(llytMain);
        }
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {
        MyViewHolder mViewHolder;
        if (view == null) {
            view = inflater.inflate(R.layout.row_recharge_history, parent, false);
            mViewHolder = new MyViewHolder(view);
            view.setTag(mViewHolder);
        } else {
            mViewHolder = (MyViewHolder) view.getTag();
        }

        JSONObject jObj = JsonObjList.get(position);
        // A missing key stops binding at that field, and the rest keep the recycled row's text.
        try {
            // This reads mobile_number, not the mobile_no key used by the other history rows.
            mViewHolder.tvMobileNo.setText(jObj.getString(Constants.mobile_number));
            mViewHolder.tvOperator.setText(jObj.getString(Constants.operator_name));
            mViewHolder.tvAmount.setText(context.getString(R.string.Rs) + " " + jObj.getString(Constants.amount));
            // "/Date(123)/" becomes "123", the milliseconds.
            String date = jObj.getString(Constants.date).replace("/Date(", "").replace(")/", "");
            // The milliseconds are formatted with the day, abbreviated month and four-digit year
            // pattern.
            mViewHolder.tvDate.setText(Utils.getMilliSecondsToDate(date, "dd-MMM-yyyy"));
            // The status is shown as the server sends it, with no mapping and no colour change.
            mViewHolder.tvStatus.setText(jObj.getString(Constants.recharge_status));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return view;
    }
}
