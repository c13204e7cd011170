/*
 * Lets the signed-in user change one profile field, chosen by the "index" extra: 1 is the first
 * name, 2 the last name, 3 the middle name, 4 the job title and 5 the email. loadProfileField
 * fills the text field from the "user" extra and sets the matching title. Saving first checks that
 * a first or last name is not blank and then calls updateProfile. updateProfile sends the complete
 * user and contact record to the user service with only the edited value replaced. On success it
 * stores the returned user JSON under "loggedinuser" in the preferences and closes the screen with
 * an OK result.
 */
package com.st.liferaydocumentmanager.V62.activity;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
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
import com.liferay.mobile.android.v62.user.UserService;
import com.st.liferaydocumentmanager.R;
import com.st.liferaydocumentmanager.activity.LDMBaseActivity;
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

public class EditProfileActivity extends LDMBaseActivity {

    private static final String TAG = EditProfileActivity.class.getSimpleName();

    @BindView(R.id.btnCancel)
    Button btnCancel;
    @BindView(R.id.btnSave)
    Button btnSave;
    Toolbar toolbar;
    /**
     * The name fields, job title and email come from this user. The contact supplies the birthday,
     * prefix and suffix, gender and messenger names.
     */
    User user = null;
    Contact contact = null;
    @BindView(R.id.etProfileField)
    EditText etProfileField;
    ProgressDialog progressDialog;
    int index = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_edit_profile);
        ButterKnife.bind(this);
        setupActionBar();

        loadProfileField();
    }

    private void loadProfileField() {
        try {
            // Missing extras throw here and are only logged. In that case index stays 0, so saving
            // does nothing.
            index = getIntent().getExtras().getInt("index");
            contact = (Contact) getIntent().getSerializableExtra("contact");
            user = (User) getIntent().getSerializableExtra("user");

            // Any value other than 1 to 5 leaves the field empty and the title unchanged.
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
                default:
                    break;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Every menu item, including the up arrow, closes the screen without a result, so the
        // caller gets the default cancelled result.
        finish();
        return true;
    }

    private void setupActionBar() {
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
    }

    @OnClick(R.id.btnCancel)
    public void cancelButtonClicked() {
        finish();
    }

    @OnClick(R.id.btnSave)
    public void saveButtonClicked() {


        // Cases 1 and 2 share the validated path, so the first and last names must be non-blank.
        // The middle name, job title and email may be saved empty.
        switch (index) {
            case 1:
            case 2:
                String inputtedValue = etProfileField.getText().toString();
                boolean validUserInput = isValidUserInput(inputtedValue);
                if (validUserInput) {
                    try {
                        updateProfile();
                    } catch (Exception e) {
                        e.printStackTrace();
                        // Exceptions thrown while building the request land here after
                        // updateProfile has already shown the progress dialog, so this path must
                        // dismiss it.
                        progressDialog.dismiss();
                        Toast.makeText(this, ErrorMessageUtil.getErrorString(e), Toast.LENGTH_SHORT).show();
                    }
                }
                break;
            case 3:
            case 4:
            case 5:
                try {
                    updateProfile();
                } catch (Exception e) {
                    e.printStackTrace();
                    progressDialog.dismiss();
                    Toast.makeText(this, ErrorMessageUtil.getErrorString(e), Toast.LENGTH_SHORT).show();
                }
                break;
            default:
                break;
        }

    }

    /**
     * Whitespace-only input counts as empty.
     */
    private boolean isValidUserInput(String inputString) {
        String trimmedInput = inputString.trim();
        boolean isValid = !trimmedInput.isEmpty();
        if (!isValid) {
            String message = getString(R.string.message_field_can_not_be_empty);
            // The error is shown as a toast, not on the field.
            Toast.makeText(EditProfileActivity.this, message, Toast.LENGTH_SHORT).show();
        }
        return isValid;
    }

    /**
     * Must run after loadProfileField has set index, user and contact. A missing contact throws at
     * the birthday step, after the dialog is already showing.
     */
    public void updateProfile() throws Exception {
        progressDialog = AppDialog.getProgressDialog(this, getString(R.string.dg_updating_profile));
        progressDialog.show();
        // Starting from the current values means only the edited field changes. For example,
        // saving with index 3 still sends the existing first name, last name, job title and email.
        String firstName = user.getFirstName();
        String lastName = user.getLastName();
        String middleName = user.getMiddleName();
        String jobProfile = user.getJobTitle();
        String email = user.getEmailAddress();

        switch (index) {
            case 1:
                firstName = etProfileField.getText().toString();
                break;
            case 2:
                lastName = etProfileField.getText().toString();
                break;
            case 3:
                middleName = etProfileField.getText().toString();
                break;
            case 4:
                jobProfile = etProfileField.getText().toString();
                break;
            case 5:
                email = etProfileField.getText().toString();
                break;
            default:
                break;
        }
        // This local variable shadows the field. The user id, screen name, reminder query,
        // language, time zone, greeting and comments come from the user held by UserManager. The
        // names, job title and email come from the intent's user.
        User user = UserManager.getInstance().getUser();

        Session session = UserManager.getInstance().getSession();
        UserService userService = new UserService(session);

        // The birthday is read as milliseconds since the epoch and split in the device's default
        // time zone. Calendar.MONTH is zero-based, so a birthday on 15 March gives month 2 and
        // dayOfMonth 15, which are passed in that order below.
        Date birthdDate = new Date((long) contact.getBirthday());
        Calendar calendar = Calendar.getInstance(TimeZone.getDefault());
        calendar.setTime(birthdDate);
        int dayOfMonth = calendar.get(Calendar.DAY_OF_MONTH);
        int month = calendar.get(Calendar.MONTH);
        int year = calendar.get(Calendar.YEAR);

        session.setCallback(new JSONObjectCallback() {
            @Override
            public void onFailure(Exception exception) {
                exception.printStackTrace();
                // A failed request only logs the exception and dismisses the dialog, so the screen
                // stays open and save can be pressed again.
                progressDialog.dismiss();
            }

            @Override
            public void onSuccess(JSONObject result) {
                progressDialog.dismiss();
                // Replaces the stored user JSON with the version the server returned.
                AppPreferences.getInstance().storeString("loggedinuser", result.toString());
                String message = getString(R.string.message_profile_update_success);
                Toast.makeText(EditProfileActivity.this, message, Toast.LENGTH_SHORT).show();

                Intent intent = new Intent();
                // -1 is the value of RESULT_OK, and the intent carries no extras.
                setResult(-1, intent);
                finish();
            }
        });

        // The facebook id, prefix id and suffix id are parsed from strings. A non-numeric value
        // throws before the request is sent, and saveButtonClicked catches it, dismisses the dialog
        // and tells the user.
        userService.updateUser(Long.parseLong(user.getUserId()),
                null,
                null,
                null,
                false,
                user.getReminderQueryQuestion(),
                user.getReminderQueryAnswer(),
                user.getScreenName(),
                email,
                Long.parseLong(user.getFacebookId()),
                user.getOpenId(),
                user.getLanguageId(),
                user.getTimeZoneId(),
                user.getGreeting(),
                user.getComments(),
                firstName,
                middleName,
                lastName,
                Integer.parseInt(contact.getPrefixId()),
                Integer.parseInt(contact.getSuffixId()),
                contact.getMale(),
                month,
                dayOfMonth,
                year,
                contact.getSmsSn(),
                contact.getAimSn(),
                contact.getFacebookSn(),
                contact.getIcqSn(),
                contact.getJabberSn(),
                contact.getMsnSn(),
                contact.getMySpaceSn(),
                contact.getSkypeSn(),
                contact.getTwitterSn(),
                contact.getYmSn(),
                jobProfile,
                null,
                null,
                null,
                null,
                null,
                null);

    }
}
