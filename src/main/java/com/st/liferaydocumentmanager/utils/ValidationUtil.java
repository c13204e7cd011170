package com.st.liferaydocumentmanager.utils;

import android.util.Patterns;

/**
 * Checks what the user types into the login, configuration and name fields.
 */
public class ValidationUtil {

    private static final String HOST_NAME = "([a-zA-Z0-9]([a-zA-Z0-9-]*[a-zA-Z0-9])?)(\\.[a-zA-Z0-9]([a-zA-Z0-9-]*[a-zA-Z0-9])?)*";

    public static boolean isValidUserName(String userName) {
        return userName != null && !userName.trim().isEmpty();
    }

    public static boolean isValidPassword(String password) {
        return password != null && !password.trim().isEmpty();
    }

    /**
     * A host name (localhost among them) or an IP address, with or without http:// or https://.
     */
    public static boolean isValidDomain(String domain) {
        if (domain == null) {
            return false;
        }
        String host = domain.trim().replaceFirst("^(?i)https?://", "");
        return Patterns.IP_ADDRESS.matcher(host).matches() || host.matches(HOST_NAME);
    }

    public static boolean isNameValid(String name) {
        return name != null && !name.trim().isEmpty();
    }

    /**
     * A whole number from 1 to 65535.
     */
    public static boolean isValidPort(String port) {
        try {
            int value = Integer.parseInt(port.trim());
            return value >= 1 && value <= 65535;
        } catch (Exception e) {
            return false;
        }
    }
}
