/*
 * Lists the signed-in user's test reports from the server and lets the user filter them by a term
 * or by a start/end date range, open one report in a dialog, save that dialog as a PDF, share it
 * as a PNG image, or delete a report. onCreate binds the views, sets up both lists, wires the
 * listeners and then loads every report. A search goes through checkValidations and then
 * searchRecord, which puts in a new adapter. recordListPojos holds the list from the latest load
 * or search, and removeItem deletes from it by adapter position. Choosing a start date opens the
 * end-date picker, so the two fields are normally filled together.
 */
package com.app.carrynko.activity;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.pdf.PdfDocument;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.cardview.widget.CardView;
import androidx.core.content.FileProvider;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.app.carrynko.R;
import com.app.carrynko.RetrofitUtils.ApiInterface;
import com.app.carrynko.adapter.AddTestResultAdapter;
import com.app.carrynko.adapter.DescriptiveTableAdapter;
import com.app.carrynko.adapter.RecyclerAdapterTestVault;
import com.app.carrynko.model.TestDialogPojos.TestRecordDMain;
import com.app.carrynko.model.TestRecord;
import com.app.carrynko.model.TestReportRecords.TestRecordListPojo;
import com.app.carrynko.model.TestReportRecords.TestRecordMainPojo;
import com.app.carrynko.utility.Preference;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import okhttp3.ResponseBody;

import org.json.JSONException;
import org.json.JSONObject;

public class TestRecordActivity extends BaseActivity {
    private ImageView icon_slidingMenu, backToHomeMenu,calenderImg;
    private TextView title_actionBar, homeItem;
    private CardView selectedProfileCard;
    private RecyclerView profileRecycleView;
    public TextView selectProfile_textView;
    public RelativeLayout selectProfileLayout;
    private Context context;
    private String userId;
    private List<TestRecord> testRecordList = new ArrayList<>();
    private RecyclerView testVaultRecycler;
    /**
     * List from the latest successful load or search; removeItem indexes into it by position, so
     * it must be the list the current adapter was built from.
     */
    private List<TestRecordListPojo> recordListPojos;
    private RecyclerAdapterTestVault recyclerAdapterTestVault;
    private Button searchTestButton,startSearchTest_btn;
    ApiInterface apiInterface;
    private EditText startDateTest_editText,endDateTest_editText,termNameEdit;
    private LinearLayout searchLayoutTest;
    /**
     * The start and end pickers reuse this field, so it refers to whichever dialog was created
     * last.
     */
    private DatePickerDialog datePickerDialog;
    // odd click count shows the profile list, even hides it
    int clickCount = 0;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_test_record);
        context = this;
        // API client used by every server request on this screen.
        apiInterface = new Preference().getInstance();
        userId = Preference.getString(context, "userId");
        testRecordViews();
        // The list starts out empty here; nothing in this class fills it.
        testRecordList.clear();
        testVaultRecycler.setHasFixedSize(true);
        LinearLayoutManager recyclerLayoutManager = new LinearLayoutManager(this);
        testVaultRecycler.setLayoutManager(recyclerLayoutManager);
        testVaultRecycler.setItemAnimator(new DefaultItemAnimator());
        // Keeps up to 30 off-screen rows built, so scrolling back does not rebind them.
        testVaultRecycler.setItemViewCacheSize(30);
        testVaultRecycler.setDrawingCacheEnabled(true);
        testVaultRecycler.setDrawingCacheQuality(View.DRAWING_CACHE_QUALITY_HIGH);
        icon_slidingMenu.setVisibility(View.GONE);
        backToHomeMenu.setVisibility(View.VISIBLE);
        title_actionBar.setText("Test Record");
        String name = Preference.getString(this, "userName");
        // The greeting set here is replaced just below by the bare user name.
        selectProfile_textView.setText("Hi, " +name);

        backToHomeMenu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        profileRecycleView.setHasFixedSize(false);
        profileRecycleView.setFocusable(false);
        // use a linear layout manager
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);

        profileRecycleView.setLayoutManager(mLayoutManager);
        profileRecycleView.setItemAnimator(new DefaultItemAnimator());
        setHeaderData(profileRecycleView);
        profileRecycleView.setNestedScrollingEnabled(false);
        String username = Preference.getString(this, "userName");
        // Overwrites the greeting above with the stored name alone.
        selectProfile_textView.setText(username);
        selectedProfileCard.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The view is made visible first, then the click count decides: the first click
                // (count 1) leaves it shown and the second (count 2) hides it.
                selectProfileLayout.setVisibility(View.VISIBLE);
                clickCount++;
                if (clickCount % 2 == 0) {
                    selectProfileLayout.setVisibility(View.GONE);
                } else {
                    selectProfileLayout.setVisibility(View.VISIBLE);
                }
            }
        });
        homeItem.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(TestRecordActivity.this,HomeActivity.class));
            }
        });
        searchTestButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                searchLayoutTest.setVisibility(View.VISIBLE);
            }
        });
        calenderImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Only opens the start-date picker; the end-date picker follows from its callback.
                getStartDate();
            }
        });
        startSearchTest_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                checkValidations();
            }
        });
        // The spinner is hidden by the callbacks in getTestReports.
        showProgress();
        getTestReports();
    }

    /**
     * Checks which search fields are filled and either shows a toast or calls searchRecord. The
     * branches run in order: all empty is rejected; a start without an end is rejected; a term
     * alone searches by term; both dates are compared before searching; every other mix, such as
     * an end date with no start, falls through to a plain search.
     */
    private void checkValidations() {
        String startDate = startDateTest_editText.getText().toString();
        String endDate = endDateTest_editText.getText().toString();
        String termName = termNameEdit.getText().toString();
        // Blank means length zero; text made only of spaces counts as filled.
        if(startDate.length() == 0 && endDate.length() == 0 && termName.length() == 0){
            Toast.makeText(context,"Please enter term " + " or select date to search",Toast.LENGTH_SHORT).show();
        }else if(startDate.length() != 0 && endDate.length() == 0){
            Toast.makeText(context,"Please select End date",Toast.LENGTH_SHORT).show();
        }else if (startDate.length() == 0 && endDate.length() == 0 && termName.length() != 0) {
           //hit search api
            searchRecord(startDate,endDate,termName);
        }else if(startDate.length() != 0 && endDate.length() != 0){
            //check if end date is less than start date
            Date startDateVal = new Date(startDate);
            Date endDateVal = new Date(endDate);
            // after() is false for equal dates, so a range that starts and ends on the same day is
            // accepted.
            boolean afterVal = startDateVal.after(endDateVal);
            if(afterVal == true){
                Toast.makeText(context,"End Date should be greater or equal to start date",Toast.LENGTH_SHORT).show();
            }else{
                searchRecord(startDate,endDate,termName);
            }
        }else{
            searchRecord(startDate,endDate,termName);
        }
    }

    /**
     * Picks one filter before calling the API: a full date range wins and drops the term, a term
     * alone drops the dates, and anything else sends all three blank. For example, both dates plus
     * a term searches by the dates only, and an end date with no start and no term sends an empty
     * search.
     */
    private void searchRecord(String startDate, String endDate, String termName) {
        if(startDate.length() != 0 && endDate.length() != 0){
            termName = "";
        }else if(termName.length() != 0){
            startDate = "";
            endDate = "";
        }else{
            startDate = "";
            endDate = "";
            termName = "";
        }
        showProgress();
        // Runs on a new thread, with callbacks delivered on the main thread so they can update the
        // list and show toasts.
        apiInterface.searchTestReport(userId, termName,startDate,endDate)
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
              new Observer<TestRecordMainPojo>() {
                  @Override
                  public void onSubscribe(Disposable d) {

                  }

                  @Override
                  public void onNext(TestRecordMainPojo testRecordPojos) {
                      if (testRecordPojos != null) {
                          String status = testRecordPojos.getStatus();
                          String header = testRecordPojos.getHeader();
                          if (status.equals("200")) {
                              // A successful search replaces the list and builds a new adapter, so
                              // later deletions act on these results.
                              recordListPojos = testRecordPojos.getPresRecord();
                              recyclerAdapterTestVault = new RecyclerAdapterTestVault(context, recordListPojos, TestRecordActivity.this);
                              testVaultRecycler.setAdapter(recyclerAdapterTestVault);
                          } else {
                              // On a non-200 status the list is emptied and the server's header
                              // text is shown as the message.
                              testVaultRecycler.setAdapter(null);
                              Toast.makeText(context, header, Toast.LENGTH_SHORT).show();
                          }

                      }
                  }

                  @Override
                  public void onError(Throwable e) {
                      hideProgress();
                      Toast.makeText(context, e.toString(), Toast.LENGTH_SHORT).show();
                  }

                  @Override
                  public void onComplete() {
                      hideProgress();
                  }
              }
        );
    }

    /**
     * Loads every report for userId on a new thread and shows it in testVaultRecycler on the main
     * thread. The spinner shown in onCreate is hidden in onNext, onError and onComplete, so the
     * first of these to run removes it.
     */
    private void getTestReports() {
      apiInterface.getTestRecords(userId)
              .subscribeOn(Schedulers.newThread())
              .observeOn(AndroidSchedulers.mainThread())
              .subscribe(new Observer<TestRecordMainPojo>() {
                  @Override
                  public void onSubscribe(Disposable d) {

                  }

                  @Override
                  public void onNext(TestRecordMainPojo testRecordPojos) {
                      hideProgress();
                      if (testRecordPojos != null) {
                          String status = testRecordPojos.getStatus();
                          String header = testRecordPojos.getHeader();
                          // The status is compared as the string "200", not as a number.
                          if (status.equals("200")) {
                              recordListPojos = testRecordPojos.getPresRecord();
                              recyclerAdapterTestVault = new RecyclerAdapterTestVault(context, recordListPojos, TestRecordActivity.this);
                              testVaultRecycler.setAdapter(recyclerAdapterTestVault);
                          } else {
                              // Unlike searchRecord, a non-200 reply here leaves the current
                              // adapter in place and only shows the header text.
                              Toast.makeText(context, header, Toast.LENGTH_SHORT).show();
                          }

                      }
                  }

                  @Override
                  public void onError(Throwable e) {
                      hideProgress();
                      Toast.makeText(context, e.toString(), Toast.LENGTH_SHORT).show();
                  }

                  @Override
                  public void onComplete() {
                    hideProgress();
                  }
              });
    }
    /**
     * Opens a date picker set to today; picking a date writes it to the start field and then opens
     * the end-date picker.
     */
    @SuppressLint("SetTextI18n")
    public void getStartDate() {
        final Calendar c = Calendar.getInstance();
        int mYear = c.get(Calendar.YEAR); // current year
        int mMonth = c.get(Calendar.MONTH); // current month
        int mDay = c.get(Calendar.DAY_OF_MONTH); // current day

        // date picker dialog
        datePickerDialog = new DatePickerDialog(this,
                new DatePickerDialog.OnDateSetListener() {

                    @Override
                    public void onDateSet(DatePicker view, int year,
                                          int monthOfYear, int dayOfMonth) {
                        // set day of month , month and year value in the edit text
                        startDateTest_editText.setText(year + "/"+ (monthOfYear + 1) + "/" + dayOfMonth);
                        //getEndDate
                        getEndDate();
                    }
                }, mYear, mMonth, mDay);
        datePickerDialog.setTitle("Select Start Date");
        datePickerDialog.show();
    }

    @SuppressLint("SetTextI18n")
    public void getEndDate() {
        final Calendar c = Calendar.getInstance();
        int mYear = c.get(Calendar.YEAR); // current year
        int mMonth = c.get(Calendar.MONTH); // current month
        int mDay = c.get(Calendar.DAY_OF_MONTH); // current day

        // date picker dialog
        datePickerDialog = new DatePickerDialog(this,
                new DatePickerDialog.OnDateSetListener() {

                    @Override
                    public void onDateSet(DatePicker view, int year,
                                          int monthOfYear, int dayOfMonth) {
                        // Makes sure the search panel is visible once both dates are chosen, even
                        // if it was never opened with the search button.
                        searchLayoutTest.setVisibility(View.VISIBLE);
                        // set day of month , month and year value in the edit text
                        endDateTest_editText.setText(year + "/"+ (monthOfYear + 1) + "/" + dayOfMonth);
                    }
                }, mYear, mMonth, mDay);
        datePickerDialog.setTitle("Select End Date");
        datePickerDialog.show();
    }

    /**
     * Binds every view field used by this class; onCreate calls it before touching any of them.
     */
    private void testRecordViews() {
        icon_slidingMenu = findViewById(R.id.sideMenu);
        backToHomeMenu = findViewById(R.id.backToHomeMenu);
        title_actionBar = findViewById(R.id.appTitle);
        selectedProfileCard = findViewById(R.id.selectedProfileCard);
        profileRecycleView = findViewById(R.id.profileRecycleView);
        selectProfile_textView = findViewById(R.id.selectProfile_textView);
        selectProfileLayout = findViewById(R.id.selectProfileLayout);
        homeItem = findViewById(R.id.homeItem);
        calenderImg = findViewById(R.id.calenderImg);
        testVaultRecycler = findViewById(R.id.testVaultRecycler);
        searchTestButton = findViewById(R.id.searchTestButton);
        startSearchTest_btn = findViewById(R.id.startSearchTest_btn);
        startDateTest_editText = findViewById(R.id.startDateTest_editText);
        endDateTest_editText = findViewById(R.id.endDateTest_editText);
        termNameEdit = findViewById(R.id.termNameEdit);
        searchLayoutTest = findViewById(R.id.searchLayoutTest);
    }
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        startActivity(new Intent(this, HomeActivity.class));
        overridePendingTransition(0, 0);
        finish();
    }
    /**
     * Builds a report dialog for testId, fetches the report, fills the dialog's text fields and
     * two lists, and shows the dialog only when the server replies with status "200". The download
     * and share buttons first hide the controls and show the logo so that only the report appears
     * in the saved output. Both buttons close the dialog when they finish.
     */
    public void showTestDetails( final String testId) {
        showProgress();
        final LayoutInflater inflater = LayoutInflater.from(this);
        // Inflated with no parent, so the dialog view has no layout params until the dialog
        // attaches it.
        final View view = inflater.inflate(R.layout.test_dialog_layout, null, false);
        LinearLayout testReportLinearLayout = view.findViewById(R.id.testReportLinearLayout);
        AlertDialog.Builder addManually = new AlertDialog.Builder(this);
        addManually.setView(view);
        final AlertDialog alertDialog = addManually.create();

        TextView dialogPatName = view.findViewById(R.id.dialogPatName);
        TextView dialogLabName = view.findViewById(R.id.dialogLabName);
        TextView dialogPresBy = view.findViewById(R.id.dialogPresBy);
        TextView dialogSampleType = view.findViewById(R.id.dialogSampleType);
        TextView dialogTestDate = view.findViewById(R.id.dialogTestDate);
        TextView dialogPatRemark = view.findViewById(R.id.dialogPatRemark);
        final ImageView closeTestDialog = view.findViewById(R.id.closeTestDialog);
        final ImageView logoImgTest = view.findViewById(R.id.logoImgTest);
        RecyclerView testDialogRecycler = view.findViewById(R.id.testDialogRecycler);
        RecyclerView descrTableRecycler = view.findViewById(R.id.descrTableRecycler);
        final LinearLayout headerLinear = view.findViewById(R.id.dialogHeaderLinear);
        final LinearLayout headerLinear2 = view.findViewById(R.id.dialogHeaderLinear2);
       final Button downloadTestPdf = view.findViewById(R.id.downloadTestPdf);
        final Button shareTestPdf = view.findViewById(R.id.shareTestPdf);
        TextView viewTestImages = view.findViewById(R.id.viewTestImages);
        testDialogRecycler.setHasFixedSize(false);
        testDialogRecycler.setFocusable(false);
        // use a linear layout manager
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false);
        testDialogRecycler.setLayoutManager(mLayoutManager);
        testDialogRecycler.setItemAnimator(new DefaultItemAnimator());
        testDialogRecycler.setNestedScrollingEnabled(false);
        //test description recyclerview
        LinearLayoutManager mLayoutManager2 = new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false);
        descrTableRecycler.setLayoutManager(mLayoutManager2);
        descrTableRecycler.setItemAnimator(new DefaultItemAnimator());
        descrTableRecycler.setNestedScrollingEnabled(false);
        closeTestDialog.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view1) {
                alertDialog.dismiss();
            }
        });

        downloadTestPdf.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The close, share and download buttons are hidden and the logo shown before the
                // view is drawn into the PDF page, so the output holds the report and logo only.
                showProgress();
                //download as pdf
                closeTestDialog.setVisibility(View.GONE);
                logoImgTest.setVisibility(View.VISIBLE);
                shareTestPdf.setVisibility(View.GONE);
                downloadTestPdf.setVisibility(View.GONE);
                CreatePDf(view, alertDialog, testId, testReportLinearLayout);
            }
        });
        shareTestPdf.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view1) {
                showProgress();
                //share as image
                closeTestDialog.setVisibility(View.GONE);
                logoImgTest.setVisibility(View.VISIBLE);
                shareTestPdf.setVisibility(View.GONE);
                downloadTestPdf.setVisibility(View.GONE);
                // Only testReportRelative is drawn into the bitmap, not the whole dialog view.
                RelativeLayout _root = view.findViewById(R.id.testReportRelative);
                Bitmap returnedBitmap = createBitmapFromView(_root);
                // The dialog is closed before sharing; the bitmap has already been drawn, so
                // closing does not change the image.
                alertDialog.dismiss();
                shareBitmap(returnedBitmap);
            }
        });
        // Shows the spinner before the request; it is hidden in onNext or onError, since
        // onComplete does nothing here.
        apiInterface.getTestRecordsByUserId(userId, testId)
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<TestRecordDMain>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(TestRecordDMain testRecordDPojo) {
                        hideProgress();
                        if (testRecordDPojo != null) {
                            String status = testRecordDPojo.getStatus();
                            // On any other status the spinner is hidden but no dialog or message
                            // appears.
                            if (status.equals("200")) {
                                // Fully qualified because this activity also imports a different
                                // TestRecord model class.
                                com.app.carrynko.model.TestDialogPojos.TestRecord testRecords = testRecordDPojo.getTestRecord();
                                dialogPatName.setText(testRecords.getPatientName());
                                dialogLabName.setText(testRecords.getLabName());
                                dialogPresBy.setText(testRecords.getPrescrdBy());
                                dialogSampleType.setText(testRecords.getTest_report_type());
                                dialogTestDate.setText(testRecords.getTestDate());
                                dialogPatRemark.setText(testRecords.getRemarks());
                                testDialogRecycler.setAdapter(new AddTestResultAdapter(TestRecordActivity.this, testRecords.getTestDetList()));
                                descrTableRecycler.setAdapter(new DescriptiveTableAdapter(TestRecordActivity.this, testRecords.getDescpDetList()));
                                final List documentListTests = testRecords.getDocumentList();
                                // Only a null list hides the link; an empty list still shows it.
                                if(documentListTests == null){
                                    viewTestImages.setVisibility(View.GONE);
                                }else{
                                    viewTestImages.setVisibility(View.VISIBLE);
                                }
                                viewTestImages.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View view) {
                                        //go to activity to show images
                                        Intent intent = new Intent(TestRecordActivity.this, DocumentListActivity.class);
                                        // The list is cast to ArrayList because
                                        // putParcelableArrayListExtra takes that type.
                                        intent.putParcelableArrayListExtra("documentList", (ArrayList) documentListTests);
                                        startActivity(intent);
                                    }
                                });
                                // The dialog is shown only after its fields and lists are filled.
                                alertDialog.show();
                            }
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        Toast.makeText(context, e.toString(), Toast.LENGTH_SHORT).show();
                        hideProgress();
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }
    /**
     * Writes the dialog view to a one-page PDF under a folder on the external storage root, named
     * from the stored user name, "Report" and testId. An existing file with that name is deleted
     * and recreated first. The page is as wide as the screen and 600 px taller than the report
     * layout; for example, a report 1500 px high gives a 2100 px page. Any exception replaces the
     * success message with its text, and the spinner and dialog are closed in every case.
     */
    private void CreatePDf(View view, final AlertDialog alertDialog, String testId, LinearLayout testReportLinearLayout) {
        String name = Preference.getString(context, "userName");
        String path = "" + Environment.getExternalStorageDirectory().getAbsolutePath();
        String targetPdf = path + "/HealthSol/"+name+"Report"+testId+".pdf";
        String message = "File saved to "+targetPdf;
        File filePath = new File(targetPdf);
        try {
            if (filePath.exists()) {
                filePath.delete();
            }
            // Creates the missing parent folders; the result is not checked, so a failure only
            // shows up when the file is created.
            filePath.getParentFile().mkdirs();
            filePath.createNewFile();
            // PdfDocument exists only from KitKat on; below that, the empty file just created
            // stays and the success message is still shown.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                DisplayMetrics displayMetrics = new DisplayMetrics();
                getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
                int height = displayMetrics.heightPixels;
                int width = displayMetrics.widthPixels;
                // Reads the height from the last on-screen layout, so the dialog must already be
                // shown and laid out.
                int reportHeight = testReportLinearLayout.getHeight();
                PdfDocument.PageInfo pageInfo = new PdfDocument.PageInfo.Builder(width, reportHeight + 600, 1).create();
                PdfDocument myPdfDocument = new PdfDocument();
                PdfDocument.Page myPage = myPdfDocument.startPage(pageInfo);
                //for portrait
                view.measure(View.MeasureSpec.makeMeasureSpec(myPage.getCanvas().getWidth(), View.MeasureSpec.EXACTLY),
                        View.MeasureSpec.makeMeasureSpec(myPage.getCanvas().getHeight()+400, View.MeasureSpec.EXACTLY));
                view.layout(0, 0, myPage.getCanvas().getWidth(), myPage.getCanvas().getHeight());
                view.draw(myPage.getCanvas());
                myPdfDocument.finishPage(myPage);
                FileOutputStream fos = new FileOutputStream(filePath);
                try {
                    myPdfDocument.writeTo(fos);
                } finally {
                    fos.close();
                    myPdfDocument.close();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            message = e.toString();
        }
        hideProgress();
        alertDialog.dismiss();
        Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
    }
    /**
     * Asks the server to delete testId and, on status "200", removes the row at position from
     * recordListPojos and refreshes whatever adapter the list holds at that time. The reply is
     * read as raw JSON and only its "status" key is checked. Read or parse errors are only
     * printed, with no message shown.
     */
    public void removeItem( String testId, final int position, final RecyclerAdapterTestVault recycAdapter) {
        showProgress();
        apiInterface.deleteTestReport(userId, testId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe( new Observer<ResponseBody>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(ResponseBody responseBody) {
                        if (responseBody != null) {
                            try {
                                String responseString = responseBody.string();
                                JSONObject jsonObject = new JSONObject(responseString);
                                String status = jsonObject.getString("status");
                                if(status.equals("200")){
                                    //delete record from list
                                    recordListPojos.remove(position);
                                    // Refreshes every row, not only the removed one.
                                    testVaultRecycler.getAdapter().notifyDataSetChanged();
                                    Toast.makeText(context,"Success",Toast.LENGTH_SHORT).show();
                                } else {
                                    Toast.makeText(context,"Test report not deleted",Toast.LENGTH_SHORT).show();
                                }

                            } catch (IOException e) {
                                e.printStackTrace();
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        hideProgress();
                        Toast.makeText(context, e.toString(), Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onComplete() {
                        hideProgress();
                    }
                });
    }
    /**
     * Renders the view off screen at a fixed width of 768 px and at whatever height its content
     * needs, then draws it into a new bitmap of that size. The bitmap uses ARGB_8888, 4 bytes per
     * pixel, so a view 768 by 2000 px takes about 6 MB.
     */
    public Bitmap createBitmapFromView(RelativeLayout view) {
        //Provide height and width to the view
        view.setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT));
        // An UNSPECIFIED height spec with size 0 lets the view report its full content height
        // instead of being clipped to the screen.
        view.measure(View.MeasureSpec.makeMeasureSpec(768, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        view.layout(0, 0, view.getMeasuredWidth(), view.getMeasuredHeight());

        //Create a bitmap backed Canvas to draw the view into
        Bitmap b = Bitmap.createBitmap(view.getMeasuredWidth(), view.getMeasuredHeight(), Bitmap.Config.ARGB_8888);
        Canvas c = new Canvas(b);

        //Now render the view into the bitmap
        view.draw(c);

        return b;
    }
    /**
     * Saves the bitmap as a PNG in the app's external cache and opens a share chooser for it
     * through a FileProvider content URI. The file name is fixed, so each share overwrites the
     * previous image. Any failure hides the spinner and shows the exception text.
     */
    private void shareBitmap(Bitmap bitmap) {
        try {
            File file = new File(this.getExternalCacheDir(), "TestReport" + ".png");
            FileOutputStream fOut = new FileOutputStream(file);
            // PNG is lossless, so the quality value of 100 has no effect on the output.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, fOut);
            fOut.flush();
            fOut.close();
            file.setReadable(true, false);

            Intent intent = new Intent(android.content.Intent.ACTION_SEND);
             // FLAG_GRANT_READ_URI_PERMISSION lets the receiving app read the content URI;
             // NEW_TASK starts the chooser in a new task.
             intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_GRANT_READ_URI_PERMISSION);
            // The authority is the package name plus ".fileprovider" and must match a provider
            // declared for the app, or getUriForFile throws and the catch block runs.
            intent.putExtra(android.content.Intent.EXTRA_STREAM, FileProvider.getUriForFile(this, getPackageName() + ".fileprovider", file));
            intent.setType("image/png");
            startActivity(Intent.createChooser(intent, "Share image via"));
            hideProgress();
        } catch (Exception e) {
            e.printStackTrace();
            hideProgress();
            Toast.makeText(context, e.toString(), Toast.LENGTH_SHORT).show();
        }
    }
}
