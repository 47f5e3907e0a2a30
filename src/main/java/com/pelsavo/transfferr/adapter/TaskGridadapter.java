/*
 * Fills a grid with one image per entry of a string array, where each string is the name of a
 * mipmap resource that is looked up when its cell is shown. Cells are inflated from row_task_grid
 * once and then reused through a holder kept in the view tag.
 */
package com.pelsavo.transfferr.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.pelsavo.transfferr.R;
import com.pelsavo.transfferr.fragment.HomeFragment;

public class TaskGridadapter extends BaseAdapter
{

String[] names;
Context context;

HomeFragment homeFragment;

private LayoutInflater inflater;

public TaskGridadapter(Context context,String[] str) {

this.context = context;

this.names = str;

inflater = (LayoutInflater)this.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

}

// Create a holder Class to contain inflated xml file elements

private class MyViewHolder

{

ImageView ivTask;
LinearLayout llTaskRow;
int imageResId;

public MyViewHolder(View item)

{

ivTask = item.findViewById(R.id.ivTaskGrid);
llTaskRow = item.findViewById(R.id.llTaskgrid_row);

}

}

@Override

public int getCount()

{

return names.length;

}

@Override

public Object getItem(int arg0)

{

return names[arg0];

}

@Override

public long getItemId(int position)

{

// Item ids are the positions themselves, so id 3 is the fourth name.
return position;

}

@Override
public View getView(int position, View view, ViewGroup parent)
{
final MyViewHolder mViewHolder;
if (view == null)
{

view = inflater.inflate(R.layout.row_task_grid, parent, false);

mViewHolder = new MyViewHolder(view);

view.setTag(mViewHolder);

}

else

{

mViewHolder = (MyViewHolder)view.getTag();

}

// getIdentifier resolves the name to a mipmap id in this app's package and returns 0 when no
// mipmap has that name. The id is stored on the holder as well as applied to the image.
mViewHolder.imageResId = context.getResources().getIdentifier(names[position], "mipmap", context.getPackageName());
mViewHolder.ivTask.setImageResource(mViewHolder.imageResId);

return view;

}

}
