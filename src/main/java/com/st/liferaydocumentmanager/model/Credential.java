package com.st.liferaydocumentmanager.model;

/**
 * The user name and password the user signed in with. Stored as JSON under "credential".
 */
public class Credential {

    private String userName;
    private String password;

    public Credential(String userName, String password) {
        this.userName = userName;
        this.password = password;
    }

    public String getUserName() {
        return userName;
    }

    public String getPassword() {
        return password;
    }
}
