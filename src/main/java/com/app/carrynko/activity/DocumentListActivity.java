/*
 * Shows a vertical list of document URLs passed in through the launching intent, and routes each
 * row action from the adapter to viewing or downloading. onCreate copies the document strings into
 * filePaths, which the adapter and the click callback share by position. Opening a PDF hands its
 * URL to a viewer screen. Opening an image rebuilds a list of the non-PDF entries only and passes
 * the clicked item's index within it. Downloads build DownloadManager requests on AsyncTask
 * threads after storage permission checks. A receiver registered in onCreate and removed in
 * onDestroy shows a toast when a completed-download broadcast arrives.
 */
package com.app.carrynko.activity;

import android.Manifest;
import android.app.AlertDialog;
import android.app.DownloadManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.Settings;
import android.webkit.CookieManager;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.app.carrynko.R;
import com.app.carrynko.adapter.AllDocumentAdapter;
import com.app.carrynko.adapter.ItemClickListner;
import com.app.carrynko.databinding.ActivityDocumetListBinding;
import com.app.carrynko.model.PdfDocumentListPojo;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class DocumentListActivity extends AppCompatActivity {

    private ActivityDocumetListBinding binding;
    private AllDocumentAdapter recyclerAdapterImage;
    /**
     * Document URL strings in display order; the adapter holds this same list, so an adapter
     * position indexes straight into it, and any change needs a notify call before it shows.
     */
    private ArrayList<String> filePaths;
    /**
     * Request code for the runtime WRITE_EXTERNAL_STORAGE prompt made by requestPermission below
     * Android 11.
     */
    int PERMISSION_REQUEST_CODE = 1222;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = DataBindingUtil.setContentView(this,R.layout.activity_documet_list);
        // Null when the intent carries no such extra, which the fill loop checks before reading
        // it.
        ArrayList<PdfDocumentListPojo> dataList = getIntent().getParcelableArrayListExtra("documentList");

        binding.actionBarNormal.backToHomeActionBar.setOnClickListener(view -> onBackPressed());
        binding.actionBarNormal.titleActionBar.setText("All Documents");

        filePaths = new ArrayList<>();
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(DocumentListActivity.this, RecyclerView.VERTICAL, false);
        binding.rvDocumentList.setLayoutManager(linearLayoutManager);

        // The callback's value says which row action was tapped, and pos is the row index into
        // filePaths.
        recyclerAdapterImage = new AllDocumentAdapter(DocumentListActivity.this, filePaths, new ItemClickListner() {
            @Override
            public void onItemClicked(int pos, int value) {
                if (value == AllDocumentAdapter.OPEN_PDF) {
                    startActivity(new Intent(DocumentListActivity.this, PdfViewActivity.class).putExtra("pdflink", filePaths.get(pos)));

                } else if (value == AllDocumentAdapter.OPEN_IMAGE) {
                    // An entry counts as an image only if the text "pdf" appears nowhere in it.
                    // Example: filePaths [a.jpg, b.pdf, c.png] with pos 2 gives tempImageList
                    // [a.jpg, c.png] and imagePosition 1.
                    List<PdfDocumentListPojo> tempImageList = new ArrayList<>();
                    int imagePosition = 0;
                    for(int i = 0; i < filePaths.size(); i++){
                        String item = filePaths.get(i);
                        if(!item.contains("pdf") && !item.contains(".pdf")){
                            // The size before the add is the index the clicked item gets in the
                            // filtered list; if the clicked item was filtered out, imagePosition
                            // stays 0.
                            if (i == pos) imagePosition = tempImageList.size();
                            tempImageList.add(new PdfDocumentListPojo(item));
                        }
                    }
                    // The cast holds because tempImageList was created as an ArrayList.
                    startActivity(new Intent(DocumentListActivity.this, MedicineImagesActivity.class)
                            .putExtra("position",imagePosition)
                            .putParcelableArrayListExtra("documentList",(ArrayList<PdfDocumentListPojo>) tempImageList));
                } else if (value == AllDocumentAdapter.DOWNLOAD_IMAGE) {
                    downloadImage(filePaths.get(pos));
                } else if (value == AllDocumentAdapter.DOWNLOAD_PDF) {
                    newAshWaniDownload(filePaths.get(pos));
                }

            }
        });

        binding.rvDocumentList.setAdapter(recyclerAdapterImage);

        // A null or empty extra leaves filePaths empty, so the list shows no rows.
        if (dataList != null && dataList.size() != 0) {
            for (PdfDocumentListPojo documetPojo : dataList) {
                filePaths.add(documetPojo.getDocument());
            }
        }

        // Needed because the items were added after setAdapter; without it the adapter would not
        // refresh to show them.
        recyclerAdapterImage.notifyDataSetChanged();

        // Paired with the unregister in onDestroy; Android throws IllegalArgumentException when
        // unregistering a receiver that was never registered.
        registerReceiver(onComplete, new IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE));
    }

    @Override
    protected void onDestroy() {
        unregisterReceiver(onComplete);
        super.onDestroy();
    }

    /**
     * Acts only on the download-complete action, and the message names the external storage root
     * rather than the path of the finished file.
     */
    BroadcastReceiver onComplete = new BroadcastReceiver() {

        public void onReceive(Context ctxt, Intent intent) {

            if (DownloadManager.ACTION_DOWNLOAD_COMPLETE.equals(intent.getAction())) {
                showToast("File Saved  at " + Environment.getExternalStorageDirectory().getAbsolutePath());
            }
        }
    };


    /**
     * Builds and enqueues a DownloadManager request. The transfer itself runs in the system
     * download service, not in this task. Below Q the public Downloads folder needs storage write
     * access, which is asked for first.
     */
    public void newAshWaniDownload(String link) {
        // Below Q, if write access is missing, the method asks for it and returns without
        // downloading, so the user has to tap again after granting. On Q and above, no permission
        // check is made.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q
                && ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            requestPermission();
            showToast("Need Permission to access storage for Downloading PDF");
            return;
        }
        // The link goes to both the constructor and execute, but doInBackground reads only the
        // execute argument.
        new downloadPDF(link).execute(link);
    }

    /**
     * Its only work is building and enqueuing a DownloadManager request. The result is always
     * null, and onPreExecute does nothing.
     */
    private class downloadPDF extends AsyncTask<String, Void, String> {
        String PDF_LINK = "";

        public downloadPDF(String link) {
            PDF_LINK = link;
        }

        @Override
        protected void onPreExecute() {
        }

        @Override
        protected String doInBackground(String... strings) {

            String FILE_URL = strings[0];

            // On Q and above, the request also carries the WebView cookies for this URL. Below Q,
            // the branch ends with a toast instead.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                DownloadManager.Request request = new DownloadManager.Request(Uri.parse(FILE_URL));
                // The file name is the last path segment with ".pdf" appended. Example:
                // ".../files/abc" gives "abc.pdf".
                String random = FILE_URL.substring(FILE_URL.lastIndexOf("/") + 1);
                String FILENAME = random + ".pdf";
                request.setTitle(FILENAME);
                request.setDescription("Downloading...");
                String cookies = CookieManager.getInstance().getCookie(FILE_URL);
                request.addRequestHeader("cookie", cookies);
                request.setMimeType("application/pdf");
                request.setAllowedNetworkTypes(DownloadManager.Request.NETWORK_WIFI | DownloadManager.Request.NETWORK_MOBILE).setAllowedOverRoaming(false);
                request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
                // The file lands in the public Downloads folder under FILENAME.
                request.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOWNLOADS, FILENAME);
                DownloadManager manager = (DownloadManager) getSystemService(Context.DOWNLOAD_SERVICE);
                // The download id returned by enqueue is discarded, so the completion receiver
                // cannot tell which download finished.
                manager.enqueue(request);
            } else {


                File folder = Environment.getExternalStorageDirectory();
                String SDcardPath = folder.getAbsolutePath();
                String random = FILE_URL.substring(FILE_URL.lastIndexOf("/") + 1);
                String FILENAME = random + ".pdf";
                DownloadManager.Request request = new DownloadManager.Request(Uri.parse(FILE_URL));
                request.setTitle(FILENAME);
                request.setDescription("Downloading...");
                request.setMimeType("application/pdf");
                request.setAllowedNetworkTypes(DownloadManager.Request.NETWORK_WIFI | DownloadManager.Request.NETWORK_MOBILE).setAllowedOverRoaming(false);
                request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
                request.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOWNLOADS, FILENAME);
                DownloadManager manager = (DownloadManager) getSystemService(Context.DOWNLOAD_SERVICE);
                manager.enqueue(request);
                // Called from the worker thread; this works because showToast posts the toast to
                // the UI thread.
                showToast("File saved at " + Environment.DIRECTORY_DOWNLOADS);
            }
            return null;
        }


        protected void onPostExecute(Bitmap logo) {
        }
    }


    /**
     * On Android 11 and above, it opens the all-files-access settings screen for this package. If
     * starting that intent throws, it falls back to the general all-files-access screen. Both
     * return to onActivityResult with code 2296. Older versions get the runtime write prompt.
     */
    private void requestPermission() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            //here ask for permission for the files access to user
            try {
                Intent intent = new Intent(Settings.ACTION_MANAGE_APP_ALL_FILES_ACCESS_PERMISSION);
                intent.addCategory("android.intent.category.DEFAULT");
                intent.setData(Uri.parse(String.format("package:%s", getApplicationContext().getPackageName())));
                startActivityForResult(intent, 2296);
            } catch (Exception e) {
                Intent intent = new Intent();
                intent.setAction(Settings.ACTION_MANAGE_ALL_FILES_ACCESS_PERMISSION);
                startActivityForResult(intent, 2296);
            }
        } else {
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, PERMISSION_REQUEST_CODE);
        }
    }


    /**
     * Builds a cancelable yes/no dialog. NO only closes it, and YES opens the system downloads
     * list.
     */
    private void showDialogToAskForDownlods() {

        AlertDialog.Builder builder = new AlertDialog.Builder(DocumentListActivity.this);
        builder.setCancelable(true);
        builder.setMessage("Your file download completed want to see file ?");
        builder.setNegativeButton("NO",
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                    }
                }).setPositiveButton("YES",
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        gotoDownloads();
                    }
                });

        builder.show();
    }

    /**
     * Opens the system's list of downloads through the DownloadManager view action.
     */
    void gotoDownloads() {

        Intent intent = new Intent();
        intent.setAction(android.app.DownloadManager.ACTION_VIEW_DOWNLOADS);
        startActivity(intent);

    }

    void downloadImage(String imageUrl) {

        // The prompt runs only when read and write access are both missing. If either one is
        // granted, the download starts. Both requests use code 123.
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED
                &&
                ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.READ_EXTERNAL_STORAGE}, 123);
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 123);
            showToast("Need Permission to access storage for Downloading Image");

        } else {
            showToast("Downloading Image...");

            new DownloadsImage(imageUrl).execute(imageUrl);
        }
    }

    /**
     * Same dialog as the PDF one: YES opens the system downloads list.
     */
    private void showImageSoenloaded() {
        AlertDialog.Builder builder = new AlertDialog.Builder(DocumentListActivity.this);
        builder.setCancelable(true);
        builder.setMessage("Your file download completed want to see file ?");
        builder.setNegativeButton("NO",
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                    }
                }).setPositiveButton("YES",
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        Uri selectedUri = Uri.parse(Environment.getExternalStorageDirectory() + "/healthsole/");
                        Intent intent = new Intent(DownloadManager.ACTION_VIEW_DOWNLOADS);
                        startActivity(intent);
                    }
                });

        builder.show();
    }


    /**
     * Mirrors the PDF task but picks an image extension from the URL and sends the cookie header
     * on every Android version.
     */
    class DownloadsImage extends AsyncTask<String, Void, Void> {
        String FILE_URL = "";

        public DownloadsImage(String link) {
            FILE_URL = link;
        }

        @Override
        protected Void doInBackground(String... params) {
            // Runs on the worker thread; showToast reposts it to the UI thread.
            showToast("Downloading...");
            // This local shadows the field set by the constructor, so only the execute argument is
            // used.
            String FILE_URL = params[0];
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                DownloadManager.Request request = new DownloadManager.Request(Uri.parse(FILE_URL));
                String lastSegment = FILE_URL.substring(FILE_URL.lastIndexOf("/") + 1);
                String FILENAME = "";

                // The first match wins, ".jpg" is tested before ".jpeg", and the test is
                // case-sensitive. Anything else gets ".png". Example: ".../img42" gives
                // "img42.png".
                if(FILE_URL.contains(".jpg")){
                    FILENAME = lastSegment + ".jpg";
                }else if(FILE_URL.contains(".jpeg")) {
                    FILENAME = lastSegment + ".jpeg";
                }else {
                    FILENAME = lastSegment + ".png";
                }
                request.setTitle(FILENAME);
                request.setDescription("Downloading...");
                String cookies = CookieManager.getInstance().getCookie(FILE_URL);
                request.addRequestHeader("cookie", cookies);
                // A wildcard image type, since the real format is only guessed from the URL.
                request.setMimeType("image/*");
                request.setAllowedNetworkTypes(DownloadManager.Request.NETWORK_WIFI | DownloadManager.Request.NETWORK_MOBILE).setAllowedOverRoaming(false);
                request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
                request.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOWNLOADS, FILENAME);
                DownloadManager manager = (DownloadManager) getSystemService(Context.DOWNLOAD_SERVICE);
                manager.enqueue(request);
            } else {
                String lastSegment = FILE_URL.substring(FILE_URL.lastIndexOf("/") + 1);

                String FILENAME = "";

                // Unlike the Q-and-above branch, this one also recognises an upper-case ".JPEG".
                if(FILE_URL.contains(".jpg")){
                    FILENAME = lastSegment + ".jpg";
                }else if(FILE_URL.contains(".jpeg")) {
                    FILENAME = lastSegment + ".jpeg";
                }else if(FILE_URL.contains(".JPEG")) {
                    FILENAME = lastSegment + ".JPEG";
                }else {
                    FILENAME = lastSegment + ".png";
                }

                DownloadManager.Request request = new DownloadManager.Request(Uri.parse(FILE_URL));
                request.setTitle(FILENAME);
                request.setDescription("Downloading...");
                String cookies = CookieManager.getInstance().getCookie(FILE_URL);
                request.addRequestHeader("cookie", cookies);
                request.setMimeType("image/*");
                request.setAllowedNetworkTypes(DownloadManager.Request.NETWORK_WIFI | DownloadManager.Request.NETWORK_MOBILE).setAllowedOverRoaming(false);
                request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
                request.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOWNLOADS, FILENAME);
                DownloadManager manager = (DownloadManager) getSystemService(Context.DOWNLOAD_SERVICE);
                manager.enqueue(request);
            }
            return null;
        }

        @Override
        protected void onPostExecute(Void unused) {
            super.onPostExecute(unused);
            // Runs on the UI thread once the request is queued, which is before the transfer
            // itself has finished.
            showToast("Image Saved  at " + Environment.DIRECTORY_DOWNLOADS);

        }
    }

    /**
     * Posting through runOnUiThread lets the AsyncTask workers call this. When it is called on the
     * UI thread, the toast runs at once.
     */
    void showToast(String msg) {
        runOnUiThread(new Runnable() {
            public void run() {
                Toast.makeText(DocumentListActivity.this, msg, Toast.LENGTH_SHORT).show();
            }
        });
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // 2296 matches the code used by the settings intents in requestPermission. The grant is
        // re-checked with isExternalStorageManager because the result code from the settings
        // screen does not report it.
        if (requestCode == 2296) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                //Android is 11 (R) or above
                if (Environment.isExternalStorageManager()) {
                    //Manage External Storage Permissions Granted
                    pickFileFromGallery();
                } else {
                    Toast.makeText(this, "Allow permission for storage access!", Toast.LENGTH_SHORT).show();
                }
            }
        }
    }

    void pickFileFromGallery() {

    }
}
