/*
 * Shows the signed-in user's prescription records in a list and lets the user filter them, open
 * one in a detail dialog, save or share that dialog, and delete records. onCreate binds the views,
 * sets up both lists and the listeners, and starts the first load through getPrescriptionRecords.
 * The first load and searchRecord both replace the shared listPojos field and build a new
 * RecyclerAdapterPresVault, and each adapter is handed this activity. The public methods
 * showDetailsInDialog and deletePrescription work on that shared state, so deletePrescription
 * needs a load or search to have filled listPojos and recyclerAdapterPresVault first. Every server
 * call goes through apiInterface and delivers its result on the main thread, where views are
 * updated.
 */
package com.app.carrynko.activity;

import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Typeface;
import android.graphics.pdf.PdfDocument;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.cardview.widget.CardView;
import androidx.core.content.FileProvider;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.app.carrynko.R;
import com.app.carrynko.RetrofitUtils.ApiInterface;
import com.app.carrynko.adapter.AddMedicineRecyclerAdapter;
import com.app.carrynko.adapter.RecyclerAdapterPresVault;
import com.app.carrynko.model.PresDialogPojos.PresDialogMain;
import com.app.carrynko.model.PresDialogPojos.PresDialogRecords;
import com.app.carrynko.model.PrescriptionRecord;
import com.app.carrynko.model.PrescriptionRecords.PresRecordsListPojo;
import com.app.carrynko.model.PrescriptionRecords.PresRecordsMain;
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

/**
 * Extends BaseActivity, which supplies showProgress, hideProgress, setHeaderData and
 * progressDialog, none of which are declared here.
 */
public class PrescriptionRecordActivity extends BaseActivity {
    private ImageView icon_slidingMenu, backToHomeMenu;
    private TextView homeItem,title_actionBar;
    public TextView selectProfile_textView;
    private RecyclerView profileRecycleView,prescriptionVaultRecycler;
    private RecyclerAdapterPresVault recyclerAdapterPresVault;
    /**
     * Cleared in onCreate, but the rows on screen come from listPojos, not from this list.
     */
    private List<PrescriptionRecord> prescriptionRecordList = new ArrayList<PrescriptionRecord>();
    private View content;
    public RelativeLayout selectProfileLayout;
    private CardView selectedProfileCard;
    private RelativeLayout view;
    Bitmap bitmap;
    private String userId;
    private Button searchPrescriptionButton;

    private Context context;

    /**
     * Counts taps on the selected-profile card. Odd counts show the profile list and even counts
     * hide it.
     */
    int clickCount = 0;
    ApiInterface apiInterface;
    /**
     * Shared by both date pickers and holds whichever dialog was created last.
     */
    private DatePickerDialog datePickerDialog;

    private Button startSearchPres_btn;
    private EditText startDatePres_editText,endDatePres_editText,presTermEdit;
    /**
     * Rows currently shown. Each load or search result replaces this list, and deletePrescription
     * removes items from it in place by adapter position, so positions always refer to the latest
     * result.
     */
    private List<PresRecordsListPojo> listPojos;
    private LinearLayout searchLayoutPrescription;
    ImageView calenderImg;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_prescription_record);

        // Kept so that callbacks and helper methods can show toasts and build views without naming
        // the activity class.
        context = this;

        // Has to run right after setContentView and before any of the setup below, because every
        // following step uses the fields that initViews fills.
        initViews();

        // Every server call in this class goes through this instance. Each call returns an
        // observable that runs on a background scheduler and delivers on the Android main thread,
        // so its callbacks can touch views directly.
        apiInterface = new Preference().getInstance();

        prescriptionRecordList.clear();

        // Nested scrolling is turned off so the enclosing scroll container scrolls the whole
        // screen, not just this list.
        prescriptionVaultRecycler.setHasFixedSize(false);
        prescriptionVaultRecycler.setFocusable(false);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(PrescriptionRecordActivity.this, LinearLayoutManager.VERTICAL, false);
        prescriptionVaultRecycler.setLayoutManager(linearLayoutManager);
        prescriptionVaultRecycler.setItemAnimator(new DefaultItemAnimator());
        prescriptionVaultRecycler.setNestedScrollingEnabled(false);

        // Hides the side-menu icon and shows a back arrow in its place on this screen.
        icon_slidingMenu.setVisibility(View.GONE);
        backToHomeMenu.setVisibility(View.VISIBLE);
        title_actionBar.setText("Prescription Record");

        backToHomeMenu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Calls the overridden onBackPressed, so the arrow also returns to HomeActivity.
                onBackPressed();
            }
        });

        profileRecycleView.setHasFixedSize(false);
        profileRecycleView.setFocusable(false);
        RecyclerView.LayoutManager mLayoutManager = new LinearLayoutManager(PrescriptionRecordActivity.this, LinearLayoutManager.VERTICAL, false);
        profileRecycleView.setLayoutManager(mLayoutManager);
        profileRecycleView.setItemAnimator(new DefaultItemAnimator());
        profileRecycleView.setNestedScrollingEnabled(false);

        // Read before setHeaderData and before any API call, because every request in this class
        // sends this id.
        userId = Preference.getString(PrescriptionRecordActivity.this, "userId");
        setHeaderData(profileRecycleView);

        String userName = Preference.getString(PrescriptionRecordActivity.this, "userName");
        // Shows the stored user name on the profile card until another profile is picked.
        selectProfile_textView.setText(userName);

        // Select user popup
        selectedProfileCard.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The view is first made visible and then set by parity. The first tap gives count
                // 1 and leaves it visible; the second gives count 2 and hides it.
                selectProfileLayout.setVisibility(View.VISIBLE);
                clickCount = clickCount + 1;
                if ((clickCount) % 2 == 0) {
                    selectProfileLayout.setVisibility(View.GONE);
                } else {
                    selectProfileLayout.setVisibility(View.VISIBLE);
                }
            }
        });

        homeItem.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(PrescriptionRecordActivity.this, HomeActivity.class));
            }
        });

        // Opens only the start-date picker. That picker opens the end-date picker once a start
        // date is chosen.
        calenderImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                getStartDate();
            }
        });

        // A search runs only after checkValidations accepts the current combination of dates and
        // term.
        startSearchPres_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                checkValidations();
            }
        });

        // The progress indicator started here is cleared by whichever of onNext, onError or
        // onComplete runs first for the initial load.
        showProgress();
        getPrescriptionRecords();

    }

    /**
     * Picks a case from which of the three fields are empty. With all empty it only shows a toast.
     * With a start date but no end date it asks for the end date. With no dates but a term it
     * searches by term. With both dates it checks their order. The final branch covers an end date
     * with no start date. searchRecord then blanks both dates, so that search uses only the term,
     * even an empty one.
     */
    private void checkValidations() {

        String startDate = startDatePres_editText.getText().toString();
        String endDate = endDatePres_editText.getText().toString();
        String term = presTermEdit.getText().toString();

        if(startDate.length() == 0 && endDate.length() ==0 && term.length()==0){
            Toast.makeText(context, "Please enter term"+"  or select date to search", Toast.LENGTH_SHORT).show();
        }
        else if(startDate.length() != 0 && endDate.length() ==0){
            Toast.makeText(context, "Please select End date", Toast.LENGTH_SHORT).show();
            getEndDate();
        }
        else if(startDate.length() ==0 && endDate.length() ==0 && term.length() !=0){
            searchRecord(startDate, endDate, term);
        }
        else if(startDate.length() != 0 && endDate.length() !=0){
            // Parses the year/month/day text that the pickers write. Because the check uses after,
            // a start equal to the end passes, and only a start later than the end reopens the end
            // picker.
            Date first = new Date(startDate);
            Date second = new Date(endDate);
            if(first.after(second)){
                Toast.makeText(context, "End Date should be greater or equal to start date", Toast.LENGTH_SHORT).show();
                getEndDate();
            }else{
                searchRecord(startDate, endDate, term);
            }
        }else{
            searchRecord(startDate, endDate, term);
        }
    }

    /**
     * Sends the search either with a full date range or with no dates at all. For example, a start
     * date with a blank end date goes out as two empty strings.
     */
    private void searchRecord(String startDate, String endDate, String term) {
        showProgress();

        if(startDate.length() == 0 || endDate.length() ==0){
            startDate = "";
            endDate = "";
        }

        if(term.length() ==0){
            term = "";
        }

        apiInterface.getPresSearchRecord(userId, term, startDate, endDate)
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<PresRecordsMain>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(PresRecordsMain presRecordsMain) {
                        hideProgress();
                        // A null response leaves the current list in place. The progress indicator
                        // is already hidden at this point.
                        if (presRecordsMain != null) {
                            String status = presRecordsMain.getStatus();
                            presRecordsMain.getHeader();
                            // Only status "200" with a non-empty list replaces the rows. Any other
                            // status, a null list or an empty list clears the adapter and reports
                            // that nothing was found.
                            if (status.equals("200")) {
                                listPojos = presRecordsMain.getPresRecord();
                                if (listPojos != null) {
                                    if (listPojos.size() == 0) {
                                        prescriptionVaultRecycler.setAdapter(null);
                                        Toast.makeText(context, "No Record Found", Toast.LENGTH_SHORT).show();
                                    } else {
                                        // A new adapter is built for each result and receives this
                                        // activity. That keeps recyclerAdapterPresVault paired
                                        // with the listPojos that deletePrescription edits.
                                        recyclerAdapterPresVault = new RecyclerAdapterPresVault(PrescriptionRecordActivity.this, listPojos, PrescriptionRecordActivity.this);
                                        prescriptionVaultRecycler.setAdapter(recyclerAdapterPresVault);
                                    }
                                }else{
                                    prescriptionVaultRecycler.setAdapter(null);
                                    Toast.makeText(context, "No Record Found", Toast.LENGTH_SHORT).show();
                                }
                            } else{
                                prescriptionVaultRecycler.setAdapter(null);
                                Toast.makeText(context, "No Record Found", Toast.LENGTH_SHORT).show();
                            }
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        hideProgress();
                        Toast.makeText(PrescriptionRecordActivity.this, e.toString(), Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onComplete() {
                        hideProgress();
                    }

                });
    }

    /**
     * Unlike searchRecord, this load checks no status and no list size. The returned list is
     * stored and shown as is.
     */
    private void getPrescriptionRecords() {
        apiInterface.getPrescritionRecords(userId)
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<PresRecordsMain>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        Log.v("onSubscribe","onSubscribe");
                    }

                    @Override
                    public void onNext(PresRecordsMain presRecordsMain) {
                        hideProgress();

                        if(presRecordsMain != null){
                            listPojos = presRecordsMain.getPresRecord();

                            // Built even when getPresRecord returns null, so listPojos may be null
                            // after this load.
                            recyclerAdapterPresVault = new RecyclerAdapterPresVault(PrescriptionRecordActivity.this,listPojos,PrescriptionRecordActivity.this);
                            prescriptionVaultRecycler.setAdapter(recyclerAdapterPresVault);

                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        hideProgress();
                        Toast.makeText(PrescriptionRecordActivity.this, e.toString(), Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onComplete() {
                        hideProgress();
                        Log.v("OnComplete","onComplete");
                    }
                });
    }

    /**
     * Opens a picker preset to today. On selection it shows the search panel, writes the start
     * date, and chains into the end-date picker.
     */
    public void getStartDate() {
        final Calendar c = Calendar.getInstance();
        int mYear = c.get(Calendar.YEAR);
        int mMonth = c.get(Calendar.MONTH);
        int mDay = c.get(Calendar.DAY_OF_MONTH);

        datePickerDialog = new DatePickerDialog(PrescriptionRecordActivity.this, new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
                searchLayoutPrescription.setVisibility(View.VISIBLE);
                // DatePicker months are zero-based, hence the +1. Picking month index 2, day 5 of
                // year Y writes "Y/3/5", without zero padding.
                startDatePres_editText.setText(year + "/" + (monthOfYear + 1) + "/" + dayOfMonth);
                getEndDate();
            }
        }, mYear, mMonth, mDay);

        // The dialog title is a TextView built in code with fixed margins, padding, color and
        // size, rather than the platform's default title.
        TextView textView = new TextView(context);
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        lp.setMargins(16, 16, 16, 16);
        textView.setLayoutParams(lp);
        textView.setTextColor(getResources().getColor(R.color.colorPrimary_sp));
        textView.setTextSize(18);
        textView.setTypeface(Typeface.create("Bold", Typeface.BOLD));
        textView.setPadding(32, 32, 0, 32);
        textView.setText("Select Start Date");

        datePickerDialog.setCustomTitle(textView);
        datePickerDialog.show();
    }
    /**
     * Same format as the start date, but it fills only the end field and starts no search. The
     * user still has to press the search button.
     */
    public void getEndDate() {
        final Calendar c = Calendar.getInstance();
        int mYear = c.get(Calendar.YEAR);
        int mMonth = c.get(Calendar.MONTH);
        int mDay = c.get(Calendar.DAY_OF_MONTH);

        datePickerDialog = new DatePickerDialog(PrescriptionRecordActivity.this, new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
                // Written as year/(month+1)/day so that checkValidations can parse it the same way
                // as the start date.
                endDatePres_editText.setText(year + "/" + (monthOfYear + 1) + "/" + dayOfMonth);
            }
        }, mYear, mMonth, mDay);

        TextView textView = new TextView(context);
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        lp.setMargins(16, 16, 16, 16);
        textView.setLayoutParams(lp);
        textView.setTextColor(getResources().getColor(R.color.colorPrimary_sp));
        textView.setTextSize(18);
        textView.setTypeface(Typeface.create("Bold", Typeface.BOLD));
        textView.setPadding(32, 32, 0, 32);
        textView.setText("Select End Date");

        datePickerDialog.setCustomTitle(textView);
        datePickerDialog.show();
    }

    /**
     * Looks up every view the activity uses from the layout set in onCreate. Any id missing from
     * that layout leaves its field null.
     */
    private void initViews() {

        icon_slidingMenu = findViewById(R.id.sideMenu);
        backToHomeMenu = findViewById(R.id.backToHomeMenu);
        title_actionBar = findViewById(R.id.appTitle);
        selectedProfileCard = findViewById(R.id.selectedProfileCard);
        profileRecycleView = findViewById(R.id.profileRecycleView);
        selectProfile_textView = findViewById(R.id.selectProfile_textView);
        selectProfileLayout =  findViewById(R.id.selectProfileLayout);
        homeItem = findViewById(R.id.homeItem);

        prescriptionVaultRecycler = findViewById(R.id.prescriptionVaultRecycler);
        searchPrescriptionButton = findViewById(R.id.searchPrescriptionButton);

        searchLayoutPrescription = findViewById(R.id.searchLayoutPrescription);
        startSearchPres_btn = findViewById(R.id.startSearchPres_btn);
        startDatePres_editText = findViewById(R.id.startDatePres_editText);
        endDatePres_editText = findViewById(R.id.endDatePres_editText);
        presTermEdit = findViewById(R.id.presTermEdit);
        calenderImg = findViewById(R.id.calenderImg);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        startActivity(new Intent(PrescriptionRecordActivity.this,HomeActivity.class));
        overridePendingTransition(0,0);
        finish();
    }

    /**
     * Builds the detail dialog before any data arrives but shows it only when the server answers
     * with status "200". A null or non-200 answer hides the progress indicator and never opens the
     * dialog. An error shows a toast.
     */
    public void showDetailsInDialog(String presId) {

        showProgress();

        final LayoutInflater inflater = LayoutInflater.from(this);
        View view = inflater.inflate(R.layout.pres_dialog_layout, null, false);

        // Kept as locals. Only adapterDetailRecordVault_linLay is used later, to size the PDF
        // page.
        ScrollView scrollview = (ScrollView) view.findViewById(R.id.scrollVIew3);
        LinearLayout adapterDetailRecordVault_linLay = (LinearLayout) view.findViewById(R.id.adapterDetailRecordVault_linLay);

        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setView(view);

        // Created from the inflated view but not shown yet. The click handlers below capture it so
        // they can dismiss it later.
        final AlertDialog alertDialog = builder.create();

        View mChatHeadView = inflater.inflate(R.layout.pres_dialog_layout, null, false);
        RelativeLayout ReportRelative = mChatHeadView.findViewById(R.id.ReportRelative);


        TextView dialogDocName = view.findViewById(R.id.dialogDocName);
        TextView prescDateTxt = view.findViewById(R.id.prescDateTxt);
        TextView dialogDocSpecialization = view.findViewById(R.id.dialogDocSpecialization);
        TextView dialogDocMobile = view.findViewById(R.id.dialogDocMobile);
        TextView dialogDocAddress = view.findViewById(R.id.dialogDocAddress);
        TextView dialogDocPhone = view.findViewById(R.id.dialogDocPhone);
        TextView dialogPatName = view.findViewById(R.id.dialogPatName);
        TextView dialogPatAgeGender = view.findViewById(R.id.dialogPatAgeGender);
        TextView dialogPatComplain = view.findViewById(R.id.dialogPatComplain);
        TextView diagnosisTxt = view.findViewById(R.id.diagnosisTxt);
        TextView procedureValue = view.findViewById(R.id.procedureValue);
        TextView adviseTxt = view.findViewById(R.id.adviseTxt);
        ImageView closeDialog = view.findViewById(R.id.closeDialog);
        ImageView logoImgPres = view.findViewById(R.id.logoImgPres);
        RecyclerView medicineRecycler = view.findViewById(R.id.medicineDialogRecycler);

        LinearLayout timesHeaderLayout = view.findViewById(R.id.timesHeaderLinear);

        Button downloadPdf = view.findViewById(R.id.downloadPdf);
        Button ShareFile = view.findViewById(R.id.ShareFile);
        Button showImages = view.findViewById(R.id.showImages);

        // The medicine list scrolls with the dialog's scroll view, not on its own.
        medicineRecycler.setHasFixedSize(false);
        medicineRecycler.setFocusable(false);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false);
        medicineRecycler.setLayoutManager(linearLayoutManager);
        medicineRecycler.setItemAnimator(new DefaultItemAnimator());
        medicineRecycler.setNestedScrollingEnabled(false);

        medicineRecycler.setHasFixedSize(false);
        medicineRecycler.setFocusable(false);

        closeDialog.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view1) {
                alertDialog.dismiss();
            }
        });

        // Hides the close, download and share controls and shows the logo before rendering, so the
        // saved page shows the logo without buttons. CreatePDf then dismisses the dialog.
        downloadPdf.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view1) {

                showProgress();
                closeDialog.setVisibility(View.GONE);
                logoImgPres.setVisibility(View.VISIBLE);
                downloadPdf.setVisibility(View.GONE);
                ShareFile.setVisibility(View.GONE);
                CreatePDf(view,alertDialog,presId,adapterDetailRecordVault_linLay);
            }
        });

        // Hides the same controls as the download button, renders the report section to a bitmap
        // on the main thread, closes the dialog, and only then hands the image to the share sheet.
        ShareFile.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view1) {
                showProgress();
                closeDialog.setVisibility(View.GONE);
                logoImgPres.setVisibility(View.VISIBLE);
                downloadPdf.setVisibility(View.GONE);
                ShareFile.setVisibility(View.GONE);
                Bitmap bitmap = createBitmapFromView((RelativeLayout) view.findViewById(R.id.ReportRelative));
                hideProgress();
                alertDialog.dismiss();
                shareBitmap(bitmap);
            }
        });

        // Fetches a single record by both the user id and the prescription id passed in by the
        // caller.
        apiInterface.getPrescritionRecordsByUserId(userId,presId)
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<PresDialogMain>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(PresDialogMain presDialogMain) {

                        hideProgress();

                        if(presDialogMain != null){
                            if(presDialogMain.getStatus().equals("200")){
                                PresDialogRecords presDialogRecords = presDialogMain.getPresRecord();
                                // The medicine rows come from the same response and are shown with
                                // AddMedicineRecyclerAdapter.
                                medicineRecycler.setAdapter(new AddMedicineRecyclerAdapter(PrescriptionRecordActivity.this, presDialogRecords.getMedicinePres()));
                                List documentList = presDialogRecords.getDocumentList();

                                // This handler is attached only after details arrive, so tapping
                                // before then does nothing. The cast requires getDocumentList to
                                // return an ArrayList of Parcelable items for the intent extra.
                                showImages.setOnClickListener(view1 -> {
                                    if(documentList != null && documentList.size() != 0){
                                        Intent intent = new Intent(PrescriptionRecordActivity.this, DocumentListActivity.class);
                                        intent.putParcelableArrayListExtra("documentList", (ArrayList) documentList);
                                        startActivity(intent);
                                    }else{
                                        Toast.makeText(PrescriptionRecordActivity.this, "No images uploaded yet", Toast.LENGTH_SHORT).show();
                                    }
                                });

                                String docName = presDialogRecords.getDocName();
                                String docSpe = presDialogRecords.getDocExp();
                                String docMob = presDialogRecords.getDocMobile();
                                String docAdd = presDialogRecords.getDocAddress();
                                String docPhone = presDialogRecords.getDocPhone();
                                String patName = presDialogRecords.getPatName();
                                String patAge = presDialogRecords.getPatAge();
                                String patGender = presDialogRecords.getPatGender();
                                String patComplain = presDialogRecords.getComplaint();
                                String prescDate = presDialogRecords.getAdddat();
                                String diagnosis = presDialogRecords.getDocDiagnosis();
                                String test = presDialogRecords.getTestAdvised();
                                String proceConducted = presDialogRecords.getProceConducted();

                                dialogDocName.setText(docName);
                                dialogDocSpecialization.setText(docSpe);
                                dialogDocMobile.setText(docMob);
                                dialogDocAddress.setText(docAdd);
                                dialogDocPhone.setText(docPhone);
                                dialogPatName.setText(patName);
                                // Age and gender share one field, separated by a slash, for
                                // example "30/Male".
                                dialogPatAgeGender.setText(patAge + "/" + patGender);
                                dialogPatComplain.setText(patComplain);
                                prescDateTxt.setText(prescDate);
                                diagnosisTxt.setText(diagnosis);
                                adviseTxt.setText(test);
                                procedureValue.setText(proceConducted);

                                // Shown only after every field is filled, so the user never sees a
                                // half-filled dialog.
                                alertDialog.show();
                            }
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        Toast.makeText(PrescriptionRecordActivity.this, e.toString(), Toast.LENGTH_SHORT).show();
                        hideProgress();
                    }

                    @Override
                    public void onComplete() {

                    }
                });

    }

    /**
     * Writes the bitmap at full PNG quality to Report.png in the external cache directory,
     * replacing any earlier share. It then offers the file through a chooser.
     */
    private void shareBitmap(Bitmap bitmap) {
        try {
            File file = new File(getExternalCacheDir(), "Report.png");
            FileOutputStream fOut = new FileOutputStream(file);

            bitmap.compress(Bitmap.CompressFormat.PNG, 100, fOut);
            fOut.flush();
            fOut.close();
            file.setReadable(true, false);
            final Intent intent = new Intent(Intent.ACTION_SEND);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_GRANT_READ_URI_PERMISSION);
            // The authority is the package name plus ".fileprovider", which has to match a
            // FileProvider declared for this app. The read-permission flag lets the receiving app
            // open the URI.
            intent.putExtra(Intent.EXTRA_STREAM, FileProvider.getUriForFile(this, getPackageName() + ".fileprovider", file));
            intent.setType("image/png");
            startActivity(Intent.createChooser(intent, "Share image via"));
        } catch (Exception e) {
            e.printStackTrace();
            Toast.makeText(context, e.toString(), Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Saves the dialog view as a single-page PDF at <external
     * storage>/HealthSol/<userName>Report<presId>.pdf. For example, user name U and record id 12
     * give UReport12.pdf. The message starts as the saved path and becomes the exception text if
     * anything fails.
     */
    private void CreatePDf(View view, AlertDialog alertDialog, String presId, LinearLayout adapterDetailRecordVault_linLay) {
        String userName = Preference.getString(PrescriptionRecordActivity.this, "userName");
        String path = "" + Environment.getExternalStorageDirectory().getAbsolutePath();
        String name = path + "/HealthSol/"+ userName + "Report"+ presId +".pdf";
        String message = "File saved to "+name;

        File file = new File(name);
        try {
            // An existing file with the same name is deleted and recreated, so saving the same
            // record again overwrites it.
            if(file.exists()) {
                file.delete();
            }

            file.getParentFile().mkdirs();
            file.createNewFile();

            // PdfDocument exists only on API 19 and above. On older versions the empty file
            // created above is kept and the saved-path message is still shown.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                DisplayMetrics metrics = new DisplayMetrics();
                getWindowManager().getDefaultDisplay().getMetrics(metrics);

                int displayHeight = metrics.heightPixels;
                int displayWidth = metrics.widthPixels;
                int adapterHeights = adapterDetailRecordVault_linLay.getHeight();

                // The page is as wide as the screen in pixels and as tall as the detail layout
                // plus 400 pixels. For example, a 1200-pixel detail section gives a 1600-pixel
                // page.
                int pageHeight = adapterHeights + 400;

                PdfDocument.PageInfo pageInfo = new PdfDocument.PageInfo.Builder(displayWidth, pageHeight, 1).create();
                PdfDocument document = new PdfDocument();
                PdfDocument.Page page = document.startPage(pageInfo);
                // Measures the view to the page width exactly with unlimited height, lays it out
                // over the page, and draws it onto the page canvas.
                view.measure(View.MeasureSpec.makeMeasureSpec(
                        page.getCanvas().getWidth(), View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
                view.layout(0, 0, page.getCanvas().getWidth(), page.getCanvas().getHeight());
                view.draw(page.getCanvas());

                document.finishPage(page);
                FileOutputStream fOut = new FileOutputStream(file);
                try {
                    document.writeTo(fOut);
                } finally {
                    fOut.close();
                    document.close();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            message = e.toString();
        }
        // Runs on success and on failure, so the progress indicator and the dialog always go away.
        hideProgress();
        alertDialog.dismiss();
        Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
    }

    /**
     * Asks the server to delete the record and parses the raw body as JSON for its "status" field.
     * On "200" it removes the item at position from listPojos and refreshes the adapter. The
     * position must index the current listPojos.
     */
    public void deletePrescription(String recordId, final int position) {
        // Uses the inherited progressDialog directly. onError or onComplete dismisses it.
        progressDialog.show();
        apiInterface.deletePrescription(userId, recordId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<ResponseBody>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                    }

                    @Override
                    public void onNext(ResponseBody responseBody) {

                        if(responseBody != null){
                            try {
                                String responseV = responseBody.string();
                                JSONObject jsonObject = new JSONObject(responseV);
                                String status_code = jsonObject.getString("status");

                                if(status_code.equals("200")){
                                    // Removing by index and then calling notifyDataSetChanged
                                    // redraws every row, so the positions of later rows shift down
                                    // by one.
                                    listPojos.remove(position);
                                    recyclerAdapterPresVault.notifyDataSetChanged();
                                    Toast.makeText(context,"Success",Toast.LENGTH_SHORT).show();
                                } else {
                                    Toast.makeText(context,"Prescription not deleted",Toast.LENGTH_SHORT).show();
                                }
                            }catch (IOException e){
                                e.printStackTrace();
                            }catch (JSONException e){
                                e.printStackTrace();
                            }
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        progressDialog.dismiss();
                        Toast.makeText(context, e.toString(), Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onComplete() {
                        progressDialog.dismiss();
                    }
                });
     }

    /**
     * Resets the layout to wrap content and measures it with no limits in either direction, so the
     * bitmap matches the view's natural size. It uses ARGB_8888 at four bytes per pixel, so 1000
     * by 2000 pixels takes about 8 MB.
     */
    public Bitmap createBitmapFromView(RelativeLayout rl) {
        rl.setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT));
        rl.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED), View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        rl.layout(0, 0, rl.getMeasuredWidth(), rl.getMeasuredHeight());

        Bitmap returnedBitmap = Bitmap.createBitmap(rl.getMeasuredWidth(), rl.getMeasuredHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(returnedBitmap);
        // Re-applies the bounds set by the layout call above before drawing onto the bitmap
        // canvas.
        rl.layout(rl.getLeft(),rl.getTop(),rl.getRight(),rl.getBottom());

        rl.draw(canvas);

        return returnedBitmap;
    }


}
