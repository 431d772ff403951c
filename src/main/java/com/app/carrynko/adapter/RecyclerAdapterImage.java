/*
 * Shows one tile per file path. If the path decodes as an image, a downsampled bitmap is shown and
 * the name text is hidden. Otherwise the image is hidden and the file's name, taken from the path,
 * is shown. Each bind decodes the file in two passes: one for its size, then one for its pixels.
 */
package com.app.carrynko.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.app.carrynko.R;

import java.io.File;
import java.util.ArrayList;

/**
 * One tile per picked file: a local image is shown from its path, any other file by its name.
 * The caller's list is kept, so the caller adds to it and notifies.
 */
public class RecyclerAdapterImage extends RecyclerView.Adapter<RecyclerAdapterImage.ViewHolder> {
    private Context context;
    /**
     * Each entry is a file system path, passed straight to BitmapFactory.decodeFile and to File
     * for its name.
     */
    private ArrayList<String> filePaths;

    public RecyclerAdapterImage(Context context, ArrayList<String> filePaths) {
        this.context = context;
        this.filePaths = filePaths;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.row_picked_file, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        String path = filePaths.get(position);
        // Bounds first, so a large photo is decoded at about the tile's size.
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        // This pass fills only outWidth and outHeight and allocates no pixels. For a path that is
        // not a decodable image, outWidth is not positive, so the second decode is skipped.
        BitmapFactory.decodeFile(path, options);
        Bitmap bitmap = null;
        if (options.outWidth > 0) {
            // For example, a photo 4000 px wide gives 4000 / 300 = 13, which BitmapFactory rounds
            // down to the power of two 8, so the decoded bitmap is 500 px wide. Widths under 600
            // divide to 0 or 1, and max keeps the result at least 1, meaning full size.
            options.inSampleSize = Math.max(1, options.outWidth / 300);
            // Must be cleared, or the second call would again return only the bounds.
            options.inJustDecodeBounds = false;
            bitmap = BitmapFactory.decodeFile(path, options);
        }
        // A null bitmap here clears any image left in a recycled tile.
        holder.fileImage.setImageBitmap(bitmap);
        // The two visibilities are always opposite, so a tile shows either the image or the name,
        // never both.
        holder.fileImage.setVisibility(bitmap != null ? View.VISIBLE : View.GONE);
        holder.fileName.setText(new File(path).getName());
        holder.fileName.setVisibility(bitmap != null ? View.GONE : View.VISIBLE);
    }

    @Override
    public int getItemCount() {
        return filePaths.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        ImageView fileImage;
        TextView fileName;

        ViewHolder(View itemView) {
            super(itemView);
            fileImage = itemView.findViewById(R.id.pickedFileImage);
            fileName = itemView.findViewById(R.id.pickedFileName);
        }
    }
}
