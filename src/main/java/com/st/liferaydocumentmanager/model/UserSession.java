package com.st.liferaydocumentmanager.model;

/**
 * The first step before working with data stored in liferay every documents in Liferay need UserName + Password
 * and a domain server to make requests.
 */
public class UserSession{
    /**
     * This shared instance comes from the private constructor, so its server and credential are
     * null. Its getUserName and getPassword then throw NullPointerException.
     */
    private static UserSession instance = new UserSession();
    private Server server;
    private Credential credential;

    private UserSession() {};
    /**
     * Builds a separate session, which getInstance never returns.
     */
    public UserSession(Credential credential, Server server){
        this.server = server;
        this.credential = credential;
    }

    public static UserSession getInstance(){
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
