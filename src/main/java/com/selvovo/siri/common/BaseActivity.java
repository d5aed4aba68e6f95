/*
 * Base for activities: a subclass supplies initializeWidget, which onStart calls once after
 * onCreate, and gets helpers for swapping fragments, a loading dialog, the back-stack depth and
 * hiding the action bar. onCreate stores the activity in a static context shared by all
 * subclasses, and bindContext can also overwrite it.
 */
package com.selvovo.siri.common;

import android.app.ActionBar;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentTransaction;

public abstract class BaseActivity extends FragmentActivity {

	public static String TAG = "";
	private KevinProgressDialog progressDialog;
	private boolean firstCreate;
	protected static Context context;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		context = this;
		firstCreate = true;

	}

	protected abstract void initializeWidget();

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
	}

	public void Replace(int content, Fragment fragment) {
		FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
		// Replaces whatever fragment is in the container and tags it STARS. Nothing is added to
		// the back stack, so Back does not return to the earlier fragment.
		ft.replace(content, fragment, "STARS");
		ft.commit();
	}

	public void showLoadingDialog() {
		runOnUiThread(new Runnable() {

			@Override
			public void run() {
				// Posted to the UI thread so callers on any thread can use it. A new dialog is
				// shown only when none exists or the last one is no longer showing, so dialogs
				// don't stack.
				if (progressDialog == null || !progressDialog.isShowing()) {
					progressDialog = KevinProgressDialog.show(
							BaseActivity.this, "", "", true, true, null);
				}
			}
		});
	}

	public void closeLoadingDialog() {
		if (progressDialog != null) {
			progressDialog.dismiss();
		}

	}

	protected int Get_Stack() {
		return getSupportFragmentManager().getBackStackEntryCount();
	}

	@Override
	protected void onStart() {
		// initializeWidget runs on the first onStart after onCreate only, not when the activity
		// restarts from the background.
		if (firstCreate) {
			initializeWidget();
		}
		firstCreate = false;
		super.onStart();
	}


	public void setActionBar() {
		ActionBar actionbar = getActionBar();
		actionbar.hide();

	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
	}

	public Context getContext() {
		return context;
	}

	public static void bindContext(Context con) {
		context = con;
	}
}
