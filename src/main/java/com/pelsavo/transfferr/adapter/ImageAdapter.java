/*
 * Backs a list of rows inflated from row_image_home, with data given as string maps. The row count
 * is the arraySize passed at construction, not the list size. getView reads each row's
 * img_show_flag and catches any failure while reading it.
 */
package com.pelsavo.transfferr.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.pelsavo.transfferr.R;
import com.pelsavo.transfferr.utils.Constants;

import java.util.ArrayList;
import java.util.HashMap;

public class ImageAdapter extends BaseAdapter {
    /**
     * Replaced by the constructor and addAll, so this initial empty list is only seen before
     * construction ends.
     */
    private ArrayList<HashMap<String, String>> hashmapArrayList = new ArrayList<>();
    private LayoutInflater inflater;
    private Context context;
    /**
     * Fixed at construction; addAll does not change it.
     */
    private int arraySize;


    public ImageAdapter(Context context, ArrayList<HashMap<String, String>> hashmapArrayList, int arraySize) {

        this.hashmapArrayList = hashmapArrayList;
        this.context = context;
        this.arraySize = arraySize;
        inflater = LayoutInflater.from(this.context);

    }

    /**
     * Replaces the held list and asks the view to redraw, while the row count stays at arraySize.
     */
    public void addAll(ArrayList<HashMap<String, String>> hashmapArrayList) {

        this.hashmapArrayList = hashmapArrayList;

        notifyDataSetChanged();
    }


    @Override
    public int getCount() {
        // Independent of the list size: with arraySize 10 and 4 maps, positions 4 to 9 fail inside
        // the try in getView and return the bare inflated row.
        return arraySize;
    }

    @Override
    public Object getItem(int i) {
        return hashmapArrayList.get(i);
    }

    @Override
    public long getItemId(int i) {

        return 0;
    }

    @Override
    public View getView(final int position, View row, ViewGroup parent) {
        MyViewHolder holder;
        if (row == null) {
            row = inflater.inflate(R.layout.row_image_home, parent, false);
            holder = new MyViewHolder(row);
            row.setTag(holder);

        } else {
            holder = (MyViewHolder) row.getTag();
        }
        try {

            // A missing key gives null, and equals then throws NullPointerException, which the
            // catch below logs.
            String show_flag=hashmapArrayList.get(position).get(Constants.img_show_flag);
            if(show_flag.equals("1")) {

            }else if (show_flag.equals("0")){

            }
        } catch (Exception e) {
            e.printStackTrace();
        }


        return row;

    }

    private class MyViewHolder {
        ImageView wallpaperView;

        public MyViewHolder(View itemView) {

            wallpaperView = itemView.findViewById(R.id.ivWallpaper);
        }

    }
}
