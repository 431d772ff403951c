/*
 * Shows each saved prescription's date, doctor and complaint in a row and routes taps back to
 * PrescriptionRecordActivity. A tap on the row asks for a details dialog by the record's id. The
 * delete button passes that id plus the row's current position. The activity uses that position to
 * drop the row from the list this adapter also holds.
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
import com.app.carrynko.activity.PrescriptionRecordActivity;
import com.app.carrynko.model.PrescriptionRecords.PresRecordsListPojo;

import java.util.List;

/**
 * A row per saved prescription (date, doctor, complaint). Tapping a row opens its details; the
 * delete control asks the activity to delete it, and the activity removes it from this same list.
 */
public class RecyclerAdapterPresVault extends RecyclerView.Adapter<RecyclerAdapterPresVault.ViewHolder> {
    private Context context;
    /**
     * May be null: getItemCount then reports 0, so onBindViewHolder is never called against it.
     */
    private List<PresRecordsListPojo> records;
    private PrescriptionRecordActivity activity;

    /**
     * The activity must be the one showing this list, since both click paths call back into it.
     */
    public RecyclerAdapterPresVault(Context context, List<PresRecordsListPojo> records, PrescriptionRecordActivity activity) {
        this.context = context;
        this.records = records;
        this.activity = activity;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView adds the row; parent supplies the layout
        // params.
        View view = LayoutInflater.from(context).inflate(R.layout.row_pres_record, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        PresRecordsListPojo record = records.get(position);
        holder.presDate.setText(record.getAdddat());
        holder.presDoctor.setText(record.getDocName());
        holder.presComplaint.setText(record.getComplaint());
        // The lambda captures the bound record, so the id sent is this row's even if other rows
        // shift before the tap.
        holder.itemView.setOnClickListener(v -> activity.showDetailsInDialog(record.getPresId()));
        // The id comes from the bound record, but the position is read from the holder at click
        // time, so it reflects any earlier removals the adapter has been notified of.
        holder.deletePres.setOnClickListener(v -> activity.deletePrescription(record.getPresId(), holder.getAdapterPosition()));
    }

    @Override
    public int getItemCount() {
        // Returns 0 for a null list instead of failing, which leaves the list simply empty.
        return records == null ? 0 : records.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        TextView presDate, presDoctor, presComplaint;
        Button deletePres;

        ViewHolder(View itemView) {
            super(itemView);
            presDate = itemView.findViewById(R.id.rowPresDate);
            presDoctor = itemView.findViewById(R.id.rowPresDoctor);
            presComplaint = itemView.findViewById(R.id.rowPresComplaint);
            deletePres = itemView.findViewById(R.id.rowPresDelete);
        }
    }
}
