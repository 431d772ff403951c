/*
 * Binds DescriptiveModel name and result into the row layout used for test results, with that
 * layout's remark view hidden.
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
import com.app.carrynko.model.DescriptiveModel;

import java.util.List;

/**
 * The descriptive rows of a saved test report, shown in its details dialog: name and result. The
 * server may leave the list out.
 */
public class DescriptiveTableAdapter extends RecyclerView.Adapter<DescriptiveTableAdapter.MyViewHolder> {

    private Context context;
    private List<DescriptiveModel> descriptiveList;

    public DescriptiveTableAdapter(Context context, List<DescriptiveModel> descriptiveList) {
        this.context = context;
        this.descriptiveList = descriptiveList;
    }

    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.row_test_result, parent, false);
        // The shared layout has a remark field that descriptive rows don't use; hiding it once per
        // created view covers every recycled row.
        view.findViewById(R.id.rowTestRemarkTxt).setVisibility(View.GONE);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull MyViewHolder holder, int position) {
        DescriptiveModel descriptiveModel = descriptiveList.get(position);
        holder.rowTestNameTxt.setText(descriptiveModel.getDesCatName());
        holder.rowTestResultTxt.setText(descriptiveModel.getDesResult());
    }

    @Override
    public int getItemCount() {
        // A list the server left out becomes zero rows instead of a failure on size().
        return descriptiveList == null ? 0 : descriptiveList.size();
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {
        /**
         * Only name and result are bound; the remark view is never looked up here.
         */
        TextView rowTestNameTxt, rowTestResultTxt;

        public MyViewHolder(View itemView) {
            super(itemView);
            rowTestNameTxt = (TextView) itemView.findViewById(R.id.rowTestNameTxt);
            rowTestResultTxt = (TextView) itemView.findViewById(R.id.rowTestResultTxt);
        }
    }
}
