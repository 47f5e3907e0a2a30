/*
 * Sets a ListView's layout height to the summed measured heights of every adapter item, plus one
 * divider between each pair of rows. It returns without change when the list has no adapter.
 */
package com.pelsavo.transfferr.utils;

import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListAdapter;
import android.widget.ListView;

public class CustomListHeight {
	static int heightCache ;
	public static void setListViewHeightBasedOnChildren(ListView listView) {
        ListAdapter listAdapter = listView.getAdapter();
		if (listAdapter == null)
            // pre-condition
            return;

        int totalHeight = 0;
		View view = null;
        // Uses the list's current width in UNSPECIFIED mode. Before the list is laid out,
        // getWidth() returns 0.
        int desiredWidth = View.MeasureSpec.makeMeasureSpec(listView.getWidth(), View.MeasureSpec.UNSPECIFIED);
        for (int i = 0; i < listAdapter.getCount(); i++) {
            view = listAdapter.getView(i, view, listView);
            if (i == 0)
                view.setLayoutParams(new ViewGroup.LayoutParams(desiredWidth, ViewGroup.LayoutParams.WRAP_CONTENT));

            view.measure(desiredWidth, View.MeasureSpec.UNSPECIFIED);
            totalHeight += view.getMeasuredHeight();
        }
		Log.e("total H","H:-"+totalHeight);

		ViewGroup.LayoutParams params = listView.getLayoutParams();
		// Example: 3 rows of 100 px with a 2 px divider give 300 + 2*2 = 304. An empty adapter
		// gives 0.
		params.height = totalHeight+listView.getDividerHeight()*Math.max(listAdapter.getCount() -1, 0);
		listView.setLayoutParams(params);
		// requestLayout makes the new height take effect on the next layout pass.
		listView.requestLayout();
    }

}
