/*
 * Exercises the reminder and notification tabs of NotificationActivity against the test backend. A
 * reminder is added through the form dialog, checked in the stored reminders and in a fresh
 * activity's list, and then deleted. An empty title is refused inside the form, and the
 * notifications the backend recorded appear as rows. openAddForm, a dialog-level type and rowText
 * wrap the dialog and list lookups that the tests repeat.
 */
package com.app.carrynko;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.os.Looper;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.app.carrynko.activity.NotificationActivity;
import com.app.carrynko.utility.ProfileData;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class ReminderJobsTest extends JobTest {

    /**
     * Returns the add-reminder form that the add button opens, taken as the latest dialog.
     */
    private AlertDialog openAddForm(NotificationActivity activity) {
        activity.findViewById(R.id.addReminder_btn).performClick();
        // The dialog sets its Save listener in onShow, which the main looper delivers.
        shadowOf(Looper.getMainLooper()).idle();
        return (AlertDialog) ShadowDialog.getLatestDialog();
    }

    /**
     * Sets an EditText's text inside a dialog rather than inside an activity.
     */
    private static void type(AlertDialog dialog, int id, String text) {
        ((EditText) dialog.findViewById(id)).setText(text);
    }

    /**
     * Reads a text view from a laid-out row; getChildAt indexes the views on screen, which match
     * adapter positions only while every row fits.
     */
    private static String rowText(RecyclerView recycler, int row, int id) {
        return ((TextView) recycler.getChildAt(row).findViewById(id)).getText().toString();
    }

    // The reminder tab adds a reminder that the list then shows, lists it again on entry,
    // and deletes it.
    @Test
    public void reminderIsAddedListedAndDeleted() {
        final String userId = signIn();
        Map<String, String> member = new HashMap<>();
        member.put("memberName", "Mia");
        String memberId = backend.addMember(userId, member);
        // The member id is stored before the screen opens, and the saved reminder must carry it.
        ProfileData.setMemberId(RuntimeEnvironment.getApplication(), memberId);

        NotificationActivity activity = start(NotificationActivity.class);
        settle();
        AlertDialog form = openAddForm(activity);
        type(form, R.id.dialogReminderTitleEdit, "Vitamin D");
        // The date-time is typed as free text and is stored exactly as typed.
        type(form, R.id.dialogReminderDateTimeEdit, "2025-3-1 8:30");
        type(form, R.id.dialogReminderTextEdit, "after breakfast");
        type(form, R.id.dialogReminderDaysEdit, "7");
        form.getButton(AlertDialog.BUTTON_POSITIVE).performClick();

        final RecyclerView recycler = activity.findViewById(R.id.reminderRecycler);
        // The new row appears only after the save answers, so the backend is read after the wait.
        waitFor(() -> recycler.getChildCount() == 1);
        List<Map<String, Object>> stored = backend.records("reminders", userId);
        assertEquals(1, stored.size());
        assertEquals("2025-3-1 8:30", String.valueOf(stored.get(0).get("dateTime")));
        assertEquals("after breakfast", String.valueOf(stored.get(0).get("reminder")));
        assertEquals("7", String.valueOf(stored.get(0).get("noOfDays")));
        assertEquals(memberId, String.valueOf(stored.get(0).get("memberId")));
        assertEquals("Vitamin D", rowText(recycler, 0, R.id.reminderTitle_tV));

        // A second, fresh activity proves that the list is loaded from the backend on entry.
        NotificationActivity again = start(NotificationActivity.class);
        final RecyclerView listed = again.findViewById(R.id.reminderRecycler);
        waitFor(() -> listed.getChildCount() == 1);
        assertEquals("Vitamin D", rowText(listed, 0, R.id.reminderTitle_tV));
        assertEquals("2025-3-1 8:30", rowText(listed, 0, R.id.reminderDateTime_tV));
        assertEquals("after breakfast", rowText(listed, 0, R.id.reminderText_tV));

        listed.getChildAt(0).findViewById(R.id.deleteReminder_btn).performClick();
        // The row disappears once the delete answers, and the backend then holds no reminders for
        // the user.
        waitFor(() -> listed.getChildCount() == 0);
        assertTrue(backend.records("reminders", userId).isEmpty());
    }

    @Test
    public void emptyTitleIsReportedAndNothingIsSent() {
        String userId = signIn();
        NotificationActivity activity = start(NotificationActivity.class);
        settle();
        AlertDialog form = openAddForm(activity);
        type(form, R.id.dialogReminderTextEdit, "after breakfast");
        // Save is pressed with only the reminder text filled, leaving the title empty.
        form.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        settle();

        assertEquals("Please enter title", lastToast());
        // The form stays open after the refused Save, so the user's typed text is not lost.
        assertTrue(form.isShowing());
        assertTrue(backend.records("reminders", userId).isEmpty());
    }

    // The notification tab lists what the backend recorded for the user.
    @Test
    public void notificationTabListsRecordedNotifications() {
        String userId = signIn();
        Map<String, Object> prescription = new HashMap<>();
        prescription.put("docName", "Dr Rao");
        prescription.put("complaint", "fever");
        // Adding a prescription makes the backend record at least one notification, which is
        // checked before the screen opens.
        backend.addPrescription(userId, prescription);
        List<Map<String, Object>> recorded = backend.records("notifications", userId);
        assertFalse(recorded.isEmpty());

        NotificationActivity activity = start(NotificationActivity.class);
        settle();
        activity.findViewById(R.id.notificationOpen_text).performClick();
        // The notification list is looked up only after the tab switch, so the wait also covers it
        // not existing yet.
        waitFor(() -> activity.findViewById(R.id.notificationRecycler) != null
                && ((RecyclerView) activity.findViewById(R.id.notificationRecycler)).getChildCount() == recorded.size());
        RecyclerView shown = activity.findViewById(R.id.notificationRecycler);

        // Titles are compared as sets, because the row order need not follow the backend's order.
        Set<String> expected = new HashSet<>();
        Set<String> titles = new HashSet<>();
        for (int i = 0; i < recorded.size(); i++) {
            expected.add(String.valueOf(recorded.get(i).get("title")));
            titles.add(rowText(shown, i, R.id.notificationTitle_tV));
        }
        assertEquals(expected, titles);
    }
}
