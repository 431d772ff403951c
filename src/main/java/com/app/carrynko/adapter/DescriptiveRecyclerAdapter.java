/*
 * Each row's two EditTexts feed shared static maps keyed by an integer row index, and binding
 * reads those maps back so typed text survives recycling. The key is set on the holder at bind
 * time and read by the watchers whenever the text changes. One watcher pair per holder therefore
 * serves whichever row the holder currently shows.
 */
package com.app.carrynko.adapter;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.app.carrynko.R;
import com.app.carrynko.model.DescriptiveModel;
import com.app.carrynko.utility.CommonUtils;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Rows of descriptive results: a name and a result per row. The row's model values ("Name",
 * "Result") are shown as hints; what the user types lands in CommonUtils.descTestCatMap and
 * CommonUtils.desTestResult under the row's index (counter + position), where
 * WriteTestReportFragment reads them on submit. An emptied field removes its entry.
 */
public class DescriptiveRecyclerAdapter extends RecyclerView.Adapter<DescriptiveRecyclerAdapter.MyViewHolder> {

    private Context context;
    private ArrayList<DescriptiveModel> descriptiveModelArrayList;
    /**
     * Offset added to each position to form the map key; for example, counter 3 and position 2
     * give key 5.
     */
    private int counter;

    public DescriptiveRecyclerAdapter(Context context, ArrayList<DescriptiveModel> descriptiveModelArrayList, int counter) {
        this.context = context;
        this.descriptiveModelArrayList = descriptiveModelArrayList;
        this.counter = counter;
    }

    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.row_descriptive_test, parent, false);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull MyViewHolder holder, int position) {
        DescriptiveModel descriptiveModel = descriptiveModelArrayList.get(position);
        // Set before the texts are filled in, so the watchers store them under this row.
        holder.row = counter + position;
        holder.rowDescNameEdit.setHint(descriptiveModel.getDesCatName());
        holder.rowDescResultEdit.setHint(descriptiveModel.getDesResult());
        // setText runs the watchers with the new text. A stored value is written back under the
        // same key, and a missing one (null shows as empty) removes the key, so binding leaves the
        // maps unchanged.
        holder.rowDescNameEdit.setText(CommonUtils.descTestCatMap.get(holder.row));
        holder.rowDescResultEdit.setText(CommonUtils.desTestResult.get(holder.row));
    }

    @Override
    public int getItemCount() {
        // No null check, so the list must be non-null.
        return descriptiveModelArrayList.size();
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {
        EditText rowDescNameEdit, rowDescResultEdit;
        int row;

        public MyViewHolder(View itemView) {
            super(itemView);
            rowDescNameEdit = (EditText) itemView.findViewById(R.id.rowDescNameEdit);
            rowDescResultEdit = (EditText) itemView.findViewById(R.id.rowDescResultEdit);
            // Watchers are attached once here rather than in onBindViewHolder, so a recycled
            // holder never gains a second watcher per field.
            rowDescNameEdit.addTextChangedListener(new RowWatcher(this, CommonUtils.descTestCatMap));
            rowDescResultEdit.addTextChangedListener(new RowWatcher(this, CommonUtils.desTestResult));
        }
    }

    /**
     * One instance per field. It holds the holder, not a fixed index, so it writes under the
     * holder's current row.
     */
    private static class RowWatcher implements TextWatcher {
        private final MyViewHolder holder;
        private final HashMap<Integer, String> map;

        RowWatcher(MyViewHolder holder, HashMap<Integer, String> map) {
            this.holder = holder;
            this.map = map;
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }

        @Override
        public void afterTextChanged(Editable s) {
            // Keeps empty strings out of the maps: only fields with text have a key.
            if (s.length() == 0) {
                map.remove(holder.row);
            } else {
                map.put(holder.row, s.toString());
            }
        }
    }
}
