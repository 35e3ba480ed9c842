// Stand-in for XXPermissions (com.hjq.permissions), written from its callers in this project.
package com.hjq.permissions;

import java.util.List;

/**
 * Result of XXPermissions.request: onGranted with the granted permissions (all true when every
 * one asked for is granted), and onDenied with the denied ones (never true when Android will not
 * ask again for at least one of them).
 */
public interface OnPermissionCallback {
    void onGranted(List<String> permissions, boolean all);

    default void onDenied(List<String> permissions, boolean never) {
    }
}
