package com.pelsavo.transfferr.adapter;

import android.app.Activity;

import java.util.ArrayList;

import org.json.JSONObject;

/**
 * Rows of balance the user transferred. Their fields (amount, mobile number, application name,
 * date, status) are those of the received rows, so the row and its binding are shared.
 */
public class TransferHistoryAdapter extends ReceiveHistoryAdapter {

    public TransferHistoryAdapter(Activity context, ArrayList<JSONObject> list) {
        super(context, list);
    }
}
