package com.app.carrynko.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.app.carrynko.R;
import com.app.carrynko.model.TestDetails;

import java.util.List;

/**
 * Rows of test results: test name, result and remark. On the write screen the list is one
 * category group's own list in CommonUtils.hashMap; the caller adds to it and notifies this
 * adapter. A record's details dialog shows the record's results, a list the server may leave out.
 */
public class AddTestResultAdapter extends RecyclerView.Adapter<AddTestResultAdapter.MyViewHolder> {

    private Context context;
    private List<TestDetails> testDetailsList;

    public AddTestResultAdapter(Context context, List<TestDetails> testDetailsList) {
        this.context = context;
        this.testDetailsList = testDetailsList;
    }

    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.row_test_result, parent, false);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull MyViewHolder holder, int position) {
        TestDetails testDetails = testDetailsList.get(position);
        holder.rowTestNameTxt.setText(testDetails.getTestName());
        holder.rowTestResultTxt.setText(testDetails.getResult());
        holder.rowTestRemarkTxt.setText(testDetails.getRemark());
    }

    @Override
    public int getItemCount() {
        return testDetailsList == null ? 0 : testDetailsList.size();
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {
        TextView rowTestNameTxt, rowTestResultTxt, rowTestRemarkTxt;

        public MyViewHolder(View itemView) {
            super(itemView);
            rowTestNameTxt = (TextView) itemView.findViewById(R.id.rowTestNameTxt);
            rowTestResultTxt = (TextView) itemView.findViewById(R.id.rowTestResultTxt);
            rowTestRemarkTxt = (TextView) itemView.findViewById(R.id.rowTestRemarkTxt);
        }
    }
}
