/*
 * Pager adapter that serves fragments straight from a list passed in by the caller, so the list's
 * order sets the page order and its size sets the page count.
 */
package com.selvovo.siri.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.view.ViewGroup;

import java.util.ArrayList;

public class FragmentMenuAdapter extends FragmentPagerAdapter {

	private ArrayList<Fragment> Fragment_Arr;
	private Fragment fragment;

	public FragmentMenuAdapter(FragmentManager fm, ArrayList<Fragment> data) {
		super(fm);
		this.Fragment_Arr = data;
	}

	@Override
	public int getCount() {
		return Fragment_Arr.size();
	}

	@Override
	public Fragment getItem(int position) {
		// Keeps the most recently requested fragment in a field as well as returning it.
		fragment = Fragment_Arr.get(position);
		return fragment;
	}

	@Override
	public int getItemPosition(Object object) {
		// POSITION_NONE makes the pager treat every page as changed after notifyDataSetChanged, so
		// pages are rebuilt from the current list.
		return POSITION_NONE;
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		// super를 호출하지 않으므로 페이지가 제거되지 않는다.
	}

}
