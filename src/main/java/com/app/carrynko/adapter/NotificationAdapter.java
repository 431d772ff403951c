/*
 * Binds NotificationItem title, message and date-time to three text views of a row, showing each
 * value as the item supplies it, with no formatting or click handling.
 */
package com.app.carrynko.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.app.carrynko.R;
import com.app.carrynko.model.NotificationItem;

import java.util.List;

/**
 * Rows of the notification list: title, message and date-time.
 */
public class NotificationAdapter extends RecyclerView.Adapter<NotificationAdapter.MyViewHolder> {

    private Context context;
    /**
     * The caller's list; rows follow its changes only after the caller notifies this adapter.
     */
    private List<NotificationItem> notificationList;

    public NotificationAdapter(Context context, List<NotificationItem> notificationList) {
        this.context = context;
        this.notificationList = notificationList;
    }

    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.row_notification, parent, false);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull MyViewHolder holder, int position) {
        // Items are read by position on each bind, so a recycled holder shows the current item.
        NotificationItem item = notificationList.get(position);
        holder.notificationTitle_tV.setText(item.getTitle());
        holder.notificationMessage_tV.setText(item.getMessage());
        holder.notificationDateTime_tV.setText(item.getDateTime());
    }

    @Override
    public int getItemCount() {
        // Unlike the adapters that guard against null, this one needs a non-null list.
        return notificationList.size();
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {
        TextView notificationTitle_tV, notificationMessage_tV, notificationDateTime_tV;

        public MyViewHolder(View itemView) {
            super(itemView);
            notificationTitle_tV = (TextView) itemView.findViewById(R.id.notificationTitle_tV);
            notificationMessage_tV = (TextView) itemView.findViewById(R.id.notificationMessage_tV);
            notificationDateTime_tV = (TextView) itemView.findViewById(R.id.notificationDateTime_tV);
        }
    }
}
