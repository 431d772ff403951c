/*
 * Hosts reminders and notifications as two tabs that share one fragment container, below the same
 * profile-picker header that the market screen uses. onCreate shows ReminderFragment first. Each
 * tab tap swaps a new fragment into the container and restyles both labels so the tapped one looks
 * selected. Back, or the back arrow, starts a new HomeActivity and finishes this screen.
 */
package com.app.carrynko.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.app.carrynko.R;
import com.app.carrynko.fragment.NotificationFragment;
import com.app.carrynko.fragment.ReminderFragment;
import com.app.carrynko.utility.ProfileData;

public class NotificationActivity extends BaseActivity {

    private TextView title_actionBar,homeItem,reminderOpen_text,notificationOpen_text;
    public TextView selectProfile_textView;
    private ImageView icon_slidingMenu,backToHomeMenu;
    private RecyclerView profileRecycleView;
    public RelativeLayout selectProfileLayout;
    private CardView selectedProfileCard;
    /**
     * Tap counter for the profile card: odd counts show the profile list and even counts hide it,
     * so a third tap (count 3) shows it again.
     */
    int clickCount = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_notification);

        notificationViews();

        icon_slidingMenu.setVisibility(View.GONE);
        backToHomeMenu.setVisibility(View.VISIBLE);
        title_actionBar.setText("Reminders & Notifications");

        backToHomeMenu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        profileRecycleView.setHasFixedSize(false);
        profileRecycleView.setFocusable(false);
        RecyclerView.LayoutManager mLayoutManager = new LinearLayoutManager(NotificationActivity.this, LinearLayoutManager.VERTICAL, false);
        profileRecycleView.setLayoutManager(mLayoutManager);
        profileRecycleView.setItemAnimator(new DefaultItemAnimator());
        profileRecycleView.setNestedScrollingEnabled(false);
        setHeaderData(profileRecycleView);

        selectProfile_textView.setText(ProfileData.getMemberProfile(NotificationActivity.this));
        selectedProfileCard.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectProfileLayout.setVisibility(View.VISIBLE);
                clickCount++;
                if (clickCount % 2 == 0) {
                    selectProfileLayout.setVisibility(View.GONE);
                } else {
                    selectProfileLayout.setVisibility(View.VISIBLE);
                }
            }
        });

        homeItem.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent in = new Intent(NotificationActivity.this, HomeActivity.class);
                startActivity(in);
            }
        });

        // ReminderFragment is loaded on every creation, including a recreation, and replaces any
        // fragment that was restored into the container.
        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        ft.replace(R.id.frameLayout_notifications, new ReminderFragment(), "activites");
        ft.commit();

        notificationOpen_text.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // replace removes whatever fragment the container holds, so only one tab lives
                // there; nothing is added to the back stack, so Back does not return to the
                // previous tab.
                FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
                ft.replace(R.id.frameLayout_notifications, new NotificationFragment(), "activites");
                ft.commit();
                // The tapped label gets colorPrimary_sp text on the ly_tab_second background, and
                // the other label gets white text on a transparent background.
                notificationOpen_text.setTextColor(getResources().getColor(R.color.colorPrimary_sp));
                notificationOpen_text.setBackgroundResource(R.drawable.ly_tab_second);
                reminderOpen_text.setTextColor(getResources().getColor(R.color.white));
                reminderOpen_text.setBackgroundResource(R.color.transparent);
            }
        });

        reminderOpen_text.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
                ft.replace(R.id.frameLayout_notifications, new ReminderFragment(), "activites");
                ft.commit();
                // Mirrors the notification handler using ly_tab; tapping the tab already shown
                // still replaces it with a new fragment.
                reminderOpen_text.setTextColor(getResources().getColor(R.color.colorPrimary_sp));
                reminderOpen_text.setBackgroundResource(R.drawable.ly_tab);
                notificationOpen_text.setTextColor(getResources().getColor(R.color.white));
                notificationOpen_text.setBackgroundResource(R.color.transparent);
            }
        });
    }

    private void notificationViews() {
        icon_slidingMenu = findViewById(R.id.sideMenu);
        backToHomeMenu = findViewById(R.id.backToHomeMenu);
        title_actionBar = findViewById(R.id.appTitle);
        selectedProfileCard = findViewById(R.id.selectedProfileCard);
        profileRecycleView = findViewById(R.id.profileRecycleView);
        selectProfile_textView = findViewById(R.id.selectProfile_textView);
        selectProfileLayout = findViewById(R.id.selectProfileLayout);
        homeItem = findViewById(R.id.homeItem);
        reminderOpen_text = findViewById(R.id.reminderOpen_text);
        notificationOpen_text = findViewById(R.id.notificationOpen_text);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // After the default back handling, a new HomeActivity starts with no transition animation
        // and this screen finishes.
        startActivity(new Intent(NotificationActivity.this, HomeActivity.class));
        overridePendingTransition(0, 0);
        finish();
    }
}
