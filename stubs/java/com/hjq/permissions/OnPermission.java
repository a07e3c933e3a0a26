/*
 * Stand-in for the permission library com.hjq.permissions, which no registry serves: the
 * callback that XXPermissions reports to. Written from the app's own calls.
 */
package com.hjq.permissions;

import java.util.List;

public interface OnPermission {

    /** granted: the permissions held; all: whether every requested one is held. */
    void hasPermission(List<String> granted, boolean all);

    /** denied: the permissions not held; never: whether one of them was refused for good. */
    void noPermission(List<String> denied, boolean never);
}
