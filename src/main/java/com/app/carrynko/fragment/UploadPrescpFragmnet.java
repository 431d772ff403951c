/*
 * Lets the user attach prescription images or PDFs and upload them, with a date, doctor name and
 * complaint, as one multipart request. Tapping addFiles checks storage permission according to the
 * API level. A chooser then starts the camera, a photo picker or a PDF picker, and
 * onActivityResult turns each result into a file path in filePaths, which the grid adapter
 * displays. The submit listener validates the form, shows the progress dialog and calls
 * uploadImagesToServer. That method builds text parts and one file part per path and sends them
 * through apiInterface on a background thread. A response with status 200 clears the form and the
 * file list.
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
import android.widget.DatePicker;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.app.carrynko.R;
import com.app.carrynko.RetrofitUtils.ApiInterface;
import com.app.carrynko.adapter.RecyclerAdapterImage;
import com.app.carrynko.databinding.FragmentUploadTestReportBinding;
import com.app.carrynko.model.showMemeberModels.ShowMemberList;
import com.app.carrynko.util.SupportUtils;
import com.app.carrynko.utility.Preference;
import com.app.carrynko.utility.ProfileData;
import com.nabinbhandari.android.permissions.PermissionHandler;
import com.nabinbhandari.android.permissions.Permissions;

import droidninja.filepicker.FilePickerBuilder;
import droidninja.filepicker.utils.ContentUriUtils;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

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

public class UploadPrescpFragmnet extends Fragment implements View.OnClickListener {
    /**
     * CAMERA_REQUEST is the code matched in onActivityResult for the camera, and READ_WRITE is the
     * code matched in onRequestPermissionsResult.
     */
    private static final int MY_CAMERA_PERMISSION_CODE = 100;
    private static final int CAMERA_REQUEST = 1888;
    private static final int READ_WRITE = 1990;
    private final int PICK_IMAGE_MULTIPLE = 1;
    private String TAG = "UploadPrescpFragmnet";
    private View view;
    private ArrayList<String> imagesPathList;
    private Bitmap yourbitmap;
    private Bitmap resized;
    private RecyclerAdapterImage recyclerAdapterImage;
    /**
     * Paths of the files chosen so far, in pick order. The adapter renders this list,
     * convertImagesToMultiPart sends one part per entry, and makeFiledsblank empties it after a
     * successful upload.
     */
    private ArrayList<String> filePaths;
    private FragmentUploadTestReportBinding binding;
    private DatePickerDialog datePickerDialog;
    private String memberId;
    /**
     * Fixed instruction text appended after the greeting, both here and in refreshData.
     */
    private String desText;

    ProgressDialog progressDialog;
    ApiInterface apiInterface;
    /**
     * Receives a part named file for every path on each upload. It is created once per view, so it
     * keeps the entries from earlier uploads.
     */
    ArrayList<MultipartBody.Part> multiPartList;

    public static Fragment newInstance() {
        return new UploadPrescpFragmnet();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = FragmentUploadTestReportBinding.inflate(inflater, container, false);
        view = binding.getRoot();
        desText = "\nPlease upload all your prescription in JPEG, PDF, PNG format only." +
                " The maximum size of document allowed is 5MB only.";
        binding.uploadHiText.setText("Hi " + Preference.getString(getActivity(), "userName") + desText);

        apiInterface = new Preference().getInstance();
        multiPartList = new ArrayList<>();

        // Not cancelable, so the user cannot close it while an upload runs. Only onNext and
        // onError dismiss it.
        progressDialog = new ProgressDialog(getActivity());
        progressDialog.setMessage("Loading...");
        progressDialog.setCancelable(false);

        binding.addFiles.setOnClickListener(this);
        binding.btnSaveImages.setOnClickListener(this);
        filePaths = new ArrayList<String>();
        // The adapter is built on filePaths, and changes to that list are announced through
        // notifyDataSetChanged in showData and makeFiledsblank.
        recyclerAdapterImage = new RecyclerAdapterImage(getActivity(), filePaths);
        // Three-column vertical grid. Nested scrolling is off so the grid moves with its scrolling
        // parent.
        StaggeredGridLayoutManager layoutManager = new StaggeredGridLayoutManager(3, StaggeredGridLayoutManager.VERTICAL);
        binding.PresFilesRecycler.setLayoutManager(layoutManager);
        binding.PresFilesRecycler.setItemAnimator(new DefaultItemAnimator());
        binding.PresFilesRecycler.setAdapter(recyclerAdapterImage);
        binding.PresFilesRecycler.setNestedScrollingEnabled(false);

        binding.etPrescDate.setOnClickListener(view -> {
            getStartDate();
        });
        binding.submitReportImagesButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Checks run in the order date, doctor name, complaint, files. The first failure
                // shows its message and returns, so nothing is sent and no dialog appears.
                if (binding.etPrescDate.length() == 0){
                    Toast.makeText(getActivity(), "Please select date", Toast.LENGTH_SHORT).show();
                    return;
                }
                if (binding.etPresDoctorName.length() == 0){
                    Toast.makeText(getActivity(), "Doctor name is required", Toast.LENGTH_SHORT).show();
                    return;
                }
                if (binding.etPresComplaint.length() == 0){
                    Toast.makeText(getActivity(), "Complaint is required", Toast.LENGTH_SHORT).show();
                    return;
                }
                if (filePaths.size() == 0 || filePaths == null){
                    Toast.makeText(getActivity(), "Please select image to upload", Toast.LENGTH_SHORT).show();
                }else{
                    // The dialog is shown before the request is built so it covers the whole
                    // upload, and the observer callbacks dismiss it.
                    progressDialog.show();
                    uploadImagesToServer();
                }
            }
        });
        return view;
    }

    /**
     * Used on Android Q and later, where only read access to external storage is requested. The
     * chooser opens at once if that access is already granted.
     */
    private void checkSpecialPermission() {
        if (ContextCompat.checkSelfPermission(getContext(),
                Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
            openChooserDilaog();
        } else {
            // Uses READ_WRITE as the request code, the same code onRequestPermissionsResult
            // handles.
            ActivityCompat.requestPermissions(getActivity(),
                    new String[]{Manifest.permission.READ_EXTERNAL_STORAGE}, READ_WRITE);
        }

    }

    /**
     * Used below Android Q. The chooser opens only when both read and write storage access are
     * granted; otherwise both are requested together under READ_WRITE.
     */
    void checkPermission() {
        int preadPermission = ContextCompat.checkSelfPermission(getContext(),
                Manifest.permission.READ_EXTERNAL_STORAGE);
        int pwritePermission = ContextCompat.checkSelfPermission(getContext(),
                Manifest.permission.WRITE_EXTERNAL_STORAGE);
        if (pwritePermission == PackageManager.PERMISSION_GRANTED && preadPermission == PackageManager.PERMISSION_GRANTED) {
            openChooserDilaog();
        } else {
            ActivityCompat.requestPermissions(getActivity(),
                    new String[]{
                            Manifest.permission.READ_EXTERNAL_STORAGE,
                            Manifest.permission.WRITE_EXTERNAL_STORAGE
                    }, READ_WRITE);
        }
    }

    /**
     * Opens a date picker preset to today and writes the chosen date into etPrescDate as
     * year-month-day.
     */
    public void getStartDate() {
        // Get Current Date
        final Calendar c = Calendar.getInstance();
        int mYear = c.get(Calendar.YEAR);
        int mMonth = c.get(Calendar.MONTH);
        int mDay = c.get(Calendar.DAY_OF_MONTH);

        datePickerDialog = new DatePickerDialog(getActivity(),
                new DatePickerDialog.OnDateSetListener() {

                    @Override
                    public void onDateSet(DatePicker view, int year,
                                          int monthOfYear, int dayOfMonth) {
                        // Calendar months count from 0, hence the +1. Numbers are not zero-padded,
                        // so month index 2 and day 7 produce year-3-7.
                        binding.etPrescDate.setText(year + "-" + (monthOfYear + 1) + "-" + dayOfMonth);
                    }
                }, mYear, mMonth, mDay);
        datePickerDialog.setTitle("Select Prescription Date");
        datePickerDialog.show();
    }

    @Override
    public void onClick(View view) {

        // Only addFiles and btnSaveImages are registered with this listener in onCreateView.
        switch (view.getId()) {
            case R.id.addFiles:
                // The permission path depends on the API level, and both paths end in
                // openChooserDilaog once access is granted.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                    checkSpecialPermission();
                } else {
                    checkPermission();
                }
                break;
            case R.id.btnSaveImages:

                // Reports the count held in imagesPathList, using the plural wording only when
                // more than one entry exists. A null list gives the no images message.
                if (imagesPathList != null) {
                    if (imagesPathList.size() > 1) {
                        Toast.makeText(getActivity(), imagesPathList.size() + " no of images are selected",
                                Toast.LENGTH_SHORT).show();
                    } else {
                        Toast.makeText(getActivity(), imagesPathList.size() + " no of image are selected",
                                Toast.LENGTH_SHORT).show();
                    }
                } else {
                    Toast.makeText(getActivity(), " no images are selected",
                            Toast.LENGTH_SHORT).show();
                }
                break;
            case R.id.submitReportImages_button:
                uploadImagesToServer();
                break;
        }
    }

    /**
     * Reads the form fields and the stored user and member data, converts filePaths into file
     * parts, and sends everything in one sendDocuments call. The caller shows progressDialog
     * first, because the callbacks here dismiss it.
     */
    private void uploadImagesToServer() {
        String presDate = binding.etPrescDate.getText().toString();
        String docName = binding.etPresDoctorName.getText().toString();
        String complaint = binding.etPresComplaint.getText().toString();
        String userId = Preference.getString(getActivity(), "userId");
        String member_id = ProfileData.getMemberId(getActivity());
        String member_profile = ProfileData.getMemberProfile(getActivity());

        // The array has one slot per path, and convertImagesToMultiPart fills each slot by index.
        MultipartBody.Part[] fileToUpload = new MultipartBody.Part[filePaths.size()];
        fileToUpload = convertImagesToMultiPart(fileToUpload);
        HashMap<String, RequestBody> partMap = new HashMap<>();

        // Every text field is sent as a text/plain part keyed by its form name in partMap.
        RequestBody requestDocuser = RequestBody.create(MediaType.parse("text/plain"),
                userId);
        RequestBody requestDocMember = RequestBody.create(MediaType.parse("text/plain"),
                member_id);

        RequestBody requestDocPerson = RequestBody.create(MediaType.parse("text/plain"),
                member_profile);

        RequestBody requestDocDate = RequestBody.create(MediaType.parse("text/plain"),
                presDate);

        RequestBody requestDocComplaint = RequestBody.create(MediaType.parse("text/plain"),
                complaint);

        RequestBody requestDocName = RequestBody.create(MediaType.parse("text/plain"),
                docName);
        // docExp and presType always carry the fixed values surgen and document.
        RequestBody requestDocExp = RequestBody.create(MediaType.parse("text/plain"),
                "surgen");
        RequestBody requestPresType = RequestBody.create(MediaType.parse("text/plain"),
                "document");

        partMap.put("userId", requestDocuser);
        partMap.put("memberId", requestDocMember);
        partMap.put("docName", requestDocPerson);
        partMap.put("docExp", requestDocExp);
        partMap.put("presType", requestPresType);
        partMap.put("presc_date", requestDocDate);
        partMap.put("complaint", requestDocComplaint);
        // This second put under docName replaces the member profile stored under that key above,
        // so the request carries the doctor name typed in etPresDoctorName.
        partMap.put("docName", requestDocName);

        Observable<ResponseBody> responseBodyObservable = apiInterface.sendDocuments(fileToUpload, partMap);
        // The request runs on a new thread and results are delivered on the main thread, so the
        // callbacks can touch views and show toasts.
        responseBodyObservable.subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<ResponseBody>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        // The Disposable is only logged and not stored; the isAdded checks in
                        // onNext and onError handle a detached fragment instead.
                        Log.d("onSubscribe", d.toString());
                    }

                    @Override
                    public void onNext(ResponseBody responseBody) {
                        // The screen may have gone while the upload ran; its activity is then
                        // null.
                        if (!isAdded()) return;
                        // The dialog is dismissed before the body is parsed, so it also closes
                        // when reading or JSON parsing fails. Those failures show their text.
                        progressDialog.dismiss();
                        String status, msg;
                        if (responseBody != null && responseBody instanceof ResponseBody) {
                            try {
                                // string() reads and consumes the whole body, so it is called once
                                // and the text is reused.
                                String body = responseBody.string();
                                JSONObject jsonObject = new JSONObject(body);
                                status = jsonObject.getString("status");
                                msg = jsonObject.getString("msg");
                                // org.json getString turns a numeric status into text, so both 200
                                // and "200" in the response match here.
                                if (status.equals("200")) {
                                    makeFiledsblank();
                                }
                                // The server's msg is shown whether or not the status was 200.
                                Toast.makeText(getActivity(), msg, Toast.LENGTH_SHORT).show();
                            } catch (IOException e) {
                                Toast.makeText(getActivity(), e.toString(), Toast.LENGTH_SHORT).show();
                                e.printStackTrace();
                            } catch (JSONException e) {
                                Toast.makeText(getActivity(), e.toString(), Toast.LENGTH_SHORT).show();
                                e.printStackTrace();
                            }
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Same guard as onNext: once the fragment is detached this callback does
                        // nothing.
                        if (!isAdded()) return;
                        progressDialog.dismiss();
                        Toast.makeText(getActivity(), e.toString(), Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    /**
     * Resets the form after a 200 response. It clears the three text fields and the file list and
     * redraws the grid, so the next submit starts empty.
     */
    private void makeFiledsblank() {
        binding.etPresComplaint.setText("");
        binding.etPrescDate.setText("");
        binding.etPresDoctorName.setText("");
        filePaths.clear();
        recyclerAdapterImage.notifyDataSetChanged();
    }

    private MultipartBody.Part[] convertImagesToMultiPart(MultipartBody.Part[] imgsCompressFileArray) {
        for (int index = 0; index < filePaths.size(); index++) {
            File file = new File(filePaths.get(index));
            MultipartBody.Part surveyBody = MultipartBody.Part.createFormData("file",
                    file.getName(),
                    RequestBody.create(MediaType.parse("image/*"), file));
            multiPartList.add(surveyBody);
            RequestBody surveyBody1 = RequestBody.create(MediaType.parse("image/*"), file);
            MultipartBody.Part body = MultipartBody.Part.createFormData("myfile["+index+"]", file.getName(), surveyBody1);

            imgsCompressFileArray[index] = body;
        }
        return imgsCompressFileArray;
    }

    /**
     * Offers three sources, and the index of the tapped item picks the branch: 0 is the camera, 1
     * the photo picker, and any other index PDF picking.
     */
    private void openChooserDilaog() {
        CharSequence options[] = new CharSequence[]{"Capture Image", "Pick Image From Gallery", "Pick File"};
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setItems(options, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                if (which == 0) {
                    // The capture intent starts only after the CAMERA permission is granted.
                    Permissions.check(getActivity(), Manifest.permission.CAMERA, null,
                            new PermissionHandler() {
                                @Override
                                public void onGranted() {
                                    Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                                    startActivityForResult(intent, CAMERA_REQUEST);
                                }
                            });
                } else if (which == 1) {
                    // The photo picker allows up to 10 selections and is launched on the activity.
                    FilePickerBuilder.getInstance().setMaxCount(10)
                            .setActivityTheme(R.style.LibAppTheme).pickPhoto(getActivity());
                } else {
                    // On Q and later the system content picker is used for PDFs; earlier versions
                    // use the library picker filtered to the pdf extension.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                        openGallery(UploadPrescpFragmnet.this, 234);
                    } else {
                        FilePickerBuilder.getInstance().setMaxCount(10)
                                .addFileSupport("All PDF", new String[]{"pdf"})
                                .setActivityTheme(R.style.LibAppTheme).pickFile(getActivity());
                    }

                }

            }
        });
        builder.show();

    }

    /**
     * Starts ACTION_GET_CONTENT restricted to application/pdf from the given fragment, so the
     * result returns to that fragment with the given code. openChooserDilaog passes this fragment
     * and 234.
     */
    void openGallery(Fragment context, int code) {

        String[] mimeTypes = {"application/pdf"};
        Intent chooseFile = new Intent(Intent.ACTION_GET_CONTENT)
                .setType("application/pdf")
                .putExtra(Intent.EXTRA_MIME_TYPES, mimeTypes);
        context.startActivityForResult(chooseFile, code);


    }


    /**
     * Adds the paths of returned files to filePaths by request code and then refreshes the grid. A
     * result that is not OK, or has null data, changes nothing.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        String path = "";
        switch (requestCode) {
            case 233:
                if (resultCode == Activity.RESULT_OK && data != null) {
                    // Each URI is resolved to a file path. URIs that give no path or fail to parse
                    // are skipped, so the list can gain fewer entries than were picked.
                    List<Uri> photoUris = data.getParcelableArrayListExtra("SELECTED_PHOTOS");
                    if (photoUris != null) {
                        for (Uri uri1 : photoUris) {
                            try {
                                String filePath = ContentUriUtils.INSTANCE.getFilePath(getActivity(), uri1);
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
            case 234:
                if (resultCode == Activity.RESULT_OK && data != null) {
                    // On Q and later a single URI is read from getData, and
                    // SupportUtils.Companion.from yields a File whose absolute path is stored.
                    // Below Q a URI list under SELECTED_DOCS is resolved as in the photo case.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                        Uri uri1 = data.getData();
                        if (uri1 != null) {
                            try {
                                File file = SupportUtils.Companion.from(requireContext(), uri1);
                                filePaths.add(file.getAbsolutePath());
                                Log.d(TAG, "onActivityResult: " + file.getAbsolutePath());
                            } catch (IOException e) {
                                e.printStackTrace();
                            }
                        }
                    } else {
                        List<Uri> pickerUris = data.getParcelableArrayListExtra("SELECTED_DOCS");
                        if (pickerUris != null) {
                            for (Uri uri1 : pickerUris) {
                                try {
                                    String filePath = ContentUriUtils.INSTANCE.getFilePath(getActivity(), uri1);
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
            case CAMERA_REQUEST:
                if (resultCode == Activity.RESULT_OK && data != null) {
                    // The capture intent returns only a small bitmap in the data extra. It is
                    // saved to MediaStore and the saved row's path is stored, so a later upload
                    // reads that file.
                    Bitmap photo = (Bitmap) data.getExtras().get("data");

                    path = getRealPathFromURI(getImageUri(getActivity().getApplicationContext(), photo));
                    filePaths.add(path);
                    if (filePaths.size() != 0) {
                        showData(filePaths);
                    }
                }
                break;
        }
    }

    /**
     * Inserts the bitmap into MediaStore under the title Title and parses the returned string into
     * the new row's content URI.
     */
    public Uri getImageUri(Context inContext, Bitmap inImage) {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        inImage.compress(Bitmap.CompressFormat.JPEG, 100, bytes);
        String path = MediaStore.Images.Media.insertImage(inContext.getContentResolver(), inImage, "Title", null);
        return Uri.parse(path);
    }

    /**
     * Reads the DATA column of the first row for the URI, which holds the file path on disk, and
     * closes the cursor before returning.
     */
    public String getRealPathFromURI(Uri contentUri) {
        Cursor cursor = getActivity().getContentResolver().query(contentUri, null, null, null, null);
        cursor.moveToFirst();
        int idx = cursor.getColumnIndex(MediaStore.Images.ImageColumns.DATA);
        String path = cursor.getString(idx);
        cursor.close();
        return path;
    }

    /**
     * The argument is ignored; the adapter built on filePaths is told to redraw every item.
     */
    private void showData(ArrayList<String> filepath) {
        recyclerAdapterImage.notifyDataSetChanged();
    }

    /**
     * Called with a chosen member: stores its id in memberId and rebuilds the greeting from the
     * profile name in ProfileData rather than from the item. A null item changes nothing. The
     * upload reads the member id from ProfileData.
     */
    public void refreshData(ShowMemberList item) {
        if (item != null) {
            memberId = item.getMemberId();
            String getProfileName = ProfileData.getMemberProfile(getActivity());
            binding.uploadHiText.setText("Hi "+getProfileName+desText);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions,
                                           @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Only READ_WRITE is handled, and only the first result is checked. Below Q the chooser
        // therefore opens when read access is granted, even if write access was refused.
        switch (requestCode) {
            case READ_WRITE:
                if (grantResults.length > 0
                        && grantResults[0] == PackageManager.PERMISSION_GRANTED) {

                    openChooserDilaog();

                } else {
                    Toast.makeText(getContext(), "Permission denied to read your External storage", Toast.LENGTH_SHORT).show();
                }
                break;
        }
    }
}
