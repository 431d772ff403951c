/*
 * Shows the notification list for the stored user. onCreateView sets up a vertical RecyclerView
 * and a non-cancelable progress dialog, then starts the request. The call from Preference's API
 * instance runs on the io scheduler and delivers on the main thread. There, a "200" status
 * installs a new NotificationAdapter, and any other status shows the response header as a toast.
 * Only onError or onComplete closes the dialog, so the user cannot dismiss it while the request
 * runs.
 */
package com.app.carrynko.fragment;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.app.carrynko.R;
import com.app.carrynko.adapter.NotificationAdapter;
import com.app.carrynko.model.NotificationListMain;
import com.app.carrynko.utility.Preference;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

/**
 * Notification tab of NotificationActivity: lists the user's notifications.
 */
public class NotificationFragment extends Fragment {

    private RecyclerView notificationRecycler;
    private ProgressDialog progressDialog;
    private Context context;

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater,
                             @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_notification, container, false);
        // Captured once and reused by the dialog, the adapter and the toasts in the callbacks.
        context = getActivity();
        notificationRecycler = (RecyclerView) rootView.findViewById(R.id.notificationRecycler);
        // The RecyclerView's own size may change with its contents.
        notificationRecycler.setHasFixedSize(false);
        notificationRecycler.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false));
        notificationRecycler.setItemAnimator(new DefaultItemAnimator());

        progressDialog = new ProgressDialog(context);
        progressDialog.setMessage("Loading...");
        progressDialog.setCancelable(false);

        getNotifications();
        return rootView;
    }

    private void getNotifications() {
        progressDialog.show();
        // The user id is read from stored preferences under the key "userId". The fetch starts
        // from onCreateView, so it repeats each time the view is recreated.
        new Preference().getInstance().getNotificationList(Preference.getString(context, "userId"))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<NotificationListMain>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                    }

                    @Override
                    public void onNext(NotificationListMain notificationListMain) {
                        // A null result is ignored, leaving the list empty while the dialog waits
                        // for onComplete.
                        if (notificationListMain != null) {
                            if (notificationListMain.getStatus().equals("200")) {
                                notificationRecycler.setAdapter(new NotificationAdapter(context, notificationListMain.getNotifications()));
                            } else {
                                Toast.makeText(context, notificationListMain.getHeader(), Toast.LENGTH_SHORT).show();
                            }
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        progressDialog.dismiss();
                        // The user sees the exception text itself.
                        Toast.makeText(context, e.toString(), Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onComplete() {
                        progressDialog.dismiss();
                    }
                });
    }
}
