/*
 * Callback contract reporting whether a requested permission was granted or refused.
 */
package com.st.liferaydocumentmanager.permission;

public interface PermissionCallback {

    void permissionGranted();

    void permissionRefused();
}
