package com.st.liferaydocumentmanager.permission;

/**
 * A simple call back which will notify the client about the all different
 * changes which can happen at the run time of a permission.
 */

public interface PermissionListener {
    /**
     * Invoked when the permission granted
     * @param permission
     */
    void permissionsGranted(String permission);

    /**
     * Invoked when the permission removed after granted.
     * @param permission
     */
    void permissionsRemoved(String permission);

    /**
     * Invoked for all the permission changes. Invoked when permission granted,
     * changed or removed.
     * @param permission
     */
    void permissionsChanged(String permission);
}
