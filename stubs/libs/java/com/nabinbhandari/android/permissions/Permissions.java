/*
 * Stand-in for the permissions helper library (com.nabinbhandari.android.permissions), which no
 * registry here serves. Written from the upload fragments' calls alone:
 * check(context, permission, rationale, handler) calls handler.onGranted() when the permission is
 * held; otherwise it requests the permission from the activity and calls onGranted() if the user
 * grants it. The rationale (always null in the app) is not shown.
 */
package com.nabinbhandari.android.permissions;

import android.content.Context;
import android.content.pm.PackageManager;

import androidx.activity.ComponentActivity;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.core.content.ContextCompat;

import java.util.concurrent.atomic.AtomicInteger;

public class Permissions {

    private static final AtomicInteger nextKey = new AtomicInteger();

    public static void check(Context context, String permission, String rationale, PermissionHandler handler) {
        if (ContextCompat.checkSelfPermission(context, permission) == PackageManager.PERMISSION_GRANTED) {
            handler.onGranted();
            return;
        }
        ComponentActivity activity = (ComponentActivity) context;
        @SuppressWarnings("unchecked")
        ActivityResultLauncher<String>[] launcher = new ActivityResultLauncher[1];
        launcher[0] = activity.getActivityResultRegistry().register(
                "permissions#" + nextKey.incrementAndGet(),
                new ActivityResultContracts.RequestPermission(),
                granted -> {
                    launcher[0].unregister();
                    if (granted) {
                        handler.onGranted();
                    }
                });
        launcher[0].launch(permission);
    }
}
