/*
 * Base for fragments hosted by a BaseActivity, giving subclasses helpers to swap fragments in a
 * container, pop the back stack, finish the host and show a short toast.
 */
package com.selvovo.siri.common;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.widget.Toast;

import com.selvovo.siri.R;

public abstract class BaseFragment extends Fragment {
	public static String TAG;
	protected BaseActivity mParent;
	private String mTitle;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The cast needs the host to be a BaseActivity. mParent stays null until onCreate, so the
		// helpers below work only after it.
		mParent = (BaseActivity) getActivity();
		mTitle = "";
	}

	@Override
	public void onResume() {
		super.onResume();

	}

	protected void replace(int content, Fragment fragment, boolean addToBackstage) {
		FragmentTransaction ft = mParent.getSupportFragmentManager().beginTransaction();
		ft.replace(content, fragment, "kids_festival");
		if (addToBackstage) {
			ft.addToBackStack(null);
		}
		ft.commit();
	}

	protected void replace(int content, Fragment fragment, String Tag) {
		FragmentManager fm = mParent.getSupportFragmentManager();
		FragmentTransaction ft = fm.beginTransaction();
		// The four fades cover enter and exit, plus the reverse pair played when this entry is
		// popped off the back stack.
		ft.setCustomAnimations(R.anim.fade_in, R.anim.fade_out,
				R.anim.fade_in, R.anim.fade_out);
		ft.replace(content, fragment, Tag);
		ft.addToBackStack(null);
		ft.commit();
	}

	protected void back() {
		mParent.getSupportFragmentManager().popBackStack();
	}

	protected void finish() {
		mParent.finish();
	}

	protected void showToast(String msg) {
		Toast.makeText(mParent, msg, Toast.LENGTH_SHORT).show();
	}

	public String getTitleTag() {
		return mTitle;
	}
}
