/*
 * Lets the signed-in user change their password using two server round trips. When focus leaves
 * the current-password field, checkCurrentPassword logs in again with the stored user name and the
 * typed password. Success records that password in pass, while failure clears and disables the
 * new-password fields. A click on the button checks the new and retyped values locally and
 * requires the typed current password to equal pass, then changepassword updates the password
 * through the shared session. On success the returned user JSON and a credential with the new
 * password are stored, and the form is reset.
 */
package com.st.liferaydocumentmanager.activity;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.design.widget.Snackbar;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.BindViews;
import butterknife.ButterKnife;

import com.liferay.mobile.android.auth.basic.BasicAuthentication;
import com.liferay.mobile.android.callback.typed.JSONObjectCallback;
import com.liferay.mobile.android.service.Session;
import com.liferay.mobile.android.service.SessionImpl;
import com.liferay.mobile.android.v7.user.UserService;
import com.st.liferaydocumentmanager.R;
import com.st.liferaydocumentmanager.global.AppDialog;
import com.st.liferaydocumentmanager.global.AppPreferences;
import com.st.liferaydocumentmanager.global.KeyboardUtility;
import com.st.liferaydocumentmanager.model.Configuration;
import com.st.liferaydocumentmanager.model.Credential;
import com.st.liferaydocumentmanager.model.User;
import com.st.liferaydocumentmanager.utils.ConfigurationManager;
import com.st.liferaydocumentmanager.utils.ErrorMessageUtil;
import com.st.liferaydocumentmanager.utils.UserManager;
import com.st.liferaydocumentmanager.utils.ValidationUtil;

import java.util.List;

import org.json.JSONObject;

public class ChangePasswordActivity extends LDMBaseActivity implements View.OnFocusChangeListener, View.OnClickListener {

    public static final String TAG = ChangePasswordActivity.class.getSimpleName();
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.etCurrentPassword)
    EditText etCurrentPassword;
    @BindView(R.id.etNewPassword)
    EditText etNewPassword;
    @BindView(R.id.etRetypePassword)
    EditText etRetypePassword;
    @BindView(R.id.btnChangePassword)
    Button btnChangePassword;
    @BindView(R.id.activity_forgot_password)
    View parentLayout;
    /**
     * Groups the new and retyped fields so that CLEAR, ENABLE and DISABLE can be applied to both
     * at once.
     */
    @BindViews({R.id.etNewPassword, R.id.etRetypePassword})
    List<EditText> passwordFields;

    /**
     * Clears the new and retyped password fields.
     */
    private void clearPasswordFields() {
        ButterKnife.apply(passwordFields, CLEAR);
    }

    private void enablePasswordFields() {
        ButterKnife.apply(passwordFields, ENABLE);
    }

    private void disablePasswordFields() {
        ButterKnife.apply(passwordFields, DISABLE);
    }

    /**
     * An {@link ButterKnife.Action} to clear {@link EditText} {@code views}.
     */
    static final ButterKnife.Action<EditText> CLEAR = new ButterKnife.Action<EditText>() {
        @Override
        public void apply(@NonNull EditText view, int index) {
            view.setText("");
        }
    };
    /**
     * An {@link ButterKnife.Action} to enable {@link EditText} {@code views}.
     */
    static final ButterKnife.Action<EditText> ENABLE = new ButterKnife.Action<EditText>() {
        @Override
        public void apply(@NonNull EditText view, int index) {
            view.setEnabled(true);
        }
    };

    /**
     * Applied after a failed current-password check; ENABLE turns the fields back on at the next
     * focus change of the current-password field.
     */
    static final ButterKnife.Action<EditText> DISABLE = new ButterKnife.Action<EditText>() {
        @Override
        public void apply(@NonNull EditText view, int index) {
            view.setEnabled(false);
        }
    };

    /**
     * The dialog for whichever request is running; each request replaces it, and onPause dismisses
     * the current one.
     */
    ProgressDialog progress;
    /**
     * The current password the server last accepted. It stays null until a check succeeds, so
     * until then the button reports a mismatch.
     */
    String pass;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_forgot_password);
        ButterKnife.bind(this);
        overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle(R.string.title_change_password);
        setupListeners();
    }

    private void setupListeners() {
        etCurrentPassword.setOnFocusChangeListener(this);
        btnChangePassword.setOnClickListener(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Null when no request has started since the screen opened.
        if (progress != null) {
            progress.dismiss();
        }
    }


    @Override
    public void onFocusChange(View view, boolean hasFocus) {
        switch (view.getId()) {
            // Any focus change re-enables the new-password fields that a failed check disabled,
            // but only losing focus starts a server check. Anything thrown while starting the
            // check is printed and ignored.
            case R.id.etCurrentPassword: {
                try {
                    enablePasswordFields();
                    if (!hasFocus) {
                        // onFocus lost
                        checkCurrentPassword();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btnChangePassword:
                // The local checks run first, and then the typed current password must equal the
                // one verified by checkCurrentPassword. If the user edits it after the check
                // without leaving the field, the two differ and the server is not called.
                if (isvalidUserInput()) {
                    try {
                        String currentPassward = etCurrentPassword.getText().toString();
                        if (currentPassward.equals(pass)) {
                            changepassword();
                        } else {
                            etCurrentPassword.setError(getString(R.string.error_current_pwd_not_match));
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                break;
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Any menu item, including the toolbar's up arrow, closes the screen.
        finish();
        return true;
    }

    public void hideSoftKeyboard() {
        KeyboardUtility.hideSoftKeyboard(this);
    }

    /**
     * Both checks run even when the first one fails, so each field can show its own error at once.
     * The new password is compared here without trimming.
     */
    private boolean isvalidUserInput() {
        boolean isValid = true;
        String password = etNewPassword.getText().toString();
        String retypePassword = etRetypePassword.getText().toString();
        if (!ValidationUtil.isValidPassword(password)) {
            etNewPassword.setError(getString(R.string.error_invalid_password));
            isValid = false;
        }
        if (!password.equals(retypePassword)) {
            etRetypePassword.setError(getString(R.string.error_retype_pwd_not_match));
            isValid = false;
        }
        return isValid;

    }

    /**
     * Sends the new password twice, as both new and retyped values, for the signed-in user's id.
     * The values are trimmed here but not in isvalidUserInput, so surrounding spaces count during
     * validation yet are dropped from what is sent.
     */
    private void changepassword() throws Exception {
        User activeUser = UserManager.getInstance().getUser();
        final String newpassword = etNewPassword.getText().toString().trim();
        String retypepassword = etRetypePassword.getText().toString().trim();
        try {
            progress = AppDialog.getProgressDialog(this, getString(R.string.dg_changing_password));
            progress.show();
            Session session = UserManager.getInstance().getSession();

            UserService service = new UserService(session);
            // Set on the shared session before the request so that the reply comes back here.
            session.setCallback(new JSONObjectCallback() {
                @Override
                public void onFailure(Exception exception) {
                    Log.d("fail", String.valueOf(exception.getMessage()));
                    progress.dismiss();
                    Snackbar
                            .make(parentLayout, exception.getLocalizedMessage(), Snackbar.LENGTH_LONG)
                            .setAction(R.string.button_close, new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {

                                }
                            })
                            .show();
                    // A failure clears only the new fields and keeps the current password and
                    // pass, so the user can retry without another check.
                    clearPasswordFields();
                }

                @Override
                public void onSuccess(JSONObject result) {
                    progress.dismiss();
                    System.out.println(result);
                    // Replaces the stored user JSON with the server's reply.
                    AppPreferences.getInstance().storeString("loggedinuser", result.toString());



                    // Keeps the saved user name and swaps in the new password, so the stored
                    // credential matches the server after the change.
                    Credential credential = new Credential(UserManager.getInstance().getCredential().getUserName(), newpassword);
                    UserManager.getInstance().storeCredential(credential);

                    Snackbar
                            .make(parentLayout, getString(R.string.message_password_update_success), Snackbar.LENGTH_LONG)
                            .setAction(R.string.button_close, new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {

                                }
                            })
                            .show();
                    clearPasswordFields();
                    etCurrentPassword.setText("");
                    etCurrentPassword.requestFocus();
                    hideSoftKeyboard();
                }
            });
            service.updatePassword(Long.parseLong(activeUser.getUserId()), newpassword, retypepassword, false);


        } catch (Exception ex) {
            // If building or sending the request throws, the dialog is closed and the error text
            // is shown.
            progress.dismiss();
            Snackbar.make(parentLayout, ErrorMessageUtil.getErrorString(ex), Snackbar.LENGTH_LONG).show();
        }
    }

    /**
     * Verifies the typed password by authenticating a separate session with it rather than the
     * shared one, so a wrong password leaves the signed-in session untouched. Any successful user
     * lookup counts as a match.
     */
    private void checkCurrentPassword() throws Exception {
        User activeUser = UserManager.getInstance().getUser();
        progress = AppDialog.getProgressDialog(this, getString(R.string.chacking_password));
        progress.show();
        // Final so that the callback can copy it into the pass field once the server accepts it.
        final String pass = etCurrentPassword.getText().toString();
        Configuration configuration = ConfigurationManager.getInstance().getConfigurationInPreferences();
        String serverUrl = configuration.getServer().getURL();
        Credential credential = UserManager.getInstance().getCredential();
        Session session = new SessionImpl(serverUrl, new BasicAuthentication(credential.getUserName(), pass));
        UserService service = new UserService(session);
        session.setCallback(new JSONObjectCallback() {
            @Override
            public void onFailure(Exception exception) {
                Log.d("current password fail", String.valueOf(exception.getMessage()));
                progress.dismiss();
                // A rejected password empties the field, marks it in error and locks the
                // new-password fields until focus changes again.
                etCurrentPassword.setError(ChangePasswordActivity.this.getString(R.string.error_current_pwd_not_match));
                etCurrentPassword.setText("");
                disablePasswordFields();
                clearPasswordFields();

            }

            @Override
            public void onSuccess(JSONObject result) {
                progress.dismiss();
                ChangePasswordActivity.this.pass = pass;
            }
        });
        service.getUserById(Long.parseLong(activeUser.getUserId()));

    }

}
