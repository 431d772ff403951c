/*
 * Shows each test record's date, lab, patient and report type in a row and routes taps back to
 * TestRecordActivity. A tap on the row opens details by the record's id. The delete button passes
 * the id, the bind-time position and this adapter itself. With these the activity can remove the
 * item from the list it shares with the adapter and notify the adapter.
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
import com.app.carrynko.activity.TestRecordActivity;
import com.app.carrynko.model.TestReportRecords.TestRecordListPojo;

import java.util.List;

/**
 * Rows of the test-record list. Tapping a row opens its details; its delete button asks the
 * activity to delete the record, and the activity removes it from this same list.
 */
public class RecyclerAdapterTestVault extends RecyclerView.Adapter<RecyclerAdapterTestVault.MyViewHolder> {

    private Context context;
    /**
     * May be null: getItemCount then reports 0, so no row is bound from it.
     */
    private List<TestRecordListPojo> recordList;
    private TestRecordActivity testRecordActivity;

    /**
     * testRecordActivity receives both the details and the delete callbacks.
     */
    public RecyclerAdapterTestVault(Context context, List<TestRecordListPojo> recordList, TestRecordActivity testRecordActivity) {
        this.context = context;
        this.recordList = recordList;
        this.testRecordActivity = testRecordActivity;
    }

    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.row_test_vault, parent, false);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull MyViewHolder holder, final int position) {
        // final so both anonymous listeners below can capture the bound record.
        final TestRecordListPojo record = recordList.get(position);
        holder.rowTestDate.setText(record.getTestDate());
        holder.rowTestLab.setText(record.getLabName());
        holder.rowTestPatient.setText(record.getPatientName());
        holder.rowTestType.setText(record.getTest_report_type());
        // Each bind sets a fresh listener, replacing the one left from the row's previous record.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                testRecordActivity.showTestDetails(record.getTestId());
            }
        });
        holder.rowTestDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // RecyclerAdapterTestVault.this is needed because a plain this inside the
                // anonymous class would be the listener, not the adapter.
                testRecordActivity.removeItem(record.getTestId(), position, RecyclerAdapterTestVault.this);
            }
        });
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty rather than throwing.
        return recordList == null ? 0 : recordList.size();
    }

    /**
     * A non-static inner class, so each holder keeps a reference to its adapter.
     */
    public class MyViewHolder extends RecyclerView.ViewHolder {
        TextView rowTestDate, rowTestLab, rowTestPatient, rowTestType;
        Button rowTestDelete;

        public MyViewHolder(View itemView) {
            super(itemView);
            rowTestDate = (TextView) itemView.findViewById(R.id.rowTestDate);
            rowTestLab = (TextView) itemView.findViewById(R.id.rowTestLab);
            rowTestPatient = (TextView) itemView.findViewById(R.id.rowTestPatient);
            rowTestType = (TextView) itemView.findViewById(R.id.rowTestType);
            rowTestDelete = (Button) itemView.findViewById(R.id.rowTestDelete);
        }
    }
}
