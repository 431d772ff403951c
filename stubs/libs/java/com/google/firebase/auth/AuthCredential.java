/*
 * Stand-in for Firebase auth's AuthCredential, which no registry here serves; part of the plain
 * sign-in stand-in. Holds the Google ID token it was made from.
 */
package com.google.firebase.auth;

public class AuthCredential {

    final String idToken;

    AuthCredential(String idToken) {
        this.idToken = idToken;
    }
}
