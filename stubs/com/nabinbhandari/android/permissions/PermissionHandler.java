// Stand-in for the nabinbhandari android-permissions library (PermissionHandler), which the registry does
// not serve. Written from this project's calls: callers subclass it and override onGranted().
package com.nabinbhandari.android.permissions;

public abstract class PermissionHandler {

    /** Called once every requested permission is held. */
    public abstract void onGranted();
}
