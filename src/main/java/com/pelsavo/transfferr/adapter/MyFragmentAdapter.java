/*
 * Pages through a string array, one page per element, each built as a new MyFragment from its
 * string. Because getItemPosition returns POSITION_NONE, the ViewPager treats every page as
 * removed whenever notifyDataSetChanged is called. setData only swaps the array and does not
 * notify the pager.
 */
package com.pelsavo.transfferr.adapter;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.pelsavo.transfferr.fragment.MyFragment;

public class MyFragmentAdapter extends FragmentPagerAdapter {
    Context context;
    String[] items;
    int count;

    public MyFragmentAdapter(FragmentManager fm,Context context, String[] items) {
        super(fm);
        this.context=context;
        this.items = items;
    }

    @Override
    public int getCount() {
        return items.length;
    }

    @Override
    public Fragment getItem(int position) {
        return new MyFragment(items[position]);
    }

    @Override
    public int getItemPosition(Object object) {
        return POSITION_NONE;
    }
    /**
     * Replaces the array that getCount and getItem read; the pager picks it up once the caller
     * calls notifyDataSetChanged.
     */
    public void setData(String []items) {
        this.items = items;
    }

}
