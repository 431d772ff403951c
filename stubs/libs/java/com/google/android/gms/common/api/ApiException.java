/*
 * Stand-in for Google Play services' ApiException, which no registry here serves; part of the plain
 * sign-in stand-in. A failed Google sign-in (a result without an account) ends in this exception.
 */
package com.google.android.gms.common.api;

public class ApiException extends Exception {

    public ApiException(String message) {
        super(message);
    }
}
