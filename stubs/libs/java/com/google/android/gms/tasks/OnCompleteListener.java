/*
 * Stand-in for Google Play services' OnCompleteListener, which no registry here serves; part of the
 * plain sign-in stand-in. Written from LoginActivity's one implementation.
 */
package com.google.android.gms.tasks;

public interface OnCompleteListener<TResult> {

    void onComplete(Task<TResult> task);
}
