/*
 * Shows each reminder's title, date-time, text and day count in a row. The delete button passes
 * the reminder's id and the row's position at click time to ReminderFragment.deleteReminder. The
 * fragment can then find both the stored reminder and the row to remove.
 */
package com.app.carrynko.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.app.carrynko.R;
import com.app.carrynko.fragment.ReminderFragment;
import com.app.carrynko.model.ReminderItem;

import java.util.List;

/**
 * Rows of the reminder list; the delete button hands the row to ReminderFragment.deleteReminder.
 */
public class ReminderAdapter extends RecyclerView.Adapter<ReminderAdapter.MyViewHolder> {

    private Context context;
    /**
     * Must not be null, because getItemCount calls size() on it without a check.
     */
    private List<ReminderItem> reminderList;
    private ReminderFragment reminderFragment;

    /**
     * reminderFragment receives every delete tap from these rows.
     */
    public ReminderAdapter(Context context, List<ReminderItem> reminderList, ReminderFragment reminderFragment) {
        this.context = context;
        this.reminderList = reminderList;
        this.reminderFragment = reminderFragment;
    }

    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.row_reminder, parent, false);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull final MyViewHolder holder, int position) {
        final ReminderItem item = reminderList.get(position);
        holder.reminderTitle_tV.setText(item.getTitle());
        holder.reminderDateTime_tV.setText(item.getDateTime());
        holder.reminderText_tV.setText(item.getReminder());
        // The count is joined to a fixed suffix, so a reminder for 5 days shows "5 days".
        holder.reminderDays_tV.setText(item.getNoOfDays() + " days");
        // A new listener replaces the previous one on each bind, so a recycled row deletes only
        // the reminder it now shows.
        holder.deleteReminder_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The id comes from the item captured at bind, and the position is read at click
                // time so it matches the row's current index.
                reminderFragment.deleteReminder(item.getReminderId(), holder.getAdapterPosition());
            }
        });
    }

    @Override
    public int getItemCount() {
        return reminderList.size();
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {
        TextView reminderTitle_tV, reminderDateTime_tV, reminderText_tV, reminderDays_tV;
        Button deleteReminder_btn;

        public MyViewHolder(View itemView) {
            super(itemView);
            reminderTitle_tV = (TextView) itemView.findViewById(R.id.reminderTitle_tV);
            reminderDateTime_tV = (TextView) itemView.findViewById(R.id.reminderDateTime_tV);
            reminderText_tV = (TextView) itemView.findViewById(R.id.reminderText_tV);
            reminderDays_tV = (TextView) itemView.findViewById(R.id.reminderDays_tV);
            deleteReminder_btn = (Button) itemView.findViewById(R.id.deleteReminder_btn);
        }
    }
}
