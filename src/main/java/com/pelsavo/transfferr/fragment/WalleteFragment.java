/*
 * Inflates four buttons and routes each tap. Three buttons build a new child fragment and swap it
 * into wallet_container through the child fragment manager, so the child lives inside this
 * fragment. The fourth starts WalletHistoryActivity.
 */
package com.pelsavo.transfferr.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import com.pelsavo.transfferr.R;
import com.pelsavo.transfferr.activity.WalletHistoryActivity;

/**
 * Earning hub. Three buttons swap a screen into this fragment's own wallet_container; the fourth
 * opens the withdrawal history.
 */
public class WalleteFragment extends Fragment implements View.OnClickListener {

    private Button btnTransfer, btnRecharge, btnReceiveHistory, btnWalletHistory;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_wallete, container, false);
        btnTransfer = view.findViewById(R.id.btnTransfer);
        btnRecharge = view.findViewById(R.id.btnRecharge);
        btnReceiveHistory = view.findViewById(R.id.btnReceiveHistory);
        btnWalletHistory = view.findViewById(R.id.btnWalletHistory);

        btnTransfer.setOnClickListener(this);
        btnRecharge.setOnClickListener(this);
        btnReceiveHistory.setOnClickListener(this);
        btnWalletHistory.setOnClickListener(this);
        return view;
    }

    @Override
    public void onClick(View view) {
        if (view == btnTransfer) {
            // Each tap builds a fresh fragment, so any state of the earlier child is lost.
            showChild(new EarningTransferFragment());
        } else if (view == btnRecharge) {
            showChild(new RechargeFragment());
        } else if (view == btnReceiveHistory) {
            showChild(new ReceiveHistoryFragment());
        } else if (view == btnWalletHistory) {
            startActivity(new Intent(getActivity(), WalletHistoryActivity.class));
        }
    }

    private void showChild(Fragment fragment) {
        // replace removes the current child, so only one shows at a time. No back-stack entry is
        // added, so Back does not restore the previous child. commit runs asynchronously and
        // throws if called after the state is saved.
        getChildFragmentManager().beginTransaction().replace(R.id.wallet_container, fragment).commit();
    }
}
