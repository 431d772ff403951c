/*
 * Stand-in for Firebase auth (com.google.firebase.auth.FirebaseAuth), a sign-in service that no
 * registry here serves; a plain stand-in with no network and no Firebase set-up. Written from
 * LoginActivity's calls: signInWithCredential completes with the user of the Google account whose
 * ID token the credential holds (an account read by GoogleSignIn.getSignedInAccountFromIntent in
 * this process), which getCurrentUser() then returns; an unknown or missing token fails the task.
 */
package com.google.firebase.auth;

import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.tasks.Task;

public class FirebaseAuth {

    private static final FirebaseAuth instance = new FirebaseAuth();

    private volatile FirebaseUser currentUser;

    private FirebaseAuth() {
    }

    public static FirebaseAuth getInstance() {
        return instance;
    }

    public Task<AuthResult> signInWithCredential(AuthCredential credential) {
        GoogleSignInAccount account = GoogleSignIn.accountForIdToken(credential.idToken);
        if (account == null) {
            return Task.forException(new IllegalArgumentException("The credential holds no valid Google ID token"));
        }
        FirebaseUser user = new FirebaseUser(account.getDisplayName(), account.getEmail(), account.getPhotoUrl());
        currentUser = user;
        return Task.forResult(new AuthResult(user));
    }

    public FirebaseUser getCurrentUser() {
        return currentUser;
    }
}
