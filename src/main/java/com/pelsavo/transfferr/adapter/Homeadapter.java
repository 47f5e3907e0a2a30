/*
 * Shows a list of images named by strings. Each name is resolved to a mipmap resource of this
 * package at bind time. Rows reuse a holder kept in the view tag. Tapping a row opens
 * ShowImageActivity and passes the tapped index as an extra.
 */
package com.pelsavo.transfferr.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.pelsavo.transfferr.R;
import com.pelsavo.transfferr.activity.ShowImageActivity;
import com.pelsavo.transfferr.fragment.HomeFragment;

public class Homeadapter extends BaseAdapter {
    private LayoutInflater inflater;
    Context context;
    String[] images;
    HomeFragment fragment;

    public Homeadapter(Context context,String[] array){
        this.context = context;
        this.images = array;
        // The inflater is obtained once and reused for every new row.
        inflater = (LayoutInflater)this.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public int getCount() {
        return images.length;
    }

    @Override
    public Object getItem(int position) {
        return images[position];
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View row, ViewGroup parent) {

        MyViewHolder holder = null;

        if(row==null)
        {
            row = inflater.inflate(R.layout.row_imagelist,parent,false);
            holder = new MyViewHolder(row);
            row.setTag(holder);
        }
        else
        {
            holder = (MyViewHolder) row.getTag();

        }

        // The lookup runs on every bind; a name with no matching mipmap resolves to 0.
        holder.imageResId = context.getResources().getIdentifier(images[position], "mipmap", context.getPackageName());
        holder.imageGif.setImageResource(holder.imageResId);

        // A new listener is set on each bind so a recycled row opens the position it now shows,
        // not the one it was inflated for.
        holder.imageLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                Intent intent = new Intent(context, ShowImageActivity.class);
                // The index into the images array is passed as an int extra under the key
                // "position".
                intent.putExtra("position", position);
                // Needed because context may not be an Activity, and starting an activity from a
                // non-Activity context requires a new task.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(intent);


            }
        });
        return row;
    }

    private class MyViewHolder
    {

        private ImageView imageGif;
        /**
         * Holds the id resolved by the latest bind and is overwritten on each one.
         */
        int imageResId;

        LinearLayout imageLayout;
        public MyViewHolder(View itemView) {

            imageGif = itemView.findViewById(R.id.iv_imagegif);
            imageLayout = itemView.findViewById(R.id.ll_imageadapter);
        }

    }
}
