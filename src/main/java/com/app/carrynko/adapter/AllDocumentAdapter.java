package com.app.carrynko.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.RecyclerView;

import com.app.carrynko.R;
import com.app.carrynko.databinding.AllFileBinding;

import java.util.ArrayList;

/**
 * One row per document link: its file name, whether it is a PDF or an image, and open and download
 * controls. A link counts as a PDF when it contains "pdf", as DocumentListActivity sorts them. The
 * caller's list is kept, so the caller fills it and notifies.
 */
public class AllDocumentAdapter extends RecyclerView.Adapter<AllDocumentAdapter.ViewHolder> {

    public static final int OPEN_PDF = 106;
    public static final int OPEN_IMAGE = 105;
    public static final int DOWNLOAD_PDF = 104;
    public static final int DOWNLOAD_IMAGE = 102;

    private Context context;
    private ArrayList<String> filePaths;
    private ItemClickListner listener;

    public AllDocumentAdapter(Context context, ArrayList<String> filePaths, ItemClickListner listener) {
        this.context = context;
        this.filePaths = filePaths;
        this.listener = listener;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        AllFileBinding binding = DataBindingUtil.inflate(LayoutInflater.from(context), R.layout.all_file_layout, parent, false);
        return new ViewHolder(binding);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        String link = filePaths.get(position);
        boolean pdf = link.contains("pdf");
        String name = link.substring(link.lastIndexOf('/') + 1);
        holder.binding.fileName.setText(name);
        holder.binding.fileType.setText(pdf ? "PDF" : "Image");
        holder.binding.openFile.setOnClickListener(v ->
                listener.onItemClicked(holder.getAdapterPosition(), pdf ? OPEN_PDF : OPEN_IMAGE));
        holder.binding.downloadFile.setOnClickListener(v ->
                listener.onItemClicked(holder.getAdapterPosition(), pdf ? DOWNLOAD_PDF : DOWNLOAD_IMAGE));
    }

    @Override
    public int getItemCount() {
        return filePaths.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        AllFileBinding binding;

        ViewHolder(AllFileBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }
    }
}
