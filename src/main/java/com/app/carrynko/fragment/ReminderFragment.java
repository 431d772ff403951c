/*
 * Lists, adds and deletes reminders for the stored user. onCreateView wires the list and the add
 * button, then loads the reminders. Each network call shows the shared progress dialog, runs on
 * the io scheduler, delivers on the main thread and dismisses the dialog in onError or onComplete.
 * A successful load replaces reminderList and reminderAdapter; the adapter receives this fragment
 * so a row can call deleteReminder. Adding runs from openAddDialog through pickDateTime to
 * addReminder, which reloads the whole list after a "200" reply, while deleting removes the one
 * row locally.
 */
package com.app.carrynko.fragment;

import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.ProgressDialog;
import android.app.TimePickerDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.TimePicker;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.app.carrynko.R;
import com.app.carrynko.RetrofitUtils.ApiInterface;
import com.app.carrynko.adapter.ReminderAdapter;
import com.app.carrynko.model.ReminderItem;
import com.app.carrynko.model.ReminderMainPojo;
import com.app.carrynko.utility.Preference;
import com.app.carrynko.utility.ProfileData;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.io.IOException;
import java.util.Calendar;
import java.util.List;

import okhttp3.ResponseBody;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Reminder tab of NotificationActivity: lists the user's reminders, adds one through a dialog and
 * deletes one from its row.
 */
public class ReminderFragment extends Fragment {

    private RecyclerView reminderRecycler;
    private Button addReminder_btn;
    /**
     * Created anew on every successful load; deleteReminder notifies it after removing an item.
     */
    private ReminderAdapter reminderAdapter;
    /**
     * The list the current adapter displays. deleteReminder removes from it by position, so it
     * must be the same object the adapter was built with.
     */
    private List<ReminderItem> reminderList;
    /**
     * Taken once from Preference and used for every request here.
     */
    private ApiInterface apiInterface;
    private ProgressDialog progressDialog;
    private Context context;
    /**
     * Read from stored preferences under "userId" when the view is created, and sent with each
     * request.
     */
    private String userId;

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater,
                             @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_reminder, container, false);
        context = getActivity();
        reminderRecycler = (RecyclerView) rootView.findViewById(R.id.reminderRecycler);
        addReminder_btn = (Button) rootView.findViewById(R.id.addReminder_btn);

        apiInterface = new Preference().getInstance();
        userId = Preference.getString(context, "userId");

        progressDialog = new ProgressDialog(context);
        progressDialog.setMessage("Loading...");
        // Not cancelable, so only the request callbacks can close it.
        progressDialog.setCancelable(false);

        reminderRecycler.setHasFixedSize(false);
        reminderRecycler.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false));
        reminderRecycler.setItemAnimator(new DefaultItemAnimator());

        addReminder_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                openAddDialog();
            }
        });

        // The first load runs as soon as the view is built.
        getReminders();
        return rootView;
    }

    private void getReminders() {
        progressDialog.show();
        apiInterface.getReminderList(userId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<ReminderMainPojo>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                    }

                    @Override
                    public void onNext(ReminderMainPojo reminderMainPojo) {
                        if (reminderMainPojo != null) {
                            if (reminderMainPojo.getStatus().equals("200")) {
                                // Both fields are replaced together, so the adapter and
                                // deleteReminder work on the same list.
                                reminderList = reminderMainPojo.getReminders();
                                reminderAdapter = new ReminderAdapter(context, reminderList, ReminderFragment.this);
                                reminderRecycler.setAdapter(reminderAdapter);
                            } else {
                                // Any status other than "200" leaves the previous list, if any, on
                                // screen and shows the header text.
                                Toast.makeText(context, reminderMainPojo.getHeader(), Toast.LENGTH_SHORT).show();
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

    private void openAddDialog() {
        // Inflated without a parent because the AlertDialog supplies the container through
        // setView.
        View prompt = LayoutInflater.from(context).inflate(R.layout.add_reminder_dialog, null, false);
        final EditText titleEdit = (EditText) prompt.findViewById(R.id.dialogReminderTitleEdit);
        final EditText dateTimeEdit = (EditText) prompt.findViewById(R.id.dialogReminderDateTimeEdit);
        final EditText reminderEdit = (EditText) prompt.findViewById(R.id.dialogReminderTextEdit);
        final EditText daysEdit = (EditText) prompt.findViewById(R.id.dialogReminderDaysEdit);

        // Tapping the date field opens the pickers, which fill it in.
        dateTimeEdit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                pickDateTime(dateTimeEdit);
            }
        });

        // Both buttons are built with null listeners. Cancel therefore just dismisses, and Save
        // gets its handler in onShow.
        final AlertDialog dialog = new AlertDialog.Builder(context)
                .setView(prompt)
                .setTitle("Add Reminder")
                .setPositiveButton("Save", null)
                .setNegativeButton("Cancel", null)
                .create();

        dialog.setOnShowListener(new DialogInterface.OnShowListener() {
            @Override
            public void onShow(DialogInterface dialogInterface) {
                // Set after show, so an invalid form keeps the dialog open.
                dialog.getButton(AlertDialog.BUTTON_POSITIVE).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Only the title is required; an empty date, text or day count is sent as
                        // an empty string.
                        if (titleEdit.length() == 0) {
                            Toast.makeText(context, "Please enter title", Toast.LENGTH_SHORT).show();
                        } else {
                            addReminder(titleEdit.getText().toString(), dateTimeEdit.getText().toString(),
                                    reminderEdit.getText().toString(), daysEdit.getText().toString());
                            dialog.dismiss();
                        }
                    }
                });
            }
        });
        dialog.show();
    }

    private void pickDateTime(final EditText dateTimeEdit) {
        // Read once, so both pickers open at the moment the date field was tapped.
        final Calendar c = Calendar.getInstance();
        new DatePickerDialog(context, new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker view, final int year, final int monthOfYear, final int dayOfMonth) {
                // The time picker opens only after a date is chosen, in 24-hour mode, at the
                // current hour and minute.
                new TimePickerDialog(context, new TimePickerDialog.OnTimeSetListener() {
                    @Override
                    public void onTimeSet(TimePicker timePicker, int hourOfDay, int minute) {
                        // monthOfYear is zero-based, hence the +1. Only the minute is padded, so
                        // monthOfYear 2, day 5, hour 9 and minute 7 give "<year>-3-5 9:07".
                        dateTimeEdit.setText(year + "-" + (monthOfYear + 1) + "-" + dayOfMonth + " "
                                + hourOfDay + ":" + (minute < 10 ? "0" + minute : minute));
                    }
                }, c.get(Calendar.HOUR_OF_DAY), c.get(Calendar.MINUTE), true).show();
            }
        }, c.get(Calendar.YEAR), c.get(Calendar.MONTH), c.get(Calendar.DAY_OF_MONTH)).show();
    }

    /**
     * Sends the form fields with the user id and the member id from ProfileData; the reply is a
     * raw body read as JSON.
     */
    private void addReminder(String title, String dateTime, String reminder, String noOfDays) {
        progressDialog.show();
        apiInterface.addNewReminder(userId, title, dateTime, reminder, noOfDays, ProfileData.getMemberId(context))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<ResponseBody>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                    }

                    @Override
                    public void onNext(ResponseBody responseBody) {
                        if (responseBody != null) {
                            try {
                                // string() reads the body, which can be consumed only once.
                                JSONObject jsonObject = new JSONObject(responseBody.string());
                                // On "200" the list is fetched again rather than patched, so the
                                // new reminder appears as the server stores it.
                                if (jsonObject.getString("status").equals("200")) {
                                    getReminders();
                                }
                                // The server's "msg" is shown for success and failure alike. A
                                // missing "status" or "msg" key throws JSONException, which is
                                // only logged, so no toast appears.
                                Toast.makeText(context, jsonObject.getString("msg"), Toast.LENGTH_SHORT).show();
                            } catch (IOException e) {
                                e.printStackTrace();
                            } catch (JSONException e) {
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
     * Called from a reminder row with that reminder's id and adapter position. It requires a
     * completed load, since only getReminders sets reminderList and reminderAdapter.
     */
    public void deleteReminder(String reminderId, final int position) {
        progressDialog.show();
        apiInterface.deleteReminder(userId, reminderId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<ResponseBody>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                    }

                    @Override
                    public void onNext(ResponseBody responseBody) {
                        if (responseBody != null) {
                            try {
                                JSONObject jsonObject = new JSONObject(responseBody.string());
                                if (jsonObject.getString("status").equals("200")) {
                                    // Removes the row locally by the position captured at tap time
                                    // instead of reloading; notifyDataSetChanged then redraws
                                    // every row.
                                    reminderList.remove(position);
                                    reminderAdapter.notifyDataSetChanged();
                                } else {
                                    // The server's message is not shown here; any non-"200" status
                                    // gives this fixed text.
                                    Toast.makeText(context, "Reminder not deleted", Toast.LENGTH_SHORT).show();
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
                        progressDialog.dismiss();
                        Toast.makeText(context, e.toString(), Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onComplete() {
                        progressDialog.dismiss();
                    }
                });
    }
}
