/*
 * Wraps ProgressDialog with a static factory that applies the title, message, indeterminate and
 * cancelable flags and the cancel listener, then shows the dialog. It returns the dialog so the
 * caller can dismiss it later.
 */
package com.selvovo.siri.common;

import android.app.ProgressDialog;
import android.content.Context;

/**
 * The loading dialog: an indeterminate spinner, shown while a translation runs.
 */
public class KevinProgressDialog extends ProgressDialog {

	public KevinProgressDialog(Context context) {
		super(context);
	}

	public static KevinProgressDialog show(Context context, CharSequence title, CharSequence message,
			boolean indeterminate, boolean cancelable, OnCancelListener cancelListener) {
		KevinProgressDialog dialog = new KevinProgressDialog(context);
		dialog.setTitle(title);
		dialog.setMessage(message);
		dialog.setIndeterminate(indeterminate);
		dialog.setCancelable(cancelable);
		dialog.setOnCancelListener(cancelListener);
		// Called last so that every setting is in place before the dialog appears.
		dialog.show();
		return dialog;
	}
}
