/*
 * Drives the test-report upload, write and records screens under Robolectric against the test
 * backend, in the same way as the prescription tests but with lab, test-type and result fields.
 * Most tests sign in, click through TestReportActivity or TestRecordActivity, and read back what
 * the backend stored for the returned user id. The write tab builds a report from category groups
 * filled through result dialogs and from descriptive rows; a static map in CommonUtils holds
 * descriptive entries across forms. Failure paths cut the network, make the server answer 500,
 * reset the account or stop the backend. They then check that the progress dialog closes and that
 * the form or list survives.
 */
package com.app.carrynko;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.app.carrynko.activity.DocumentListActivity;
import com.app.carrynko.activity.TestRecordActivity;
import com.app.carrynko.activity.TestReportActivity;
import com.app.carrynko.fragment.UploadTestReportFragment;
import com.app.carrynko.model.DescriptiveModel;
import com.app.carrynko.model.TestDetails;
import com.app.carrynko.utility.CommonUtils;
import com.app.carrynko.utility.ProfileData;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import droidninja.filepicker.FilePickerActivity;

import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;

public class TestReportJobsTest extends JobTest {

    /** Clicks and lets the main looper run, which ButterKnife's debounced listeners need between clicks. */
    private static void click(Activity activity, int id) {
        activity.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    // The upload tab reports a missing field, then sends date, lab, test type and a file
    // picked through the file picker (its result reaches the activity), and clears the form.
    @Test
    public void uploadSendsFormAndPickedFile() throws IOException {
        String userId = signIn();
        TestReportActivity activity = start(TestReportActivity.class);
        settle();
        // The empty form is refused at its date check before any request goes out.
        click(activity, R.id.submitReportDocument);
        assertEquals("Please select date", lastToast());

        // (2024, 2, 5) is 5 March with the picker's zero-based month, stored below as "2024-3-5".
        click(activity, R.id.etPrescDate);
        pickDate(2024, 2, 5);
        type(activity, R.id.etLabName, "City Lab");
        type(activity, R.id.etTestType, "Blood");

        Application app = RuntimeEnvironment.getApplication();
        click(activity, R.id.addNewFiles);
        // The permission request raised by the attach button is answered before the chooser dialog
        // is read.
        grantRequestedPermissions(activity);
        // The chooser's second item launches the file picker library's activity for a result.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
        ShadowActivity.IntentForResult pickerStart = shadowOf(activity).getNextStartedActivityForResult();
        // The request code ties the picker's result back to this screen's result handling.
        assertEquals(233, pickerStart.requestCode);
        // The picker runs as its own activity, built from the intent the screen started.
        FilePickerActivity picker = Robolectric.buildActivity(FilePickerActivity.class, pickerStart.intent).setup().get();
        // A small real file is written so that the returned file URI points at content that
        // exists.
        File scan = new File(app.getCacheDir(), "blood.jpg");
        try (FileOutputStream out = new FileOutputStream(scan)) {
            out.write(new byte[]{1, 2, 3});
        }
        // The system picker's file result completes the library picker, whose own result is then
        // relayed to the report screen as the platform would deliver it.
        ShadowActivity.IntentForResult systemPicker = shadowOf(picker).getNextStartedActivityForResult();
        shadowOf(picker).receiveResult(systemPicker.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(scan)));
        shadowOf(activity).receiveResult(pickerStart.intent, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
        RecyclerView files = activity.findViewById(R.id.prescriptionFilesRecycler);
        // One picked file shows as one row in the files list.
        assertEquals(1, files.getAdapter().getItemCount());

        click(activity, R.id.submitReportDocument);
        // An emptied file list marks the save as finished.
        waitFor(() -> files.getAdapter().getItemCount() == 0);
        List<Map<String, Object>> stored = backend.records("testReports", userId);
        assertEquals(1, stored.size());
        assertEquals("City Lab", stored.get(0).get("labName"));
        // The test type is sent under the test_report_type key.
        assertEquals("Blood", stored.get(0).get("test_report_type"));
        assertEquals("2024-3-5", stored.get(0).get("testDate"));
        assertEquals(1, ((List<?>) stored.get(0).get("documentList")).size());
        // The lab name field is cleared after a successful upload.
        assertEquals("", text(activity, R.id.etLabName));
        assertEquals("Test report saved", lastToast());
    }

    // The write tab, filled for a member picked in the header, with a result added to a
    // named category and a descriptive row, saves the report with both; with neither it is
    // refused.
    @Test
    public void writeTabSavesCategoryResultAndDescriptiveRow() {
        String userId = signIn();
        Map<String, String> mia = new HashMap<>();
        mia.put("memberName", "Mia");
        mia.put("relation", "Daughter");
        // The returned member id is what the saved report must carry.
        String miaId = backend.addMember(userId, mia);
        // A row left in the shared maps by an earlier report must not count for this one.
        CommonUtils.descTestCatMap.put(0, "Left from an earlier report");

        TestReportActivity activity = start(TestReportActivity.class);
        click(activity, R.id.writeTestReport_text);
        settle();
        RecyclerView header = activity.findViewById(R.id.profileRecycleView);
        // Tapping the selected-profile card opens the member header, which is then polled until
        // Mia's row has loaded.
        activity.findViewById(R.id.selectedProfileCard).performClick();
        waitFor(() -> rowWith(header, R.id.headerMemberName, "Mia") >= 0);
        header.getChildAt(rowWith(header, R.id.headerMemberName, "Mia")).performClick();
        // The patient name label changing to Mia confirms that the pick reached the form.
        waitFor(() -> text(activity, R.id.patientNameTest_tV).equals("Mia"));

        type(activity, R.id.labNameTest_Edit, "City Lab");
        type(activity, R.id.presBy_Edit, "Dr Sen");
        type(activity, R.id.sample_Edit, "Blood");
        type(activity, R.id.remarkTest_tV, "Fasting");
        click(activity, R.id.selectDateTest_tV);
        pickDate(2024, 2, 5);

        // With the fields filled but no category result and no descriptive row, the save is
        // refused.
        click(activity, R.id.submitTestButton);
        assertEquals("Add Test Description or Test Category", lastToast());

        // The write tab starts with one category group, whose name field is set directly.
        RecyclerView categories = activity.findViewById(R.id.testReportOuterRecycler);
        ((EditText) categories.getChildAt(0).findViewById(R.id.rowCategoryNameEdit)).setText("Lipids");
        // The add-result button opens a dialog through the main looper, so the looper is idled
        // before the dialog is fetched.
        categories.getChildAt(0).findViewById(R.id.rowCategoryAddResult).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        ((EditText) dialog.findViewById(R.id.dialogTestNameEdit)).setText("HDL");
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Confirming without a result is refused and the same dialog stays usable, so the result
        // is typed into it and confirmed again.
        assertEquals("Please Enter Test Result", lastToast());
        ((EditText) dialog.findViewById(R.id.dialogTestResultEdit)).setText("52");
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Idling lets the group's results list rebind with the one added result.
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView results = categories.getChildAt(0).findViewById(R.id.rowCategoryResultsRecycler);
        assertEquals(1, results.getAdapter().getItemCount());

        // The descriptive section is opened first, and then a row is added to it.
        click(activity, R.id.addDescriptiveTxt);
        click(activity, R.id.addMoreDescriptive);
        RecyclerView descriptive = activity.findViewById(R.id.descrTestRecycler);
        ((EditText) descriptive.getChildAt(0).findViewById(R.id.rowDescNameEdit)).setText("Urine colour");
        ((EditText) descriptive.getChildAt(0).findViewById(R.id.rowDescResultEdit)).setText("Pale yellow");

        click(activity, R.id.submitTestButton);
        // The lab field emptying marks a successful save and form reset.
        waitFor(() -> text(activity, R.id.labNameTest_Edit).isEmpty());
        assertEquals("Test report saved", lastToast());
        List<Map<String, Object>> stored = backend.records("testReports", userId);
        assertEquals(1, stored.size());
        Map<String, Object> record = stored.get(0);
        assertEquals(miaId, record.get("memberId"));
        assertEquals("Mia", record.get("patientName"));
        assertEquals("Dr Sen", record.get("prescrdBy"));
        // The write tab stores the date as year/month/day with slashes, so (2024, 2, 5) becomes
        // "2024/3/5".
        assertEquals("2024/3/5", record.get("testDate"));
        Map<?, ?> result = (Map<?, ?>) ((List<?>) record.get("testDetList")).get(0);
        assertEquals("HDL", result.get("testName"));
        assertEquals("52", result.get("result"));
        // The result carries the name of the group it was added in.
        assertEquals("Lipids", result.get("testCategory"));
        Map<?, ?> row = (Map<?, ?>) ((List<?>) record.get("descpDetList")).get(0);
        assertEquals("Urine colour", row.get("desCatName"));
        // Only the row typed here is stored, not the entry seeded into the shared map.
        assertEquals("Pale yellow", row.get("desResult"));

        // A second report starts as a new form and is stored with only its own rows.
        type(activity, R.id.labNameTest_Edit, "Metro Lab");
        type(activity, R.id.presBy_Edit, "Dr Sen");
        type(activity, R.id.sample_Edit, "Blood");
        click(activity, R.id.selectDateTest_tV);
        // (2024, 3, 9) is 9 April with the zero-based month.
        pickDate(2024, 3, 9);
        click(activity, R.id.addTextCategoryTxt);
        // After the save the category list holds a single group again, so the earlier group
        // doesn't carry over.
        assertEquals(1, categories.getChildCount());
        ((EditText) categories.getChildAt(0).findViewById(R.id.rowCategoryNameEdit)).setText("Sugar");
        categories.getChildAt(0).findViewById(R.id.rowCategoryAddResult).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        AlertDialog second = ShadowAlertDialog.getLatestAlertDialog();
        ((EditText) second.findViewById(R.id.dialogTestNameEdit)).setText("Glucose");
        ((EditText) second.findViewById(R.id.dialogTestResultEdit)).setText("98");
        second.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        click(activity, R.id.addDescriptiveTxt);
        click(activity, R.id.addMoreDescriptive);
        // Likewise the descriptive list holds one row, not the earlier report's row.
        assertEquals(1, descriptive.getChildCount());
        ((EditText) descriptive.getChildAt(0).findViewById(R.id.rowDescNameEdit)).setText("Fasting");
        ((EditText) descriptive.getChildAt(0).findViewById(R.id.rowDescResultEdit)).setText("Yes");
        click(activity, R.id.submitTestButton);
        // The new report is read as the second stored record once two exist.
        waitFor(() -> backend.records("testReports", userId).size() == 2);
        Map<String, Object> next = backend.records("testReports", userId).get(1);
        List<?> nextResults = (List<?>) next.get("testDetList");
        // Only Glucose is stored, so the first report's HDL result was not reused.
        assertEquals(1, nextResults.size());
        assertEquals("Glucose", ((Map<?, ?>) nextResults.get(0)).get("testName"));
        assertEquals("Sugar", ((Map<?, ?>) nextResults.get(0)).get("testCategory"));
        List<?> nextRows = (List<?>) next.get("descpDetList");
        assertEquals(1, nextRows.size());
        // The descriptive row is this report's own, not the earlier Urine colour row.
        assertEquals("Fasting", ((Map<?, ?>) nextRows.get(0)).get("desCatName"));
    }

    // The upload tab's factory makes the test-report upload screen.
    @Test
    public void uploadFactoryMakesTestReportUpload() {
        assertTrue(UploadTestReportFragment.newInstance() instanceof UploadTestReportFragment);
    }

    // The upload tab, opened again after the network is cut and then after the server errs, closes
    // its progress dialog, says what failed and keeps the form; left before its answer arrives, it
    // doesn't crash.
    @Test
    public void uploadShowsFailuresAndSurvivesLeaving() throws IOException {
        String userId = signIn();
        // The controller allows the activity to be destroyed while the last upload is still in
        // flight.
        ActivityController<TestReportActivity> controller = Robolectric.buildActivity(TestReportActivity.class).setup();
        TestReportActivity activity = controller.get();
        settle();
        // With the network cut, the upload fails with a ConnectException whose text reaches the
        // toast.
        cutNetwork();
        fillUploadTab(activity);
        click(activity, R.id.submitReportDocument);
        // Waiting for the latest dialog to close shows that the progress dialog is dismissed on
        // failure.
        waitFor(() -> !ShadowDialog.getLatestDialog().isShowing());
        assertTrue(lastToast().contains("ConnectException"));
        // The filled form survives the failure.
        assertEquals("City Lab", text(activity, R.id.etLabName));

        // The server is made to answer with status 500; the toast then shows that status's reason
        // phrase.
        answerWithStatus(500);
        // Each attempt refills the upload tab from scratch through fillUploadTab.
        fillUploadTab(activity);
        click(activity, R.id.submitReportDocument);
        waitFor(() -> !ShadowDialog.getLatestDialog().isShowing());
        assertEquals("Internal Server Error", lastToast());
        assertEquals("City Lab", text(activity, R.id.etLabName));

        // The base-URL property is pointed at the backend again so the last upload can reach it.
        System.setProperty("carrynko.baseUrl", backend.baseUrl());
        fillUploadTab(activity);
        // This submit skips the click helper, so no posted work runs before the activity is torn
        // down.
        activity.findViewById(R.id.submitReportDocument).performClick();
        controller.pause().stop().destroy();
        // The backend still stores the report; settle then runs the late callbacks against the
        // destroyed screen, where any exception would fail the test.
        waitFor(() -> backend.records("testReports", userId).size() == 1);
        settle();
    }

    /** Opens the upload tab afresh, fills it and adds a PDF through the system picker. */
    private static void fillUploadTab(TestReportActivity activity) throws IOException {
        // Switching to the write tab and back reopens the upload tab before it is filled.
        click(activity, R.id.writeTestReport_text);
        click(activity, R.id.testReportUpload_text);
        click(activity, R.id.etPrescDate);
        pickDate(2024, 2, 5);
        type(activity, R.id.etLabName, "City Lab");
        type(activity, R.id.etTestType, "Blood");
        // A small real PDF is written so that the returned file URI points at content that exists.
        File pdf = new File(activity.getFilesDir(), "blood.pdf");
        try (FileOutputStream out = new FileOutputStream(pdf)) {
            out.write(new byte[]{1, 2, 3});
        }
        // Granting storage access beforehand keeps a permission prompt from coming before the
        // chooser.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
        click(activity, R.id.addNewFiles);
        // The chooser's third item starts a picker whose result is handed back directly with the
        // PDF's file URI.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(2);
        Intent picker = shadowOf(activity).getNextStartedActivityForResult().intent;
        shadowOf(activity).receiveResult(picker, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(pdf)));
    }

    // The write tab saves a report with category results alone; a save the server refuses keeps the
    // form; left before its answer arrives, it doesn't crash.
    @Test
    public void writeTabSavesResultsAloneKeepsRefusedFormAndSurvivesLeaving() {
        String userId = signIn();
        // A member profile name is stored before the screen opens; this test picks no member in
        // the header.
        ProfileData.setMemberProfile(RuntimeEnvironment.getApplication(), "Test User");
        ActivityController<TestReportActivity> controller = Robolectric.buildActivity(TestReportActivity.class).setup();
        TestReportActivity activity = controller.get();
        click(activity, R.id.writeTestReport_text);
        settle();
        fillWriteTab(activity, "City Lab");
        click(activity, R.id.submitTestButton);
        // A category result alone is enough: the report is stored with one result and an empty
        // descriptive list.
        waitFor(() -> text(activity, R.id.labNameTest_Edit).isEmpty());
        Map<String, Object> record = backend.records("testReports", userId).get(0);
        assertEquals(1, ((List<?>) record.get("testDetList")).size());
        assertEquals(0, ((List<?>) record.get("descpDetList")).size());

        // The form is filled again for a second report, this time with a different lab name.
        fillWriteTab(activity, "Metro Lab");
        // The account is gone on the server, which refuses the save.
        backend.reset();
        click(activity, R.id.submitTestButton);
        waitFor(() -> "Unknown user".equals(lastToast()));
        // The refused save keeps the lab name the user typed.
        assertEquals("Metro Lab", text(activity, R.id.labNameTest_Edit));

        // A refused resubmit, sent without idling, is left in flight while the activity is
        // destroyed; the two settles let its answer arrive afterwards without a crash.
        activity.findViewById(R.id.submitTestButton).performClick();
        controller.pause().stop().destroy();
        settle();
        settle();
    }

    /** Fills the write tab's fields and adds one result to its first category group. */
    private static void fillWriteTab(TestReportActivity activity, String lab) {
        type(activity, R.id.labNameTest_Edit, lab);
        type(activity, R.id.presBy_Edit, "Dr Sen");
        type(activity, R.id.sample_Edit, "Blood");
        click(activity, R.id.selectDateTest_tV);
        pickDate(2024, 2, 5);
        // A category group is added so that the first child of the outer list exists before it is
        // filled.
        click(activity, R.id.addTextCategoryTxt);
        View group = ((RecyclerView) activity.findViewById(R.id.testReportOuterRecycler)).getChildAt(0);
        ((EditText) group.findViewById(R.id.rowCategoryNameEdit)).setText("Lipids");
        group.findViewById(R.id.rowCategoryAddResult).performClick();
        // The result dialog is shown through the main looper, so the looper is idled before the
        // dialog is fetched.
        shadowOf(Looper.getMainLooper()).idle();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        ((EditText) dialog.findViewById(R.id.dialogTestNameEdit)).setText("HDL");
        ((EditText) dialog.findViewById(R.id.dialogTestResultEdit)).setText("52");
        // Confirming with both name and result filled adds one result to the group.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
    }

    // The records screen lists the reports, finds them by term and by dates, opens one's
    // details, shows its documents, shares it as an image, and deletes it.
    @Test
    public void recordsListSearchDetailsShareAndDelete() {
        String userId = signIn();
        Map<String, Object> city = new HashMap<>();
        city.put("labName", "City Lab");
        city.put("test_report_type", "Blood");
        city.put("testDate", "2024-3-5");
        city.put("documentList", Collections.singletonList(Collections.singletonMap("document", "http://localhost/files/blood.jpg")));
        // The stored report carries one category result and one descriptive row, and the details
        // dialog lists both.
        city.put("testDetList", Collections.singletonList(new TestDetails("HDL", "", "52", "Lipids")));
        DescriptiveModel urine = new DescriptiveModel();
        urine.setDesCatName("Urine colour");
        urine.setDesResult("Pale yellow");
        city.put("descpDetList", Collections.singletonList(urine));
        // cityId is kept to prove later that the deleted report was this one.
        String cityId = backend.addTestReport(userId, city);
        Map<String, Object> metro = new HashMap<>();
        metro.put("labName", "Metro Diagnostics");
        metro.put("test_report_type", "Thyroid");
        metro.put("testDate", "2024-6-20");
        backend.addTestReport(userId, metro);

        TestRecordActivity activity = start(TestRecordActivity.class);
        RecyclerView list = activity.findViewById(R.id.testVaultRecycler);
        waitFor(() -> list.getChildCount() == 2);
        // Tapping the profile card shows the member picker on this screen too.
        click(activity, R.id.selectedProfileCard);
        assertEquals(View.VISIBLE, activity.findViewById(R.id.selectProfileLayout).getVisibility());

        // The search controls are opened before a term is typed.
        click(activity, R.id.searchTestButton);
        // The lowercase term finds only Metro Diagnostics, whose type is Thyroid.
        type(activity, R.id.termNameEdit, "thyroid");
        click(activity, R.id.startSearchTest_btn);
        waitFor(() -> list.getChildCount() == 1 && rowWith(list, R.id.rowTestLab, "Metro Diagnostics") == 0);
        // A term that matches no report empties the list.
        type(activity, R.id.termNameEdit, "vitamin");
        click(activity, R.id.startSearchTest_btn);
        waitFor(() -> list.getChildCount() == 0);

        // 1 to 31 March holds City Lab's 2024-3-5 but not Metro's 2024-6-20; the date search finds
        // City Lab even though "vitamin" was the last term typed.
        click(activity, R.id.calenderImg);
        pickDate(2024, 2, 1);
        pickDate(2024, 2, 31);
        click(activity, R.id.startSearchTest_btn);
        waitFor(() -> list.getChildCount() == 1 && rowWith(list, R.id.rowTestLab, "City Lab") == 0);

        list.getChildAt(0).performClick();
        // Waiting for a showing dialog that has the lab-name view keeps any other dialog from
        // being taken for the details.
        waitFor(() -> {
            AlertDialog d = ShadowAlertDialog.getLatestAlertDialog();
            return d != null && d.isShowing() && d.findViewById(R.id.dialogLabName) != null;
        });
        AlertDialog details = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("City Lab", ((TextView) details.findViewById(R.id.dialogLabName)).getText().toString());
        assertEquals(1, ((RecyclerView) details.findViewById(R.id.testDialogRecycler)).getAdapter().getItemCount());
        assertEquals(1, ((RecyclerView) details.findViewById(R.id.descrTableRecycler)).getAdapter().getItemCount());
        // The sample type line shows the stored test_report_type.
        assertEquals("Blood", ((TextView) details.findViewById(R.id.dialogSampleType)).getText().toString());
        details.findViewById(R.id.viewTestImages).performClick();
        // The images button starts DocumentListActivity with the report's single document in the
        // documentList extra.
        Intent documents = nextStarted();
        assertEquals(DocumentListActivity.class.getName(), documents.getComponent().getClassName());
        ArrayList<?> shown = documents.getParcelableArrayListExtra("documentList");
        assertEquals(1, shown.size());

        details.findViewById(R.id.shareTestPdf).performClick();
        // Sharing writes TestReport.png to the external cache and offers it through a chooser that
        // wraps an image/png send.
        Intent share = nextStarted();
        assertEquals(Intent.ACTION_CHOOSER, share.getAction());
        assertEquals("image/png", ((Intent) share.getParcelableExtra(Intent.EXTRA_INTENT)).getType());
        assertTrue(new File(activity.getExternalCacheDir(), "TestReport.png").length() > 0);

        // The only row left is City Lab's, so that is what the delete removes.
        list.getChildAt(0).findViewById(R.id.rowTestDelete).performClick();
        waitFor(() -> list.getChildCount() == 0);
        List<Map<String, Object>> left = backend.records("testReports", userId);
        assertEquals(1, left.size());
        // The report left on the server is the other one, Metro's.
        assertTrue(!cityId.equals(left.get(0).get("testId")));
    }

    // The PDF download names a file only when one was written, and a shared report goes out
    // as a content URI that the receiving app can read.
    @Test
    public void recordDownloadAndShareHandOverARealFile() throws IOException {
        String userId = signIn();
        Map<String, Object> city = new HashMap<>();
        city.put("labName", "City Lab");
        city.put("testDate", "2024-3-5");
        backend.addTestReport(userId, city);
        TestRecordActivity activity = start(TestRecordActivity.class);
        RecyclerView list = activity.findViewById(R.id.testVaultRecycler);
        waitFor(() -> list.getChildCount() == 1);

        // The helper is given the report dialog's lab-name view and the ids of its download and
        // share buttons.
        assertDownloadAndShareHandOverARealFile(activity, list, R.id.dialogLabName, R.id.downloadTestPdf, R.id.shareTestPdf);
    }

    // A delete that the server refuses, or that cannot reach it, is not told as a success
    // and does not leave the progress dialog up.
    @Test
    public void recordDeleteFailuresAreShown() throws IOException {
        String userId = signIn();
        Map<String, Object> city = new HashMap<>();
        city.put("labName", "City Lab");
        city.put("testDate", "2024-3-5");
        String cityId = backend.addTestReport(userId, city);
        TestRecordActivity activity = start(TestRecordActivity.class);
        RecyclerView list = activity.findViewById(R.id.testVaultRecycler);
        waitFor(() -> list.getChildCount() == 1);
        // Deleted meanwhile from another device.
        Request elsewhere = new Request.Builder().url(backend.baseUrl() + "deleteTestReportById.php")
                .post(new FormBody.Builder().add("userId", userId).add("testId", cityId).build()).build();
        // The response is closed at once; only the deletion on the server matters here.
        new OkHttpClient().newCall(elsewhere).execute().close();

        // Deleting a row the server no longer has is reported as not deleted, and the progress
        // dialog must close.
        list.getChildAt(0).findViewById(R.id.rowTestDelete).performClick();
        waitFor(() -> !ShadowDialog.getLatestDialog().isShowing());
        assertEquals("Test report not deleted", lastToast());

        // The screen took its server address when it opened, so the network drops with the server.
        int port = Uri.parse(backend.baseUrl()).getPort();
        // The port is saved so the backend can come back at the same address, which this open
        // screen still uses.
        backend.stop();
        try {
            // With the server gone, the delete must end with a message other than the earlier one,
            // and with the progress dialog closed.
            list.getChildAt(0).findViewById(R.id.rowTestDelete).performClick();
            waitFor(() -> !"Test report not deleted".equals(lastToast()));
            assertFalse(ShadowDialog.getLatestDialog().isShowing());
        } finally {
            // Restarting in finally gives later tests their backend back, even when the checks
            // fail.
            backend.start(port);
        }
    }
}
