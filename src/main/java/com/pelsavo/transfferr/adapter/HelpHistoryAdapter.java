/*
 * Fills a list with past help requests, each a JSONObject holding a question and its reply.
 * getView reuses rows through a MyViewHolder kept in the row tag. It writes the Help and Replay
 * strings into the two text views and then applies the shared font to the row layout.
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

public class HelpHistoryAdapter extends BaseAdapter {
    private ArrayList<JSONObject> JsonObjList = new ArrayList<JSONObject>();
    private LayoutInflater inflater;
    private Activity context;


    public HelpHistoryAdapter(Activity context, ArrayList<JSONObject> JsonObjList) {

        // The caller's list is held by reference, not copied, so later changes to it show up once
        // the adapter is told to refresh.
        this.JsonObjList = JsonObjList;
        this.context = context;
        inflater = LayoutInflater.from(this.context);


    }


    @Override
    public int getCount() {

        return JsonObjList.size();
    }

    @Override
    public Object getItem(int i) {

        return JsonObjList.get(i);
    }

    @Override
    public long getItemId(int i) {

        // Every row reports id 0.
        return 0;
    }

    @Override
    public View getView(final int position, View row, ViewGroup parent) {

        MyViewHolder holder = null;
        if (row == null) {
            row = inflater.inflate(R.layout.row_help_history, parent, false);
            holder = new MyViewHolder(row);
            row.setTag(holder);

        } else {
            holder = (MyViewHolder) row.getTag();

        }

        JSONObject obj = JsonObjList.get(position);
        try {

            // If Help is missing, getString throws before the reply and font are set, so a
            // recycled row keeps the reply text from its earlier position.
            holder.tvQue.setText(obj.getString(Constants.Help));

            holder.tvViewAnswer.setText(obj.getString(Constants.Replay));


            Utils.setFontStyles1(holder.helpHistoryLayout);

        } catch (JSONException e) {
            e.printStackTrace();
        }


        return row;
    }


    /**
     * Found once per inflated row, so scrolling does not repeat the findViewById lookups.
     */
    private class MyViewHolder {
        LinearLayout helpHistoryLayout;
        private TextView tvQue,tvViewAnswer;

        public MyViewHolder(View itemView) {
            tvViewAnswer=itemView.findViewById(R.id.tvViewAnswer);
            tvQue=itemView.findViewById(R.id.tvQue);
            helpHistoryLayout=itemView.findViewById(R.id.help_hi_liner);
        }
    }


}
