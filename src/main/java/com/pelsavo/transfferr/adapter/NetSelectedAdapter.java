/*
 * Backs a list of plain strings, one row per array entry, each shown in the tvNetSelected text
 * view of row_net_selected with the Utils.FontStyles2 typeface. Rows are recycled through a holder
 * stored as the view tag, so the view lookup and typeface setup happen once per inflated row.
 */
package com.pelsavo.transfferr.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.pelsavo.transfferr.Powerfullbattleship;
import com.pelsavo.transfferr.R;
import com.pelsavo.transfferr.utils.Utils;

public class NetSelectedAdapter extends BaseAdapter
{

private Context context;

private String[] arrayString;

private LayoutInflater inflater;

public NetSelectedAdapter(String[] arrayString)

{

this.arrayString = arrayString;

// The inflater is built from the context that Powerfullbattleship.getAppContext() returns, so the
// caller passes only the strings.
context= Powerfullbattleship.getAppContext();

this.inflater = LayoutInflater.from(context);

}

@Override

public int getCount()

{

return arrayString.length;

}

@Override

public Object getItem(int arg0)

{
return arrayString[arg0];

}

@Override

public long getItemId(int arg0)

{

return 0;

}

// Create a holder Class to contain inflated xml file elements

private class MyViewHolder

{

private TextView tvNetSelected;



public MyViewHolder(View item)

{

tvNetSelected = item.findViewById(R.id.tvNetSelected);

tvNetSelected.setTypeface(Utils.FontStyles2());

}

}

@Override

public View getView(int position, View view, ViewGroup parent)

{
MyViewHolder mViewHolder;

if (view == null)

{

view = inflater.inflate(R.layout.row_net_selected, parent, false);

mViewHolder = new MyViewHolder(view);

view.setTag(mViewHolder);

}

else
{
mViewHolder = (MyViewHolder)view.getTag();
}

// Runs for new and recycled rows alike, so a reused row always has its earlier text replaced.
mViewHolder.tvNetSelected.setText(arrayString[position]);
return view;

}

}
