/*
 * Collects a new family member's details and an optional photo and sends them as one multipart
 * form. A picked photo is copied to a File through SupportUtils and previewed. The add button
 * checks only that the name is filled, then builds a text part for the stored userId and for each
 * field. The progress dialog covers the request. A parsed reply toasts its msg, and status 200
 * also restarts the family screen and closes this one. Transport errors are toasted, while a
 * bodiless or unparsable reply only closes the dialog.
 */
package com.app.carrynko.activity;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.app.carrynko.MeFamilyModule.MeFamilyActivity;
import com.app.carrynko.R;
import com.app.carrynko.RetrofitUtils.ApiInterface;
import com.app.carrynko.util.SupportUtils;
import com.app.carrynko.utility.Preference;

import java.io.File;
import java.io.IOException;
import java.util.HashMap;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Form for a new family member of the stored user, posted to addMember.php. On success the family
 * list is opened again, so it loads the new member.
 */
public class AddMemberActivity extends AppCompatActivity {

    /**
     * Request code that lets onActivityResult tell the gallery result apart from any other.
     */
    private static final int PICK_IMAGE = 101;

    private EditText memberName_editText, memberRelation_editText, memberDob_editText, memberContact_editText;
    private Spinner memberGender_spinner;
    private ImageView memberImage_imageView;
    private Button addMember_button;
    private ApiInterface apiInterface;
    private ProgressDialog progressDialog;
    /**
     * Null until a photo is picked successfully. A later pick whose copy fails leaves the previous
     * file in place.
     */
    private File memberImageFile;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_member);

        memberName_editText = findViewById(R.id.memberName_editText);
        memberRelation_editText = findViewById(R.id.memberRelation_editText);
        memberGender_spinner = findViewById(R.id.memberGender_spinner);
        memberDob_editText = findViewById(R.id.memberDob_editText);
        memberContact_editText = findViewById(R.id.memberContact_editText);
        memberImage_imageView = findViewById(R.id.memberImage_imageView);
        addMember_button = findViewById(R.id.addMember_button);

        apiInterface = new Preference().getInstance();

        // The dialog cannot be dismissed by the user. It is closed only in the request's two
        // callbacks.
        progressDialog = new ProgressDialog(this);
        progressDialog.setMessage("Loading...");
        progressDialog.setCancelable(false);

        memberImage_imageView.setOnClickListener(v ->
                startActivityForResult(new Intent(Intent.ACTION_GET_CONTENT).setType("image/*"), PICK_IMAGE));

        addMember_button.setOnClickListener(v -> {
            String name = memberName_editText.getText().toString().trim();
            // Only the name is validated. Relation, date of birth and contact may go out as empty
            // strings.
            if (name.isEmpty()) {
                Toast.makeText(this, "Please enter member name", Toast.LENGTH_SHORT).show();
                return;
            }
            addMember(name);
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled pick, or a result without a Uri, leaves the current photo unchanged.
        if (requestCode == PICK_IMAGE && resultCode == Activity.RESULT_OK && data != null && data.getData() != null) {
            Uri uri = data.getData();
            try {
                // The file is made before the preview is set. If the copy throws, neither the file
                // nor the preview changes.
                memberImageFile = SupportUtils.Companion.from(this, uri);
                memberImage_imageView.setImageURI(uri);
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    private void addMember(String name) {
        HashMap<String, RequestBody> partMap = new HashMap<>();
        partMap.put("userId", textPart(Preference.getString(this, "userId")));
        partMap.put("memberName", textPart(name));
        partMap.put("relation", textPart(memberRelation_editText.getText().toString().trim()));
        // The spinner's selected entry is sent as its display text, exactly as shown.
        partMap.put("gender", textPart(memberGender_spinner.getSelectedItem().toString()));
        partMap.put("dob", textPart(memberDob_editText.getText().toString().trim()));
        partMap.put("contact", textPart(memberContact_editText.getText().toString().trim()));

        // The photo is optional; Retrofit leaves a null part out of the request.
        MultipartBody.Part imagePart = null;
        if (memberImageFile != null) {
            // The part uses the form field "memberImage", and the copied file's own name becomes
            // the upload file name.
            imagePart = MultipartBody.Part.createFormData("memberImage", memberImageFile.getName(),
                    RequestBody.create(MediaType.parse("image/*"), memberImageFile));
        }

        // The dialog is shown just before enqueueing, and each callback dismisses it first.
        progressDialog.show();
        apiInterface.addMemeber("addMember.php", imagePart, partMap).enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                progressDialog.dismiss();
                // A non-2xx answer has no body; nothing is reported then.
                if (response.body() == null) return;
                try {
                    JSONObject jsonObject = new JSONObject(response.body().string());
                    // msg is read before the status. A reply without msg throws here, so nothing
                    // is toasted and the screen stays open.
                    String msg = jsonObject.getString("msg");
                    Toast.makeText(AddMemberActivity.this, msg, Toast.LENGTH_SHORT).show();
                    if (jsonObject.getString("status").equals("200")) {
                        // MeFamilyActivity loads its list only in onCreate, so it is started
                        // afresh in place of the one underneath.
                        Intent intent = new Intent(AddMemberActivity.this, MeFamilyActivity.class);
                        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        startActivity(intent);
                        // finish() closes this form even when no MeFamilyActivity was underneath
                        // for CLEAR_TOP to clear.
                        finish();
                    }
                } catch (IOException | JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                progressDialog.dismiss();
                // Shows the Throwable's toString, which is its class name followed by its message.
                Toast.makeText(AddMemberActivity.this, t.toString(), Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Every form field is sent as a separate text/plain part.
     */
    private RequestBody textPart(String value) {
        return RequestBody.create(MediaType.parse("text/plain"), value);
    }
}
