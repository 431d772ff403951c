/*
 * Lets the user fill in a lab test report form for the current member and send it to the server in
 * one request. Results come in two kinds: category groups, which are lists of TestDetails kept in
 * the static CommonUtils.hashMap under keys 0 upward, and descriptive name/result pairs kept in
 * CommonUtils.descTestCatMap and CommonUtils.desTestResult. These static collections outlive any
 * one fragment, so the fragment empties them when it is created and again after a successful save.
 * Submitting checks the header fields first. prepareandSubmitTest then packs the fields and both
 * result kinds into a TestReportBodyClass and posts it through ApiInterface.saveReport, whose
 * callback shows the server message and resets the form when the status is "200".
 */
package com.app.carrynko.fragment;

import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.cardview.widget.CardView;
import androidx.core.view.ViewCompat;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.app.carrynko.R;
import com.app.carrynko.RetrofitUtils.ApiInterface;
import com.app.carrynko.adapter.AddTestResultAdapter;
import com.app.carrynko.adapter.DescriptiveRecyclerAdapter;
import com.app.carrynko.adapter.OuterRecyclerAdapter;
import com.app.carrynko.model.DescriptiveModel;
import com.app.carrynko.model.TestDetails;
import com.app.carrynko.model.showMemeberModels.ShowMemberList;
import com.app.carrynko.utility.CommonUtils;
import com.app.carrynko.utility.Preference;
import com.app.carrynko.utility.ProfileData;
import com.app.carrynko.utility.TestReportBodyClass;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;

import okhttp3.ResponseBody;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class WriteTestReportFragment extends Fragment {


    @BindView(R.id.writeTestHiText)
    TextView writeTestHiText;
    @BindView(R.id.addTextCategoryTxt)
    TextView addTextCategoryTxt;
    @BindView(R.id.addDescriptiveTxt)
    TextView addDescriptiveTxt;
    @BindView(R.id.selectDateTest_tV)
    EditText selectDateTest_tV;
    @BindView(R.id.labNameTest_Edit)
    EditText labNameTest_Edit;
    @BindView(R.id.presBy_Edit)
    EditText presBy_Edit;
    @BindView(R.id.testCatEdit)
    EditText testCatEdit;
    @BindView(R.id.remarkTest_tV)
    EditText remarkTest_tV;
    @BindView(R.id.addMoreRow)
    TextView addMoreRow;
    @BindView(R.id.staticText2)
    TextView staticText2;
    @BindView(R.id.staticText3)
    TextView staticText3;
    @BindView(R.id.staticText4)
    TextView staticText4;
    @BindView(R.id.staticText5)
    TextView staticText5;
    @BindView(R.id.staticText6)
    TextView staticText6;
    @BindView(R.id.staticText7)
    TextView staticText7;
    @BindView(R.id.staticText8)
    TextView staticText8;
    @BindView(R.id.staticText9)
    TextView staticText9;
    @BindView(R.id.descrTestRecycler)
    RecyclerView descrTestRecycler;
    @BindView(R.id.descripTopCard)
    CardView descripTopCard;
    @BindView(R.id.submitTestButton)
    Button submitTestButton;
    /**
     * Holds the binding returned by ButterKnife.bind; onDestroyView calls unbind on it.
     */
    Unbinder unbinder;
    @BindView(R.id.patientNameTest_tV)
    TextView patientNameTestTV;
    @BindView(R.id.staticText10)
    TextView staticText10;
    @BindView(R.id.staticText11)
    TextView staticText11;
    @BindView(R.id.staticText12)
    TextView staticText12;
    @BindView(R.id.staticText13)
    TextView staticText13;
    @BindView(R.id.testReportOuterRecycler)
    RecyclerView testReportRecycler;
    @BindView(R.id.addMoreDescriptive)
    Button addMoreDescriptive;
    @BindView(R.id.descriptiveTestLayout)
    LinearLayout descriptiveTestLayout;
    @BindView(R.id.testCategoryLayout)
    LinearLayout testCategoryLayout;
    @BindView(R.id.sample_Edit)
    EditText sample_Edit;
    @BindView(R.id.addMoreCategory1)
    TextView addMoreCategory1;
    @BindView(R.id.prescriptionFormCard)
    CardView prescriptionFormCard;
    @BindView(R.id.controlButtonsLayout)
    RelativeLayout controlButtonsLayout;


    /**
     * Assigned in onActivityCreated, which runs before any button here can be clicked, so submit
     * always finds it set.
     */
    private ApiInterface apiInterface;
    /**
     * Created in onCreateView and cleared after a successful save or by the two row-clearing
     * helpers.
     */
    private List<TestDetails> medicineList;
    private List<List<TestDetails>> allTestList;
    /**
     * Trailing text of the greeting; onActivityCreated and refreshData both append it after "Hi "
     * and the member name.
     */
    private String testReposrtHiText;
    private AddTestResultAdapter addMedicineRecyclerAdapter;
    private LayoutInflater layoutInflater;
    private DatePickerDialog datePickerDialog;
    /**
     * Shown by the submit button just before the request is queued and dismissed in both Retrofit
     * callbacks. It is made non-cancelable so it stays up for the whole request.
     */
    private ProgressDialog progressDialog;
    private DescriptiveRecyclerAdapter descriptiveRecyclerAdapter;
    /**
     * Receives each entry saved from the add-result dialog in openAddDialog.
     */
    private List<TestDetails> testDetailsList;

    /**
     * Clearing here, before any view exists, means the adapters never start from data a previous
     * screen left in the static CommonUtils collections.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        clearSharedData();
    }

    /**
     * Empties all five shared collections. CommonUtils.list is the same list stored under key 0,
     * so after this call group 0 is both empty and unmapped. Callers that need the default group
     * must put key 0 back, as the success callback does.
     */
    private void clearSharedData() {
        CommonUtils.hashMap.clear();
        CommonUtils.stringMap.clear();
        CommonUtils.list.clear();
        CommonUtils.descTestCatMap.clear();
        CommonUtils.desTestResult.clear();
    }

    public static Fragment newInstance() {
        WriteTestReportFragment fragment = new WriteTestReportFragment();
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        View rootView = inflater.inflate(R.layout.fragment_write_test_report, container, false);
        unbinder = ButterKnife.bind(this, rootView);

        // These lists are recreated each time the view is built, so the state they hold lasts only
        // as long as one view.
        medicineList = new ArrayList<>();
        allTestList = new ArrayList<>();
        testDetailsList = new ArrayList<>();

        // The date field is filled only through the picker, which writes the chosen date into it.
        selectDateTest_tV.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                getDate();
            }
        });

        return rootView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        apiInterface=new Preference().getInstance();
        progressDialog=new ProgressDialog(getActivity());
        progressDialog.setMessage("Loading...");
        progressDialog.setCancelable(false);

        // The form starts with count 1 and one group under key 0. That group is the shared
        // CommonUtils.list instance.
        OuterRecyclerAdapter adapter_list = new OuterRecyclerAdapter(getActivity(), count);
        CommonUtils.hashMap.put(0,CommonUtils.list);
        testReportRecycler.setHasFixedSize(false);
        testReportRecycler.setFocusable(false);
        LinearLayoutManager layoutManager_list = new LinearLayoutManager(getActivity(), RecyclerView.VERTICAL, false);
        testReportRecycler.setLayoutManager(layoutManager_list);
        testReportRecycler.addItemDecoration(new DividerItemDecoration(getActivity(), DividerItemDecoration.VERTICAL));
        testReportRecycler.setItemAnimator(new DefaultItemAnimator());
        testReportRecycler.setAdapter(adapter_list);
        testReportRecycler.setNestedScrollingEnabled(false);

        layoutInflater = LayoutInflater.from(getActivity());

        LinearLayoutManager linearLayoutManaDescr=new LinearLayoutManager(getActivity(),RecyclerView.VERTICAL,false);
        descrTestRecycler.setLayoutManager(linearLayoutManaDescr);
        ViewCompat.setNestedScrollingEnabled(descrTestRecycler, false);
        // The adapter receives this exact list instance. Every later add, clear or rebuild mutates
        // it in place and then notifies the adapter, so the field must not be reassigned.
        descriptiveRecyclerAdapter=new DescriptiveRecyclerAdapter(getActivity(),descriptiveModelArrayList,counter);
        descrTestRecycler.setAdapter(descriptiveRecyclerAdapter);

        testReposrtHiText="\nPlease add your prescription in below mentioned fields to get in detailed format in 30 minutes only.";
        Preference.getString(getActivity(),"userName");
        // The member name fills both the greeting and the patient name. The patient name is what
        // gets submitted, and refreshData repeats these two steps.
        String userName= ProfileData.getMemberProfile(getActivity());
        writeTestHiText.setText("Hi "+userName+testReposrtHiText);
        patientNameTestTV.setText(userName);

        addMoreDescriptive.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Descriptive rows are capped at 5, and a click at the cap does nothing. Each new
                // row starts with the placeholder texts "Name" and "Result". For example, if the
                // list grows from 2 to 3 rows, position 2 is reported as inserted.
                if (descriptiveModelArrayList.size() < 5) {
                    DescriptiveModel descriptiveModel = new DescriptiveModel();
                    descriptiveModel.setDesCatName("Name");
                    descriptiveModel.setDesResult("Result");
                    descriptiveModelArrayList.add(descriptiveModel);
                    descriptiveRecyclerAdapter.notifyItemInserted(descriptiveModelArrayList.size() - 1);
                }
            }
        });

        addMoreCategory1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Groups are capped at 5, in step with count. The new group's key is the map's
                // current size, so with keys 0 and 1 present the new key is 2. This keeps the keys
                // contiguous from 0, which prepareandSubmitTest relies on when it reads the groups
                // by index.
                if(count < 5)
                {
                    count++;
                    int count_size = CommonUtils.hashMap.size();
                    CommonUtils.hashMap.put(count_size, new ArrayList<>());

                    // A fresh adapter is built with the new count and swapped in, rather than
                    // notifying the old one, so the whole group list is redrawn.
                    OuterRecyclerAdapter adapter = new OuterRecyclerAdapter(getActivity(), count);

                    testReportRecycler.setHasFixedSize(false);
                    testReportRecycler.setFocusable(false);
                    LinearLayoutManager layoutManager1 = new LinearLayoutManager(getActivity(), RecyclerView.VERTICAL, false);
                    testReportRecycler.setLayoutManager(layoutManager1);
                    testReportRecycler.addItemDecoration(new DividerItemDecoration(getActivity(), DividerItemDecoration.VERTICAL));
                    testReportRecycler.setItemAnimator(new DefaultItemAnimator());
                    testReportRecycler.setAdapter(adapter);
                    testReportRecycler.setNestedScrollingEnabled(false);
                }
                else {
                    Toast.makeText(getActivity(), "you can not add more than 5 categories at a time", Toast.LENGTH_SHORT).show();
                }
            }
        });

        submitTestButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Key 0 is always present, so the groups' results, not the keys, tell whether any
                // category result was added.
                boolean noTestResults = true;
                for (List<TestDetails> group : CommonUtils.hashMap.values()) {
                    noTestResults = noTestResults && group.isEmpty();
                }
                // Checks run in order and only the first failure is reported; nothing is sent
                // until all of them pass. Patient name, lab, prescriber, sample type and date are
                // required, remarks are optional, and at least one descriptive entry or one
                // non-empty group must exist.
                if(patientNameTestTV.length()==0)
                {
                    Toast.makeText(getActivity(), "Please enter patient name", Toast.LENGTH_SHORT).show();
                }
                else if(labNameTest_Edit.length()==0)
                {
                    Toast.makeText(getActivity(), "Please enter lab name", Toast.LENGTH_SHORT).show();
                }
                else if(presBy_Edit.length()==0)
                {
                    Toast.makeText(getActivity(), "Please enter prescribed by doctor name", Toast.LENGTH_SHORT).show();
                }
                else if(sample_Edit.length()==0)
                {
                    Toast.makeText(getActivity(), "Please enter sample type", Toast.LENGTH_SHORT).show();
                }
                else if(selectDateTest_tV.length()==0)
                {
                    Toast.makeText(getActivity(), "Please select date", Toast.LENGTH_SHORT).show();
                }
                else if(CommonUtils.descTestCatMap.isEmpty() && noTestResults)
                {
                    Toast.makeText(getActivity(), "Add Test Description or Test Category", Toast.LENGTH_SHORT).show();
                }
                else {
                    // The dialog goes up before the call is queued, and each callback dismisses
                    // it.
                    progressDialog.show();
                    prepareandSubmitTest();
                }
            }
        });

    }
    /**
     * Passed to DescriptiveRecyclerAdapter as an int value at construction, so the adapter keeps
     * the value it had at that moment.
     */
    int counter=0;

    /**
     * Holds the rows the descriptive list shows. It gets placeholder rows from the add button, is
     * rebuilt from the shared maps at submit, and is cleared after a successful save.
     */
    ArrayList<DescriptiveModel> descriptiveModelArrayList=new ArrayList<>();
    /**
     * Empties the category's test rows, redraws them through addMedicineRecyclerAdapter and blanks
     * the category name. clearCategoryFields does the same but keeps the category name.
     */
    private void resetRecyclerData() {
        medicineList.clear();
        addMedicineRecyclerAdapter.notifyDataSetChanged();
        testCatEdit.setText("");
    }

    private void clearCategoryFields() {
        medicineList.clear();
        addMedicineRecyclerAdapter.notifyDataSetChanged();
    }

    /**
     * Opens a picker preset to today. Calendar months are zero-based, so the listener adds 1.
     * Picking March 5 gives monthOfYear 2 and field text Y/3/5 for year Y, with no zero padding.
     */
    public void getDate() {

        final Calendar c = Calendar.getInstance();
        int year = c.get(Calendar.YEAR);
        int month = c.get(Calendar.MONTH);
        int day = c.get(Calendar.DAY_OF_MONTH);

        // date picker dialog
        datePickerDialog = new DatePickerDialog(getActivity(),
                new DatePickerDialog.OnDateSetListener() {

                    @Override
                    public void onDateSet(DatePicker view, int year, int monthOfYear,
                                          int dayOfMonth) {

                        selectDateTest_tV.setText(year+"/"+(monthOfYear+1)+"/"+dayOfMonth);


                    }
                }, year, month, day);
        datePickerDialog.setTitle("Select Test Date");
        datePickerDialog.show();

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }

    /**
     * Switches the visible input section so only one of descriptive or category entry shows at a
     * time. Only visibility changes, so anything already entered in the hidden section, and the
     * shared maps, stay as they were.
     */
    @OnClick({R.id.addDescriptiveTxt, R.id.addTextCategoryTxt})
    public void onViewClicked(View view) {

        switch (view.getId()) {
            case R.id.addDescriptiveTxt:
                descriptiveTestLayout.setVisibility(View.VISIBLE);
                testCategoryLayout.setVisibility(View.GONE);
                break;
            case R.id.addTextCategoryTxt:
                descriptiveTestLayout.setVisibility(View.GONE);
                testCategoryLayout.setVisibility(View.VISIBLE);
                break;

        }
    }

    private void clearDescriptiveFilds() {
    }

    /**
     * The buttons get null listeners at build time and a real one in onShow. getButton returns
     * null before the dialog is shown, and a listener set directly on the button replaces the
     * default close-on-click. As a result the dialog stays open when validation fails.
     */
    private void openAddDialog() {


        final View customLayout = layoutInflater.inflate(R.layout.add_new_report_dilog,null,false);
        final AlertDialog dialog = new AlertDialog.Builder(getActivity())
                .setView(customLayout)
                .setTitle("Add Test Result")
                .setPositiveButton("Save",null)
                .setNegativeButton("Cancel",null)
                .create();

        final EditText dialogTestNameEdit=(EditText)customLayout.findViewById(R.id.dialogTestNameEdit);
        final EditText dialogTestResultEdit=(EditText)customLayout.findViewById(R.id.dialogTestResultEdit);
        final EditText dialogTestRemarkEdit=(EditText)customLayout.findViewById(R.id.dialogTestRemarkEdit);

        dialog.setOnShowListener(new DialogInterface.OnShowListener() {
            @Override
            public void onShow(DialogInterface dialogInterface) {

                Button positiveButton=dialog.getButton(AlertDialog.BUTTON_POSITIVE);
                Button negetiveButton=dialog.getButton(AlertDialog.BUTTON_NEGATIVE);
                positiveButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {

                        String dilogTestName=dialogTestNameEdit.getText().toString();
                        String dialogTestResult=dialogTestResultEdit.getText().toString();
                        String dialogTestRemark=dialogTestRemarkEdit.getText().toString();


                        // Test name is checked before result, and only the first missing one is
                        // reported; the remark may be empty.
                        if(dilogTestName.length()==0)
                        {
                            Toast.makeText(getActivity(), "Please Enter Test Name", Toast.LENGTH_SHORT).show();

                        }
                        else if(dialogTestResult.length()==0)
                        {
                            Toast.makeText(getActivity(), "Please Enter Test Result", Toast.LENGTH_SHORT).show();

                        }
                        else {
                            // The constructor takes name, remark and result in that order, which
                            // differs from the order the fields are read above.
                            TestDetails testDetails = new TestDetails(dilogTestName, dialogTestRemark, dialogTestResult,"");
                            testDetailsList.add(testDetails);
                            dialog.dismiss();
                        }


                    }
                });
            }
        });

        dialog.show();

    }

    /**
     * Collects the form into a TestReportBodyClass. reportType is always "report" and testCategory
     * is always empty, so the category data travels only in the groups and descriptive lists.
     */
    private void prepareandSubmitTest() {

        String userId= Preference.getString(getActivity(),"userId");
        String patName=patientNameTestTV.getText().toString();
        String labName=labNameTest_Edit.getText().toString();
        String perscBy=presBy_Edit.getText().toString();
        String sampleType=sample_Edit.getText().toString();
        String tDate=selectDateTest_tV.getText().toString();
        String remarks=remarkTest_tV.getText().toString();
        String reportType="report";
        String testCat="";
        String memberId = ProfileData.getMemberId(getActivity());

        // These keys are the names under which the header fields are placed in the body through
        // setHashMap.
        HashMap<String,String> hashMap=new HashMap<>();
        hashMap.put("userId",userId);
        hashMap.put("memberId",memberId);
        hashMap.put("patName",patName);
        hashMap.put("labName",labName);
        hashMap.put("prescBy",perscBy);
        hashMap.put("sampleType",sampleType);
        hashMap.put("tDate",tDate);
        hashMap.put("remarks",remarks);
        hashMap.put("reportType",reportType);
        hashMap.put("testCategory",testCat);

        TestReportBodyClass testReportBodyClass=new TestReportBodyClass();
        testReportBodyClass.setHashMap(hashMap);

         List<TestDetails> testList = CommonUtils.hashMap.get(0);
        List<List<TestDetails>> testOutterList = new ArrayList<>();
        // Reads keys 0 to size-1 in order. With keys 0, 1 and 2, for example, three lists are sent
        // in that order. Empty groups are sent too, and a gap in the keys would add a null entry.
        for(int i = 0; i< CommonUtils.hashMap.size(); i++){
            testOutterList.add(CommonUtils.hashMap.get(i));
        }


        // This is the same list instance the descriptive adapter displays. It is rebuilt from the
        // shared maps, which replaces the placeholder rows, and the adapter is told.
        descriptiveModelArrayList.clear();
        // Builds row i from the name and the result stored under the same index i in the two maps,
        // so both must hold entries for every index below descTestCatMap's size.
        for(int i = 0; i< CommonUtils.descTestCatMap.size(); i++){
            DescriptiveModel descriptiveModel = new DescriptiveModel();
            descriptiveModel.setDesCatName(CommonUtils.descTestCatMap.get(i));
            descriptiveModel.setDesResult(CommonUtils.desTestResult.get(i));
            descriptiveModelArrayList.add(descriptiveModel);
        }
        descriptiveRecyclerAdapter.notifyDataSetChanged();

        testReportBodyClass.setTestDetailsList(testOutterList);
        testReportBodyClass.setDescriptiveModelArrayList(descriptiveModelArrayList);

        // enqueue runs the request off the main thread. On Android, Retrofit delivers the
        // callbacks back on the main thread, which is why they can touch views.
        Call<ResponseBody> call=apiInterface.saveReport(testReportBodyClass);
        call.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {

                // The screen may have gone while the save ran; its views are then unbound and its
                // activity null.
                if (!isAdded()) return;
                progressDialog.dismiss();
                Log.v("respone",response.toString());
               // Retrofit gives a null body for non-2xx responses. In that case the HTTP message is
               // shown and the form is kept.
               if(response!=null && response.body()!=null)
               {
                   try {
                       // string() reads the whole body and can be called only once, so the text is
                       // kept in myresponse and parsed from there.
                       String myresponse=response.body().string();
                       JSONObject responseobj=new JSONObject(myresponse);
                       // If "status" or "msg" is missing, getString throws JSONException. The
                       // catch below then shows the exception text and leaves the form untouched.
                       String status=responseobj.getString("status");
                       String msg=responseobj.getString("msg");
                       Toast.makeText(getActivity(),msg, Toast.LENGTH_LONG).show();
                       // Fields are cleared only after the server message is shown, and only when
                       // status is "200". The patient name is kept for the next report.
                       if (!status.equals("200")) return;
                       labNameTest_Edit.setText("");
                       presBy_Edit.setText("");
                       sample_Edit.setText("");
                       selectDateTest_tV.setText("");
                       remarkTest_tV.setText("");

                       // The field clears below run only on success, so on any other status the
                       // user can correct the form and resend it.
                       medicineList.clear();

                       allTestList.clear();
                       descriptiveModelArrayList.clear();
                       // The next report starts as a new form does: one empty category group under
                       // key 0 and no descriptive rows, both lists redrawn.
                       clearSharedData();
                       // clearSharedData has just emptied CommonUtils.list and unmapped it, so key
                       // 0 is restored to that same empty list, matching the state
                       // onActivityCreated set up.
                       CommonUtils.hashMap.put(0, CommonUtils.list);
                       // count goes back to 1 to match the single group, and a new adapter built
                       // with it replaces the old one.
                       count = 1;
                       testReportRecycler.setAdapter(new OuterRecyclerAdapter(getActivity(), count));
                       descriptiveRecyclerAdapter.notifyDataSetChanged();

                   } catch (IOException e) {
                       // The user sees the exception text and all entered data remains, so a
                       // resend needs no retyping.
                       Toast.makeText(getActivity(),e.toString(), Toast.LENGTH_SHORT).show();
                       e.printStackTrace();
                   } catch (JSONException e) {
                       Toast.makeText(getActivity(),e.toString(), Toast.LENGTH_SHORT).show();
                       e.printStackTrace();
                   }
               }
               else {
                   // Reached for responses without a body. message() is the HTTP status text, for
                   // example "Not Found" for a 404.
                   Toast.makeText(getActivity(),response.message(), Toast.LENGTH_SHORT).show();
               }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                if (!isAdded()) return;
                // Network or conversion failures land here. The dialog is dismissed and the form
                // kept, just as for the other non-success paths.
                progressDialog.dismiss();
                Toast.makeText(getActivity(),t.toString(), Toast.LENGTH_SHORT).show();
            }
        });

    }

    /**
     * Re-reads the current member's profile and updates the greeting and patient name. Because the
     * patient name is taken from patientNameTestTV at submit, the next report goes out under the
     * new name.
     */
    public void refreshData(ShowMemberList showMemberList){
        String userName= ProfileData.getMemberProfile(getActivity());

        writeTestHiText.setText("Hi "+userName+testReposrtHiText);
        patientNameTestTV.setText(userName);
    }

    /**
     * Number of category groups offered. It starts at 1, is capped at 5 by the add button and is
     * reset to 1 after a successful save. Field initializers run at construction, so it is set
     * before onActivityCreated first reads it.
     */
    int count = 1;
}
