/*
 * Shows a help conversation in a RecyclerView, one message per JSONObject. Each row has two text
 * views, and the status field chooses which one shows the msg text. A status of "1" uses the reply
 * view; any other value uses the user-message view. addAll swaps in a new list and redraws every
 * row.
 */
package com.pelsavo.transfferr.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.pelsavo.transfferr.R;
import com.pelsavo.transfferr.utils.Constants;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public class HelpListRecyclerViewAdapter extends RecyclerView.Adapter<HelpListRecyclerViewAdapter.ViewHolder> {
    private ArrayList<JSONObject> HelpListArray;

    private Context context;

    public HelpListRecyclerViewAdapter(Context context,ArrayList<JSONObject> HelpListArray)
    {
        this.context = context;
        this.HelpListArray = HelpListArray;

    }
    public void addAll(ArrayList<JSONObject> HelpListArray)
    {
        // Replaces the held list rather than appending to it; notifyDataSetChanged then rebinds
        // all visible rows.
        this.HelpListArray = HelpListArray;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return HelpListArray.size();
    }

    @Override
    public void onBindViewHolder(ViewHolder vh, int i) {

        JSONObject  obj = HelpListArray.get(i);
        try {
            // Both visibilities are set on every bind because holders are recycled between both
            // kinds of message. For example, status "0" shows tvUserMsg and hides tvReplay. A
            // missing status or msg throws, and the holder keeps its previous state.
            if(obj.getString(Constants.status).equals("1"))
            {
                vh.tvUserMsg.setVisibility(View.GONE);
                vh.tvReplay.setVisibility(View.VISIBLE);

                vh.tvReplay.setText(obj.getString(Constants.msg));
            }else
            {
                vh.tvUserMsg.setVisibility(View.VISIBLE);
                vh.tvReplay.setVisibility(View.GONE);
                vh.tvUserMsg.setText((obj.getString(Constants.msg)));
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public HelpListRecyclerViewAdapter.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        // Every row uses the same layout; the view type argument is not consulted.
        View view = LayoutInflater.from(viewGroup.getContext())
                .inflate(R.layout.row_help_support_new, viewGroup, false);
        return new ViewHolder(view);
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {

        public TextView tvUserMsg,tvReplay;

        public ViewHolder(View itemView) {
            super(itemView);
            tvUserMsg = itemView.findViewById(R.id.tvUserMsg);
            tvReplay = itemView.findViewById(R.id.tvReplay);

        }

    }

}
