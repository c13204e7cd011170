/*
 * Lets the user edit either the name or the description of one document library file, then saves
 * the change on the portal. onCreate inflates the layout, binds the views and attaches the
 * toolbar. loadDocumentField then reads the "index" and "file" extras and the configured portal
 * version into fields that saveButtonClicked and updateFileInfo use later. Saving sends the new
 * title or description through DLAppService.updateFileEntry. The session callback closes the
 * progress dialog; on success it returns the portal's copy of the file to the caller under "file"
 * with RESULT_OK, and on failure it shows a toast and leaves the screen open.
 */
package com.st.liferaydocumentmanager.activity;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.LayoutRes;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.text.InputType;
import android.view.MenuItem;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.liferay.mobile.android.callback.typed.JSONObjectCallback;
import com.liferay.mobile.android.service.JSONObjectWrapper;
import com.liferay.mobile.android.service.Session;
import com.liferay.mobile.android.v7.dlapp.DLAppService;
import com.st.liferaydocumentmanager.R;
import com.st.liferaydocumentmanager.global.AppDialog;
import com.st.liferaydocumentmanager.global.Constants;
import com.st.liferaydocumentmanager.model.File;
import com.st.liferaydocumentmanager.utils.ConfigurationManager;
import com.st.liferaydocumentmanager.utils.ErrorMessageUtil;
import com.st.liferaydocumentmanager.utils.UserManager;

import org.json.JSONObject;

/**
 *
 * Allows to make changes to file name and description
 */
public class EditDocumentDetailActivity extends AppCompatActivity {

	/**
	 * All valid keys and respective views here
	 */
	@BindView(R.id.btnCancel)
	Button btnCancel;
	@BindView(R.id.btnSave)
	Button btnSave;
	@BindView(R.id.etFileDetailField)
	EditText etFileDetailField;
	/**
	 * File being edited, taken from the "file" extra; onSuccess replaces it with the entry parsed
	 * from the server reply.
	 */
	File file;

	Toolbar toolbar;

	ProgressDialog progressDialog;

	/**
	 * Selects the edited field: 1 is the name and 2 the description. It stays 0 if the extras
	 * cannot be read, and then loading and saving do nothing.
	 */
	int index = 0;

	/**
	 * Holds this default until loadDocumentField reads the configured version, which decides how
	 * the displayed name is composed.
	 */
	protected int portalVersion = Constants.PORTAL_VERSION_70;


	/**
	 * On create activity, do default data loading operations based on
	 * current section indicator
	 * @param savedInstanceState saved instance of activity
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Must run before ButterKnife.bind so the bound views exist; it also installs the toolbar
		// that setupActionBar then configures.
		setContentView(R.layout.activity_edit_document_detail);

		// Bind views
		ButterKnife.bind(this);

		setupActionBar();

		// Runs after binding because it writes into etFileDetailField.
		loadDocumentField();
	}

	@Override
	public void setContentView(@LayoutRes int layoutResID) {
		super.setContentView(layoutResID);

		toolbar = (Toolbar) findViewById(R.id.toolbar);
		// A layout without a toolbar view keeps the theme's own action bar.
		if (toolbar != null) {
			setSupportActionBar(toolbar);
		}
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// Every menu item, including the up arrow, closes the screen without calling setResult, so
		// the caller sees RESULT_CANCELED.
		finish();
		return true;
	}

	/**
	 * Initialize action bar
	 */
	private void setupActionBar() {
		getSupportActionBar().setDisplayHomeAsUpEnabled(true);
	}

	/**
	 * Load field data based on index of item selected in document detail activity
	 */
	private void loadDocumentField() {
		try {

			// Any exception in this block, such as absent extras, is only printed, which leaves
			// the field empty.
			index = this.getIntent().getExtras().getInt("index");
			file = (File) this.getIntent().getSerializableExtra("file");

			portalVersion = ConfigurationManager.getInstance().getConfigurationInPreferences().getPortalVersion();

			String fileName = null;


			// Older portals keep the name split, so title "report" and extension "pdf" display as
			// "report.pdf"; 7.0 and later use the stored file name as is.
			if (portalVersion < Constants.PORTAL_VERSION_70) {
				fileName = file.getTitle() + "." + file.getExtension();
			} else
				fileName = file.getFileName();

			switch (index) {

				case 1 : // File name editing
					etFileDetailField.setText(fileName);
					etFileDetailField.setInputType(InputType.TYPE_CLASS_TEXT);
					etFileDetailField.setMaxLines(1);
					etFileDetailField.setHint(R.string.file_name);

					getSupportActionBar().setTitle(R.string.title_file_name);
					break;

				case 2 : // Editing description
					etFileDetailField.setText(file.getDescription());
					// The raw input type adds the multi-line flag without replacing the key
					// listener, so the description can span lines.
					etFileDetailField.setRawInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_FLAG_MULTI_LINE);
					etFileDetailField.setHint(R.string.description);

					getSupportActionBar().setTitle(R.string.title_file_detail);
					break;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@OnClick(R.id.btnCancel)
	public void cancelButtonClicked() {
		finish();
	}

	@OnClick(R.id.btnSave)
	public void saveButtonClicked() {

		// Only the name is checked for blankness; an empty description is sent as is.
		switch (index) {

			case 1: // File name
				if (isValidUserInput(etFileDetailField.getText().toString())) {
					try {
						updateFileInfo(file);
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
				break;

			case 2: // Description
				try {
					updateFileInfo(file);
				} catch (Exception e) {
					e.printStackTrace();
				}

				break;
		}
	}

	private void updateFileInfo(File file) throws Exception {

		// Shown before the request and dismissed only by the session callback.
		progressDialog = AppDialog.getProgressDialog(this, getString(R.string.dg_updating_file_info));
		progressDialog.show();


		// Get required parameters for updating file info
		String fileName = null;

		if (portalVersion < Constants.PORTAL_VERSION_70)
			fileName = file.getTitle() + "." + file.getExtension();
		else
			fileName = file.getFileName();


		String fileDescreption = file.getDescription();
		// The current name is the default title, so a description edit resends the existing name
		// unchanged.
		String title = fileName;


		switch (index) {
			case 1: // File name
				title = etFileDetailField.getText().toString();
				break;

			case 2: // Description
				fileDescreption = etFileDetailField.getText().toString();
				break;
		}


		// A non-numeric id throws NumberFormatException out to saveButtonClicked, which prints it
		// before any request is sent.
		Long fileEntryId = Long.parseLong(this.file.getFileEntryId());
		// Both values are sent trimmed, so "  notes  " becomes "notes".
		title = title.trim();
		String description = fileDescreption.trim();

		Session session = UserManager.getInstance().getSession();
		DLAppService appService = new DLAppService(session);

		JSONObject jsonObject = new JSONObject();
		// Service context flags sent with the update, wrapped for the typed service call.
		jsonObject.put("addGroupPermissions", true);
		jsonObject.put("addGuestPermissions", true);

		JSONObjectWrapper wrapper = new JSONObjectWrapper(jsonObject);

		// With a callback set on the session, the service call reports its result through it
		// rather than through a return value.
		session.setCallback(new JSONObjectCallback() {
			@Override
			public void onFailure(Exception e) {
				e.printStackTrace();
				progressDialog.dismiss();

				String errorString = ErrorMessageUtil.getErrorString(e);
				Toast.makeText(EditDocumentDetailActivity.this, errorString, Toast.LENGTH_SHORT).show();
			}

			@Override
			public void onSuccess(JSONObject jsonObject) {
				progressDialog.dismiss();

				// The reply is parsed into a new File, so the caller redraws from the portal's
				// values rather than the local edit.
				File file = new File(jsonObject);
				EditDocumentDetailActivity.this.file = file;

				// Return any changes done to callee activity to re-render file detail section
				Toast.makeText(EditDocumentDetailActivity.this, getString(R.string.message_file_updated_success), Toast.LENGTH_SHORT).show();
				Intent returnIntent = new Intent();
				returnIntent.putExtra("file", file);

				EditDocumentDetailActivity.this.setResult(RESULT_OK, returnIntent);

				finish();
			}
		});

		// The source file name is the stored name, never the edited title. The change log is
		// empty, the update is not a major version and no bytes are passed; the cast fixes the
		// type of the null argument.
		appService.updateFileEntry(fileEntryId, file.getFileName(), file.getMimeType(), title, description, "", false, (byte[]) null, wrapper);

	}

	/**
	 * Validate user input and show error string near field which is invalid
	 * @param inputText field text entered by user
	 * @return true if given string is valid, otherwise false
	 */
	private boolean isValidUserInput(String inputText) {

		boolean isValid = true;

		// Checks the field's current trimmed text: a value of only spaces trims to empty, fails,
		// and puts the error message on the field.
		String fileName = etFileDetailField.getText().toString().trim();

		if (fileName.isEmpty()) {
			isValid = false;
		}

		// Show error
		if (!isValid)
			etFileDetailField.setError(getString(R.string.error_invalid_file_name));

		return isValid;
	}
}
