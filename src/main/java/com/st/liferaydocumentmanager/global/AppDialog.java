/*
 * Static helpers that build dialogs from a caller's context. All but getProgressDialog build an
 * AlertDialog, set its text and listeners, and show it at once; getProgressDialog returns a
 * spinner dialog that has not been shown yet.
 */
package com.st.liferaydocumentmanager.global;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;

import com.st.liferaydocumentmanager.R;

public class AppDialog {

	/**
	 * Single-button message; not cancelable, so back and outside taps do not close it and the user
	 * must press the button.
	 */
	public static void showInfoDialog(Context _context, String _message,
                                    String _positiveButton, DialogInterface.OnClickListener okClickListener) {
		AlertDialog.Builder dialog = new AlertDialog.Builder(_context);

		dialog.setMessage(_message);
		dialog.setPositiveButton(_positiveButton, okClickListener);
		dialog.setCancelable(false);
		dialog.show();
	}

	/**
	 * Two-button confirmation, also not cancelable, so the user must press one of the two buttons.
	 */
	public static void showAlertDialog(Context _context, String _title,
                                     String _message, String _positiveText, String _nagetiveText,
                                     DialogInterface.OnClickListener _onPositiveClick, DialogInterface.OnClickListener _onNagetiveClick) {
		AlertDialog.Builder dialog = new AlertDialog.Builder(_context);

		if (_title != null && _title.length() > 0)
			dialog.setTitle(_title);
		else
			dialog.setTitle(_title);

		dialog.setMessage(_message);
		dialog.setPositiveButton(_positiveText, _onPositiveClick);
		dialog.setNegativeButton(_nagetiveText, _onNagetiveClick);
		dialog.setCancelable(false);
		dialog.show();
	}

	/**
	 * Option list; it is cancelable, so back closes it without a choice, and the listener receives
	 * the index of the tapped option in options.
	 */
	public static void showAlertDialog(Context _context, String _title, String[] options, DialogInterface.OnClickListener listener) {
		AlertDialog.Builder dialog = new AlertDialog.Builder(_context);

		if (_title != null && _title.length() > 0)
			dialog.setTitle(_title);
		else
			dialog.setTitle(_title);

    dialog.setItems(options, listener);

		dialog.setCancelable(true);
		dialog.show();
	}

	/**
	 * Returns the dialog that was shown, so the caller can dismiss it later.
	 */
	public static AlertDialog showAlertDialog(Context _context, String _title,
                                            String _message, String _positiveText,
                                            DialogInterface.OnClickListener _onPositiveClick) {
		AlertDialog.Builder dialog = new AlertDialog.Builder(_context);

		if (_title != null && _title.length() > 0)
			dialog.setTitle(_title);
		else
			dialog.setTitle(_title);

		dialog.setMessage(_message);
		dialog.setPositiveButton(_positiveText, _onPositiveClick);
		dialog.setCancelable(false);
		return dialog.show();
	}

	/**
	 * Fixed app-name title, offline message and an "OK" button, which is the only way to close it.
	 */
	public static void noNetworkDialog(Context _context,
                                     DialogInterface.OnClickListener _onClick) {
		AlertDialog.Builder dialog = new AlertDialog.Builder(_context);
		dialog.setTitle(_context.getString(R.string.app_name));
		dialog.setMessage(_context.getString(R.string.you_are_offline));
		dialog.setPositiveButton("OK", _onClick);
		dialog.setCancelable(false);
		dialog.show();
	}

  /**
   * The caller must call show() on the result; the spinner runs and touches outside do not dismiss
   * it.
   */
  public static ProgressDialog getProgressDialog(Context context, String msg) {
    ProgressDialog pd = new ProgressDialog(context);
    pd.setMessage(msg);
    pd.setProgressStyle(ProgressDialog.STYLE_SPINNER);
    pd.setIndeterminate(false);
    pd.setCanceledOnTouchOutside(false);
    return pd;
  }
}
