/*
 * Connects EditDocumentDetailActivity to its layout. The constructor finds the cancel button, save
 * button and text field in the source view, stores them in the activity's fields and routes button
 * clicks to cancelButtonClicked and saveButtonClicked. Both button views are also kept here so
 * unbind can later detach their listeners and null every reference; after that, a second unbind
 * throws IllegalStateException.
 */
package com.st.liferaydocumentmanager.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.st.liferaydocumentmanager.R;

public class EditDocumentDetailActivity_ViewBinding<T extends EditDocumentDetailActivity> implements Unbinder {
	protected T target;

	private View view2131558587;

	private View view2131558588;

	@UiThread
	public EditDocumentDetailActivity_ViewBinding(final T target, View source) {
		this.target = target;

		View view;
		// The description string names the field and method in the error raised when this id is
		// not found in the layout.
		view = Utils.findRequiredView(source, R.id.btnCancel, "field 'btnCancel' and method 'cancelButtonClicked'");
		target.btnCancel = Utils.castView(view, R.id.btnCancel, "field 'btnCancel'", Button.class);
		view2131558587 = view;
		// The debouncing listener drops clicks that follow too closely on one another.
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View p0) {
				target.cancelButtonClicked();
			}
		});
		view = Utils.findRequiredView(source, R.id.btnSave, "field 'btnSave' and method 'saveButtonClicked'");
		target.btnSave = Utils.castView(view, R.id.btnSave, "field 'btnSave'", Button.class);
		view2131558588 = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View p0) {
				target.saveButtonClicked();
			}
		});
		target.etFileDetailField = Utils.findRequiredViewAsType(source, R.id.etFileDetailField, "field 'etFileDetailField'", EditText.class);
	}

	@Override
	@CallSuper
	public void unbind() {
		T target = this.target;
		if (target == null) throw new IllegalStateException("Bindings already cleared.");

		target.btnCancel = null;
		target.btnSave = null;
		target.etFileDetailField = null;

		// Removing the listeners means the buttons no longer hold a path back into the activity.
		view2131558587.setOnClickListener(null);
		view2131558587 = null;
		view2131558588.setOnClickListener(null);
		view2131558588 = null;

		this.target = null;
	}
}
