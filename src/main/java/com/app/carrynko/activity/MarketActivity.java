/*
 * Shows the market's products in a two-column staggered grid, loaded from the backend when the
 * screen is created, beneath a header holding the member profile picker. onCreate wires the views,
 * the profile toggle and the navigation, then binds MarketAdapter to productsList. It then calls
 * showProductAPI, whose callback refills that same list and notifies the adapter. Back, or the
 * back arrow, leaves for a new HomeActivity.
 */
package com.app.carrynko.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.app.carrynko.R;
import com.app.carrynko.RetrofitUtils.ApiInterface;
import com.app.carrynko.adapter.MarketAdapter;
import com.app.carrynko.model.market.MarketProducts;
import com.app.carrynko.model.market.MarketResponse;
import com.app.carrynko.utility.Preference;
import com.app.carrynko.utility.ProfileData;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class MarketActivity extends BaseActivity {

    private TextView title_actionBar,homeItem,noResultTxt;
    public TextView selectProfile_textView;
    private ImageView icon_slidingMenu,backToHomeMenu;
    private RecyclerView profileRecycleView,marketRecycler;
    public RelativeLayout selectProfileLayout;
    private CardView selectedProfileCard;
    /**
     * MarketAdapter holds this list by reference, so showProductAPI changes it in place instead of
     * replacing it.
     */
    private List<MarketProducts> productsList = new ArrayList<>();
    private MarketAdapter marketAdapter;
    private ApiInterface apiInterface;
    /**
     * Counts taps on the profile card: odd counts show the profile list and even counts hide it.
     */
    int clickCount = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_market);

        marketActivityViews();

        icon_slidingMenu.setVisibility(View.GONE);
        backToHomeMenu.setVisibility(View.VISIBLE);
        title_actionBar.setText("Market");

        backToHomeMenu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        profileRecycleView.setHasFixedSize(false);
        profileRecycleView.setFocusable(false);
        RecyclerView.LayoutManager mLayoutManager = new LinearLayoutManager(MarketActivity.this, LinearLayoutManager.VERTICAL, false);
        profileRecycleView.setLayoutManager(mLayoutManager);
        profileRecycleView.setItemAnimator(new DefaultItemAnimator());
        profileRecycleView.setNestedScrollingEnabled(false);
        // setHeaderData comes from BaseActivity and receives the profile list configured just
        // above.
        setHeaderData(profileRecycleView);

        selectProfile_textView.setText(ProfileData.getMemberProfile(MarketActivity.this));
        selectedProfileCard.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The parity check below overrides this at once: the first tap gives count 1 and
                // shows the list, the second gives count 2 and hides it.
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
                Intent in = new Intent(MarketActivity.this, HomeActivity.class);
                startActivity(in);
            }
        });

        marketRecycler.setNestedScrollingEnabled(false);
        marketRecycler.setLayoutManager(new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL));
        marketAdapter = new MarketAdapter(MarketActivity.this, productsList);
        marketRecycler.setAdapter(marketAdapter);

        // Runs after the adapter is attached, because the callback only refreshes marketAdapter.
        showProductAPI();
    }

    private void showProductAPI() {
        showProgress();
        // Retrofit's enqueue runs the call in the background and delivers both callbacks on the
        // main thread, so the views can be changed there.
        apiInterface.marketProducts().enqueue(new Callback<MarketResponse>() {
            @Override
            public void onResponse(Call<MarketResponse> call, Response<MarketResponse> response) {
                hideProgress();
                // With a null body, the NullPointerException is caught and the no-result text and
                // the reply's status message are shown.
                try{
                    MarketResponse marketResponse = response.body();
                    // A null or empty product list leaves the earlier items in productsList
                    // untouched and only shows the no-result text.
                    if(marketResponse.getProductList() != null && !marketResponse.getProductList().isEmpty()){
                        noResultTxt.setVisibility(View.GONE);
                        // Clearing before addAll keeps a reload from duplicating products.
                        productsList.clear();
                        productsList.addAll(marketResponse.getProductList());
                        marketAdapter.notifyDataSetChanged();
                    }else {
                        noResultTxt.setVisibility(View.VISIBLE);
                    }
                }catch (NullPointerException e){
                    e.printStackTrace();
                    noResultTxt.setVisibility(View.VISIBLE);
                    Toast.makeText(MarketActivity.this, response.message(), Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(Call<MarketResponse> call, Throwable t) {
                hideProgress();
                noResultTxt.setVisibility(View.VISIBLE);
                Toast.makeText(MarketActivity.this, t.toString(), Toast.LENGTH_SHORT).show();
            }
        });
    }

    private void marketActivityViews() {
        icon_slidingMenu = findViewById(R.id.sideMenu);
        backToHomeMenu = findViewById(R.id.backToHomeMenu);
        title_actionBar = findViewById(R.id.appTitle);
        selectedProfileCard = findViewById(R.id.selectedProfileCard);
        profileRecycleView = findViewById(R.id.profileRecycleView);
        selectProfile_textView = findViewById(R.id.selectProfile_textView);
        selectProfileLayout = findViewById(R.id.selectProfileLayout);
        homeItem = findViewById(R.id.homeItem);
        marketRecycler = findViewById(R.id.marketRecycler);
        noResultTxt = findViewById(R.id.noResultTxt);
        // apiInterface is set here, so marketActivityViews must run before showProductAPI.
        apiInterface = new Preference().getInstance();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // After the default back handling, a new HomeActivity starts with no transition animation
        // and this screen finishes.
        startActivity(new Intent(MarketActivity.this, HomeActivity.class));
        overridePendingTransition(0, 0);
        finish();
    }
}
