/*
 * Stand-in for Google sign-in's GoogleSignIn, which no registry here serves; part of the plain
 * sign-in stand-in (no network).
 *
 * getSignedInAccountFromIntent reads the account from the picker's result (see GoogleSignInClient);
 * a result without one (cancelled, or no data) fails with ApiException. The ID tokens of accounts
 * read here are remembered in this process, so that the Firebase auth stand-in can tell whose
 * token a credential holds (accountForIdToken), as Google's servers would.
 */
package com.google.android.gms.auth.api.signin;

import android.app.Activity;
import android.content.Intent;

import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.tasks.Task;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class GoogleSignIn {

    private static final Map<String, GoogleSignInAccount> signedInByIdToken = new ConcurrentHashMap<>();

    public static GoogleSignInClient getClient(Activity activity, GoogleSignInOptions options) {
        return new GoogleSignInClient(activity.getPackageName(), options);
    }

    public static Task<GoogleSignInAccount> getSignedInAccountFromIntent(Intent data) {
        String id = data == null ? null : data.getStringExtra(GoogleSignInClient.EXTRA_ID);
        String email = data == null ? null : data.getStringExtra(GoogleSignInClient.EXTRA_EMAIL);
        if (id == null && email == null) {
            return Task.forException(new ApiException("Sign-in result holds no account"));
        }
        GoogleSignInAccount account = new GoogleSignInAccount(id,
                data.getStringExtra(GoogleSignInClient.EXTRA_ID_TOKEN),
                data.getStringExtra(GoogleSignInClient.EXTRA_DISPLAY_NAME),
                email,
                data.getStringExtra(GoogleSignInClient.EXTRA_PHOTO_URL));
        if (account.getIdToken() != null) {
            signedInByIdToken.put(account.getIdToken(), account);
        }
        return Task.forResult(account);
    }

    /** For the Firebase auth stand-in: the account whose ID token this is, or null. */
    public static GoogleSignInAccount accountForIdToken(String idToken) {
        return idToken == null ? null : signedInByIdToken.get(idToken);
    }
}
