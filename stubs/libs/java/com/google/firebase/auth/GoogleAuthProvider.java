/*
 * Stand-in for Firebase auth's GoogleAuthProvider, which no registry here serves; part of the plain
 * sign-in stand-in. Written from LoginActivity's one call (ID token, no access token).
 */
package com.google.firebase.auth;

public class GoogleAuthProvider {

    public static AuthCredential getCredential(String idToken, String accessToken) {
        return new AuthCredential(idToken);
    }
}
