/*
 * Runs the account screens end to end under Robolectric. Each test starts an activity, types into
 * its fields, clicks, waits for the asynchronous answer, and then checks the next started intent,
 * the last toast and what Preference holds. The helpers at the top read the stored login state,
 * run the splash delay on the main looper and feed a chosen account into the Google sign-in
 * result. Several tests depend on the order of their own steps, such as a refused attempt before
 * an accepted one on the same screen, and on backend users created at their start.
 */
package com.app.carrynko;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import com.app.carrynko.LoginModule.LoginInteractorImp;
import com.app.carrynko.LoginModule.LoginPresenterImp;
import com.app.carrynko.LoginModule.SignInActivity;
import com.app.carrynko.RegisterModule.SignUpActivity;
import com.app.carrynko.activity.ForgotPassActivity;
import com.app.carrynko.activity.HomeActivity;
import com.app.carrynko.activity.IntroActivity;
import com.app.carrynko.activity.LoginActivity;
import com.app.carrynko.activity.ResetPassViaOTP;
import com.app.carrynko.activity.SplashScreen;
import com.app.carrynko.utility.PrefManager;
import com.app.carrynko.utility.Preference;
import com.google.android.gms.auth.api.signin.GoogleSignInClient;

import java.time.Duration;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

public class AccountJobsTest extends JobTest {

    /**
     * Compares class names only, so the check holds whatever extras or flags the intent carries;
     * the intent must name a component, otherwise getComponent() returns null and this throws.
     */
    private static void assertOpened(Class<?> screen, Intent intent) {
        assertEquals(screen.getName(), intent.getComponent().getClassName());
    }

    /**
     * Idling the main looper for three seconds runs any work posted to run within that time before
     * the started intent is read.
     */
    private Intent splashTarget() {
        start(SplashScreen.class);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        return nextStarted();
    }

    /**
     * Reads Preference on the application context, where the tests expect the sign-in flows to
     * have stored the user.
     */
    private static String stored(String key) {
        return Preference.getString(RuntimeEnvironment.getApplication(), key);
    }

    /**
     * Polled through waitFor to tell when a sign-in flow has stored its login flag.
     */
    private static boolean loggedIn() {
        return Preference.getBoolean(RuntimeEnvironment.getApplication(), "isUserLoggedIn");
    }

    /**
     * Builds a PrefManager on the application context to read or set the first-launch flag.
     */
    private static PrefManager launchFlags() {
        return new PrefManager(RuntimeEnvironment.getApplication());
    }

    /** Clicks Google sign-in and answers the picker with this account; name may be null. */
    private static void pickGoogleAccount(LoginActivity login, String name, String email) {
        // The click must come first: it starts the picker for a result, and receiveResult needs
        // that exact picker intent to route the answer back to this activity.
        login.findViewById(R.id.googleSignInLayout).performClick();
        ShadowActivity.IntentForResult picker = shadowOf(login).getNextStartedActivityForResult();
        Intent account = new Intent()
                .putExtra(GoogleSignInClient.EXTRA_ID, email)
                .putExtra(GoogleSignInClient.EXTRA_ID_TOKEN, "token-" + email)
                .putExtra(GoogleSignInClient.EXTRA_DISPLAY_NAME, name)
                .putExtra(GoogleSignInClient.EXTRA_EMAIL, email);
        shadowOf(login).receiveResult(picker.intent, Activity.RESULT_OK, account);
    }

    // After the delay the first launch opens the intro; later launches open login, or
    // home once a user is stored.
    @Test
    public void splashRoutesByFirstLaunchAndLogin() {
        // Nothing has set the first-launch flag yet in this test, so the splash takes the
        // first-launch route.
        assertOpened(IntroActivity.class, splashTarget());

        launchFlags().setFirstTimeLaunch(false);
        // With the flag cleared but no user stored, the splash opens login.
        assertOpened(LoginActivity.class, splashTarget());

        // The user that signIn() stores turns the same splash into a route to home.
        signIn();
        assertOpened(HomeActivity.class, splashTarget());
    }

    // Leaving the intro clears the first-launch flag and opens login.
    @Test
    public void introClearsFirstLaunchAndOpensLogin() {
        IntroActivity intro = start(IntroActivity.class);
        intro.findViewById(R.id.getStarted_button).performClick();
        assertOpened(LoginActivity.class, nextStarted());
        assertTrue(intro.isFinishing());
        assertFalse(launchFlags().isFirstTimeLaunch());
    }

    // The picked Google account goes through Firebase to googleLogin.php, which creates
    // the user; the user is stored and home opens.
    @Test
    public void googleSignInStoresTheUserAndOpensHome() {
        LoginActivity login = start(LoginActivity.class);
        login.findViewById(R.id.googleSignInLayout).performClick();
        // The picker is started for a result; its intent is needed below to deliver the chosen
        // account.
        ShadowActivity.IntentForResult picker = shadowOf(login).getNextStartedActivityForResult();

        Intent account = new Intent()
                .putExtra(GoogleSignInClient.EXTRA_ID, "g-1")
                .putExtra(GoogleSignInClient.EXTRA_ID_TOKEN, "token-g-1")
                .putExtra(GoogleSignInClient.EXTRA_DISPLAY_NAME, "Jane Doe")
                .putExtra(GoogleSignInClient.EXTRA_EMAIL, "jane@example.com");
        shadowOf(login).receiveResult(picker.intent, Activity.RESULT_OK, account);
        // The sign-in finishes asynchronously, so the test polls the stored flag before reading
        // any stored value.
        waitFor(AccountJobsTest::loggedIn);

        assertOpened(HomeActivity.class, nextStarted());
        String userId = stored("userId");
        assertEquals("Jane Doe", stored("userName"));
        assertEquals("jane@example.com", stored("userEmail"));
        // Also checks the backend: the new user's first member record carries the Google display
        // name.
        assertEquals("Jane Doe", backend.records("members", userId).get(0).get("memberName"));
    }

    // A wrong password is reported and stores nothing; the right one stores the user and
    // opens home.
    @Test
    public void emailSignInRefusesWrongPasswordThenOpensHome() {
        String userId = backend.createUser("Ann Lee", "ann@example.com", "right", "5550100");
        SignInActivity signIn = start(SignInActivity.class);
        type(signIn, R.id.emailSignIn_editText, "ann@example.com");
        type(signIn, R.id.passwordSignIn_editText, "wrong");
        signIn.findViewById(R.id.signin_button).performClick();
        // Waits on the toast text, because a refused attempt stores no flag that could be polled.
        waitFor(() -> "Invalid email or password".equals(lastToast()));
        assertFalse(loggedIn());
        // Null here means the refused attempt started no screen.
        assertNull(nextStarted());

        // Same activity, with only the password retyped; the email field keeps its earlier text.
        type(signIn, R.id.passwordSignIn_editText, "right");
        signIn.findViewById(R.id.signin_button).performClick();
        waitFor(AccountJobsTest::loggedIn);
        assertOpened(HomeActivity.class, nextStarted());
        assertEquals(userId, stored("userId"));
        assertEquals("Ann Lee", stored("userName"));
    }

    // An empty field is reported and nothing is sent; a filled form registers the user
    // and opens login, and the new account can sign in.
    @Test
    public void signUpReportsEmptyFieldThenRegisters() throws Exception {
        SignUpActivity signUp = start(SignUpActivity.class);
        // With every field empty the name check answers first, and the toast is asserted with no
        // wait, so the check runs before any request.
        signUp.findViewById(R.id.signup_button).performClick();
        assertEquals("Please enter your name", lastToast());
        assertNull(nextStarted());

        type(signUp, R.id.firstNameSignUp_editText, "Ravi Kumar");
        type(signUp, R.id.emailSignUp_editText, "ravi@example.com");
        type(signUp, R.id.passwordSignUp_editText, "pass1");
        type(signUp, R.id.cnfrmPassSignUp_editText, "pass1");
        type(signUp, R.id.mobileSignUp_editText, "5550111");
        signUp.findViewById(R.id.signup_button).performClick();
        // A one-element array lets the lambda hand back the intent it found, since a captured
        // local variable must be effectively final.
        Intent[] opened = new Intent[1];
        waitFor(() -> (opened[0] = nextStarted()) != null);
        assertOpened(LoginActivity.class, opened[0]);
        assertEquals("Registration successful, please sign in", lastToast());

        // Signs in through the API client with no screen involved, proving the registration
        // reached the backend; the answer is also the assertion message, so a failure prints it.
        String answer = new Preference().getInstance().loginUser("ravi@example.com", "pass1").execute().body().string();
        assertTrue(answer, answer.contains("\"fullname\":\"Ravi Kumar\""));
    }

    // A registered email gets an OTP and the reset screen opens.
    @Test
    public void forgotPasswordIssuesOtpAndOpensReset() {
        backend.createUser("Ann Lee", "ann@example.com", "old", "5550100");
        ForgotPassActivity forgot = start(ForgotPassActivity.class);
        type(forgot, R.id.forgotEdit, "ann@example.com");
        forgot.findViewById(R.id.submit_button).performClick();
        Intent[] opened = new Intent[1];
        waitFor(() -> (opened[0] = nextStarted()) != null);
        assertOpened(ResetPassViaOTP.class, opened[0]);
        // Proves the request reached the backend: it now holds an OTP for that email.
        assertTrue(backend.otpFor("ann@example.com") != null);
    }

    // The issued OTP sets the new password and login opens; the new password then signs
    // in.
    @Test
    public void resetWithOtpLetsTheNewPasswordSignIn() throws Exception {
        backend.createUser("Ann Lee", "ann@example.com", "old", "5550100");
        // Requests the OTP through the API client so the backend has one issued before the reset
        // screen opens.
        new Preference().getInstance().forgotPass("ann@example.com").execute();

        ResetPassViaOTP reset = start(ResetPassViaOTP.class);
        type(reset, R.id.PassEmailEdit, "ann@example.com");
        // Types the OTP the backend issued, so the reset goes through only if the screen sends it
        // along with the matching email.
        type(reset, R.id.PassOTPEdit, backend.otpFor("ann@example.com"));
        type(reset, R.id.PassPasswordEdit, "new1");
        type(reset, R.id.PassCPassEdit, "new1");
        reset.findViewById(R.id.reset_button).performClick();
        Intent[] opened = new Intent[1];
        waitFor(() -> (opened[0] = nextStarted()) != null);
        assertOpened(LoginActivity.class, opened[0]);

        // A fresh sign-in screen with the new password confirms the reset changed the stored
        // password.
        SignInActivity signIn = start(SignInActivity.class);
        type(signIn, R.id.emailSignIn_editText, "ann@example.com");
        type(signIn, R.id.passwordSignIn_editText, "new1");
        signIn.findViewById(R.id.signin_button).performClick();
        waitFor(AccountJobsTest::loggedIn);
        assertOpened(HomeActivity.class, nextStarted());
    }

    // A backend check that cannot reach the server is reported; an account with no display name
    // still signs in and opens home.
    @Test
    public void googleSignInReportsAFailedCheckAndTakesAnAccountWithoutAName() throws Exception {
        // With the network cut the first attempt cannot reach the server, so the test waits for
        // any toast rather than a fixed text.
        cutNetwork();
        pickGoogleAccount(start(LoginActivity.class), "Kim Park", "kim@example.com");
        waitFor(() -> lastToast() != null);
        assertFalse(loggedIn());

        // Points the carrynko.baseUrl property at the backend again before the second attempt, so
        // its request can arrive.
        System.setProperty("carrynko.baseUrl", backend.baseUrl());
        // A null display name runs the path for an account without a name; the email must still be
        // stored.
        pickGoogleAccount(start(LoginActivity.class), null, "kim@example.com");
        waitFor(AccountJobsTest::loggedIn);
        assertOpened(HomeActivity.class, nextStarted());
        assertEquals("kim@example.com", stored("userEmail"));
    }

    // An error status on the reset request, and a login answer without its user, are reported and
    // the progress dialog closes.
    @Test
    public void failedResetAndIncompleteLoginAnswerAreReported() throws Exception {
        ForgotPassActivity forgot = start(ForgotPassActivity.class);
        type(forgot, R.id.forgotEdit, "ann@example.com");
        // Set before the click, so the request the click sends gets the 500 answer.
        answerWithStatus(500);
        forgot.findViewById(R.id.submit_button).performClick();
        waitFor(() -> lastToast() != null);
        // The progress dialog shown for the request must be closed again after the failure.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertNull(nextStarted());

        SignInActivity signIn = start(SignInActivity.class);
        // The dialog is shown first so the check below can see onSuccess close it.
        signIn.showProgress();
        // Feeds a JSON answer with status and msg but no user key straight into onSuccess, with no
        // network involved.
        new LoginPresenterImp(signIn, new LoginInteractorImp(), signIn)
                .onSuccess(new JSONObject("{\"status\":\"200\",\"msg\":\"Login successful\"}"));
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        // The toast carries the JSONException text, so the missing user key shows up as this exact
        // message.
        assertEquals("org.json.JSONException: No value for user", lastToast());
        assertFalse(loggedIn());
    }

    // Sign-in or sign-up left while its request runs: the late answer opens nothing.
    @Test
    public void signInAndSignUpLeftWhileTheRequestRunsIgnoreTheAnswer() {
        backend.createUser("Ann Lee", "ann@example.com", "right", "5550100");
        // Built with the controller kept, instead of start(), so the test can drive the screen's
        // lifecycle all the way to destroy.
        ActivityController<SignInActivity> signIn = Robolectric.buildActivity(SignInActivity.class).setup();
        type(signIn.get(), R.id.emailSignIn_editText, "ann@example.com");
        type(signIn.get(), R.id.passwordSignIn_editText, "right");
        signIn.get().findViewById(R.id.signin_button).performClick();
        // The screen is destroyed while its request is still running; settle() then lets the late
        // answer come in before the check.
        signIn.pause().stop().destroy();
        settle();
        assertNull(nextStarted());

        ActivityController<SignUpActivity> signUp = Robolectric.buildActivity(SignUpActivity.class).setup();
        type(signUp.get(), R.id.firstNameSignUp_editText, "Ravi Kumar");
        type(signUp.get(), R.id.emailSignUp_editText, "ravi@example.com");
        type(signUp.get(), R.id.passwordSignUp_editText, "pass1");
        type(signUp.get(), R.id.cnfrmPassSignUp_editText, "pass1");
        type(signUp.get(), R.id.mobileSignUp_editText, "5550111");
        // Repeats the same check for sign-up, with a filled form so the click really sends a
        // request.
        signUp.get().findViewById(R.id.signup_button).performClick();
        signUp.pause().stop().destroy();
        settle();
        assertNull(nextStarted());
    }
}
