/*
 * Turns a list of wallet-history JSON records into rows showing amount, mobile number, date and
 * status. Each row's views are found once and kept in a holder set as the view tag. getView then
 * reads the record at that position, fills the views, and colours the status by its value. A
 * record missing one of the keys read raises JSONException, which is printed; views after the
 * failing key keep what the reused row last showed.
 */
package com.pelsavo.transfferr.adapter;

import android.app.Activity;
import android.os.Build;
import android.support.annotation.RequiresApi;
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

public class WalletHistoryAdapter extends BaseAdapter
{

private Activity context;
private LayoutInflater inflater;
private ArrayList<JSONObject> JsonObjList = new ArrayList<>();

public WalletHistoryAdapter(Activity context, ArrayList<JSONObject> list) {

// The caller's list is held by reference, replacing the empty list from the field initializer, so
// later changes to it show after notifyDataSetChanged.
this.JsonObjList = list;
this.context = context;
this.inflater = LayoutInflater.from(context);
}

@Override
public int getCount()
{
return JsonObjList.size();
}

@Override
public Object getItem(int arg0)

{

return JsonObjList.get(arg0);

}

@Override

public long getItemId(int arg0)

{

return 0;

}

private class MyViewHolder

{

private TextView tvMobileNo ,tvDate, tvAmount, tvStatus;

private LinearLayout llytMain;


public MyViewHolder(View item)

{
llytMain = item.findViewById(R.id.llytMain);
tvMobileNo = item.findViewById(R.id.tvMobileNo);
tvAmount = item.findViewById(R.id.tvAmount);
tvDate = item.findViewById(R.id.tvDate);
tvStatus = item.findViewById(R.id.tvStatus);
// The shared font styling is applied to the row's root layout once per inflated row, not on every
// bind.
Utils.setFontStyles1(llytMain);
}

}

@SuppressWarnings("deprecation")
@RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN)
@Override

public View getView(int position, View view, ViewGroup parent)
{
MyViewHolder mViewHolder;
if (view == null)

{

 view = inflater.inflate(R.layout.row_wallet_history, parent, false);
mViewHolder = new MyViewHolder(view);
 view.setTag(mViewHolder);

}

else
{
mViewHolder = (MyViewHolder)view.getTag();
}

JSONObject jObj = JsonObjList.get(position);
try
{

// The amount shows as the Rs string, a space, then the raw amount text, so a value "50" is
// displayed after the Rs symbol and a space.
mViewHolder.tvAmount.setText(context.getString(R.string.Rs)+" "+jObj.getString(Constants.amount));
mViewHolder.tvMobileNo.setText(jObj.getString(Constants.mobile_no));
String date = jObj.getString(Constants.date);
// Strips the wrapper from a value such as "/Date(1500000000000)/", leaving "1500000000000", which
// is passed on with the pattern dd-MMM-yyyy.
String final_date = date.replace("/Date(", "").replace(")/", "");
mViewHolder.tvDate.setText(Utils.getMilliSecondsToDate(final_date, "dd-MMM-yyyy"));
String status = jObj.getString(Constants.status);

// Status must match "Success", "Pending" or "Fail" exactly. Any other value is shown as it came,
// in the row's plain white.
if ( status.equals("Success"))
{
	mViewHolder.tvStatus.setText(context.getString(R.string.Success));
	mViewHolder.tvStatus.setTextColor(context.getResources().getColor(R.color.Success));

	jObj.has(Constants.apr_amount);
}

else if (status.equals("Pending"))
{
	mViewHolder.tvStatus.setText(context.getString(R.string.Pending));

	mViewHolder.tvStatus.setTextColor(context.getResources().getColor(R.color.yallow));

}

else if (status.equals("Fail"))
{
	mViewHolder.tvStatus.setText(context.getString(R.string.Fail));

mViewHolder.tvStatus.setTextColor(context.getResources().getColor(R.color.grayWhite));
}
else
{
	mViewHolder.tvStatus.setText(status);
	mViewHolder.tvStatus.setTextColor(context.getResources().getColor(android.R.color.white));
}
}
catch (JSONException e)
{
e.printStackTrace();
}
return view;
}
}
