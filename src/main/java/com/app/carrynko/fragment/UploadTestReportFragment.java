/*
 * Lets the user attach test report images and PDFs, fill in a date, lab name and test type, and
 * send them all as one multipart upload. Tapping the add control checks storage permissions, then
 * a chooser starts the camera, a photo picker or a PDF picker. onActivityResult turns each result
 * into a file path and appends it to filePaths. That list is also the grid adapter's data, so each
 * change is followed by a notify call to redraw the grid. On submit the fields are checked in
 * order and uploadImagesToServer sends paths and fields; a reply with status "200" clears the form
 * and the list.
 */
package com.app.carrynko.fragment;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.app.carrynko.R;
import com.app.carrynko.RetrofitUtils.ApiInterface;
import com.app.carrynko.adapter.RecyclerAdapterImage;
import com.app.carrynko.databinding.UploadTestDocumentsBinding;
import com.app.carrynko.model.showMemeberModels.ShowMemberList;
import com.app.carrynko.util.SupportUtils;
import com.app.carrynko.utility.Preference;
import com.app.carrynko.utility.ProfileData;
import com.nabinbhandari.android.permissions.PermissionHandler;
import com.nabinbhandari.android.permissions.Permissions;

import droidninja.filepicker.FilePickerBuilder;
import droidninja.filepicker.utils.ContentUriUtils;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.net.URISyntaxException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class UploadTestReportFragment extends Fragment {

    /**
     * Generated view binding for the layout, used for the date, lab name and test type fields,
     * while ButterKnife binds the other views onto the same root.
     */
    UploadTestDocumentsBinding binding;
    /**
     * Request code sent with the camera intent and matched in onActivityResult.
     */
    private static final int CAMERA_REQUEST = 1999;
    /**
     * Absolute paths of the chosen files in pick order: created in onActivityCreated, given to the
     * adapter, appended to by onActivityResult and emptied by makeFiledsblank. A path's index
     * gives its upload part name.
     */
    private ArrayList<String> filePaths;
    RecyclerAdapterImage recyclerAdapterImage;
    /**
     * Request code for storage permission requests, matched in onRequestPermissionsResult.
     */
    private static final int READ_WRITE = 1990;
    Unbinder unbinder;

    @BindView(R.id.staticText1)
    TextView staticText1;

    @BindView(R.id.uploadIconImage)
    ImageView uploadIconImage;

    @BindView(R.id.topCardUploadPrescription)
    CardView topCardUploadPrescription;

    @BindView(R.id.uploadTestHiText)
    TextView uploadHiText;

    @BindView(R.id.prescriptionFilesRecycler)
    RecyclerView testDocumentRecycler;

    /**
     * Built once in onActivityCreated and reused for every upload.
     */
    ProgressDialog progressDialog;
    ApiInterface apiInterface;

    private DatePickerDialog datePickerDialog;
    /**
     * Instruction text appended to the greeting; refreshData reuses it, so onActivityCreated must
     * have run before refreshData is called.
     */
    private String desText;


    @BindView(R.id.submitReportDocument)
    Button submitReportDocument;

    public static Fragment newInstance() {
        return new UploadTestReportFragment();
    }

    private String TAG = "UploadTestReportFragment";

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // ButterKnife binds its fields onto this same root, so both binding styles point at one
        // view tree.
        binding = UploadTestDocumentsBinding.inflate(inflater, container, false);
        unbinder = ButterKnife.bind(this, binding.getRoot());
        return binding.getRoot();
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        progressDialog = new ProgressDialog(getActivity());
        progressDialog.setMessage("Loading...");
        progressDialog.setCancelable(false);
        filePaths = new ArrayList<>();
        // The adapter is built over the same filePaths list the result handlers append to, which
        // is why showData only has to notify it.
        recyclerAdapterImage = new RecyclerAdapterImage(getActivity(), filePaths);
        // Three columns, laid out vertically.
        StaggeredGridLayoutManager mLayoutManager = new StaggeredGridLayoutManager(3, StaggeredGridLayoutManager.VERTICAL);

        testDocumentRecycler.setLayoutManager(mLayoutManager);
        testDocumentRecycler.setItemAnimator(new DefaultItemAnimator());
        testDocumentRecycler.setAdapter(recyclerAdapterImage);
        testDocumentRecycler.setNestedScrollingEnabled(false);
        apiInterface = new Preference().getInstance();
        desText = "\nPlease upload all your prescription in JPEG, PDF, PNG format only. The maximum size of document allowed is 5MB only.";

        String member = ProfileData.getMemberProfile(getActivity());
        // The greeting is the selected member's profile name plus desText; the leading newline in
        // desText puts the instructions on a second line.
        uploadHiText.setText("Hi " + member + desText);
        binding.etPrescDate.setOnClickListener(v -> {
            getStartDate();
        });
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears the ButterKnife fields and click listeners; a second call throws
        // IllegalStateException, as the binder's unbind shows.
        unbinder.unbind();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case CAMERA_REQUEST:
                if (resultCode == Activity.RESULT_OK && data != null) {
                    // The capture intent returns only a small Bitmap in the "data" extra, not a
                    // file, so it is saved to the image store and its path read back so it can
                    // join filePaths like any other pick.
                    Bitmap photo = (Bitmap) data.getExtras().get("data");
                    Uri tempUri = getImageUri(getActivity().getApplicationContext(), photo);
                    String real_path = getRealPathFromURI(tempUri);
                    filePaths.add(real_path);
                    if (filePaths.size() != 0)
                        showData(filePaths);
                }
                break;
            // photos picked with the file picker library
            case 233:
                if (resultCode == Activity.RESULT_OK && data != null) {
                    List<Uri> photoPaths = new ArrayList<>();
                    photoPaths = data.getParcelableArrayListExtra("SELECTED_PHOTOS");
                    if (photoPaths != null) {
                        for (Uri path : photoPaths) {
                            try {
                                // A Uri that maps to no path gives null and is skipped; a
                                // URISyntaxException drops only that one entry.
                                String filePath = ContentUriUtils.INSTANCE.getFilePath(getActivity(), path);
                                Log.d("UPLOADDDDDDDD", "filePATh:" + filePath);
                                if (filePath != null) {
                                    filePaths.add(filePath);
                                }
                            } catch (URISyntaxException e) {
                                e.printStackTrace();
                            }
                        }
                    }
                    showData(filePaths);
                }
                break;
            // documents, from the file picker library or the system picker
            case 234:
                if (resultCode == Activity.RESULT_OK && data != null) {
                    List<Uri> photoPaths = new ArrayList<>();
                    // From Android 10 the system picker started by openGallery returns a single
                    // Uri through getData; SupportUtils turns it into a File whose absolute path
                    // is stored. An IOException leaves the list as it was.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                        Uri returnUri = data.getData();
                        if (returnUri != null) {
                            try {
                                File file = SupportUtils.Companion.from(requireContext(), returnUri);
                                filePaths.add(file.getAbsolutePath());
                                Log.d(TAG, "onActivityResult: "+file.getAbsolutePath());
                            } catch (IOException e) {
                                e.printStackTrace();
                            }
                        }
                    } else {
                        // Older versions use the library picker, whose Uris come in the
                        // "SELECTED_DOCS" list and are mapped as in the photo case.
                        photoPaths = data.getParcelableArrayListExtra("SELECTED_DOCS");
                        if (photoPaths != null) {
                            for (Uri path : photoPaths) {
                                try {
                                    String filePath = ContentUriUtils.INSTANCE.getFilePath(getActivity(), path);
                                    Log.d("UPLOADDDDDDDD", "filePATh:" + filePath);
                                    if (filePath != null) {
                                        filePaths.add(filePath);
                                    }
                                } catch (URISyntaxException e) {
                                    e.printStackTrace();
                                }
                            }
                        }
                    }
                    showData(filePaths);
                }
                break;
        }
    }

    /**
     * Stores the Bitmap in the device's image collection under the title "Title" and returns the
     * content Uri from insertImage, which getRealPathFromURI then resolves to a path.
     */
    public Uri getImageUri(Context inContext, Bitmap inImage) {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        inImage.compress(Bitmap.CompressFormat.JPEG, 100, bytes);
        String path = MediaStore.Images.Media.insertImage(inContext.getContentResolver(), inImage, "Title", null);
        return Uri.parse(path);
    }

    /**
     * Reads the DATA column of the first row for the Uri to get a file system path; the cursor is
     * closed before the path is returned.
     */
    public String getRealPathFromURI(Uri uri) {
        Cursor cursor = getActivity().getContentResolver().query(uri, null, null, null, null);
        cursor.moveToFirst();
        int idx = cursor.getColumnIndex(MediaStore.Images.ImageColumns.DATA);
        String path = cursor.getString(idx);
        cursor.close();
        return path;
    }

    /**
     * Only notifies the adapter; the argument is not read, because the adapter was created with
     * filePaths.
     */
    private void showData(ArrayList<String> filePaths) {
        recyclerAdapterImage.notifyDataSetChanged();
    }

    /**
     * Clicks on all four ids arrive here through the ButterKnife binder.
     */
    @OnClick({R.id.uploadIconImage, R.id.topCardUploadPrescription, R.id.submitReportDocument, R.id.addNewFiles})
    public void onViewClicked(View view) {
        // Only addNewFiles and submitReportDocument have cases; clicks on the upload icon and top
        // card reach this switch and match nothing.
        switch (view.getId()) {
            case R.id.addNewFiles:
                // Android 10 and up asks only for read access; older versions need read and write
                // before the chooser opens.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                    checkSpecialPermission();
                } else {
                    checkPermission();
                }

                break;
            case R.id.submitReportDocument:
                // Checks run in the order date, lab name, test type, files; the first empty one
                // shows its message and stops, so one tap shows at most one message.
                if (binding.etPrescDate.length() == 0) {
                    Toast.makeText(getActivity(), "Please select date", Toast.LENGTH_SHORT).show();
                    return;
                }
                if (binding.etLabName.length() == 0) {
                    Toast.makeText(getActivity(), "Lab name is required", Toast.LENGTH_SHORT).show();
                    return;
                }
                if (binding.etTestType.length() == 0) {
                    Toast.makeText(getActivity(), "Test type is required", Toast.LENGTH_SHORT).show();
                    return;
                }
                if (filePaths.size() == 0 || filePaths == null) {
                    Toast.makeText(getActivity(), "Please select image to upload", Toast.LENGTH_SHORT).show();
                } else {
                    // The dialog is not cancelable; it is dismissed in onResponse and onFailure.
                    progressDialog.show();
                    uploadImagesToServer();
                }
                break;
        }
    }
    /**
     * When read access is missing, the answer comes back through onRequestPermissionsResult under
     * READ_WRITE, which opens the chooser on grant.
     */
    private void checkSpecialPermission() {
        if (ContextCompat.checkSelfPermission(getContext(), Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
            // Permission already granted
            openChooserDilaog();
        } else {
            ActivityCompat.requestPermissions(getActivity(), new String[]{Manifest.permission.READ_EXTERNAL_STORAGE}, READ_WRITE);
        }
    }
    /**
     * Both permissions must already be granted to skip the request; otherwise both are requested
     * together under READ_WRITE.
     */
    void checkPermission() {
        int permission2 = ContextCompat.checkSelfPermission(getContext(),
                Manifest.permission.READ_EXTERNAL_STORAGE);
        int permission3 = ContextCompat.checkSelfPermission(getContext(),
                Manifest.permission.WRITE_EXTERNAL_STORAGE);
        if (permission3 == PackageManager.PERMISSION_GRANTED && permission2 == PackageManager.PERMISSION_GRANTED) {
            // Permissions already granted
            openChooserDilaog();
        } else {
            String[] PERMISSIONS_STORAGE2 = {Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE};
            ActivityCompat.requestPermissions(getActivity(), PERMISSIONS_STORAGE2, READ_WRITE);
        }

    }

    /**
     * Builds one file part per path plus six text/plain fields, of which presType is always
     * "document", then enqueues the call so the callbacks run when it completes.
     */
    private void uploadImagesToServer() {
        String dateString = binding.etPrescDate.getText().toString();
        String labNAme = binding.etLabName.getText().toString();
        String testType = binding.etTestType.getText().toString();
        // userId comes from stored preferences and memberId from the selected member profile; both
        // are sent as they are.
        String userId = Preference.getString(getActivity(), "userId");
        String memberId = ProfileData.getMemberId(getActivity());
        // The array has one slot per path, e.g. three paths give three slots, and
        // convertImagesToMultiPart fills each one.
        MultipartBody.Part[] surveyImagesParts = new MultipartBody.Part[filePaths.size()];
        surveyImagesParts = convertImagesToMultiPart(surveyImagesParts);
        HashMap<String, RequestBody> map = new HashMap<>();
        RequestBody buserId = RequestBody.create(MediaType.parse("text/plain"), userId);
        RequestBody bmemberId = RequestBody.create(MediaType.parse("text/plain"), memberId);
        RequestBody btype = RequestBody.create(MediaType.parse("text/plain"), "document");
        RequestBody bdate = RequestBody.create(MediaType.parse("text/plain"), dateString);
        RequestBody bprescType = RequestBody.create(MediaType.parse("text/plain"), testType);
        RequestBody blabName = RequestBody.create(MediaType.parse("text/plain"), labNAme);
        map.put("userId", buserId);
        map.put("memberId", bmemberId);
        map.put("presType", btype);
        map.put("testdate", bdate);
        map.put("reportType", bprescType);
        map.put("labname", blabName);
        apiInterface.saveReportDocuments(surveyImagesParts, map).enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                // The screen may have gone while the upload ran; its activity is then null.
                if (!isAdded()) return;
                progressDialog.dismiss();
                // Retrofit gives a null body for non-2xx responses; then the HTTP message is shown.
                if (response != null && response.body() != null) {
                    try {
                        String responseString = response.body().string();
                        JSONObject jsonObject = new JSONObject(responseString);
                        String status = jsonObject.getString("status");
                        String msg = jsonObject.getString("msg");
                        // The server puts its status as a string in the body; only "200" clears
                        // the form, but msg is shown for any status.
                        if (status.equals("200")) {
                            makeFiledsblank();
                        }
                        Toast.makeText(getActivity(), msg, Toast.LENGTH_SHORT).show();
                    } catch (IOException e) {
                        Toast.makeText(getActivity(), e.toString(), Toast.LENGTH_SHORT).show();
                        e.printStackTrace();
                    } catch (JSONException e) {
                        Toast.makeText(getActivity(), e.toString(), Toast.LENGTH_SHORT).show();
                        e.printStackTrace();
                    }
                } else {
                    Toast.makeText(getActivity(), response.message(), Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                // Same guard as onResponse, so a screen that is gone doesn't touch the dialog or
                // show a toast.
                if (!isAdded()) return;
                progressDialog.dismiss();
                Toast.makeText(getActivity(), t.toString(), Toast.LENGTH_SHORT).show();
            }
        });
    }


    /**
     * Opens a date picker preset to today; the chosen date is written as year-month-day without
     * zero padding.
     */
    public void getStartDate() {
        final Calendar calendar = Calendar.getInstance();
        int year = calendar.get(Calendar.YEAR);
        int month = calendar.get(Calendar.MONTH);
        int day = calendar.get(Calendar.DAY_OF_MONTH);

        datePickerDialog = new DatePickerDialog(getActivity(), new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker view, int year, int month, int day) {
                // DatePicker months start at zero, hence the +1: month index 2 and day 7 become
                // year-3-7.
                binding.etPrescDate.setText(year + "-" + (month + 1) + "-" + day);
            }
        }, year, month, day);
        datePickerDialog.setTitle("Select Prescription Date");
        datePickerDialog.show();
    }

    private MultipartBody.Part[] convertImagesToMultiPart(MultipartBody.Part[] surveyImagesParts) {

        for (int index = 0; index < filePaths.size(); index++) {
            File file = new File(filePaths.get(index));
            MultipartBody.Part filePart = MultipartBody.Part.createFormData("file", file.getName(), RequestBody.create(MediaType.parse("image/*"), file));

            RequestBody requestFile =
                    RequestBody.create(MediaType.parse("image/*"), file);
            // MultipartBody.Part is used to send also the actual file name
            surveyImagesParts[index] = MultipartBody.Part.createFormData("testDocument[" + index + "]", file.getName(), requestFile);
        }
        return surveyImagesParts;
    }

    /**
     * Choices by index: 0 asks for camera permission through the Permissions library, then starts
     * capture; 1 opens the library photo picker for up to 10 images; 2 picks PDFs.
     */
    private void openChooserDilaog() {
        final CharSequence[] items = {"Capture Image", "Pick Image From Gallery", "Pick File"};
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());

        builder.setItems(items, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int item) {
                if (item == 0) {
                    Permissions.check(getActivity(), Manifest.permission.CAMERA, null, new PermissionHandler() {
                        @Override
                        public void onGranted() {
                            Intent intent = new Intent(android.provider.MediaStore.ACTION_IMAGE_CAPTURE);
                            startActivityForResult(intent, CAMERA_REQUEST);
                        }
                    });

                } else if (item == 1) {
                    FilePickerBuilder.getInstance().setMaxCount(10)
                            .setActivityTheme(R.style.LibAppTheme)
                            .pickPhoto(getActivity());
                } else if (item == 2) {
                    // Android 10 and up uses the system picker with result code 234; older
                    // versions use the library file picker, limited to 2 PDFs.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                        openGallery(UploadTestReportFragment.this, 234);
                    } else {
                        FilePickerBuilder.getInstance().setMaxCount(2)
                                .addFileSupport("All PDF", new String[]{"pdf"})
                                .setActivityTheme(R.style.LibAppTheme)
                                .pickFile(getActivity());
                    }
                }
            }
        });

        builder.show();
    }
    /**
     * Starts ACTION_GET_CONTENT for PDFs from the given fragment, so the result comes to that
     * fragment's onActivityResult with the given code.
     */
    void openGallery(Fragment fragment, int code) {
        String extraMimeTypes[] = {"application/pdf"};
        fragment.startActivityForResult(
                new Intent(Intent.ACTION_GET_CONTENT).setType("application/pdf")
                        .putExtra(Intent.EXTRA_MIME_TYPES, extraMimeTypes),
                code);

    }

    /**
     * Runs after a status "200" reply: empties the three fields and filePaths and redraws the
     * grid, so the next upload starts from nothing.
     */
    private void makeFiledsblank() {
        binding.etTestType.setText("");
        binding.etPrescDate.setText("");
        binding.etLabName.setText("");
        filePaths.clear();
        recyclerAdapterImage.notifyDataSetChanged();
    }

    /**
     * Rebuilds the greeting from the current member profile; the ShowMemberList argument is not
     * read. The views must be bound and desText set first.
     */
    public void refreshData(ShowMemberList obj) {
        String member = ProfileData.getMemberProfile(getActivity());
        uploadHiText.setText("Hi " + member + desText);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == READ_WRITE) {
            // Only the first result, read access, decides; any later results are not checked.
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                // Permission granted
                openChooserDilaog();
            } else {
                // permission denied
                Toast.makeText(getContext(), "Permission denied to read your External storage", Toast.LENGTH_SHORT).show();
            }
            return;
        }
    }
}
