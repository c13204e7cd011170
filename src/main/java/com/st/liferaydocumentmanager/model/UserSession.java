package com.st.liferaydocumentmanager.model;

import com.st.liferaydocumentmanager.utils.ConfigurationManager;
import com.st.liferaydocumentmanager.utils.UserManager;

/**
 * The first step before working with data stored in liferay every documents in Liferay need UserName + Password
 * and a domain server to make requests.
 */
public class UserSession{
    /**
     * The shared instance, which getInstance fills with the stored credential and server.
     */
    private static UserSession instance = new UserSession();
    private Server server;
    private Credential credential;

    private UserSession() {};
    /**
     * Builds a session of the given credential and server.
     */
    public UserSession(Credential credential, Server server){
        this.server = server;
        this.credential = credential;
    }

    public static UserSession getInstance(){
        Configuration configuration = ConfigurationManager.getInstance().getConfigurationInPreferences();
        instance = new UserSession(UserManager.getInstance().getCredential(),
                configuration == null ? null : configuration.getServer());
        return instance;
    }

    public Server getServer(){
        return this.server;
    }

    public Credential getCredential(){
        return this.credential;
    }

    public String getUserName(){
        return this.credential.getUserName();
    }
    public String getPassword(){
        return  this.credential.getPassword();
    }
}
