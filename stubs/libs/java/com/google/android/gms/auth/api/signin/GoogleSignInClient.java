/*
 * Stand-in for Google sign-in's GoogleSignInClient, which no registry here serves; part of the plain
 * sign-in stand-in (no network, no account picker of its own).
 *
 * getSignInIntent() asks the system for a Google account picker (action ACTION_SIGN_IN). Its result
 * carries the chosen account as string extras under the EXTRA_* keys below, as the real picker's
 * result carries the account; GoogleSignIn.getSignedInAccountFromIntent reads them back.
 */
package com.google.android.gms.auth.api.signin;

import android.content.Intent;

public class GoogleSignInClient {

    public static final String ACTION_SIGN_IN = "com.google.android.gms.auth.api.signin.SIGN_IN";
    public static final String EXTRA_ID = "com.google.android.gms.auth.api.signin.ID";
    public static final String EXTRA_DISPLAY_NAME = "com.google.android.gms.auth.api.signin.DISPLAY_NAME";
    public static final String EXTRA_EMAIL = "com.google.android.gms.auth.api.signin.EMAIL";
    public static final String EXTRA_ID_TOKEN = "com.google.android.gms.auth.api.signin.ID_TOKEN";
    public static final String EXTRA_PHOTO_URL = "com.google.android.gms.auth.api.signin.PHOTO_URL";
    static final String EXTRA_SERVER_CLIENT_ID = "com.google.android.gms.auth.api.signin.SERVER_CLIENT_ID";

    private final String packageName;
    private final GoogleSignInOptions options;

    GoogleSignInClient(String packageName, GoogleSignInOptions options) {
        this.packageName = packageName;
        this.options = options;
    }

    public Intent getSignInIntent() {
        return new Intent(ACTION_SIGN_IN)
                .putExtra(Intent.EXTRA_PACKAGE_NAME, packageName)
                .putExtra(EXTRA_SERVER_CLIENT_ID, options.serverClientId);
    }
}
