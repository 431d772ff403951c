/*
 * Builds the home screen's side menu. The user's name and email are read from stored preferences
 * into two text views, and each of five menu rows starts its own activity with a new Intent.
 * Nothing is kept between taps; every tap launches a fresh activity from the hosting one.
 */
package com.app.carrynko.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.app.carrynko.MeFamilyModule.MeFamilyActivity;
import com.app.carrynko.R;
import com.app.carrynko.activity.FaqActivity;
import com.app.carrynko.activity.FeedBackActivity;
import com.app.carrynko.activity.MarketActivity;
import com.app.carrynko.activity.ProfileActivity;
import com.app.carrynko.utility.Preference;

/**
 * The sliding menu of the home screen: the stored user's name and email, and the screens that
 * open from here.
 */
public class SideMenuFragment extends Fragment {

    /**
     * The framework recreates fragments through a public no-argument constructor, so this one must
     * stay.
     */
    public SideMenuFragment() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_side_menu, container, false);

        TextView userNameMenu = view.findViewById(R.id.userNameMenu);
        TextView userEmailMenu = view.findViewById(R.id.userEmailMenu);
        // Values are read once when the view is built; a change to the stored name or email shows
        // only after the view is recreated.
        userNameMenu.setText(Preference.getString(getActivity(), "userName"));
        userEmailMenu.setText(Preference.getString(getActivity(), "userEmail"));

        view.findViewById(R.id.myProfileMenu).setOnClickListener(v -> startActivity(new Intent(getActivity(), ProfileActivity.class)));
        view.findViewById(R.id.meFamilyMenu).setOnClickListener(v -> startActivity(new Intent(getActivity(), MeFamilyActivity.class)));
        view.findViewById(R.id.marketMenu).setOnClickListener(v -> startActivity(new Intent(getActivity(), MarketActivity.class)));
        view.findViewById(R.id.faqMenu).setOnClickListener(v -> startActivity(new Intent(getActivity(), FaqActivity.class)));
        view.findViewById(R.id.feedbackMenu).setOnClickListener(v -> startActivity(new Intent(getActivity(), FeedBackActivity.class)));

        return view;
    }
}
