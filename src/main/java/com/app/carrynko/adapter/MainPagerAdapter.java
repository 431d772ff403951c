/*
 * instantiateItem inflates a page, adds it to the container and returns the page itself as the key
 * that isViewFromObject matches; destroyItem removes that same view. The image load runs on a new
 * thread for each instantiated page. It hands the decoded bitmap back to the UI thread through the
 * ImageView's post.
 */
package com.app.carrynko.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;

import com.app.carrynko.R;
import com.app.carrynko.activity.DonLoadUtil;
import com.app.carrynko.activity.DownLoadHelper;
import com.app.carrynko.model.HomeBannerModels.BannersList;

import java.io.File;
import java.util.List;

/**
 * Pages of the home banner pager. Each page's image is downloaded from the banner's URL on a
 * worker thread and shown once it is on disk.
 */
public class MainPagerAdapter extends PagerAdapter {

    private Context context;
    private List<BannersList> bannersLists;

    public MainPagerAdapter(Context context, List<BannersList> bannersLists) {
        this.context = context;
        this.bannersLists = bannersLists;
    }

    @Override
    public int getCount() {
        return bannersLists.size();
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
        return view == object;
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        View page = LayoutInflater.from(context).inflate(R.layout.row_banner, container, false);
        final ImageView bannerImage = page.findViewById(R.id.bannerImage);
        BannersList banner = bannersLists.get(position);
        bannerImage.setContentDescription(banner.getBannerTitle());

        final String url = banner.getBannerImage();
        // The file name depends only on the position, so page 2 uses "banner_2" and a page
        // instantiated again reuses that name.
        final String fileName = "banner_" + position;
        new Thread(() -> {
            try {
                File file = DownLoadHelper.Companion.getFile(fileName, context);
                String path = DonLoadUtil.downLoadFIle(url, file);
                // decodeFile returns null when the file can't be decoded, and then the page keeps
                // no image.
                final Bitmap bitmap = BitmapFactory.decodeFile(path);
                if (bitmap != null) {
                    // Views may only be changed on the UI thread, hence the post from the worker.
                    bannerImage.post(() -> bannerImage.setImageBitmap(bitmap));
                }
            } catch (Exception e) {
                // Any download or file error is only printed; the page stays without an image.
                e.printStackTrace();
            }
        }).start();

        // The page is added at once, and its image appears later when the worker posts it.
        container.addView(page);
        return page;
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        container.removeView((View) object);
    }
}
