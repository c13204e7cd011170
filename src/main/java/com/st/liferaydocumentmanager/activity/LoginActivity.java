/*
 * Signs a user in to a portal server picked from a stored server list, then records that server's
 * portal version before opening the main screen. onCreate binds the views, fills the server list
 * and jumps straight to MainActivity when a saved credential exists; onResume reloads the list and
 * the stored configuration label. A login tap runs a connectivity check, input validation and then
 * login(), which authenticates against the stored configuration's URL; its success callback saves
 * the user JSON and credentials and starts getPortalVersion(), which stores the version and opens
 * the main screen. The static selectedIndex, arrServers and one reused ProgressDialog are shared
 * by these steps.
 */
package com.st.liferaydocumentmanager.activity;

import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.crashlytics.android.Crashlytics;
import com.liferay.mobile.android.auth.Authentication;
import com.liferay.mobile.android.auth.SignIn;
import com.liferay.mobile.android.auth.basic.BasicAuthentication;
import com.liferay.mobile.android.callback.typed.JSONObjectCallback;
import com.liferay.mobile.android.service.Session;
import com.liferay.mobile.android.service.SessionImpl;
import com.st.App;
import com.st.liferaydocumentmanager.R;
import com.st.liferaydocumentmanager.adapters.ServerAdapter;
import com.st.liferaydocumentmanager.global.AppDialog;
import com.st.liferaydocumentmanager.global.AppPreferences;
import com.st.liferaydocumentmanager.global.ConnectivityStatus;
import com.st.liferaydocumentmanager.global.Constants;
import com.st.liferaydocumentmanager.global.KeyboardUtility;
import com.st.liferaydocumentmanager.model.Configuration;
import com.st.liferaydocumentmanager.model.Server;
import com.st.liferaydocumentmanager.utils.ConfigurationManager;
import com.st.liferaydocumentmanager.utils.ErrorMessageUtil;
import com.st.liferaydocumentmanager.utils.PortalVersionTask;
import com.st.liferaydocumentmanager.utils.UserManager;
import com.st.liferaydocumentmanager.utils.ValidationUtil;

import io.fabric.sdk.android.Fabric;

import java.util.ArrayList;

import org.json.JSONObject;

public class LoginActivity extends AppCompatActivity implements View.OnClickListener, AdapterView.OnItemClickListener {

    public static final String TAG = LoginActivity.class.getSimpleName();
    /**
     * Static, so the chosen list position outlives this activity instance; 0 means the
     * create-server row or no server, and it is set by onItemClick and loadSavedConfiguration.
     */
    private static int selectedIndex = 0;
    @BindView(R.id.btnDropDown)
    ImageButton btnDropDown;
    @BindView(R.id.btnConfiguration)
    ImageButton btnConfiguration;
    @BindView(R.id.tvConfigurationName)
    TextView tvConfigurationName;
    @BindView(R.id.listConfiguration)
    ListView listConfiguration;
    @BindView(R.id.etPassword)
    EditText etPassword;
    @BindView(R.id.etUserName)
    EditText etUserName;
    @BindView(R.id.btnSupport)
    ImageButton btnSupport;
    @BindView(R.id.btnLogin)
    Button btnLogin;

    /**
     * Created once in init; showProgressDialog reconfigures and shows this same dialog each time,
     * and hideProgressDialog only hides it.
     */
    ProgressDialog progress;
    /**
     * Raw list: index 0 holds the create-server label string and later indexes hold Server
     * objects, so positions match adapter rows and only positions above 0 may be cast to Server.
     */
    ArrayList arrServers = new ArrayList();
    /**
     * Holds the outcome of the last configuration store in getPortalVersion; the locals named
     * result in isvalidUserInputs and isLoggedIn shadow it.
     */
    boolean result = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Fabric.with(this, new Crashlytics());
        // The theme is set before setContentView because a theme must be in place before the
        // layout is inflated.
        setTheme(R.style.AppTheme);
        setContentView(R.layout.activity_login);
        // Binding must follow setContentView, since the annotated views are looked up in the
        // inflated layout; setupListeners then relies on these fields.
        ButterKnife.bind(this);

        setupListeners();
        init();
        // Runs after init; when already logged in, goToMainScreen finishes this screen at once.
        chooseLoadingScreen();
    }

    private void chooseLoadingScreen() {
        if(isLoggedIn()) {
            goToMainScreen();
        }
    }

    private void init() {
        loadServerList();
        this.progress = new ProgressDialog(this);
    }

    private void setupListeners() {
        btnConfiguration.setOnClickListener(this);
        btnLogin.setOnClickListener(this);
        btnDropDown.setOnClickListener(this);
        btnSupport.setOnClickListener(this);

        listConfiguration.setOnItemClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btnSupport:
                btnSupportPressed();
                break;
            case R.id.btnDropDown:
                dropDownButtonPressed();
                break;
            case R.id.btnConfiguration:
                configurationButtonPressed();
                break;
            case R.id.btnLogin:
                loginButtonPressed();
                break;
        }
    }

    private void dropDownButtonPressed() {

        // The selected state doubles as the list's open flag, so each tap flips between showing
        // and hiding it.
        btnDropDown.setSelected(!btnDropDown.isSelected());

        if(btnDropDown.isSelected()) {
            showServerList();
        } else {
            hideServerList();
        }
    }

    private void configurationButtonPressed() {
        // Passes the current selection so the configuration screen opens with that entry's index.
        goToConfigurationWithSelectedIndex(selectedIndex);
        KeyboardUtility.hideSoftKeyboard(LoginActivity.this);
    }

    private void loginButtonPressed() {

        ConnectivityStatus connectivityStatus = new ConnectivityStatus(App.getContext());
        // Without a connection only a toast is shown and the inputs are not validated.
        if(connectivityStatus.checkInternetConnection()) {
            if(isvalidUserInputs()) {
                KeyboardUtility.hideSoftKeyboard(LoginActivity.this); // Hide keyboard at the begining of progress
                try {
                    // Exceptions thrown while starting the sign-in are only printed.
                    login();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        } else {
            Toast.makeText(LoginActivity.this, getString(R.string.alert_check_your_internet_connction), Toast.LENGTH_SHORT).show();
        }
    }

    private void btnSupportPressed() {

        launchEmailClient();
    }

    private void launchEmailClient() {

        Intent emailIntent = new Intent(Intent.ACTION_SEND);
        emailIntent.setFlags( Intent.FLAG_ACTIVITY_NEW_TASK);
        emailIntent.setType("plain/text");

        emailIntent.putExtra(Intent.EXTRA_EMAIL, new String[] { "support@mail.example" });
        emailIntent.putExtra(Intent.EXTRA_SUBJECT, getString(R.string.enquiry));
        emailIntent.putExtra(Intent.EXTRA_TEXT, getString(R.string.query_string));

        try {
            // The login screen is finished once the chooser starts; if no app can handle the
            // intent, the screen stays open and a toast explains why.
            startActivity(Intent.createChooser(emailIntent, "Send mail..."));
            finish();
        }
        catch (ActivityNotFoundException e) {
            Toast.makeText(LoginActivity.this, getString(R.string.no_email_client_installed), Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();

        // With a saved credential the reload is skipped, since chooseLoadingScreen has already
        // sent the user to the main screen.
        if(!isLoggedIn()) {
            loadServerList();
            // Runs after loadServerList so the label and selectedIndex come from the stored
            // configuration, or fall back to the select-server text and index 0.
            loadSavedConfiguration();
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

        Log.d(TAG, getString(R.string.log_item_clicked) + position);

        selectedIndex = position;
        hideServerList();
        // Position 0 is the create-server row, so it opens the configuration screen instead of
        // storing anything; for example, tapping position 2 stores arrServers.get(2), the second
        // stored server, together with index 2.
        if(position == 0) {
            goToConfigurationWithSelectedIndex(position);
            KeyboardUtility.hideSoftKeyboard(LoginActivity.this);
        } else {
            tvConfigurationName = (TextView) findViewById(R.id.tvConfigurationName);
            try {
                Server server = (Server) arrServers.get(position);
                tvConfigurationName.setText(server.getName());
                Configuration configuration = new Configuration(server, selectedIndex);
                // The stored configuration is what login() and onResume read later, not
                // selectedIndex itself.
                ConfigurationManager.getInstance().storeConfigurationToPreferences(configuration);
            } catch (Exception e) {
                // A failed cast or store is only logged, and the label may already show the new
                // name.
                Log.d(TAG, e.getLocalizedMessage());
            }
        }
    }

    private void goToConfigurationWithSelectedIndex(int index) {

        Intent intent = new Intent(LoginActivity.this, ConfigurationActivity.class);
        intent.putExtra("selected_index", index);
        startActivityForResult(intent, Constants.REQUEST_CODE_CONFIGURATION_ACTIVITY);
    }

    private void showServerList(){

        listConfiguration.setVisibility(View.VISIBLE);
    }

    private void hideServerList() {

        listConfiguration.setVisibility(View.GONE);
    }

    private void loadServerList() {

        // Clearing first keeps the repeated calls from onCreate and onResume from duplicating
        // rows; the label goes in before the servers, so server positions are offset by one.
        arrServers.clear();
        arrServers.add(getString(R.string.create_server));
        ArrayList<Server> arrConfigeList = ConfigurationManager.getInstance().getServerList();
        arrServers.addAll(arrConfigeList);

        ServerAdapter adapter = new ServerAdapter(LoginActivity.this, arrServers);

        //Set list to ListView
        listConfiguration = (ListView) findViewById(R.id.listConfiguration);
        listConfiguration.setAdapter(adapter);
    }

    private boolean isvalidUserInputs() {

        // Both checks always run, so both fields can show their errors at once; the result is true
        // only when both pass.
        boolean result = true;
        boolean isValid = true;

        String userName = etUserName.getText().toString();
        // Validation sees the untrimmed text, while login() trims it before authenticating.
        String password = etPassword.getText().toString();

        isValid = ValidationUtil.isValidUserName(userName);
        if(!isValid) {
            result = false;
            etUserName.setError(getString(R.string.error_invalid_username));
        }

        isValid = ValidationUtil.isValidPassword(password);
        if(!isValid) {
            result = false;
            etPassword.setError(getString(R.string.error_invalid_password));
        }

        return result;
    }

    private void login() throws Exception{

        // The dialog is shown before the configuration check, so each branch and callback below
        // hides it.
        showProgressDialog();

        //Check is configuration is exist in preferences, if not show error dialog
        if (ConfigurationManager.getInstance().isConfigurationExistsInPreferences()) {
            Configuration configuration = ConfigurationManager.getInstance().getConfigurationInPreferences();
            String serverURL = configuration.getServer().getURL();
            final String username = etUserName.getText().toString().trim();
            final String password = etPassword.getText().toString().trim();

            /* Create the BasicAuthentication object passing the username and password */
            Authentication auth  = new BasicAuthentication(username, password);

            /* Create the Session object */
            Session session = new SessionImpl(serverURL, auth);

            // Sign-in is asynchronous; each callback hides the dialog itself.
            SignIn.signIn(session, new JSONObjectCallback() {
                @Override
                public void onFailure(Exception exception) {
                    hideProgressDialog();
                    String errorString = ErrorMessageUtil.getErrorString(exception);
                    // A failure whose message is exactly that exception class name is shown as
                    // invalid credentials; other failures use the text from ErrorMessageUtil.
                    if("java.lang.SecurityException".equals(exception.getMessage())) {
                        errorString = getString(R.string.error_invalid_username_or_password);
                    }
                    Toast.makeText(LoginActivity.this, errorString, Toast.LENGTH_SHORT).show();
                    Log.d(TAG, errorString);
                }

                @Override
                public void onSuccess(JSONObject result) {

                    hideProgressDialog();

                    Log.d(TAG, result.toString());

                    Toast.makeText(getApplicationContext(), getString(R.string.login_successful), Toast.LENGTH_SHORT).show();

                    //Saving LoggedinUser
                    boolean isUserSavedToPreferances = AppPreferences.getInstance().storeString("loggedinuser", result.toString());

                    //Saving user credentials
                    UserManager.getInstance().storeCredential(username, password);

                    // The portal version is fetched only when the user JSON was saved; otherwise
                    // the screen stays as it is, with the dialog hidden, and only a log line is
                    // written.
                    if(isUserSavedToPreferances)
                    {
                        Log.d(TAG, "Saved preferences");
                        getPortalVersion();
                    } else {
                        Log.d(TAG, getString(R.string.try_again));
                    }
                }
            });
        } else {
            hideProgressDialog();
            AppDialog.showAlertDialog(LoginActivity.this, getString(R.string.alert_title_alert), getString(R.string.dg_please_select_server), getString(R.string.button_ok), new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    // Tapping OK only closes the alert; the user must pick a server first.
                    return;
                }
            });
        }
    }

    private void getPortalVersion() {

        // Shown again because the sign-in success callback has already hidden it.
        showProgressDialog();
        new PortalVersionTask(new PortalVersionTask.AsyncResponse() {
            @Override
            public void processFinish(int output) {
                // Dismissed, since the screen may finish next; showProgressDialog shows it again.
                progress.dismiss();
                // An output of 0 means no version was obtained, so a fresh PortalVersionTask is
                // started; a failed store below also starts another one.
                if (output == 0) {
                    getPortalVersion();
                } else {
                    Configuration configuration = ConfigurationManager.getInstance().getConfigurationInPreferences();
                    // The version is written into the configuration read back from preferences, so
                    // the selected server keeps its other settings.
                    configuration.setPortalVersion(output);
                    result = ConfigurationManager.getInstance().storeConfigurationToPreferences(configuration);
                    if (result == true) {
                        goToMainScreen();
                    } else {
                        getPortalVersion();
                    }
                }
            }

            @Override
            public void processFailed(final Exception e) {
                e.printStackTrace();
                // This may come from the task's background thread.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        hideProgressDialog();
                        Toast.makeText(LoginActivity.this, ErrorMessageUtil.getErrorString(e), Toast.LENGTH_SHORT).show();
                    }
                });
            }
        }).execute();
    }

    private void goToMainScreen() {

        Intent intent = new Intent(LoginActivity.this, MainActivity.class);
        startActivity(intent);
        // finish only schedules the activity's end, so the fields can still be cleared afterwards.
        finish();
        etUserName.getText().clear();
        etPassword.getText().clear();
    }

    private void loadSavedConfiguration() {
        if (ConfigurationManager.getInstance().isConfigurationExistsInPreferences()) {
            Configuration configuration = ConfigurationManager.getInstance().getConfigurationInPreferences();
            // The label shows the stored server's name, and selectedIndex takes its stored list
            // position so the configuration button opens that entry.
            tvConfigurationName.setText(configuration.getServer().getName());
            selectedIndex = configuration.getIndex();
        } else {
            tvConfigurationName.setText(R.string.select_server);
            selectedIndex = 0;
        }
    }

    private void showProgressDialog() {
        // The style, title and message are set again on every call before showing the shared
        // dialog.
        this.progress.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        this.progress.setIndeterminate(true);
        this.progress.setCancelable(false);
        this.progress.setTitle(getString(R.string.alert_title_login));
        this.progress.setMessage(getString(R.string.dg_please_wait));
        this.progress.show();
    }

    private void hideProgressDialog() {
        // hide keeps the dialog attached so showProgressDialog can reuse it; processFinish uses
        // dismiss instead.
        this.progress.hide();
    }

    private boolean isLoggedIn() {

        // Logged-in means only that a "credential" key exists in preferences; the stored value is
        // not checked.
        boolean result = AppPreferences.getInstance().isContainsKey("credential");
        return result;
    }
}
