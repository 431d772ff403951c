/*
 * Robolectric tests that drive the family list, the add-member form and the profile screen against
 * the backend JobTest starts, then compare what each screen shows with what the backend stored.
 * Each test signs in through signIn, seeds members with backend.addMember, starts an activity, and
 * runs the main looper with waitFor or settle until the asynchronous answers are drawn. The
 * private helpers read row names out of a RecyclerView and find stored member records by name.
 * Failures are provoked by an unknown userId, a member deleted before its row is tapped, and
 * answerWithStatus pointing the app at a server that answers 500.
 */
package com.app.carrynko;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.content.Intent;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.app.carrynko.MeFamilyModule.MeFamilyActivity;
import com.app.carrynko.MeFamilyModule.MeFamilyPresenterImp;
import com.app.carrynko.activity.AddMemberActivity;
import com.app.carrynko.activity.ProfileActivity;
import com.app.carrynko.model.MeandFamilyModel.FamilyListPojo;
import com.app.carrynko.utility.Preference;
import com.app.carrynko.utility.ProfileData;
import com.google.gson.Gson;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class FamilyJobsTest extends JobTest {

    /**
     * Builds a map from alternating key/value arguments, e.g. fields("memberName", "Mia",
     * "relation", "Daughter") gives memberName→Mia and relation→Daughter; a repeated key keeps its
     * last value, and an odd count reads past the array end and throws
     * ArrayIndexOutOfBoundsException.
     */
    private static Map<String, String> fields(String... keysAndValues) {
        Map<String, String> map = new HashMap<>();
        for (int i = 0; i < keysAndValues.length; i += 2) {
            map.put(keysAndValues[i], keysAndValues[i + 1]);
        }
        return map;
    }

    private static String text(TextView view) {
        return view.getText().toString();
    }

    /**
     * Collects the name shown by each row that is currently a child of the RecyclerView, in child
     * order, so callers first wait for the expected child count.
     */
    private static List<String> rowNames(RecyclerView recycler) {
        List<String> names = new ArrayList<>();
        for (int i = 0; i < recycler.getChildCount(); i++) {
            names.add(text(recycler.getChildAt(i).findViewById(R.id.memberName_text)));
        }
        return names;
    }

    /**
     * Names of every member record the backend holds for the user, taken through String.valueOf so
     * a record without a name yields "null" instead of failing.
     */
    private List<String> storedNames(String userId) {
        List<String> names = new ArrayList<>();
        for (Map<String, Object> member : backend.records("members", userId)) {
            names.add(String.valueOf(member.get("memberName")));
        }
        return names;
    }

    /**
     * Returns the first stored record with this name and throws AssertionError when there is none,
     * so callers can read its fields without a null check.
     */
    private Map<String, Object> stored(String userId, String memberName) {
        for (Map<String, Object> member : backend.records("members", userId)) {
            if (memberName.equals(String.valueOf(member.get("memberName")))) return member;
        }
        throw new AssertionError("no stored member " + memberName);
    }

    // The family list shows the members but not the user; deleting one removes the row
    // and the member.
    @Test
    public void familyListShowsMembersAndDeletesOne() {
        // Members are stored before the activity starts, so its first load already returns both; a
        // count of exactly two shows the signed-in user gets no row.
        String userId = signIn();
        backend.addMember(userId, fields("memberName", "Mia", "relation", "Daughter"));
        backend.addMember(userId, fields("memberName", "Leo", "relation", "Son"));

        MeFamilyActivity activity = start(MeFamilyActivity.class);
        RecyclerView list = activity.findViewById(R.id.allMembersRecyclerView);
        // The rows appear only after the backend answer is delivered on the main looper, hence the
        // wait.
        waitFor(() -> list.getChildCount() == 2);
        List<String> shown = rowNames(list);
        assertTrue(shown.contains("Mia") && shown.contains("Leo"));
        // The test does not rely on row order, so Mia's index is looked up and used for both the
        // relation check and the delete tap.
        int mia = shown.indexOf("Mia");
        assertEquals("Daughter", text(list.getChildAt(mia).findViewById(R.id.memberRelation_text)));

        list.getChildAt(mia).findViewById(R.id.deleteMember_button).performClick();
        // One remaining child shows the row left the screen; the store check then shows the delete
        // reached the backend and removed only Mia.
        waitFor(() -> list.getChildCount() == 1);
        assertEquals("Leo", rowNames(list).get(0));
        assertTrue(!storedNames(userId).contains("Mia") && storedNames(userId).contains("Leo"));
    }

    // A failed list load, a delete the server refuses and a delete answered with an error status
    // are reported and close the progress dialog; the delete dialog closes on OK.
    @Test
    public void familyFailuresAreReportedAndCloseTheProgress() throws Exception {
        // A userId the backend does not know makes the list load fail; its message must appear as
        // a toast and the progress dialog must be closed.
        Preference.saveString(RuntimeEnvironment.getApplication(), "userId", "gone");
        start(MeFamilyActivity.class);
        waitFor(() -> "Unknown user".equals(lastToast()));
        assertFalse(ShadowDialog.getLatestDialog().isShowing());

        String userId = signIn();
        String miaId = backend.addMember(userId, fields("memberName", "Mia", "relation", "Daughter"));
        MeFamilyActivity family = start(MeFamilyActivity.class);
        RecyclerView list = family.findViewById(R.id.allMembersRecyclerView);
        waitFor(() -> list.getChildCount() == 1);
        // Removes Mia through the app's API client synchronously, so the list still shows her row
        // and the tap below sends a delete the server refuses.
        new Preference().getInstance().deleteMember(userId, miaId).execute();
        list.getChildAt(0).findViewById(R.id.deleteMember_button).performClick();
        waitFor(() -> "Member not found".equals(lastToast()));
        assertFalse(ShadowDialog.getLatestDialog().isShowing());

        // From here every request gets a bare 500; a new presenter on the same activity runs the
        // load and the delete against that server.
        answerWithStatus(500);
        MeFamilyPresenterImp presenter = new MeFamilyPresenterImp(family, family);
        presenter.hitAPIForData(userId);
        // The load answered with 500 must still close its progress dialog.
        waitFor(() -> !ShadowDialog.getLatestDialog().isShowing());
        // Gson builds one list item that carries only Mia's id, and index 0 picks it, which is
        // enough for the delete request.
        presenter.deleteRow(Arrays.asList(new Gson().fromJson("{\"memberId\":\"" + miaId + "\"}", FamilyListPojo.class)), 0);
        // The toast is expected to carry the reason phrase of the 500 status.
        waitFor(() -> "Internal Server Error".equals(lastToast()));
        assertFalse(ShadowDialog.getLatestDialog().isShowing());

        // The delete dialog is shown directly; its OK button must be visible and must close it.
        Preference.showDeleteDialg(family, "Member removed");
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.getButton(AlertDialog.BUTTON_POSITIVE).isShown());
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        waitFor(() -> !dialog.isShowing());
    }

    // An empty name is reported and nothing is sent; a filled form adds the member, and
    // the family list opened again shows it.
    @Test
    public void addedMemberShowsInTheFamilyList() {
        String userId = signIn();
        MeFamilyActivity family = start(MeFamilyActivity.class);
        // Lets the empty list's first load finish before the add tile is tapped.
        settle();
        family.findViewById(R.id.addNewMemberLayout).performClick();
        // The tap only records an intent; Robolectric does not launch the form, so the test builds
        // AddMemberActivity from that intent.
        Intent formIntent = nextStarted();
        assertEquals(AddMemberActivity.class.getName(), formIntent.getComponent().getClassName());
        AddMemberActivity form = Robolectric.buildActivity(AddMemberActivity.class, formIntent).setup().get();

        // The count taken before the empty submit shows afterwards that nothing was sent.
        int storedBefore = backend.records("members", userId).size();
        form.findViewById(R.id.addMember_button).performClick();
        // The empty-name toast is checked at once, without waiting, so the check runs before any
        // request.
        assertEquals("Please enter member name", lastToast());
        settle();
        // settle gives any request time to arrive; the form must still be open and the store
        // unchanged.
        assertTrue(!form.isFinishing() && backend.records("members", userId).size() == storedBefore);

        ((EditText) form.findViewById(R.id.memberName_editText)).setText("Mia");
        ((EditText) form.findViewById(R.id.memberRelation_editText)).setText("Daughter");
        ((Spinner) form.findViewById(R.id.memberGender_spinner)).setSelection(1);
        ((EditText) form.findViewById(R.id.memberDob_editText)).setText("2015-04-02");
        ((EditText) form.findViewById(R.id.memberContact_editText)).setText("5550101");
        // Spinner position 1 is expected to be stored as "Female"; the date is typed as text.
        form.findViewById(R.id.addMember_button).performClick();
        // The form finishing marks a successful add, after which the toast confirms it.
        waitFor(form::isFinishing);
        assertEquals("Member added", lastToast());

        Map<String, Object> mia = stored(userId, "Mia");
        assertEquals("Daughter", String.valueOf(mia.get("relation")));
        assertEquals("Female", String.valueOf(mia.get("gender")));
        assertEquals("2015-04-02", String.valueOf(mia.get("dob")));
        assertEquals("5550101", String.valueOf(mia.get("contact")));

        // After adding, the form starts MeFamilyActivity; building it from that intent shows the
        // new member, the only one stored, in the reopened list.
        Intent listIntent = nextStarted();
        assertEquals(MeFamilyActivity.class.getName(), listIntent.getComponent().getClassName());
        MeFamilyActivity reopened = Robolectric.buildActivity(MeFamilyActivity.class, listIntent).setup().get();
        RecyclerView list = reopened.findViewById(R.id.allMembersRecyclerView);
        waitFor(() -> list.getChildCount() == 1);
        assertEquals("Mia", rowNames(list).get(0));
    }

    // With no member picked the profile shows the user; it opens on the stored member,
    // and a member picked in its header fills the fields and spinners and takes the edit, which
    // leaves the stored member as it was.
    @Test
    public void profileLoadsAndSavesTheMember() {
        String userId = signIn();
        ProfileActivity own = start(ProfileActivity.class);
        // With nothing in ProfileData, the profile fills from the user signIn created.
        waitFor(() -> text(own.findViewById(R.id.profileName)).equals("Test User"));
        assertEquals("test@example.com", text(own.findViewById(R.id.profileEmail)));
        assertEquals("Test User", text(own.findViewById(R.id.selectProfile_textView)));

        // Leo gets a contact so the later edit can be shown to leave him untouched.
        String leoId = backend.addMember(userId, fields("memberName", "Leo", "relation", "Son", "contact", "5550100"));
        backend.addMember(userId, fields("memberName", "Mia", "relation", "Daughter",
                "gender", "Female", "dob", "2015-04-02", "contact", "5550101", "location", "Pune",
                "email", "mia@example.com", "bloodGroup", "B+", "maritalStatus", "Single", "memberBio", "Likes chess"));
        // The member id and name in ProfileData make the profile open on Leo; the header text is
        // set at once, the name field only after the load answers.
        ProfileData.setMemberId(RuntimeEnvironment.getApplication(), leoId);
        ProfileData.setMemberProfile(RuntimeEnvironment.getApplication(), "Leo");
        ProfileActivity activity = start(ProfileActivity.class);
        assertEquals("Leo", text(activity.findViewById(R.id.selectProfile_textView)));
        waitFor(() -> text(activity.findViewById(R.id.profileName)).equals("Leo"));

        // Tapping the profile card shows the member header list; Mia's row is found by its text.
        activity.findViewById(R.id.selectedProfileCard).performClick();
        RecyclerView header = activity.findViewById(R.id.profileRecycleView);
        waitFor(() -> rowWith(header, R.id.headerMemberName, "Mia") >= 0);
        header.getChildAt(rowWith(header, R.id.headerMemberName, "Mia")).performClick();
        waitFor(() -> text(activity.findViewById(R.id.profileName)).equals("Mia"));
        assertEquals("2015-04-02", text(activity.findViewById(R.id.profileDateOfBirth)));
        assertEquals("5550101", text(activity.findViewById(R.id.profileContact)));
        assertEquals("Pune", text(activity.findViewById(R.id.profileLocation)));
        assertEquals("mia@example.com", text(activity.findViewById(R.id.profileEmail)));
        assertEquals("Likes chess", text(activity.findViewById(R.id.memberBio_editText)));
        // Spinners are compared by their selected item's text, so each stored value must match one
        // of that spinner's entries.
        assertEquals("Female", selected(activity, R.id.profileGenderSpinner));
        assertEquals("B+", selected(activity, R.id.bloodGroupSpinner));
        assertEquals("Single", selected(activity, R.id.profileStatusSpinner));

        ((EditText) activity.findViewById(R.id.profileContact)).setText("5550199");
        ((Spinner) activity.findViewById(R.id.profileStatusSpinner)).setSelection(1);
        // The update sends the changed contact and status position 1, stored as "Married", while
        // the untouched location stays "Pune".
        activity.findViewById(R.id.button_updateProfile).performClick();
        // The saved contact is awaited because the update answers asynchronously; Leo's unchanged
        // contact shows the edit went to the picked member, not to the one the profile opened on.
        waitFor(() -> "5550199".equals(String.valueOf(stored(userId, "Mia").get("contact"))));
        Map<String, Object> mia = stored(userId, "Mia");
        assertEquals("Married", String.valueOf(mia.get("maritalStatus")));
        assertEquals("Pune", String.valueOf(mia.get("location")));
        assertEquals("5550100", String.valueOf(stored(userId, "Leo").get("contact")));
        // The toast is checked only after settle, once the answer has been handled.
        settle();
        assertEquals("Profile updated", lastToast());
    }

    /**
     * Text of a spinner's selected item through String.valueOf, so a spinner with nothing selected
     * yields "null".
     */
    private static String selected(ProfileActivity activity, int spinnerId) {
        return String.valueOf(((Spinner) activity.findViewById(spinnerId)).getSelectedItem());
    }
}
