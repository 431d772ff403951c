/*
 * Drives the prescription screens end to end under Robolectric against the test backend that
 * JobTest provides. Every test signs in, seeds members or prescriptions through backend, and
 * clicks through the real activities and dialogs; most then read back what the backend stored for
 * the returned user id. Files are attached through the file picker library or a system picker,
 * whose results are handed back by hand with receiveResult. Asynchronous answers are awaited with
 * waitFor and settle rather than fixed sleeps. Two tests destroy the activity while a save is in
 * flight, to show that late callbacks do no harm.
 */
package com.app.carrynko;

import static org.junit.Assert.assertEquals;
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
import com.app.carrynko.activity.PrescriptionActivity;
import com.app.carrynko.activity.PrescriptionRecordActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import droidninja.filepicker.FilePickerActivity;

import io.reactivex.plugins.RxJavaPlugins;

public class PrescriptionJobsTest extends JobTest {

    // The upload tab reports a missing field, then sends date, doctor, complaint and a file
    // picked through the file picker, and clears the form.
    @Test
    public void uploadSendsFormAndPickedFile() throws IOException {
        String userId = signIn();
        PrescriptionActivity activity = start(PrescriptionActivity.class);
        settle();
        // Submitting the empty form stops at its first check, the date, before any request goes
        // out.
        activity.findViewById(R.id.submitReportImages_button).performClick();
        assertEquals("Please select date", lastToast());

        // pickDate takes a zero-based month like the platform date picker, so (2024, 2, 5) is 5
        // March 2024, which the upload later stores as "2024-3-5".
        activity.findViewById(R.id.etPrescDate).performClick();
        pickDate(2024, 2, 5);
        type(activity, R.id.etPresDoctorName, "Dr Rao");
        type(activity, R.id.etPresComplaint, "Cough");

        Application app = RuntimeEnvironment.getApplication();
        activity.findViewById(R.id.addFiles).performClick();
        // The permission request raised by the attach button is answered before the chooser dialog
        // is read.
        grantRequestedPermissions(activity);
        // The chooser's second item starts the file picker library's activity for a result.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
        ShadowActivity.IntentForResult pickerStart = shadowOf(activity).getNextStartedActivityForResult();
        // The request code is what ties the picker's eventual result back to this screen's result
        // handling.
        assertEquals(233, pickerStart.requestCode);
        // The picker runs as a real activity built from the exact intent the screen started, so
        // the extras the screen set govern it.
        FilePickerActivity picker = Robolectric.buildActivity(FilePickerActivity.class, pickerStart.intent).setup().get();
        // A small real file is written so that the returned file URI points at content that
        // exists.
        File photo = new File(app.getCacheDir(), "scan.jpg");
        try (FileOutputStream out = new FileOutputStream(photo)) {
            out.write(new byte[]{1, 2, 3});
        }
        // The library picker starts the system picker. Answering that with the file's URI makes
        // the library picker finish with its own result, which is then relayed to the prescription
        // screen as the platform would deliver it.
        ShadowActivity.IntentForResult systemPicker = shadowOf(picker).getNextStartedActivityForResult();
        shadowOf(picker).receiveResult(systemPicker.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));
        shadowOf(activity).receiveResult(pickerStart.intent, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
        // One picked file shows as one row in the files list.
        RecyclerView files = activity.findViewById(R.id.PresFilesRecycler);
        assertEquals(1, files.getAdapter().getItemCount());

        activity.findViewById(R.id.submitReportImages_button).performClick();
        // The emptied files list marks the end of a successful save, so the stored records are
        // read only after it.
        waitFor(() -> files.getAdapter().getItemCount() == 0);
        List<Map<String, Object>> stored = backend.records("prescriptions", userId);
        assertEquals(1, stored.size());
        assertEquals("Dr Rao", stored.get(0).get("docName"));
        assertEquals("Cough", stored.get(0).get("complaint"));
        // The picked 5 March arrives as year-month-day with a one-based month and no zero padding.
        assertEquals("2024-3-5", stored.get(0).get("adddat"));
        assertEquals(1, ((List<?>) stored.get(0).get("documentList")).size());
        // After success the form is reset, which includes emptying the doctor name.
        assertEquals("", text(activity, R.id.etPresDoctorName));
        assertEquals("Prescription saved", lastToast());
    }

    // The write tab, filled for a member picked in the header and with a medicine added
    // through the dialog, saves the prescription; without a medicine it is refused.
    @Test
    public void writeTabSavesPrescriptionForPickedMember() {
        String userId = signIn();
        Map<String, String> mia = new HashMap<>();
        mia.put("memberName", "Mia");
        mia.put("relation", "Daughter");
        mia.put("gender", "Female");
        mia.put("dob", "2015-04-02");
        // The returned member id is what the saved prescription must carry later.
        String miaId = backend.addMember(userId, mia);

        PrescriptionActivity activity = start(PrescriptionActivity.class);
        openWriteTabForMia(activity);
        // The age shown is derived from the 2015-04-02 birth date and today's date, so only its "
        // Years" suffix is fixed here; the whole string is then compared with what gets stored.
        String age = text(activity, R.id.patientAgeTxt);
        assertTrue(age.endsWith(" Years"));
        assertEquals("Mia", text(activity, R.id.patientNamePrescription_tV));

        fillDoctor(activity);
        // With every doctor field and the date filled but no medicine added, the save is refused
        // with the medicine message.
        activity.findViewById(R.id.addPrescriptionRecord_btn).performClick();
        assertEquals("Please enter medicine times", lastToast());

        addParacetamol(activity);
        RecyclerView medicines = activity.findViewById(R.id.addMedicineRecycler);
        // The dialog's confirmation added exactly one row to the medicine list.
        assertEquals(1, medicines.getAdapter().getItemCount());

        activity.findViewById(R.id.addPrescriptionRecord_btn).performClick();
        // The medicine list empties once the save succeeds, so the backend is read only after
        // that.
        waitFor(() -> medicines.getAdapter().getItemCount() == 0);
        List<Map<String, Object>> stored = backend.records("prescriptions", userId);
        assertEquals(1, stored.size());
        Map<String, Object> record = stored.get(0);
        // The record carries the id of the member picked in the header, not the signed-in user's
        // id.
        assertEquals(miaId, record.get("memberId"));
        assertEquals("Dr Sen", record.get("docName"));
        assertEquals("Mia", record.get("patName"));
        assertEquals(age, record.get("patAge"));
        // The write tab sends its date day first: pickDate(2024, 5, 20) is 20 June, stored as
        // "20-6-2024", unlike the upload tab's year-first form.
        assertEquals("20-6-2024", record.get("adddat"));
        Map<?, ?> medicine = (Map<?, ?>) ((List<?>) record.get("medicinePres")).get(0);
        assertEquals("Paracetamol", medicine.get("medicineName"));
        // The doctor name field is cleared after the save.
        assertEquals("", text(activity, R.id.docNameEdit));
    }

    // The upload tab, left before its answer arrives, doesn't crash.
    @Test
    public void uploadSurvivesLeavingBeforeAnswer() throws IOException {
        String userId = signIn();
        // The controller is kept so the activity can be torn down in the middle of the upload.
        ActivityController<PrescriptionActivity> controller = Robolectric.buildActivity(PrescriptionActivity.class).setup();
        PrescriptionActivity activity = controller.get();
        activity.findViewById(R.id.etPrescDate).performClick();
        pickDate(2024, 2, 5);
        type(activity, R.id.etPresDoctorName, "Dr Rao");
        type(activity, R.id.etPresComplaint, "Cough");
        File pdf = new File(activity.getFilesDir(), "scan.pdf");
        try (FileOutputStream out = new FileOutputStream(pdf)) {
            out.write(new byte[]{1, 2, 3});
        }
        // Granting storage access up front keeps a permission prompt from coming before the
        // chooser.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
        activity.findViewById(R.id.addFiles).performClick();
        // The chooser's third item starts a picker directly, and its result is fed back at once
        // with the PDF's file URI.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(2);
        Intent picker = shadowOf(activity).getNextStartedActivityForResult().intent;
        shadowOf(activity).receiveResult(picker, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(pdf)));

        // An exception in the upload's callbacks goes to RxJava's error handler; on a device that
        // ends the app.
        List<Throwable> crashes = new ArrayList<>();
        // Collecting errors here, instead of letting them go to the default handler, turns a late
        // crash into a list the test can assert on.
        RxJavaPlugins.setErrorHandler(crashes::add);
        activity.findViewById(R.id.submitReportImages_button).performClick();
        // The activity is destroyed right after the submit, before the upload's answer has been
        // delivered.
        controller.pause().stop().destroy();
        try {
            // The server still stores the record; settle then lets the late callbacks run against
            // the destroyed activity.
            waitFor(() -> backend.records("prescriptions", userId).size() == 1);
            settle();
        } finally {
            // Resetting in finally keeps the collecting handler from leaking into later tests,
            // even when the wait fails.
            RxJavaPlugins.reset();
        }
        // Any throwable raised by the upload's callbacks would have landed in this list.
        assertEquals(Collections.emptyList(), crashes);
    }

    // The write tab keeps the form and the medicines when the server refuses the save; left
    // before its answer arrives, it doesn't crash.
    @Test
    public void writeTabKeepsRefusedFormAndSurvivesLeaving() {
        String userId = signIn();
        Map<String, String> mia = new HashMap<>();
        mia.put("memberName", "Mia");
        mia.put("gender", "Female");
        mia.put("dob", "2015-04-02");
        backend.addMember(userId, mia);
        ActivityController<PrescriptionActivity> controller = Robolectric.buildActivity(PrescriptionActivity.class).setup();
        PrescriptionActivity activity = controller.get();
        // This member has no relation set, yet the header and form still pick her up by name and
        // gender.
        openWriteTabForMia(activity);
        fillDoctor(activity);
        addParacetamol(activity);

        // The account is gone on the server, which refuses the save.
        backend.reset();
        activity.findViewById(R.id.addPrescriptionRecord_btn).performClick();
        // The wait ends on the refusal's toast, and the checks after it show that neither the
        // doctor name nor the medicine list was cleared.
        waitFor(() -> "Unknown user".equals(lastToast()));
        assertEquals("Dr Sen", text(activity, R.id.docNameEdit));
        assertEquals(1, ((RecyclerView) activity.findViewById(R.id.addMedicineRecycler)).getAdapter().getItemCount());

        // A second submit, which the server also refuses, is left in flight while the activity is
        // destroyed.
        activity.findViewById(R.id.addPrescriptionRecord_btn).performClick();
        controller.pause().stop().destroy();
        // Settling twice gives the answer, and anything it posts, a chance to reach the destroyed
        // activity; the test passes by not throwing.
        settle();
        settle();
    }

    /** Opens the write tab and picks Mia in the header. */
    private void openWriteTabForMia(PrescriptionActivity activity) {
        activity.findViewById(R.id.writePrescription_text).performClick();
        // Settling lets the write tab finish loading before its header is searched.
        settle();
        RecyclerView header = activity.findViewById(R.id.profileRecycleView);
        // Members load asynchronously, so the header is polled until a row names Mia, and the
        // row's position is looked up again after the wait.
        waitFor(() -> rowWith(header, R.id.headerMemberName, "Mia") >= 0);
        header.getChildAt(rowWith(header, R.id.headerMemberName, "Mia")).performClick();
        // The gender label changing to Female shows that the picked member's details have reached
        // the form.
        waitFor(() -> text(activity, R.id.patientGenderTxt).equals("Female"));
    }

    /**
     * Fills every doctor field and the prescription date with valid values, so a refused save can
     * only be about the missing medicine.
     */
    private static void fillDoctor(PrescriptionActivity activity) {
        type(activity, R.id.docNameEdit, "Dr Sen");
        type(activity, R.id.docExpEdit, "Paediatrics");
        type(activity, R.id.docAddressEdit, "12 Park Road");
        type(activity, R.id.docMobileEdit, "9876543210");
        type(activity, R.id.docDiagnosisEdit, "Flu");
        activity.findViewById(R.id.prescDateEdit).performClick();
        // (2024, 5, 20) is 20 June with the zero-based month.
        pickDate(2024, 5, 20);
    }

    /** Adds a medicine through the write tab's dialog. */
    private static void addParacetamol(PrescriptionActivity activity) {
        activity.findViewById(R.id.addMoreMedicine_tV).performClick();
        // The dialog is shown through the main looper, so the looper is idled before the latest
        // dialog is fetched.
        shadowOf(Looper.getMainLooper()).idle();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        ((EditText) dialog.findViewById(R.id.dialogMedicineEdit)).setText("Paracetamol");
        ((EditText) dialog.findViewById(R.id.dialogTimeEdit)).setText("3");
        ((EditText) dialog.findViewById(R.id.dialogDayEdit)).setText("5");
        // Confirming the dialog adds one row to the medicine list, which the callers check.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
    }

    // The records screen lists the records, finds them by term and by dates, opens one's
    // details, shows its documents, shares it as an image, and deletes it.
    @Test
    public void recordsListSearchDetailsShareAndDelete() {
        String userId = signIn();
        Map<String, Object> rao = new HashMap<>();
        rao.put("docName", "Dr Rao");
        rao.put("complaint", "Cough");
        rao.put("adddat", "2024-3-5");
        // One document URL gives the details dialog a document list with a single entry.
        rao.put("documentList", Collections.singletonList(Collections.singletonMap("document", "http://localhost/files/scan.jpg")));
        Map<String, String> syrup = new HashMap<>();
        syrup.put("medicineName", "Syrup");
        syrup.put("timesPerDay", "3");
        syrup.put("days", "5");
        rao.put("medicinePres", Collections.singletonList(syrup));
        // raoId is kept to prove later that the deleted record was this one.
        String raoId = backend.addPrescription(userId, rao);
        Map<String, Object> sen = new HashMap<>();
        sen.put("docName", "Dr Sen");
        sen.put("complaint", "Fever");
        sen.put("adddat", "2024-6-20");
        backend.addPrescription(userId, sen);

        PrescriptionRecordActivity activity = start(PrescriptionRecordActivity.class);
        RecyclerView list = activity.findViewById(R.id.prescriptionVaultRecycler);
        // Both seeded records are shown before any search.
        waitFor(() -> list.getChildCount() == 2);

        // The lowercase term finds only Dr Sen's record, whose complaint is "Fever", so the term
        // search ignores case.
        type(activity, R.id.presTermEdit, "fever");
        activity.findViewById(R.id.startSearchPres_btn).performClick();
        waitFor(() -> list.getChildCount() == 1 && rowWith(list, R.id.rowPresDoctor, "Dr Sen") == 0);

        // With the term cleared, the calendar takes a start and then an end date: (2024, 2, 1) to
        // (2024, 2, 31) is 1 to 31 March, which holds Dr Rao's 2024-3-5 but not Dr Sen's
        // 2024-6-20.
        type(activity, R.id.presTermEdit, "");
        activity.findViewById(R.id.calenderImg).performClick();
        pickDate(2024, 2, 1);
        pickDate(2024, 2, 31);
        activity.findViewById(R.id.startSearchPres_btn).performClick();
        waitFor(() -> list.getChildCount() == 1 && rowWith(list, R.id.rowPresDoctor, "Dr Rao") == 0);

        // Tapping the only remaining row, Dr Rao's, opens the details dialog.
        list.getChildAt(0).performClick();
        // The wait requires a showing dialog that has the doctor-name view, so no other dialog is
        // taken for the details.
        waitFor(() -> {
            AlertDialog d = ShadowAlertDialog.getLatestAlertDialog();
            return d != null && d.isShowing() && d.findViewById(R.id.dialogDocName) != null;
        });
        AlertDialog details = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Cough", ((TextView) details.findViewById(R.id.dialogPatComplain)).getText().toString());
        RecyclerView medicines = details.findViewById(R.id.medicineDialogRecycler);
        // Dr Rao's one seeded medicine, Syrup, gives the dialog's medicine list one row.
        assertEquals(1, medicines.getAdapter().getItemCount());
        details.findViewById(R.id.showImages).performClick();
        // The documents button starts DocumentListActivity with the record's single document in
        // the documentList extra.
        Intent documents = nextStarted();
        assertEquals(DocumentListActivity.class.getName(), documents.getComponent().getClassName());
        ArrayList<?> shown = documents.getParcelableArrayListExtra("documentList");
        assertEquals(1, shown.size());

        details.findViewById(R.id.ShareFile).performClick();
        // Sharing writes Report.png to the external cache and offers it through a chooser that
        // wraps an image/png send.
        Intent share = nextStarted();
        assertEquals(Intent.ACTION_CHOOSER, share.getAction());
        assertEquals("image/png", ((Intent) share.getParcelableExtra(Intent.EXTRA_INTENT)).getType());
        assertTrue(new File(activity.getExternalCacheDir(), "Report.png").length() > 0);

        View row = list.getChildAt(0);
        // The row still shown is Dr Rao's, the only match of the date search, so that is what the
        // delete removes.
        row.findViewById(R.id.rowPresDelete).performClick();
        waitFor(() -> list.getChildCount() == 0);
        List<Map<String, Object>> left = backend.records("prescriptions", userId);
        assertEquals(1, left.size());
        // The record left on the server is the other one, Dr Sen's.
        assertTrue(!raoId.equals(left.get(0).get("presId")));
    }

    // The PDF download names a file only when one was written, and a shared record goes out
    // as a content URI that the receiving app can read.
    @Test
    public void recordDownloadAndShareHandOverARealFile() throws IOException {
        String userId = signIn();
        Map<String, Object> rao = new HashMap<>();
        rao.put("docName", "Dr Rao");
        rao.put("adddat", "2024-3-5");
        backend.addPrescription(userId, rao);
        PrescriptionRecordActivity activity = start(PrescriptionRecordActivity.class);
        RecyclerView list = activity.findViewById(R.id.prescriptionVaultRecycler);
        waitFor(() -> list.getChildCount() == 1);

        // The shared helper is given the view that marks the details dialog, plus the ids of its
        // download and share buttons.
        assertDownloadAndShareHandOverARealFile(activity, list, R.id.dialogDocName, R.id.downloadPdf, R.id.ShareFile);
    }
}
