/*
 * Shows the user's balance breakdown, which the GetEarning task fetches from the getUserBalance
 * endpoint. A fetch starts in onCreate when a network is available and again on each
 * swipe-to-refresh. The result fills the text views found in findViews and may also update
 * Utils.blockUser and the stored maximum ad clicks. From resume until destroy,
 * Utils.checkFullscreen is true, a flag kept in Utils where other screens share it.
 */
package com.pelsavo.transfferr.fragment;

import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.pelsavo.transfferr.R;
import com.pelsavo.transfferr.utils.Constants;
import com.pelsavo.transfferr.utils.Preferences;
import com.pelsavo.transfferr.utils.Utils;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class BalanceFragment extends Fragment implements View.OnClickListener
{

  private SwipeRefreshLayout mSwipeRefreshLayout;
  private LinearLayout llytMain,llnative;
  private TextView tvTotalEarning, tvEarning, tvReferral, tvPaytm, tvrecharge, tvearningtransfer, tvEarningreceive;



	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		if (Utils.isNetworkAvailable(getActivity(),true))
		{
			// onCreate runs before onCreateView, so this first task starts while
			// mSwipeRefreshLayout is still null; onPreExecute uses that to decide whether to show
			// a progress dialog.
			new GetEarning().execute();
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState)
	{

		View view = inflater.inflate(R.layout.fragment_balance, container, false);
        findViews(view);
        AnimationUtils.loadAnimation(getActivity(), R.anim.text_animation);

		return view;
	}

    @Override
    public void onClick(View view)
    {
    }

    @Override
	public void onResume() {
		super.onResume();
		Utils.checkFullscreen=true;
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// The flag is set on every resume but cleared only on destroy, so it stays true while the
		// fragment is paused or stopped.
		Utils.checkFullscreen=false;
	}

	@Override
	public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
		super.onCreateOptionsMenu(menu, inflater);
	}

    private void findViews(View view)
    {
llytMain = view.findViewById(R.id.llytMain);
tvTotalEarning = view.findViewById(R.id.tvTotalEarning);
llnative = view.findViewById(R.id.llnative);
tvEarning = view.findViewById(R.id.tvEarning);
tvReferral = view.findViewById(R.id.tvReferral);
tvPaytm = view.findViewById(R.id.tvPaytm);
tvearningtransfer = view.findViewById(R.id.tvearningtransfer);
tvEarningreceive = view.findViewById(R.id.tvEarningreceive);
tvrecharge = view.findViewById(R.id.tvrecharge);

       mSwipeRefreshLayout = view.findViewById(R.id.main_swipe);
       mSwipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener()
           {
               @Override
               public void onRefresh()
               {
                   if (Utils.isNetworkAvailable(getActivity(),true))
                   {
                       new GetEarning().execute();
                   }
                   else
                   {
                       // With no network no task runs, so the refresh spinner is stopped here;
                       // otherwise it would keep spinning.
                       mSwipeRefreshLayout.setRefreshing(false);
                   }
               }
           });
       mSwipeRefreshLayout.setColorSchemeResources(R.color.refresh_progress_1,
               R.color.refresh_progress_2, R.color.refresh_progress_3, R.color.refresh_progress_4, R.color.refresh_progress_5, R.color.refresh_progress_6);

        tvTotalEarning.setTypeface(Utils.FontStyles2());

    Utils.setFontStyles1(llytMain);

    }

    private class GetEarning extends AsyncTask
	{

		@Override
		protected void onPreExecute()
		{

            super.onPreExecute();
            // The layout is null only before onCreateView has run, which is the case for the task
            // started from onCreate, and only that task gets the blocking dialog. Swipe refreshes
            // rely on the layout's own spinner.
            if (mSwipeRefreshLayout==null)
            {
                Utils.pdialog(getActivity());
            }
		}

		@Override
		protected Object doInBackground(Object... params)
		{
			HashMap<String,String> map = new HashMap<String,String>();
			map.put(Constants.user_unique_id, Preferences.getUserId());
			// Posts the stored user id under user_unique_id; the response text becomes result in
			// onPostExecute.
			return Utils.ResponsePostMethod(Constants.getUserBalance,map);
		}

		@Override
		protected void onPostExecute(Object result)
		{

		    try
		    {
                super.onPostExecute(result);

                mSwipeRefreshLayout.setRefreshing(false);

				// Dismissed for every result, whichever progress indicator was shown.
				Utils.pdialog_dismiss();
				try
				{
					JSONObject jsonob = new JSONObject(result.toString());
					// A false flag shows the server's message instead. In both cases max_click,
					// when present, is saved through Preferences.setMaxAdClick.
					if (jsonob.getBoolean(Constants.flag))
					{
						// The first four amounts get the Rs string and a space in front; transfer,
						// receive and recharge are shown exactly as returned.
						tvTotalEarning.setText(getString(R.string.Rs)+" "+jsonob.getString(Constants.main_balance));
						tvEarning.setText(getString(R.string.Rs)+" "+jsonob.getString(Constants.earning));
						tvReferral.setText(getString(R.string.Rs)+" "+jsonob.getString(Constants.referral_earning));
						tvPaytm.setText(getString(R.string.Rs)+" "+jsonob.getString(Constants.wallet));
						tvearningtransfer.setText(jsonob.getString(Constants.transfer));
						tvEarningreceive.setText(jsonob.getString(Constants.receive));
						tvrecharge.setText(jsonob.getString(Constants.recharge));
						// block_status is optional; when it is absent, Utils.blockUser keeps its
						// previous value.
						if(jsonob.has(Constants.block_status))
						{
							Utils.blockUser = jsonob.getBoolean(Constants.block_status);
						}

					}
					else
					{
						Utils.ShowToast(jsonob.getString(Constants.message));
					}
					if (jsonob.has(Constants.max_click))
					{
						Preferences.setMaxAdClick(jsonob.getInt(Constants.max_click));
					}


				}
				catch (JSONException e)
				{
					e.printStackTrace();
				}
		    }
		    catch(Exception e)
            {
                // The outer catch takes any non-JSON exception raised while updating the screen,
                // so nothing is thrown out of onPostExecute.
                e.printStackTrace();
            }
		}

	}


}
