/*
 * Runs the home screen: a timed banner carousel and a daily thought loaded from the API, a sliding
 * side menu holding SideMenuFragment, the profile header, and six tiles that each open a feature
 * screen. onCreate binds the views, builds the menu and loads the banners asynchronously. It also
 * starts a Timer whose thread posts page advances to a main-thread Handler. The carousel reads
 * bannersLists, which stays null until the banner reply arrives. onDestroy cancels the Timer.
 */
package com.app.carrynko.activity;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.cardview.widget.CardView;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.app.carrynko.R;
import com.app.carrynko.RetrofitUtils.ApiInterface;
import com.app.carrynko.adapter.MainPagerAdapter;
import com.app.carrynko.adapter.RecyclerAdapterTabsHome;
import com.app.carrynko.fragment.SideMenuFragment;
import com.app.carrynko.model.HomeBannerModels.BannerMainPojo;
import com.app.carrynko.model.HomeBannerModels.BannerThoughtPojo;
import com.app.carrynko.model.HomeBannerModels.BannersList;
import com.app.carrynko.model.SliderModel;
import com.app.carrynko.model.TabsHome;
import com.app.carrynko.utility.Preference;
import com.jeremyfeinstein.slidingmenu.lib.SlidingMenu;
import com.rd.PageIndicatorView;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class HomeActivity extends BaseActivity {
    private RecyclerAdapterTabsHome recyclerAdapterTabsHome;

    private ImageView icon_slidingMenu;
    private TextView title_actionBar;

    private CardView selectedProfileCard;
    private RecyclerView profileRecycleView;
    public TextView selectProfile_textView;
    public RelativeLayout selectProfileLayout;
    private int clickCount = 0;

    private List<TabsHome> tabsHomeList = new ArrayList<TabsHome>();
    /**
     * Request code attached to the storage permission request, so that its result can be told
     * apart from other requests.
     */
    private static final int REQUEST_ID_MULTIPLE_PERMISSIONS = 401;
    private ApiInterface apiInterface;

    /**
     * Null until the banner response assigns it; the carousel runnable treats null as zero
     * banners.
     */
    private List<BannersList> bannersLists;
    private RelativeLayout homeLayout;
    private TextView dailyThought;
    private TextView publishBy;
    private SlidingMenu menu;
    private ViewPager viewPagerHome;
    private PageIndicatorView pageIndicatorView;

    private MainPagerAdapter pagerAdapter = null;
    private List<SliderModel> sliderModelList = new ArrayList<>();

    private ProgressBar progressBarPager;

    private LinearLayout savePresLinear, saveTestLinear, meFamilyLinear,
                presRecordLinear, testReportLinear, notifyLinear;

    /**
     * Index of the next page the carousel will show; the Update runnable advances it and wraps it
     * back to 0.
     */
    private int currentPage = 0;
    private Timer timer;
    final private long DELAY_MS = 2000;//delay in milliseconds before task is to be executed
    final private long PERIOD_MS = 3000; // time in milliseconds between successive task executions.
    private int page=0;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_home);

        // Views are bound first; this also makes the pager progress bar visible, and it stays up
        // until the banner call returns either way.
        homeActivityViews();

        apiInterface = new Preference().getInstance();
        checkAndRequestPermissions();
        // Builds the SlidingMenu that the side-menu icon toggles; it runs before the menu fragment
        // transaction is committed.
        setSideBar();


        SideMenuFragment menuFragment = new SideMenuFragment();
        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction ftr = fm.beginTransaction();
        ftr.replace(R.id.side_menu_container, menuFragment, "SideMenuFragment");
        // commit() schedules the replace instead of running it immediately, so the fragment is
        // attached later on the main thread.
        ftr.commit();

        homeLayout.setVisibility(View.GONE);
        icon_slidingMenu.setOnClickListener(v -> menu.toggle());

        // Starts the banner request. The pager has no adapter until the reply arrives, so early
        // carousel ticks act on an empty pager.
        showsliderdata();

        // Alpha is |(|position| - 1)|. The centred page at position 0 is fully opaque, a page half
        // off-screen at 0.5 is half faded, and a page a full width away at 1 is transparent.
        viewPagerHome.setPageTransformer(false, (page, position) -> page.setAlpha(Math.abs(Math.abs(position) - 1)));

        /* After setting the adapter use the timer */
        final Handler handler = new Handler();



        // Runs on the main thread through the handler. It resets currentPage to 0 once it reaches
        // the banner count, then shows that page and advances the index. With 3 banners the pages
        // go 0, 1, 2, 0 and so on; with no banners yet it keeps requesting page 0.
        final Runnable Update = () -> {
            int bannerCount = bannersLists == null ? 0 : bannersLists.size();
            if (currentPage >= bannerCount) {
                currentPage = 0;
            }
            viewPagerHome.setCurrentItem(currentPage++, true);
        };

        timer = new Timer(); // This will create a new Thread
        // The Timer thread does not touch views. Each tick only posts Update to the main-thread
        // handler with a further 3000 ms delay, so the first page change comes about 5 s after
        // start (2000 + 3000) and then one every 3 s.
        timer.schedule(new TimerTask() { // task to be scheduled

            @Override
            public void run() {
                handler.postDelayed(Update, 3000);
            }
        }, DELAY_MS, PERIOD_MS);

        viewPagerHome.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int arg0, float arg1, int arg2) {

            }

            @Override
            public void onPageScrollStateChanged(int arg0) {

            }

            @Override
            public void onPageSelected(int pos) {
                // Keeps the dot indicator in step with the current page, whether the timer or a
                // swipe moved it.
                pageIndicatorView.setSelection(pos);
            }
        });

        // Panel visibility follows tap parity: odd counts show it and even counts hide it. The
        // VISIBLE set first is overwritten within the same tap.
        selectedProfileCard.setOnClickListener(v -> {
            selectProfileLayout.setVisibility(View.VISIBLE);
            clickCount++;
            if (clickCount % 2 == 0) {
                selectProfileLayout.setVisibility(View.GONE);
            } else {
                selectProfileLayout.setVisibility(View.VISIBLE);
            }
        });

        profileRecycleView.setHasFixedSize(false);
        profileRecycleView.setFocusable(false);

        LinearLayoutManager layoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        profileRecycleView.setLayoutManager(layoutManager);
        profileRecycleView.setItemAnimator(new DefaultItemAnimator());
        profileRecycleView.setNestedScrollingEnabled(false);

        // The profile list reaches setHeaderData only after its layout manager is configured.
        setHeaderData(profileRecycleView);

        // The header greets with the preference stored under "userName", unlike the Healthilicious
        // screen, which shows ProfileData's member profile.
        String memberName=Preference.getString(HomeActivity.this, "userName");
        selectProfile_textView.setText("Hi, "+memberName);

        // Each tile starts its feature screen without finishing this activity.
        savePresLinear.setOnClickListener(v -> startActivity(new Intent(HomeActivity.this, PrescriptionActivity.class)));
        saveTestLinear.setOnClickListener(v -> startActivity(new Intent(HomeActivity.this, TestReportActivity.class)));
        meFamilyLinear.setOnClickListener(v -> startActivity(new Intent(HomeActivity.this, HealthiliciousActivity.class)));
        presRecordLinear.setOnClickListener(v -> startActivity(new Intent(HomeActivity.this, PrescriptionRecordActivity.class)));
        testReportLinear.setOnClickListener(v -> startActivity(new Intent(HomeActivity.this, TestRecordActivity.class)));
        notifyLinear.setOnClickListener(v -> startActivity(new Intent(HomeActivity.this, NotificationActivity.class)));

    }

    /**
     * Checks only WRITE_EXTERNAL_STORAGE. If that permission is not granted, it asks the system
     * with request code 401 and returns false; otherwise it returns true. The answer to the
     * request arrives asynchronously, not in this call.
     */
    private boolean checkAndRequestPermissions() {
        int writeExternalStorage = ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE);

        List<String> listPermissionsNeeded = new ArrayList<>();

        if (writeExternalStorage != PackageManager.PERMISSION_GRANTED) {
            listPermissionsNeeded.add(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        }

        if (!listPermissionsNeeded.isEmpty()) {
            ActivityCompat.requestPermissions(this, listPermissionsNeeded.toArray(new String[listPermissionsNeeded.size()]), REQUEST_ID_MULTIPLE_PERMISSIONS);
            return false;
        }
        return true;
    }


    private void showTabsData() {
        tabsHomeList.add(new TabsHome(R.drawable.img1, "Upload Prescription", "1"));
        tabsHomeList.add(new TabsHome(R.drawable.img2, "Upload Test Report", "2"));
        tabsHomeList.add(new TabsHome(R.drawable.me_family, "Me & Family", "6"));
        tabsHomeList.add(new TabsHome(R.drawable.img5, "View Prescription", "4"));
        tabsHomeList.add(new TabsHome(R.drawable.img4, "View Test Report", "5"));
        tabsHomeList.add(new TabsHome(R.drawable.img3, "Notify Me", "3"));
    }

    private void showsliderdata() {
        apiInterface.homePageBanner("homePage").enqueue(new Callback<BannerMainPojo>() {
            @Override
            public void onResponse(Call<BannerMainPojo> call, Response<BannerMainPojo> response) {
                // The progress bar is hidden as soon as any reply arrives, before its content is
                // checked.
                if (response != null) {
                    progressBarPager.setVisibility(View.GONE);
                    // A null anywhere along this path throws NullPointerException: no body from an
                    // HTTP error, no thought object, or no banner list. The exception is caught
                    // and logged, and the remaining steps are skipped. For example, a missing
                    // banner list leaves the thought text set but the pager without an adapter.
                    try {
                        BannerMainPojo bannerMainPojo = response.body();
                        String status = bannerMainPojo.getStatus();
                        String header = bannerMainPojo.getHeader();

                        BannerThoughtPojo bannerThoughtPojo = bannerMainPojo.getThought();
                        String dailyThought_ = bannerThoughtPojo.getThought();
                        dailyThought.setText(dailyThought_);
                        String publishBy_ = bannerThoughtPojo.getPublishBy();
                        publishBy.setText(publishBy_);
                        bannersLists = bannerMainPojo.getBanners();

                        // The indicator count equals the banner count, the same size at which the
                        // carousel runnable wraps.
                        pageIndicatorView.setCount(bannersLists.size());
                        pageIndicatorView.setSelection(0);
                        pagerAdapter = new MainPagerAdapter(HomeActivity.this, bannersLists);
                        viewPagerHome.setAdapter(pagerAdapter);
                    } catch (NullPointerException e) {
                        e.printStackTrace();
                    }
                }
            }

            @Override
            public void onFailure(Call<BannerMainPojo> call, Throwable t) {
                progressBarPager.setVisibility(View.GONE);
                // Shows the raw exception text, and the pager stays without an adapter.
                Toast.makeText(HomeActivity.this, t.toString(), Toast.LENGTH_SHORT).show();
            }
        });

    }

    private void setSideBar() {
        menu = new SlidingMenu(this);
        // Shadow width and behind offset come from dimension resources. TOUCHMODE_MARGIN lets a
        // swipe open the menu only from the screen edge, and the 0.75 fade dims the menu while it
        // slides.
        menu.setShadowWidthRes(R.dimen.shadow_width);
        menu.setShadowDrawable(R.drawable.shadow);
        menu.setBehindOffsetRes(R.dimen.slidingmenu_offset);
        menu.setTouchModeAbove(SlidingMenu.TOUCHMODE_MARGIN);
        menu.setFadeDegree(0.75f);
        // SLIDING_CONTENT slides only the content area, leaving the window's action bar in place.
        menu.attachToActivity(this, SlidingMenu.SLIDING_CONTENT);
        menu.setMenu(R.layout.ly_frame_layout);

    }

    private void homeActivityViews() {
        icon_slidingMenu = findViewById(R.id.sideMenu);
        title_actionBar = findViewById(R.id.appTitle);
        selectedProfileCard = findViewById(R.id.selectedProfileCard);
        profileRecycleView = findViewById(R.id.profileRecycleView);
        viewPagerHome = findViewById(R.id.viewPagerHome);
        pageIndicatorView = findViewById(R.id.pageIndicatorView);
        selectProfile_textView = findViewById(R.id.selectProfile_textView);
        homeLayout = findViewById(R.id.homeLayout);
        dailyThought = findViewById(R.id.dailyThought);
        publishBy = findViewById(R.id.publishBy);
        selectProfileLayout = findViewById(R.id.selectProfileLayout);

        progressBarPager = findViewById(R.id.progressBarPager);
        progressBarPager.setVisibility(View.VISIBLE);

        savePresLinear = findViewById(R.id.savePresLinear);
        saveTestLinear = findViewById(R.id.saveTestLinear);
        meFamilyLinear = findViewById(R.id.meFamilyLinear);
        presRecordLinear = findViewById(R.id.presRecordLinear);
        testReportLinear = findViewById(R.id.testReportLinear);
        notifyLinear = findViewById(R.id.notifyLinear);
    }

    @Override
    public void onBackPressed() {
        // finishAffinity finishes this activity and those below it in the task that share its
        // affinity, so back here leaves the app's stack instead of returning to an earlier screen.
        finishAffinity();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops the banner timer's thread, which would otherwise keep posting for this screen.
        timer.cancel();
    }
}
