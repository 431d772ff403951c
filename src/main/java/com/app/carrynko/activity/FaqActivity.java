/*
 * Shows the help and FAQ screen, whose list comes from the server. onCreate wires the back button,
 * title and a vertical RecyclerView, then getFaqApi shows a progress dialog and enqueues an
 * asynchronous Retrofit call. The callback dismisses the dialog in both outcomes. Only a non-null
 * body whose status is "200" attaches a new adapter with the FAQ list; every other outcome shows a
 * retry toast. Back navigation leaves for HomeActivity.
 */
package com.app.carrynko.activity;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.app.carrynko.R;
import com.app.carrynko.RetrofitUtils.ApiInterface;
import com.app.carrynko.adapter.RecyclerAdapterFaq;
import com.app.carrynko.model.faqModel.FaqModel;
import com.app.carrynko.utility.Preference;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class FaqActivity extends AppCompatActivity {

    private ImageView backToHomeActionBar;
    private TextView titleActionBar;
    private RecyclerView faqRecycler;
    private ApiInterface apiInterface;
    private ProgressDialog progressDialog;
    private RecyclerAdapterFaq recyclerAdapterFaq;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_faq);

        backToHomeActionBar = findViewById(R.id.backToHomeActionBar);
        titleActionBar = findViewById(R.id.titleActionBar);
        faqRecycler = findViewById(R.id.faqRecycler);

        apiInterface = new Preference().getInstance();

        titleActionBar.setText("Help & FAQ");

        backToHomeActionBar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        faqRecycler.setHasFixedSize(false);
        faqRecycler.setFocusable(false);

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(FaqActivity.this, RecyclerView.VERTICAL, false);
        faqRecycler.setLayoutManager(linearLayoutManager);

        faqRecycler.setItemAnimator(new DefaultItemAnimator());

        getFaqApi();

    }

    private void getFaqApi(){
        /*starting progress dialog*/
        progressDialog = new ProgressDialog(FaqActivity.this);
        progressDialog.setMessage("Please wait...");
        progressDialog.show();

        apiInterface.getFaq().enqueue(new Callback<FaqModel>() {
            @Override
            public void onResponse(Call<FaqModel> call, Response<FaqModel> response) {

                /*dismis progress dialog*/
                progressDialog.dismiss();

                FaqModel faqModel = response.body();
                // Retrofit gives a null body for unsuccessful HTTP responses. The status is
                // compared as the string "200", so any other value also falls to the retry toast.
                if (faqModel != null && faqModel.getStatus().equals("200")){

                    // The adapter is created only on success, so the list has no adapter until a
                    // good response arrives.
                    recyclerAdapterFaq = new RecyclerAdapterFaq(FaqActivity.this,faqModel.getFaqList());
                    faqRecycler.setAdapter(recyclerAdapterFaq);
                    recyclerAdapterFaq.notifyDataSetChanged();

                }else {
                    Toast.makeText(FaqActivity.this, "Try Again !", Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(Call<FaqModel> call, Throwable t) {

                /*dismis progress dialog*/
                progressDialog.dismiss();

                Toast.makeText(FaqActivity.this, "Unable to reach servers. Try Again !", Toast.LENGTH_SHORT).show();

            }
        });
    }

    @Override
    public void onBackPressed() {
        // After the default back handling, the activity starts HomeActivity with the transition
        // animation turned off, so Back always lands there.
        super.onBackPressed();

        startActivity(new Intent(FaqActivity.this, HomeActivity.class));
        overridePendingTransition(0,0);
        finish();
    }
}
