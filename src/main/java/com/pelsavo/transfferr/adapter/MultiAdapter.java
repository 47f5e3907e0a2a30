/*
 * Shows a list of images named by strings, resolving each name to a mipmap resource of this
 * package on every bind. Rows reuse a holder kept in the view tag, and the row position serves as
 * the item id. Rows have no click handling.
 */
package com.pelsavo.transfferr.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.pelsavo.transfferr.R;

public class MultiAdapter extends BaseAdapter {
    private LayoutInflater inflater;
    Context context;
    String[] images;

    public MultiAdapter(Activity act, String[] array) {
        this.context = act;
        this.images = array;

        inflater = LayoutInflater.from(this.context);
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
        // The position is used as the id, so ids follow the order of the array.
        return position;
    }

    @Override
    public View getView(final int position, View row, ViewGroup parent) {

        MyViewHolder holder = null;

        if (row == null) {
            row = inflater.inflate(R.layout.multi_adapter, parent, false);
            holder = new MyViewHolder(row);
            row.setTag(holder);
        } else {
            holder = (MyViewHolder) row.getTag();

        }

        // Resolved again on every bind; a name with no matching mipmap gives 0.
        holder.imageResId = context.getResources().getIdentifier(images[position], "mipmap", context.getPackageName());

        holder.image_gif.setImageResource(holder.imageResId);


        return row;
    }

    private class MyViewHolder {

        private ImageView image_gif;
        int imageResId;

        public MyViewHolder(View itemView) {
            image_gif = itemView.findViewById(R.id.image_gif);
        }
    }


}
