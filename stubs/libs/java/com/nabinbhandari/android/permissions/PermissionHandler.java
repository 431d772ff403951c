/*
 * Stand-in for the permissions helper library (com.nabinbhandari.android.permissions), which no
 * registry here serves. Written from the upload fragments' calls alone: they override onGranted().
 */
package com.nabinbhandari.android.permissions;

public abstract class PermissionHandler {

    /** Called once the checked permission is held. */
    public abstract void onGranted();
}
