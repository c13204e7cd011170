/*
 * Lets the user enter a server name, host and port, checks them, and either adds a new server or
 * overwrites an existing one through the ConfigurationManager singleton, then stores the result as
 * the current configuration in preferences. onCreate binds the views and calls loadIntent, which
 * reads the selected_index extra: zero or absent means a new entry, and any positive value means
 * editing, with the fields filled from the server at that value minus one. The isNewConfiguration
 * and selectedIndex fields set there decide whether the delete menu item shows, whether saving
 * adds or updates, and which index update and delete use.
 */
package com.st.liferaydocumentmanager.activity;

import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.st.liferaydocumentmanager.R;
import com.st.liferaydocumentmanager.global.AppDialog;
import com.st.liferaydocumentmanager.model.Configuration;
import com.st.liferaydocumentmanager.model.Server;
import com.st.liferaydocumentmanager.utils.ConfigurationManager;
import com.st.liferaydocumentmanager.utils.ValidationUtil;

/**
 * This  file define Configuration  activity for adding new configuration
 */
public class ConfigurationActivity extends LDMBaseActivity {


    /**
     * Log tag, which is the simple class name.
     */
    private static final String TAG = ConfigurationActivity.class.getSimpleName();

    @BindView(R.id.btnSaveConfiguration)
    Button btnSaveConfiguration;


    @BindView(R.id.etConfigurationName)
    EditText etConfigurationName;

    @BindView(R.id.etPort)
    EditText etPort;

    @BindView(R.id.etServerUrl)
    EditText etServerUrl;


    @BindView(R.id.toolbar)
    Toolbar toolbar;
    /**
     * Set by loadIntent from the intent extra, and read by the menu and the save handler, so
     * onCreate must set it before either of them runs.
     */
    private boolean isNewConfiguration = true;
    /**
     * The selected_index extra as received; 0 marks a new entry.
     */
    private int selectedIndex = 0;

    /**
     * This is callback method call when activity create.
     *
     * @param savedInstanceState
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_configuration);
        overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
        // Binding must come after setContentView, because the views it looks up exist only once
        // the layout is inflated, and before loadIntent, which writes into them.
        ButterKnife.bind(this);
        setSupportActionBar(toolbar);
        // Valid only after setSupportActionBar above, which makes the toolbar the action bar.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        loadIntent();
    }

    /**
     * This is callback method call when option menu initialize.
     *
     * @param menu
     * @return
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_configuration, menu);
        MenuItem trashItem = menu.findItem(R.id.action_delete);
        // Delete is shown only when editing, since a new entry has nothing stored to remove.
        if (isNewConfiguration) {
            trashItem.setVisible(false);
        } else {
            trashItem.setVisible(true);
        }
        return true;
    }

    /**
     * This is callback method for any menu item from menu click.
     *
     * @param item
     * @return
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.action_delete:
                // Deletion waits for the user to confirm; the No listener does nothing, so the
                // dialog just closes and the screen stays open.
                AppDialog.showAlertDialog(ConfigurationActivity.this, getString(R.string.alert_title_alert), getString(R.string.dg_want_to_delete), getString(R.string.button_yes),
                        getString(R.string.button_no), new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                boolean result = ConfigurationManager.getInstance().deleteServerConfigurationAtIndex(selectedIndex);
                                // The stored current configuration is cleared whatever the delete
                                // returned, but the screen closes only when the delete reported
                                // success.
                                ConfigurationManager.getInstance().deleteConfigurationFromPreferances();
                                if (result) {
                                    finish();
                                }
                            }
                        }, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {

                            }
                        });
                break;
            // Any other item, including the toolbar's up arrow, closes the screen.
            default:
                finish();

        }

        // Returning true marks every item as handled.
        return true;
    }


    /**
     * This Function handle click event for configuration save button
     */
    @OnClick(R.id.btnSaveConfiguration)
    public void onConfigurationSaveClick() {

        // On failure only a toast is shown and the screen stays open, with each bad field already
        // marked, so the user can correct it.
        if (!isvalidateUserInputs()) {
            Log.d(TAG, getString(R.string.validation_failed));
            Toast.makeText(this, getString(R.string.validation_failed), Toast.LENGTH_SHORT).show();
        } else {
            Log.d(TAG, getString(R.string.validation_successful));
            Toast.makeText(this, getString(R.string.validation_successful), Toast.LENGTH_SHORT).show();

            // Both branches write the entry and then finish, so the screen closes only after
            // validation has passed.
            if (isNewConfiguration) {
                saveServerToPrefences();
                finish();
            } else {
                updateServerPreferences();
                finish();
            }


        }

    }


    /**
     * This function save new server configuration to Preferances
     */
    private void saveServerToPrefences() {
        // Fields are trimmed before they are stored, while validation checked the untrimmed text.
        String serverHost = etServerUrl.getText().toString().trim();
        String serverName = etConfigurationName.getText().toString().trim();
        String serverPort = etPort.getText().toString().trim();
        Server server = new Server(serverName, serverHost, serverPort);
        // addServer returns the index the new server was given, and that index is stored with it
        // as the current configuration.
        int index = ConfigurationManager.getInstance().addServer(server);

        Configuration configuration = new Configuration(server, index);
        ConfigurationManager.getInstance().storeConfigurationToPreferences(configuration);
    }


    /**
     * This function is use to update selected Server configuration and stored to preferences
     */
    private void updateServerPreferences() {
        String serverHost = etServerUrl.getText().toString().trim();
        String serverName = etConfigurationName.getText().toString().trim();
        String serverPort = etPort.getText().toString().trim();
        Server server = new Server(serverName, serverHost, serverPort);

        // Overwrites the entry at selectedIndex as passed in the intent, then stores that server
        // and index as the current configuration.
        ConfigurationManager.getInstance().updateServerAtIndex(selectedIndex, server);

        Configuration configuration = new Configuration(server, selectedIndex);
        ConfigurationManager.getInstance().storeConfigurationToPreferences(configuration);

    }


    /**
     * This function is use to check user input is valid or not
     *
     * @return TRUE: when all input fileds values are valid. When any one field value is invalid retrun false and set error
     */
    private boolean isvalidateUserInputs() {

        boolean isValidUrl = true, isValidName = true, isValidPort = true;

        // Starts true and is ANDed with each failing check, so it ends false if any of the three
        // fails; all three checks still run, so every bad field gets its own error.
        boolean isValid = true;

        // Fetch input field values
        String serverHost = etServerUrl.getText().toString();
        String serverName = etConfigurationName.getText().toString();
        String serverPort = etPort.getText().toString();

        //Validate URL
        isValidUrl = ValidationUtil.isValidDomain(serverHost);
        if (!isValidUrl) {
            // setError shows the message on the field itself.
            etServerUrl.setError(getString(R.string.error_invalide_url));
            isValid &= isValidUrl;
        }

        //Validate Nane
        isValidName = ValidationUtil.isNameValid(serverName);
        if (!isValidName) {
            etConfigurationName.setError(getString(R.string.error_invalid_configuration_name));
            isValid &= isValidName;

        }


        //Validate Port
        isValidPort = ValidationUtil.isValidPort(serverPort);
        if (!isValidPort) {
            etPort.setError(getString(R.string.error_invalid_port));
            isValid &= isValidPort;

        }


        return isValid;

    }


    /**
     * This function is use to load intent from previous view controller
     */
    private void loadIntent() {
        // A missing extra gives 0, which is treated as a new configuration; for example, 3 means
        // editing the server read at position 2.
        selectedIndex = getIntent().getIntExtra("selected_index", 0);
        if (selectedIndex > 0) {
            isNewConfiguration = false;
        } else {
            isNewConfiguration = true;
        }

        if (!isNewConfiguration) {
            etConfigurationName = (EditText) findViewById(R.id.etConfigurationName);
            etPort = (EditText) findViewById(R.id.etPort);
            etServerUrl = (EditText) findViewById(R.id.etServerUrl);

            try {
                // The lookup uses the extra minus one; any exception, such as an out-of-range
                // index, is logged and leaves the fields empty and the title unchanged.
                Server server = ConfigurationManager.getInstance().getServerConfigurationAtIndex(selectedIndex - 1);

                etConfigurationName.setText(server.getName());
                etServerUrl.setText(server.getHost());
                etPort.setText(server.getPort());
                getSupportActionBar().setTitle(server.getName());

            } catch (Exception e) {
                Log.d(TAG, e.getMessage());
            }
        } else {
            // New entries get the generic server configuration title.
            getSupportActionBar().setTitle(getString(R.string.server_configuration));
        }
    }


}
