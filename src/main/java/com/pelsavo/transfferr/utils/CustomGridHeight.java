/*
 * Sets a GridView's layout height from the measured heights of all its adapter items. The summed
 * height is scaled down and halved for two columns, then an extra amount passed by the caller is
 * added. Nothing happens when the grid has no adapter.
 */
package com.pelsavo.transfferr.utils;

import android.annotation.TargetApi;
import android.os.Build;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ListAdapter;

public class CustomGridHeight {
	static int heightCache ;
	@TargetApi(Build.VERSION_CODES.JELLY_BEAN)
	public static void setListViewHeightBasedOnChildren(GridView gridView, int height) {
        ListAdapter listAdapter = gridView.getAdapter();
		if (listAdapter == null)
            // pre-condition
            return;

        int totalHeight = 0;
		View view = null;
        int desiredWidth = View.MeasureSpec.makeMeasureSpec(gridView.getWidth(), View.MeasureSpec.UNSPECIFIED);
        for (int i = 0; i < listAdapter.getCount(); i++) {
            // Handing back the previous view as convertView lets the adapter reuse it, so one view
            // may be measured for every position.
            view = listAdapter.getView(i, view, gridView);
            if (i == 0)
                view.setLayoutParams(new ViewGroup.LayoutParams(desiredWidth, ViewGroup.LayoutParams.WRAP_CONTENT));

            view.measure(desiredWidth, View.MeasureSpec.UNSPECIFIED);
            totalHeight += view.getMeasuredHeight();
             }
		Log.e("total H","H:-"+totalHeight);
		ViewGroup.LayoutParams params = gridView.getLayoutParams();
		// scaled item heights plus one pixel per gap, split over two columns
		int contentHeight=((int) (totalHeight/1.2) + (listAdapter.getCount() - 1) * 1) / 2;
		// Example: items measuring 600 px in total over 5 positions give (500 + 4) / 2 = 252, so a
		// height argument of 20 yields 272.
		params.height = height + contentHeight;
		Log.e("height",":-"+contentHeight);
		gridView.setLayoutParams(params);
		gridView.requestLayout();
    }
}
