/*
 * Binds MedicDetail entries to rows of three text views. insert appends to the same list the
 * adapter was built with, so the caller's list and the rows stay in step.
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
import com.app.carrynko.model.MedicDetail;

import java.util.List;

/**
 * A row per medicine: name, times a day, days. For the prescription being written it holds the
 * fragment's own list, which the fragment checks and sends; a record's details dialog shows the
 * record's medicines, a list the server may leave out.
 */
public class AddMedicineRecyclerAdapter extends RecyclerView.Adapter<AddMedicineRecyclerAdapter.ViewHolder> {
    private Context context;
    /**
     * The caller's list, not a copy. getItemCount treats null as no rows, but insert needs a real
     * list.
     */
    private List<MedicDetail> medicineList;

    public AddMedicineRecyclerAdapter(Context context, List<MedicDetail> medicineList) {
        this.context = context;
        this.medicineList = medicineList;
    }

    public void insert(MedicDetail medicDetail) {
        medicineList.add(medicDetail);
        // Only the new last position is announced, so existing rows are not rebound; for example,
        // a list of 2 grows to 3 and item 2 is reported inserted.
        notifyItemInserted(medicineList.size() - 1);
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.row_medicine, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        MedicDetail medicDetail = medicineList.get(position);
        holder.medicineName.setText(medicDetail.getMedicineName());
        // Counts are joined to fixed words, so a value of 3 reads "3 times a day" and 5 reads "5
        // days".
        holder.medicineTimes.setText(medicDetail.getTimesPerDay() + " times a day");
        holder.medicineDays.setText(medicDetail.getDays() + " days");
    }

    @Override
    public int getItemCount() {
        return medicineList == null ? 0 : medicineList.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        TextView medicineName, medicineTimes, medicineDays;

        ViewHolder(View itemView) {
            super(itemView);
            medicineName = itemView.findViewById(R.id.rowMedicineName);
            medicineTimes = itemView.findViewById(R.id.rowMedicineTimes);
            medicineDays = itemView.findViewById(R.id.rowMedicineDays);
        }
    }
}
