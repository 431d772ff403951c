package com.app.carrynko;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Looper;
import android.widget.EditText;
import android.widget.TextView;

import androidx.core.content.FileProvider;
import androidx.recyclerview.widget.RecyclerView;

import com.app.carrynko.utility.Preference;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Field;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.util.Arrays;
import java.util.Map;
import java.util.function.BooleanSupplier;

import backend.StandInBackend;

import com.sun.net.httpserver.HttpServer;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * Base of the job tests: one stand-in backend (stubs/backend) per JVM that the app's APIClient is
 * pointed at, an empty store and preference cache before each test, and helpers to drive screens.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class JobTest {

    protected static StandInBackend backend;

    static {
        // As on a device: Retrofit and OkHttp pick their Android behaviour from this property,
        // which delivers enqueue callbacks on the main looper.
        System.setProperty("java.vm.name", "Dalvik");
    }

    @Before
    public void startBackend() throws Exception {
        if (backend == null) {
            backend = new StandInBackend();
            backend.start(0);
        }
        // Set each time: another Robolectric sandbox may have started its own backend.
        System.setProperty("carrynko.baseUrl", backend.baseUrl());
        backend.reset();
        Field preferences = Preference.class.getDeclaredField("preferences");
        preferences.setAccessible(true);
        preferences.set(null, null);
        // FileProvider keeps the roots it read in a static cache, but each test has its own cache folder.
        Field roots = FileProvider.class.getDeclaredField("sCache");
        roots.setAccessible(true);
        ((Map<?, ?>) roots.get(null)).clear();
    }

    /** Creates "Test User" in the backend and stores the login as LoginPresenterImp does; returns the userId. */
    protected String signIn() {
        String userId = backend.createUser("Test User", "test@example.com", "secret", "9876543210");
        Context context = RuntimeEnvironment.getApplication();
        Preference.saveString(context, "userId", userId);
        Preference.saveString(context, "userName", "Test User");
        Preference.saveString(context, "userEmail", "test@example.com");
        Preference.saveBoolean(context, "isUserLoggedIn", true);
        return userId;
    }

    /** Points the app at a loopback server that answers every request with this HTTP status and no body. */
    protected static void answerWithStatus(int status) throws IOException {
        HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/", exchange -> {
            exchange.sendResponseHeaders(status, -1);
            exchange.close();
        });
        server.start();
        System.setProperty("carrynko.baseUrl", "http://" + server.getAddress().getHostString() + ":" + server.getAddress().getPort() + "/");
    }

    /** Points the app at a loopback port where nothing listens, so every request fails as with no network. */
    protected static void cutNetwork() throws IOException {
        int port;
        try (ServerSocket socket = new ServerSocket(0, 1, InetAddress.getLoopbackAddress())) {
            port = socket.getLocalPort();
        }
        System.setProperty("carrynko.baseUrl", "http://" + InetAddress.getLoopbackAddress().getHostAddress() + ":" + port + "/");
    }

    /** Runs the main looper, letting backend answers arrive, until cond holds; fails after 10 s. */
    protected void waitFor(BooleanSupplier cond) {
        for (int i = 0; i < 500; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            if (cond.getAsBoolean()) {
                return;
            }
            pause(20);
        }
        fail("condition not met within 10 s");
    }

    /** Runs the main looper for half a second, so pending calls can answer. */
    protected void settle() {
        for (int i = 0; i < 25; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            pause(20);
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    protected <T extends Activity> T start(Class<T> activity) {
        return Robolectric.buildActivity(activity).setup().get();
    }

    /** The next activity the app started, or null. */
    protected Intent nextStarted() {
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    protected String lastToast() {
        return ShadowToast.getTextOfLatestToast();
    }

    protected static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    protected static void type(Activity activity, int id, String value) {
        ((EditText) activity.findViewById(id)).setText(value);
    }

    /** Sets the date on the date picker the screen opened and taps its OK button. */
    protected static void pickDate(int year, int month, int day) {
        DatePickerDialog dialog = (DatePickerDialog) ShadowDialog.getLatestDialog();
        dialog.updateDate(year, month, day);
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Grants what the screen last asked for and hands the answer to its activity, as Android does. */
    protected static void grantRequestedPermissions(Activity activity) {
        ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(request.requestedPermissions);
        int[] results = new int[request.requestedPermissions.length];
        Arrays.fill(results, PackageManager.PERMISSION_GRANTED);
        activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, results);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Taps the first record's PDF download and then its share in the details dialog (known by its view
     * dialogTextId): a download names a file only when one was written, and the share hands over a
     * content URI that can be read.
     */
    protected void assertDownloadAndShareHandOverARealFile(Activity activity, RecyclerView list, int dialogTextId,
            int downloadId, int shareId) throws IOException {
        for (int button : new int[]{downloadId, shareId}) {
            list.getChildAt(0).performClick();
            waitFor(() -> {
                AlertDialog d = ShadowAlertDialog.getLatestAlertDialog();
                return d != null && d.isShowing() && d.findViewById(dialogTextId) != null;
            });
            ShadowAlertDialog.getLatestAlertDialog().findViewById(button).performClick();
        }
        String saved = lastToast();
        assertTrue(saved, !saved.startsWith("File saved to ") || new File(saved.substring(14)).length() > 0);
        Uri stream = ((Intent) nextStarted().getParcelableExtra(Intent.EXTRA_INTENT)).getParcelableExtra(Intent.EXTRA_STREAM);
        assertEquals("content", stream.getScheme());
        try (InputStream in = activity.getContentResolver().openInputStream(stream)) {
            assertTrue(in.read() != -1);
        }
    }

    /** The index of the list row whose view textId shows value, or -1. */
    protected static int rowWith(RecyclerView list, int textId, String value) {
        for (int i = 0; i < list.getChildCount(); i++) {
            if (value.equals(((TextView) list.getChildAt(i).findViewById(textId)).getText().toString())) return i;
        }
        return -1;
    }

    private static void pause(long millis) {
        try {
            Thread.sleep(millis);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
    }
}
