/*
 * Signs a user in with a Google account through Firebase, then sends that account to the app's own
 * backend before opening the home screen. A tap on the Google layout starts the Google account
 * picker. The picker's result arrives in onActivityResult, and its ID token becomes a Firebase
 * credential in firebaseAuthWithGoogle. The signed-in Firebase user's name, email and photo then
 * go to checkGoogleLoginAPI. A status of 200 saves the user's fields through Preference and starts
 * HomeActivity. The other two controls only open the email sign-in and sign-up screens.
 */
package com.app.carrynko.activity;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.app.carrynko.LoginModule.SignInActivity;
import com.app.carrynko.R;
import com.app.carrynko.RegisterModule.SignUpActivity;
import com.app.carrynko.RetrofitUtils.ApiInterface;
import com.app.carrynko.utility.Preference;
import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.GoogleSignInClient;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.auth.AuthCredential;
import com.google.firebase.auth.AuthResult;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.FirebaseUser;
import com.google.firebase.auth.GoogleAuthProvider;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.io.IOException;

import okhttp3.ResponseBody;

import org.json.JSONException;
import org.json.JSONObject;

public class LoginActivity extends AppCompatActivity {

    private static final String TAG = "LoginActivity";
    private RelativeLayout googleSignInLayout,customSignInLayout;
    private TextView signUp_textView;
    private FirebaseAuth mAuth;
    private GoogleSignInClient mGoogleSignInClient;
    ApiInterface apiInterface;
    /**
     * The backend check in flight, disposed when this screen is destroyed.
     */
    private Disposable disposable;
    /**
     * Request code that ties the picker launched in signIn to the branch in onActivityResult; its
     * value matters only in that the two compare equal.
     */
    private static final int RC_SIGN_IN = 9001;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);

        loginActivityViews();
        // The API client has to exist before any sign-in completes, because checkGoogleLoginAPI
        // uses it from inside the Firebase completion callback.
        apiInterface = new Preference().getInstance();

        customSignInLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(LoginActivity.this,SignInActivity.class));
            }
        });
        signUp_textView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(LoginActivity.this,SignUpActivity.class));
                // Applies the enter and exit animations to the switch that the startActivity call
                // just above begins.
                overridePendingTransition(R.anim.enter,R.anim.exit);
            }
        });

        // Configure sign-in to request the user's ID, email address, and basic
        // profile. ID and basic profile are included in DEFAULT_SIGN_IN.
        GoogleSignInOptions gso = new GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
                .requestIdToken(getString(R.string.default_web_client_id))
                .requestEmail()
                .build();
        // The client is built here, before the Google layout gets its listener below, so signIn
        // never runs without a client.
        mGoogleSignInClient = GoogleSignIn.getClient(this, gso);
        // Initialize Firebase Auth
        mAuth = FirebaseAuth.getInstance();

        googleSignInLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                signIn();
            }
        });
    }

    private void loginActivityViews() {
        googleSignInLayout = findViewById(R.id.googleSignInLayout);
        customSignInLayout = findViewById(R.id.customSignInLayout);
        signUp_textView = findViewById(R.id.signUp_textView);
    }

    @Override
    public void onBackPressed() {
        // Closes this activity and those under it in the task with the same affinity, so Back from
        // this screen leaves the app instead of showing an earlier screen.
        finishAffinity();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Only the Google picker's result is handled here; any other request code does nothing
        // beyond the super call.
        if (requestCode == RC_SIGN_IN) {
            Task<GoogleSignInAccount> task = GoogleSignIn.getSignedInAccountFromIntent(data);
            try {
                // Google Sign In was successful, authenticate with Firebase
                GoogleSignInAccount account = task.getResult(ApiException.class);
                Log.d(TAG, "firebaseAuthWithGoogle:" + account.getId());
                firebaseAuthWithGoogle(account.getIdToken());
            } catch (ApiException e) {
                // Google Sign In failed, log it and tell the user
                Log.w(TAG, "Google sign in failed", e);
                Toast.makeText(LoginActivity.this, "Google sign in failed", Toast.LENGTH_SHORT).show();
            }
        }
    }

    private void firebaseAuthWithGoogle(String idToken) {
        // Only the Google ID token is used; the access-token argument is null.
        AuthCredential credential = GoogleAuthProvider.getCredential(idToken, null);
        mAuth.signInWithCredential(credential)
                .addOnCompleteListener(this, new OnCompleteListener<AuthResult>() {
                    @Override
                    public void onComplete(Task<AuthResult> task) {
                        if (task.isSuccessful()) {
                            // Sign in success, update UI with the signed-in user's information
                            Log.d(TAG, "signInWithCredential:success");
                            FirebaseUser user = mAuth.getCurrentUser();
                            updateUI(user);
                        } else {
                            // Sign in failed, log it; updateUI ignores a null user
                            Log.w(TAG, "signInWithCredential:failure", task.getException());
                            updateUI(null);
                        }
                    }
                });
    }

    private void signIn() {
        Intent signInIntent = mGoogleSignInClient.getSignInIntent();
        startActivityForResult(signInIntent, RC_SIGN_IN);
    }

    /**
     * Only a non-null user reaches the backend, so a failed Firebase sign-in ends here with no
     * message. An account with no display name or no photo sends an empty text in its place.
     */
    private void updateUI(FirebaseUser account) {
        if(account != null){
            checkGoogleLoginAPI(account.getDisplayName() == null ? "" : account.getDisplayName(), account.getEmail(),
                    account.getPhotoUrl() == null ? "" : account.getPhotoUrl().toString());
        }
    }

    private void checkGoogleLoginAPI(final String name, final String email, final String img_url) {

        // The display name is split on single spaces, and only the first two pieces are sent: "X Y
        // Z" gives first name "X" and last name "Y", while a one-word name or the empty text gives
        // an empty last name.
        String[] name_parts = name.split(" ");
        String firstName = name_parts[0];
        String lastName = name_parts.length > 1 ? name_parts[1] : "";

        apiInterface.checkGoogleInfo(firstName,lastName,email)
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<ResponseBody>() {
            @Override
            public void onSubscribe(Disposable d) {
                // Kept so onDestroy can cancel the request; each new sign-in replaces the previous
                // handle.
                disposable = d;
            }

            @Override
            public void onNext(ResponseBody value) {
                if (value != null) {
                    try {
                        // The whole body is read at once here; an I/O failure while reading lands
                        // in the IOException catch below, which shows a toast.
                        final String response = value.string();
                        JSONObject jsonObject = new JSONObject(response);
                        String status = jsonObject.getString("status");
                        String msg = null;
                        // Status is compared as text, so any value other than "200", including a
                        // missing key, which throws, skips the saves.
                        if (status.equals("200")) {
                            msg = jsonObject.getString("msg");
                            Toast.makeText(LoginActivity.this, msg, Toast.LENGTH_SHORT).show();
                            // A missing key inside user, such as userLogo, makes getString throw
                            // JSONException; the saves below are then skipped and only a toast
                            // shows the error.
                            JSONObject user = jsonObject.getJSONObject("user");
                            String userId = user.getString("id");
                            String firstName = user.getString("firstName");
                            String secondName = user.getString("lastName");
                            String userEmail = user.getString("email");
                            String userLogo = user.getString("userLogo");

                            Preference.saveString(LoginActivity.this, "userId", userId);
                            // userName stores the full Google display name passed in, not the
                            // firstName and lastName from the reply.
                            Preference.saveString(LoginActivity.this, "userName", name);
                            Preference.saveString(LoginActivity.this, "userEmail", userEmail);
                            // An empty userLogo from the server falls back to the Google photo
                            // URL, which updateUI sends as empty text when the account has no
                            // photo.
                            if (userLogo == null || userLogo.equals("")) {
                                Preference.saveString(LoginActivity.this, "userLogo", img_url);
                            } else {
                                Preference.saveString(LoginActivity.this, "userLogo", userLogo);
                            }

                            // Written after the profile fields, so the logged-in flag is set only
                            // once those fields have been saved.
                            Preference.saveBoolean(LoginActivity.this, "isUserLoggedIn", true);

                            // This screen is not finished here, so it stays in the back stack
                            // under HomeActivity.
                            Intent in = new Intent(LoginActivity.this, HomeActivity.class);
                            startActivity(in);
                        } else {
                            try {
                                // If msg is missing, msg stays null and the toast below shows the
                                // text "null".
                                msg = jsonObject.getString("msg");
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                            Toast.makeText(LoginActivity.this, "" + msg, Toast.LENGTH_SHORT).show();
                        }

                    } catch (IOException e) {
                        e.printStackTrace();
                        Toast.makeText(LoginActivity.this, e.toString(), Toast.LENGTH_SHORT).show();
                    } catch (JSONException e) {
                        e.printStackTrace();
                        Toast.makeText(LoginActivity.this, e.toString(), Toast.LENGTH_SHORT).show();
                    }
                }

            }

            @Override
            public void onError(Throwable e) {
                // Network and HTTP errors from the call arrive here; they write no preferences and
                // show the error only as a toast.
                Toast.makeText(LoginActivity.this, e.toString(), Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onComplete() {

            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (disposable != null) {
            // Cancels the backend call if it is still pending, so onNext cannot reach this
            // activity after it is destroyed.
            disposable.dispose();
        }
    }
}
