/*
 * Stores the login credential and the logged-in user as JSON in AppPreferences under "credential"
 * and "loggedinuser", and builds basic-auth Liferay sessions from them. getSession combines the
 * stored credential with the server URL of the last-used configuration from ConfigurationManager.
 * getPortraitURL uses that session together with the stored user. A single instance is created
 * lazily by getInstance.
 */
package com.st.liferaydocumentmanager.utils;

import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.liferay.mobile.android.auth.basic.BasicAuthentication;
import com.liferay.mobile.android.service.Session;
import com.liferay.mobile.android.service.SessionImpl;
import com.liferay.mobile.android.util.PortraitUtil;
import com.st.liferaydocumentmanager.global.AppPreferences;
import com.st.liferaydocumentmanager.model.Configuration;
import com.st.liferaydocumentmanager.model.Credential;
import com.st.liferaydocumentmanager.model.User;

import java.lang.reflect.Type;
import java.util.Calendar;

public class UserManager {



    public static final String TAG = UserManager.class.getSimpleName();

    private static UserManager instance = null;
    /**
     * Shared Gson type for Credential, used both when storing and when reading.
     */
    private static Type type = new TypeToken<Credential>() {}.getType();

    public static UserManager getInstance() {
        if(instance == null) {
            instance = new UserManager();

        }

        return instance;
    }

    /**
     * Returns whether AppPreferences accepted the write.
     */
    public boolean storeCredential(final Credential credential) {

        Gson gson = new Gson();

        String json = gson.toJson(credential, type);


        boolean status = AppPreferences.getInstance().storeString("credential", json);

        return status;
    }



    public boolean storeCredential(final String userName, final String password) {

        Credential credential = new Credential(userName, password);

        return storeCredential(credential);
    }


    /**
     * Returns null when nothing can be read or parsed; the error is only logged.
     */
    public Credential getCredential() {
        Credential credential =null;
        Gson gson = new Gson();



        try {
           String json = AppPreferences.getInstance().getString("credential");

            credential =   gson.fromJson(json, type);
        } catch (Exception ex) {
            Log.d(TAG, ex.getMessage());
        }

        return credential;

    }


    /**
     * Unlike getCredential, this throws on malformed JSON, so callers must handle the exception.
     */
    public User getUser() throws Exception {

        Gson gson = new Gson();
        Type type = new TypeToken<User>() {}.getType();
        String json = AppPreferences.getInstance().getString("loggedinuser");

        User user = gson.fromJson(json, type);

        return user;
    }


    public boolean updateUser(final User user) throws Exception {
        Gson gson = new Gson();
        Type type = new TypeToken<User>() {}.getType();

        String json = gson.toJson(user, type);

        return AppPreferences.getInstance().storeString("loggedinuser", json);
    }

    public String getPortraitURL() {

        String portraitURLString = "";

        // The current second (0 to 59) is appended as a date parameter, e.g. "&date=42", so the
        // URL changes between calls.
        int second = Calendar.getInstance().get(Calendar.SECOND);

        try {
            User user = getUser();
            Session session = getSession();
            // The portrait id is stored as text and parsed here; a non-numeric or missing id lands
            // in the catch and yields an empty string.
            String userURL = PortraitUtil.getPortraitURL(session, true, Long.parseLong(user.getPortraitId()), user.getUuid());

            portraitURLString = userURL + "&date="+second;


        } catch (Exception ex) {
            Log.d(TAG, ex.getMessage());
        }
        return portraitURLString;

    }

    /**
     * Needs both a stored configuration and a stored credential; without either, dereferencing
     * fails and the exception reaches the caller.
     */
    public Session getSession() throws Exception {

        Configuration configuration = ConfigurationManager.getInstance().getConfigurationInPreferences();

        String serverURL = configuration.getServer().getURL();

        Credential credential = getCredential();

        Session session = new SessionImpl(serverURL, new BasicAuthentication(credential.getUserName(), credential.getPassword()));

        return session;

    }



}
