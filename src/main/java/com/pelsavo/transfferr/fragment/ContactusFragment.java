/*
 * Displays the static fragment_contactus layout; the inflated view is kept in contactView and
 * returned as is, with no data loading or listeners.
 */
package com.pelsavo.transfferr.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.pelsavo.transfferr.R;

public class ContactusFragment extends Fragment
{
	View contactView;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState)
	{
		contactView = inflater.inflate(R.layout.fragment_contactus, container, false);
		
		
		return contactView;
	}
}
