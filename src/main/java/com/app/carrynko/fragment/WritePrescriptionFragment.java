/*
 * Collects a prescription typed by the user (doctor details, a date, a diagnosis, optional notes
 * and a list of medicines added through a dialog) and posts it to the server. onCreateView looks
 * up the views, and onActivityCreated then wires the list, the dialogs and the submit button, so
 * those fields must already be set. medicineList is the same list object the adapter is built on;
 * submission reads it, serializes it and clears it after a save the server accepts. memberId
 * starts as the stored user id until refreshData switches it, and the patient fields, to a chosen
 * member.
 */
package com.app.carrynko.fragment;

import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.InputType;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.app.carrynko.R;
import com.app.carrynko.RetrofitUtils.ApiInterface;
import com.app.carrynko.adapter.AddMedicineRecyclerAdapter;
import com.app.carrynko.model.MedicDetail;
import com.app.carrynko.model.showMemeberModels.ShowMemberList;
import com.app.carrynko.utility.Preference;
import com.app.carrynko.utility.ProfileData;
import com.app.carrynko.utility.RetrofitBodyClass;
import com.google.gson.Gson;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;

import okhttp3.ResponseBody;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Keeps the form views as fields so the submit handler, addPrescription's callback and refreshData
 * can read and reset them.
 */
public class WritePrescriptionFragment extends Fragment {

    public TextView addMoreMedicine_tV;
    private RecyclerView addMedicineRecycler;
    /**
     * Handed to the adapter in onActivityCreated, sent as the medicine list of the request and
     * cleared after a save with status "200"; submission is refused while it is empty.
     */
    private List<MedicDetail> medicineList = new ArrayList<>();
    private AddMedicineRecyclerAdapter addMedicineRecyclerAdapter;
    private TextView patientNamePrescription_tV;
    EditText docNameEdit,docExpEdit,docMobileEdit,docAddressEdit,docPhoneEdit,docDiagnosisEdit,
            testAdviceEdit,procedureEdit,specialCommEdit,prescDateEdit,patientComplianEdit;
    TextView patientAgeTxt,patientGenderTxt;
    Button addPrescriptionRecord_btn;
    ApiInterface apiInterface;
    private String userID;
    ProgressDialog progressDialog;
    TextView hiText;
    private DatePickerDialog datePickerDialog;
    /**
     * Taken from the activity in onCreateView and used to inflate the add-medicine dialog layout.
     */
    LayoutInflater layoutInflater;
    private MedicDetail medicDetail;
    /**
     * Equals userID after onActivityCreated; refreshData replaces it, so a later save is filed
     * under the selected member.
     */
    String memberId;
    /**
     * Appended after "Hi " and the member profile name in hiText, both on start and on each
     * refreshData call.
     */
    String desText=",\nPlease add your prescription in below mentioned fields to get in detailed format in 30 minutes only.";

    /**
     * Takes no arguments; all state is set up in the lifecycle methods.
     */
    public static Fragment newInstance() {
        return new WritePrescriptionFragment();
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater,
                             @Nullable final ViewGroup container, @Nullable Bundle savedInstanceState) {

        // Passes false for attachToRoot because the fragment manager attaches the returned view
        // itself.
        View rootView = inflater.inflate(R.layout.fragment_write_prescription, container, false);
        findAllViews(rootView);
        // Must be set before any submit tap, since addPrescription calls it; onCreateView runs
        // before any click can arrive.
        apiInterface= new Preference().getInstance();
        layoutInflater = LayoutInflater.from(getActivity());
        return rootView;
    }

    /**
     * Also builds the progress dialog, so it must run before onActivityCreated and addPrescription
     * use these fields.
     */
    private void findAllViews(View rootView) {
        progressDialog=new ProgressDialog(getActivity());
        progressDialog.setMessage("Loading...");
        // The dialog cannot be dismissed by the user, so every path that shows it must dismiss it.
        // Both network callbacks do this while the screen is still there.
        progressDialog.setCancelable(false);

        addMoreMedicine_tV = (TextView) rootView.findViewById(R.id.addMoreMedicine_tV);
        addMedicineRecycler = (RecyclerView) rootView.findViewById(R.id.addMedicineRecycler);
        patientNamePrescription_tV=(TextView)rootView.findViewById(R.id.patientNamePrescription_tV);
        docNameEdit= (EditText) rootView.findViewById(R.id.docNameEdit);
        docExpEdit= (EditText) rootView.findViewById(R.id.docExpEdit);
        docMobileEdit= (EditText) rootView.findViewById(R.id.docMobileEdit);
        docAddressEdit= (EditText) rootView.findViewById(R.id.docAddressEdit);
        docPhoneEdit= (EditText) rootView.findViewById(R.id.docPhoneEdit);
        patientComplianEdit= (EditText) rootView.findViewById(R.id.patientComplianEdit);
        docDiagnosisEdit= (EditText) rootView.findViewById(R.id.docDiagnosisEdit);
        testAdviceEdit= (EditText) rootView.findViewById(R.id.testAdviceEdit);
        procedureEdit= (EditText) rootView.findViewById(R.id.procedureEdit);
        specialCommEdit= (EditText) rootView.findViewById(R.id.specialCommEdit);
        prescDateEdit= (EditText) rootView.findViewById(R.id.prescDateEdit);

        // The raw input type is set to plain text without a multi-line flag so the keyboard shows
        // the Done action instead of a newline key; the five fields below get the same setup.
        patientComplianEdit.setImeOptions(EditorInfo.IME_ACTION_DONE);
        patientComplianEdit.setRawInputType(InputType.TYPE_CLASS_TEXT);

        docAddressEdit.setImeOptions(EditorInfo.IME_ACTION_DONE);
        docAddressEdit.setRawInputType(InputType.TYPE_CLASS_TEXT);

        docDiagnosisEdit.setImeOptions(EditorInfo.IME_ACTION_DONE);
        docDiagnosisEdit.setRawInputType(InputType.TYPE_CLASS_TEXT);

        testAdviceEdit.setImeOptions(EditorInfo.IME_ACTION_DONE);
        testAdviceEdit.setRawInputType(InputType.TYPE_CLASS_TEXT);

        procedureEdit.setImeOptions(EditorInfo.IME_ACTION_DONE);
        procedureEdit.setRawInputType(InputType.TYPE_CLASS_TEXT);

        specialCommEdit.setImeOptions(EditorInfo.IME_ACTION_DONE);
        specialCommEdit.setRawInputType(InputType.TYPE_CLASS_TEXT);

        patientAgeTxt=(TextView)rootView.findViewById(R.id.patientAgeTxt);
        patientGenderTxt=(TextView)rootView.findViewById(R.id.patientGenderTxt);
        hiText=(TextView)rootView.findViewById(R.id.hiText);
        addPrescriptionRecord_btn=(Button)rootView.findViewById(R.id.addPrescriptionRecord_btn);
    }
    /**
     * Opens a date picker on today's date and writes the chosen date into prescDateEdit as
     * day-month-year with no zero padding.
     */
    public void getStartDate(){
        Calendar calendar = Calendar.getInstance();
        int mYear = calendar.get(Calendar.YEAR);
        int mMonth = calendar.get(Calendar.MONTH);
        int mDay = calendar.get(Calendar.DAY_OF_MONTH);

        datePickerDialog = new DatePickerDialog(getActivity(),
                new DatePickerDialog.OnDateSetListener() {

                    @Override
                    public void onDateSet(DatePicker view, int year,
                                          int monthOfYear, int dayOfMonth) {

                        // Calendar months start at 0, so one is added; picking the fifth day of
                        // the third month gives monthOfYear 2 and the text "5-3-" followed by the
                        // year.
                        prescDateEdit.setText(dayOfMonth + "-"
                                + (monthOfYear + 1) + "-" + year);
                    }
                }, mYear, mMonth, mDay);
        datePickerDialog.setTitle("Select Prescription Date");

        datePickerDialog.show();
    }
    /**
     * Runs after onCreateView, so every view field looked up by findAllViews is ready to wire
     * here.
     */
    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // The adapter gets the fragment's own medicineList, so both work on one list object.
        addMedicineRecyclerAdapter = new AddMedicineRecyclerAdapter(getActivity(),medicineList);

        // The row count changes as medicines are added and cleared, so the list is not treated as
        // fixed size.
        addMedicineRecycler.setHasFixedSize(false);
        addMedicineRecycler.setFocusable(false);
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false);
        addMedicineRecycler.setLayoutManager(mLayoutManager);
        addMedicineRecycler.addItemDecoration(new DividerItemDecoration(getActivity(), DividerItemDecoration.VERTICAL));
        addMedicineRecycler.setItemAnimator(new DefaultItemAnimator());
        addMedicineRecycler.setAdapter(addMedicineRecyclerAdapter);
        // The stored user id is the default member until refreshData supplies a chosen one.
        userID=Preference.getString(getActivity(),"userId");
        memberId=userID;
        addMedicineRecycler.setNestedScrollingEnabled(false);

     // Tapping the date field opens the picker rather than relying on typed input.
     prescDateEdit.setOnClickListener(new View.OnClickListener() {
         @Override
         public void onClick(View view) {
             getStartDate();
         }
     });
        addMoreMedicine_tV.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // A null parent is passed because the AlertDialog supplies the container for this
                // view.
                View prompt = layoutInflater.inflate(R.layout.add_new_med_dilog, null, false);

                // The Save button gets no listener here because a builder listener would close the
                // dialog after every click; its real listener is attached in onShow instead.
                final AlertDialog dialog = new AlertDialog.Builder(getActivity())
                        .setView(prompt)
                        .setTitle("Add New Item")
                        .setPositiveButton("Save", null)
                        //do nothing will override
                        .setNegativeButton("Cancel", null)
                        .create();

                final EditText dialogMedicineEdit=(EditText)prompt.findViewById(R.id.dialogMedicineEdit);
                final EditText dialogTimeEdit=(EditText)prompt.findViewById(R.id.dialogTimeEdit);
                final EditText dialogDayEdit=(EditText)prompt.findViewById(R.id.dialogDayEdit);

                dialog.setOnShowListener(new DialogInterface.OnShowListener() {
                    @Override
                    public void onShow(DialogInterface dialogInterface) {
                        // getButton only returns the buttons once the dialog is shown, which is
                        // why this runs in the show listener.
                        Button button = dialog.getButton(AlertDialog.BUTTON_POSITIVE);
                        Button dialogCancel = dialog.getButton(AlertDialog.BUTTON_NEGATIVE);

                        button.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {

                                String dialogMedicineName=dialogMedicineEdit.getText().toString();
                                String dialogTimes=dialogTimeEdit.getText().toString();
                                String dialogDays=dialogDayEdit.getText().toString();

                                    // Checks run in order and only the first empty field is
                                    // reported; lengths are not trimmed, so a lone space passes.
                                    if(dialogMedicineName.length() == 0){
                                    Toast.makeText(getActivity(), "Please Enter Medicine Name", Toast.LENGTH_SHORT).show();
                                   }
                                    else if(dialogTimes.length() == 0){
                                        Toast.makeText(getActivity(), "Please Enter Number of time per day", Toast.LENGTH_SHORT).show();
                                    }
                                    else if(dialogDays.length() == 0){
                                        Toast.makeText(getActivity(), "Please Enter Number of days", Toast.LENGTH_SHORT).show();
                                    }
                                    else {
                                        // The entry keeps the three strings as typed; times and
                                        // days are not parsed as numbers here, and the dialog
                                        // closes only on this branch.
                                        addMedicineRecyclerAdapter.insert(new MedicDetail(dialogMedicineName, dialogTimes, dialogDays));
                                        dialog.dismiss();
                                    }
                                //dismiss the dialog only when valid input
                            }
                        });
                    }
                });
               dialog.show();
            }
        });

        // Shows the stored user name first; refreshData overwrites it with the selected member's
        // name.
        String patientName=Preference.getString(getActivity(),"userName");
        patientNamePrescription_tV.setText(patientName);

        String memName=ProfileData.getMemberProfile(getActivity());
            hiText.setText("Hi " + memName+desText);

        addPrescriptionRecord_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Rules are checked in order and each tap shows one toast for the first rule that
                // fails. Doctor phone, complaint, tests, procedure and comments are optional. The
                // mobile must be exactly 10 characters, so "98765" passes the empty check and
                // fails the next one. Age and gender are TextViews set only by refreshData, so
                // submission fails on them until a member has been chosen.
                if (docNameEdit.length() == 0) {
                    Toast.makeText(getActivity(), "Please enter doctor's name", Toast.LENGTH_SHORT).show();
                } else if (docExpEdit.length() == 0) {
                    Toast.makeText(getActivity(), "Please enter doctor's Expertise", Toast.LENGTH_SHORT).show();
                } else if (docAddressEdit.length() == 0) {
                    Toast.makeText(getActivity(), "Please enter doctor's Address", Toast.LENGTH_SHORT).show();
                } else if (docMobileEdit.length() == 0) {
                    Toast.makeText(getActivity(), "Please enter doctor's mobile", Toast.LENGTH_SHORT).show();
                } else if (docMobileEdit.length() != 10) {
                    Toast.makeText(getActivity(), "Mobile number should be of 10 digits", Toast.LENGTH_SHORT).show();
                } else if (prescDateEdit.length() == 0) {
                    Toast.makeText(getActivity(), "Please select prescription date", Toast.LENGTH_SHORT).show();
                } else if (patientNamePrescription_tV.length() == 0) {
                    Toast.makeText(getActivity(), "Please enter patient name", Toast.LENGTH_SHORT).show();
                } else if (patientAgeTxt.length()==0) {
                    Toast.makeText(getActivity(), "Please enter patient age", Toast.LENGTH_SHORT).show();
                } else if (patientGenderTxt.length() == 0) {
                    Toast.makeText(getActivity(), "Please enter patient gender", Toast.LENGTH_SHORT).show();
                } else if (docDiagnosisEdit.length() == 0) {
                    Toast.makeText(getActivity(), "Please enter diagnosis", Toast.LENGTH_SHORT).show();
                } else if (medicineList.size() == 0) {
                    Toast.makeText(getActivity(), "Please enter medicine times", Toast.LENGTH_SHORT).show();
                } else {
                    // The non-cancelable progress dialog is shown before the request starts; both
                    // callbacks in addPrescription dismiss it.
                    progressDialog.show();
                    addPrescription();
                }

            }
        });

    }

    /**
     * Reads every form field into a map, pairs it with the medicine list and posts both in one
     * request, leaving the reply to the callbacks below.
     */
    private void addPrescription() {
       // Converts the medicine list to JSON text and parses it into a JSONArray; a parse failure
       // is only printed and does not stop the request.
       Gson gson = new Gson();
        String test = gson.toJson(medicineList);
        JSONArray newTestArray = null;
        try {
            newTestArray = new JSONArray(test);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        String docName=docNameEdit.getText().toString();
        String docExp=docExpEdit.getText().toString();
        String docMob=docMobileEdit.getText().toString();
        String docAddres=docAddressEdit.getText().toString();
        String docPhone=docPhoneEdit.getText().toString();

        String patientName=patientNamePrescription_tV.getText().toString();
        String patientAge=patientAgeTxt.getText().toString();
        String patientGender=patientGenderTxt.getText().toString();
        String patientCompliain=patientComplianEdit.getText().toString();

        String docDiagno=docDiagnosisEdit.getText().toString();
        String testAdv=testAdviceEdit.getText().toString();
        String proced=procedureEdit.getText().toString();
        String specCom=specialCommEdit.getText().toString();
        String prescDate=prescDateEdit.getText().toString();

        // The keys are the field names of the request body and must stay exactly as written,
        // spelling included.
        HashMap<String, String> hashMap=new HashMap<>();
        hashMap.put("userId",userID);
        hashMap.put("memberId",memberId);
        hashMap.put("docName",docName);
        hashMap.put("doceExp",docExp);
        hashMap.put("docMobile",docMob);
        hashMap.put("docAddress",docAddres);
        hashMap.put("docPhone",docPhone);
        hashMap.put("prescDate",prescDate);
        hashMap.put("patName",patientName);
        hashMap.put("patAge",patientAge);
        hashMap.put("patGender",patientGender);
        hashMap.put("patComplain",patientCompliain);
        hashMap.put("docDiagnosis",docDiagno);
        hashMap.put("testAdvised",testAdv);
        hashMap.put("procConducted",proced);
        hashMap.put("specialComment",specCom);
        // Every save from this screen is sent with the prescription type "report".
        hashMap.put("presType","report" );

        // The body carries both the form map and the medicine list itself.
        RetrofitBodyClass retrofitBodyClass=new RetrofitBodyClass();
        retrofitBodyClass.setHashMap(hashMap);
        retrofitBodyClass.setMedicineList(medicineList);
        // The request runs asynchronously and Retrofit on Android delivers both callbacks on the
        // main thread, so they may touch views.
        apiInterface.savePrescription(retrofitBodyClass).enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                // The screen may have gone while the save ran; its activity is then null.
                if (!isAdded()) return;
                progressDialog.dismiss();
                try {
                    // Retrofit leaves body null for non-2xx replies; the HTTP status message is
                    // then shown instead.
                    if(response!=null && response.body()!=null){
                        String json=null;
                        // The body stream can be read only once, so its text is kept in json for
                        // parsing.
                        json=response.body().string();
                        JSONObject jsonObject=new JSONObject(json);
                        // getString throws JSONException when a key is missing; the catch below
                        // shows it as a toast, and the progress dialog has already been dismissed.
                        String status = jsonObject.getString("status");
                        String msg = jsonObject.getString("msg");
                        Toast.makeText(getActivity(), msg,Toast.LENGTH_LONG).show();

                        // The form is cleared only when status is "200"; a refused save keeps it.
                        // Patient name, age, gender and complaint are left in place.
                        if (!status.equals("200")) return;
                        docNameEdit.setText("");
                        docExpEdit.setText("");
                        docMobileEdit.setText("");
                        docAddressEdit.setText("");
                        docPhoneEdit.setText("");
                        prescDateEdit.setText("");
                        docDiagnosisEdit.setText("");
                        testAdviceEdit.setText("");
                        procedureEdit.setText("");
                        specialCommEdit.setText("");

                        // The list is cleared first and the adapter is then notified so its rows
                        // disappear with it.
                        medicineList.clear();
                        addMedicineRecyclerAdapter.notifyDataSetChanged();
                    } else {
                        Toast.makeText(getActivity(),response.message(),Toast.LENGTH_SHORT).show();
                    }
                } catch (IOException e) {
                    Toast.makeText(getActivity(),e.toString(),Toast.LENGTH_SHORT).show();
                    e.printStackTrace();
                }  catch (JSONException e) {
                    Toast.makeText(getActivity(),e.toString(),Toast.LENGTH_SHORT).show();
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                // Same guard as onResponse: nothing is dismissed or shown once the fragment is no
                // longer added.
                if (!isAdded()) return;
                progressDialog.dismiss();
                Toast.makeText(getActivity(),t.toString(),Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Called with the member picked elsewhere; a null argument changes nothing. It sets the member
     * id used by the next save and fills the patient fields that validation requires. The age gets
     * a " Years" suffix, so an age of "34" shows "34 Years", and that full text is later sent as
     * patAge.
     */
    public void refreshData(ShowMemberList data){
        if(data!=null) {
            memberId = data.getMemberId();

            patientGenderTxt.setText(data.getGender());
            patientAgeTxt.setText(data.getAge() + " Years");
            patientNamePrescription_tV.setText(data.getMemberName());

            // Reads the member profile name again so the greeting matches the newly selected
            // member.
            String memName = ProfileData.getMemberProfile(getActivity().getApplicationContext());
            hiText.setText("Hi " + memName + desText);
        }
    }
}
