/*
 * Stand-in for Firebase auth's AuthResult, which no registry here serves; part of the plain sign-in
 * stand-in. LoginActivity uses it only as the type of a sign-in task.
 */
package com.google.firebase.auth;

public class AuthResult {

    final FirebaseUser user;

    AuthResult(FirebaseUser user) {
        this.user = user;
    }
}
