/*
 * Group rows are indexed by position, and all of a group's state lives in the static CommonUtils
 * maps; this adapter keeps only the group count. Binding reads the group's name back into its
 * EditText, builds a fresh inner adapter over the group's result list and records that adapter.
 * The Add-result dialog can then append to the list and notify the inner adapter currently on
 * screen. The name's watcher writes every edit back under the holder's group.
 */
package com.app.carrynko.adapter;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.app.carrynko.R;
import com.app.carrynko.model.TestDetails;
import com.app.carrynko.utility.CommonUtils;

/**
 * One row per test-category group of WriteTestReportFragment: a category name and its results.
 * Group i keeps its name in CommonUtils.stringMap and its results in CommonUtils.hashMap under
 * key i (the fragment creates keys 0..count-1), and shows them with its own AddTestResultAdapter,
 * kept in CommonUtils.adapterHashMap under the same key.
 */
public class OuterRecyclerAdapter extends RecyclerView.Adapter<OuterRecyclerAdapter.MyViewHolder> {

    private Context context;
    /**
     * Fixed when the adapter is built; each key from 0 to count-1 needs a list in
     * CommonUtils.hashMap for adding results.
     */
    private int count;

    public OuterRecyclerAdapter(Context context, int count) {
        this.context = context;
        this.count = count;
    }

    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.row_test_category, parent, false);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull MyViewHolder holder, int position) {
        // Set before the name is filled in, so the watcher stores the text under this group.
        holder.group = position;
        // This setText fires the watcher, which writes the text back under the same group. A group
        // with no stored name gets an empty string stored; for example, a first bind of group 1
        // puts "" under key 1.
        holder.rowCategoryNameEdit.setText(CommonUtils.stringMap.get(position));

        // A new inner adapter is made on each bind and the map entry is replaced, so openAddDialog
        // notifies the adapter attached to the row now showing that group.
        AddTestResultAdapter addTestResultAdapter = new AddTestResultAdapter(context, CommonUtils.hashMap.get(position));
        CommonUtils.adapterHashMap.put(position, addTestResultAdapter);
        holder.rowCategoryResultsRecycler.setAdapter(addTestResultAdapter);

        holder.rowCategoryAddResult.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // holder.group is read at click time, so a recycled holder opens the dialog for
                // the group it now shows.
                openAddDialog(holder.group);
            }
        });
    }

    @Override
    public int getItemCount() {
        return count;
    }

    /**
     * Adds one result to the group: name and result are required, the remark may be empty. The
     * result carries the group's category name as it stands when the result is added.
     */
    private void openAddDialog(final int group) {
        // Inflated with no parent, since the dialog supplies its own container.
        final View customLayout = LayoutInflater.from(context).inflate(R.layout.add_new_report_dilog, null, false);
        // Save and Cancel get null listeners: Cancel simply dismisses, while Save's behaviour is
        // replaced in onShow.
        final AlertDialog dialog = new AlertDialog.Builder(context)
                .setView(customLayout)
                .setTitle("Add Test Result")
                .setPositiveButton("Save", null)
                .setNegativeButton("Cancel", null)
                .create();

        final EditText dialogTestNameEdit = (EditText) customLayout.findViewById(R.id.dialogTestNameEdit);
        final EditText dialogTestResultEdit = (EditText) customLayout.findViewById(R.id.dialogTestResultEdit);
        final EditText dialogTestRemarkEdit = (EditText) customLayout.findViewById(R.id.dialogTestRemarkEdit);

        // The Save button gets its own listener once shown, so a failed check keeps the dialog open.
        dialog.setOnShowListener(new DialogInterface.OnShowListener() {
            @Override
            public void onShow(DialogInterface dialogInterface) {
                // getButton gives the button only once the dialog is shown, hence the call inside
                // onShow.
                Button positiveButton = dialog.getButton(AlertDialog.BUTTON_POSITIVE);
                positiveButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        String testName = dialogTestNameEdit.getText().toString();
                        String testResult = dialogTestResultEdit.getText().toString();
                        String testRemark = dialogTestRemarkEdit.getText().toString();
                        // Checks run in order and stop at the first failure, so with both fields
                        // empty only the name message shows. Text of spaces counts as entered.
                        if (testName.length() == 0) {
                            Toast.makeText(context, "Please Enter Test Name", Toast.LENGTH_SHORT).show();
                        } else if (testResult.length() == 0) {
                            Toast.makeText(context, "Please Enter Test Result", Toast.LENGTH_SHORT).show();
                        } else {
                            String category = CommonUtils.stringMap.get(group);
                            // The constructor takes remark before result, the reverse of the
                            // dialog's field order, with the group's category (or an empty string)
                            // last.
                            CommonUtils.hashMap.get(group).add(new TestDetails(testName, testRemark, testResult,
                                    category == null ? "" : category));
                            // The whole inner list is redrawn, not just the appended row.
                            CommonUtils.adapterHashMap.get(group).notifyDataSetChanged();
                            dialog.dismiss();
                        }
                    }
                });
            }
        });

        dialog.show();
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {
        EditText rowCategoryNameEdit;
        RecyclerView rowCategoryResultsRecycler;
        TextView rowCategoryAddResult;
        /**
         * Index of the group this holder currently shows; it is set on each bind and read by the
         * name watcher and the add button.
         */
        int group;

        public MyViewHolder(View itemView) {
            super(itemView);
            rowCategoryNameEdit = (EditText) itemView.findViewById(R.id.rowCategoryNameEdit);
            rowCategoryResultsRecycler = (RecyclerView) itemView.findViewById(R.id.rowCategoryResultsRecycler);
            rowCategoryAddResult = (TextView) itemView.findViewById(R.id.rowCategoryAddResult);
            // Each inner list gets its own vertical layout manager, and nested scrolling is off so
            // it scrolls with the outer list.
            rowCategoryResultsRecycler.setLayoutManager(new LinearLayoutManager(context, RecyclerView.VERTICAL, false));
            rowCategoryResultsRecycler.setNestedScrollingEnabled(false);
            rowCategoryNameEdit.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                }

                @Override
                public void afterTextChanged(Editable s) {
                    // Every edit is stored, empty text included, unlike
                    // DescriptiveRecyclerAdapter, which removes emptied entries.
                    CommonUtils.stringMap.put(group, s.toString());
                }
            });
        }
    }
}
