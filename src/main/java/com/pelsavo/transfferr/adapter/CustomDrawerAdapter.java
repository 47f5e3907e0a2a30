/*
 * Draws navigation drawer rows from DrawerItem objects, each with a name and an icon, and
 * highlights one selected row. getView reuses rows through a holder kept in the view tag. It
 * paints the selected background on the row whose position equals mSelection and remembers that
 * row's layout. setSelection records the new index and, when it can, swaps backgrounds between the
 * remembered row and the given view at once, without waiting for a rebind.
 */
package com.pelsavo.transfferr.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.pelsavo.transfferr.R;
import com.pelsavo.transfferr.utils.Utils;

import java.util.List;

public class CustomDrawerAdapter extends ArrayAdapter<DrawerItem> {

	Context context;
	List<DrawerItem> items;
	int layoutResId;
	/**
	 * Defaults to 0, so the first row is highlighted before any selection is made.
	 */
	private int mSelection = 0;
	/**
	 * The view last painted as selected, written by both getView and setSelection.
	 */
	private View lastSelectedRow;
	public CustomDrawerAdapter(Context context, int layoutResourceID,
			List<DrawerItem> listItems) {
		super(context, layoutResourceID, listItems);
		this.context = context;
		this.items = listItems;
		this.layoutResId = layoutResourceID;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		DrawerItemHolder drawerHolder;
		View view = convertView;

		if (view == null) {
			// The context must be an Activity; any other Context type makes this cast throw
			// ClassCastException.
			LayoutInflater inflater = ((Activity) context).getLayoutInflater();
			drawerHolder = new DrawerItemHolder();

			view = inflater.inflate(R.layout.row_drawer, parent, false);

			drawerHolder.itemLayout = view.findViewById(R.id.itemLayout);
			drawerHolder.itemNameView = view
					.findViewById(R.id.drawer_itemName);
			drawerHolder.iconView = view.findViewById(R.id.nd_icon);

			drawerHolder.itemNameView.setTypeface(Utils.FontStyles2());
			view.setTag(drawerHolder);

		} else {
			drawerHolder = (DrawerItemHolder) view.getTag();

		}

		DrawerItem dItem = this.items.get(position);

			drawerHolder.itemNameView.setText(dItem.getItemName());
		drawerHolder.iconView.setImageResource(dItem.getImgResID());

			// Unselected rows are also set explicitly, so a recycled view cannot keep a highlight
			// from its earlier position.
			if (mSelection == position) {

				drawerHolder.itemLayout.setBackgroundResource(R.drawable.drawer_row_selected);
				lastSelectedRow = drawerHolder.itemLayout;
			} else {
				drawerHolder.itemLayout.setBackgroundResource(R.drawable.drawer_row_unselected);
			}
		return view;
	}

	private static class DrawerItemHolder {
		LinearLayout itemLayout;
		TextView itemNameView;
		ImageView iconView;

	}
	/**
	 * Backgrounds swap here only when v and the remembered row are both non-null and different;
	 * otherwise only the index and the remembered row change, and the next getView paints them. A
	 * null v is still stored.
	 */
	public void setSelection(int position, View v) {
		mSelection = position;

		if (v != null) {
			if (lastSelectedRow != null) {
				if (v != lastSelectedRow) {

					lastSelectedRow
							.setBackgroundResource(R.drawable.drawer_row_unselected);
					v.setBackgroundResource(R.drawable.drawer_row_selected);
				}
			}
		}

		lastSelectedRow = v;
	}
}
