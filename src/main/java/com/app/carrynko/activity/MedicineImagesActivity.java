/*
 * Shows a swipeable gallery of remote images, one ViewPager page per entry of the passed list.
 * Each page is inflated with a progress bar and starts its own worker thread. The thread saves the
 * link to a local file through DownLoadHelper and DonLoadUtil, then decodes it. It posts back to
 * the page to hide the progress bar and show either the bitmap or the error text. A page the pager
 * builds again runs the whole download-and-decode step again.
 */
package com.app.carrynko.activity;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.app.carrynko.R;
import com.app.carrynko.model.PdfDocumentListPojo;

import java.io.File;
import java.util.ArrayList;

/**
 * Pages through the image links of the "documentList" extra, starting at the "position" extra.
 * Each image is fetched from its link on a worker thread and shown once it is on disk.
 */
public class MedicineImagesActivity extends AppCompatActivity {

    private ArrayList<PdfDocumentListPojo> documentList;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_medicine_images);

        documentList = getIntent().getParcelableArrayListExtra("documentList");
        // Without the extra, the pager opens at the first image.
        int position = getIntent().getIntExtra("position", 0);

        findViewById(R.id.backToHomeActionBar).setOnClickListener(view -> onBackPressed());
        ((TextView) findViewById(R.id.titleActionBar)).setText("Images");

        ViewPager imagesPager = findViewById(R.id.imagesPager);
        imagesPager.setAdapter(new ImagesPagerAdapter(this, documentList));
        // Passing false jumps to the start page without the scroll animation.
        imagesPager.setCurrentItem(position, false);
    }

    private static class ImagesPagerAdapter extends PagerAdapter {

        private Context context;
        private ArrayList<PdfDocumentListPojo> images;

        ImagesPagerAdapter(Context context, ArrayList<PdfDocumentListPojo> images) {
            this.context = context;
            this.images = images;
        }

        @Override
        public int getCount() {
            return images.size();
        }

        @Override
        public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
            // instantiateItem returns the page view itself as its key, so identity is the right
            // test.
            return view == object;
        }

        @NonNull
        @Override
        public Object instantiateItem(@NonNull ViewGroup container, int position) {
            View page = LayoutInflater.from(context).inflate(R.layout.item_medicine_image, container, false);
            final ImageView image = page.findViewById(R.id.medicineImage);
            final ProgressBar progress = page.findViewById(R.id.imageProgress);
            final TextView error = page.findViewById(R.id.imageError);

            final String url = images.get(position).getDocument();
            // Takes the text after the last '/'. A link without any '/' is used whole, since
            // lastIndexOf gives -1 and the substring starts at 0.
            final String name = url.substring(url.lastIndexOf('/') + 1);
            image.setContentDescription(name);
            // Every character outside letters, digits, '.', '_' and '-' becomes '_'. For example,
            // position 2 with "scan 1.jpg" gives "image_2_scan_1.jpg". The position prefix keeps
            // two links with the same name in separate files.
            final String fileName = "image_" + position + "_" + name.replaceAll("[^A-Za-z0-9._-]", "_");
            new Thread(() -> {
                // Stays null if the download throws or decodeFile cannot decode the file, and the
                // page then shows the error text.
                Bitmap bitmap = null;
                try {
                    File file = DownLoadHelper.Companion.getFile(fileName, context);
                    String path = DonLoadUtil.downLoadFIle(url, file);
                    bitmap = BitmapFactory.decodeFile(path);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                final Bitmap shown = bitmap;
                // Views may be touched only on the UI thread, so the result is posted to the page
                // instead of set from the worker.
                page.post(() -> {
                    progress.setVisibility(View.GONE);
                    if (shown != null) {
                        image.setImageBitmap(shown);
                    } else {
                        error.setVisibility(View.VISIBLE);
                    }
                });
            }).start();

            // The page must be in the container before it is returned as the key.
            container.addView(page);
            return page;
        }

        @Override
        public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
            // object is the page view returned by instantiateItem.
            container.removeView((View) object);
        }
    }
}
