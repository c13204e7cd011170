package com.st.liferaydocumentmanager.activity;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.LayoutRes;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.liferay.mobile.android.callback.typed.JSONObjectCallback;
import com.liferay.mobile.android.service.Session;
import com.liferay.mobile.android.v7.user.UserService;
import com.st.liferaydocumentmanager.R;
import com.st.liferaydocumentmanager.global.AppDialog;
import com.st.liferaydocumentmanager.global.AppPreferences;
import com.st.liferaydocumentmanager.model.Contact;
import com.st.liferaydocumentmanager.model.User;
import com.st.liferaydocumentmanager.utils.ErrorMessageUtil;
import com.st.liferaydocumentmanager.utils.UserManager;

import java.util.Calendar;
import java.util.Date;
import java.util.TimeZone;

import org.json.JSONObject;

/**
 *
 * Allows to make changes to users profile information, information may include
 * user firstname, lastname, middlename, email address and job title
 */
public class EditProfileActivity extends AppCompatActivity {

	private static final String TAG = EditProfileActivity.class.getSimpleName();

	/**
	 * All valid keys and respective views here
	 */
	@BindView(R.id.btnCancel)
	Button btnCancel;
	@BindView(R.id.btnSave)
	Button btnSave;
	@BindView(R.id.etProfileField)
	EditText etProfileField;

	Toolbar toolbar;

	//Activity controls
	ProgressDialog progressDialog;

	/**
	 * Both come from intent extras and must be present for updateProfile.
	 */
	User user = null;
	Contact contact = null;

	int index = 0;

	/**
	 * On create activity, do default data loading operations based on
	 * current section indicator
	 * @param savedInstanceState saved instance of activity
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_edit_profile);

		// Bind views
		ButterKnife.bind(this);

		setupActionBar();

		loadProfileField();
	}

	@Override
	public void setContentView(@LayoutRes int layoutResID) {
		super.setContentView(layoutResID);

		// Found after super.setContentView, since findViewById only sees the inflated layout.
		toolbar = (Toolbar) findViewById(R.id.toolbar);
		if (toolbar != null) {
			setSupportActionBar(toolbar);
		}
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// Any menu item, including Up, closes without saving.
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
	 * Load field data based on index of item selected in profile activity
	 */
	private void loadProfileField() {
		try {
			// Index 1 to 5 selects first, last, middle name, job title or email. Missing extras
			// leave index 0, so Save does nothing.
			index = this.getIntent().getExtras().getInt("index");
			contact = (Contact) this.getIntent().getSerializableExtra("contact");
			user = (User) this.getIntent().getSerializableExtra("user");

			switch (index) {

				case 1:
					etProfileField.setText(user.getFirstName());

					getSupportActionBar().setTitle(R.string.title_first_name);
					break;
				case 2:
					etProfileField.setText(user.getLastName());

					getSupportActionBar().setTitle(R.string.title_last_name);
					break;
				case 3:
					etProfileField.setText(user.getMiddleName());

					getSupportActionBar().setTitle(R.string.title_middle_name);
					break;
				case 4:
					etProfileField.setText(user.getJobTitle());

					getSupportActionBar().setTitle(R.string.title_job_title);
					break;
				case 5:
					etProfileField.setText(user.getEmailAddress());

					getSupportActionBar().setTitle(R.string.title_email);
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

		// Only first and last name must be non-empty; the other fields may be cleared.
		switch (index) {
			case 1: // User first name
			case 2: // User last name

				if (isValidUserInput(etProfileField.getText().toString())) {
					try {
						updateProfile();
					} catch (Exception e) {
						e.printStackTrace();
						progressDialog.dismiss();
						Toast.makeText(this, ErrorMessageUtil.getErrorString(e), Toast.LENGTH_SHORT).show();
					}
				}
				break;

			case 3: // User middle name
			case 4: // User job title
			case 5: // Change email
				try {
					updateProfile();
				} catch (Exception e) {
					e.printStackTrace();
					progressDialog.dismiss();
					Toast.makeText(this, ErrorMessageUtil.getErrorString(e), Toast.LENGTH_SHORT).show();
				}

				break;
		}
	}

	/**
	 * Validate user input and show error string near field which is invalid
	 * @param inputString field text entered by user
	 * @return true if given string is valid, otherwise false
	 */
	private boolean isValidUserInput(String inputString){

		boolean isValid = true;

		String trimmedInput = inputString.trim();
		boolean isValidStringInput = !trimmedInput.isEmpty() ;

		if(!isValidStringInput){

			Toast.makeText(this, getString(R.string.message_field_can_not_be_empty), Toast.LENGTH_SHORT).show();
			// AND keeps the result false once any check fails.
			isValid = isValid & isValidStringInput;
		}

		return isValid;
	}

	/**
	 * Update user profile using liferay portal
	 */
	public void updateProfile() throws Exception {

		// Show progress dialog while updating user profile
		progressDialog = AppDialog.getProgressDialog(this, getString(R.string.dg_updating_profile));
		progressDialog.show();

		// Every current value is loaded because updateUser resends all fields; only the one chosen
		// by index is replaced.
		String firstName = user.getFirstName();
		String lastName = user.getLastName();
		String middleName = user.getMiddleName();
		String jobProfile = user.getJobTitle();
		String email = user.getEmailAddress();

		switch (index) {
			case 1: //First name
				firstName = etProfileField.getText().toString();
				break;
			case 2: // Last name
				lastName = etProfileField.getText().toString();
				break;
			case 3:// Middle name
				middleName = etProfileField.getText().toString();
				break;
			case 4:// Job profile
				jobProfile = etProfileField.getText().toString();
				break;
			case 5:// Email address
				email = etProfileField.getText().toString();
				break;
		}

		// Ids and account settings come from the session user, while names come from the user
		// passed in the intent.
		User userObject = UserManager.getInstance().getUser();

		Session session = UserManager.getInstance().getSession();
		UserService userService = new UserService(session);


		// Update user remaining information, also required for updating user detail from android
		Date dob = new Date((long)contact.getBirthday());
		Calendar cal = Calendar.getInstance(TimeZone.getDefault());
		cal.setTime(dob);

		int dayOfMonth = cal.get(Calendar.DAY_OF_MONTH);
		int month = cal.get(Calendar.MONTH);
		int year = cal.get(Calendar.YEAR);

		// On failure the error is only logged and the screen stays open for another try.
		session.setCallback(new JSONObjectCallback() {
			@Override
			public void onFailure(Exception e) {
				e.printStackTrace();
				progressDialog.dismiss();
			}

			@Override
			public void onSuccess(JSONObject jsonObject) {
				progressDialog.dismiss();

				// Store logged in user
				AppPreferences.getInstance().storeString("loggedinuser", jsonObject.toString());


				Toast.makeText(EditProfileActivity.this, getString(R.string.message_profile_update_success),
						Toast.LENGTH_SHORT).show();

				Intent returnIntent = new Intent();
				// The result carries no extras, so the caller must reload the profile itself.
				setResult(RESULT_OK, returnIntent);
				finish();
			}
		});

		// User, Facebook, prefix and suffix ids must parse as longs, or NumberFormatException
		// reaches the caller, which logs it, dismisses the dialog and tells the user.
		userService.updateUser(Long.parseLong(userObject.getUserId()), null, null, null, false,
								userObject.getReminderQueryQuestion(), userObject.getReminderQueryAnswer(),
								userObject.getScreenName(), email, Long.parseLong(userObject.getFacebookId()),
								userObject.getOpenId(), userObject.getLanguageId(), userObject.getTimeZoneId(),
								userObject.getGreeting(), userObject.getComments(), firstName, middleName, lastName,
								Long.parseLong(contact.getPrefixId()), Long.parseLong(contact.getSuffixId())
								, contact.getMale(), month, dayOfMonth, year, contact.getSmsSn()
								, contact.getFacebookSn(), contact.getJabberSn(), contact.getSkypeSn(),
				contact.getTwitterSn(), jobProfile, null, null, null, null,
				null, null);
	}
}
