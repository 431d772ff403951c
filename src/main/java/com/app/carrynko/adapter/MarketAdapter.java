/*
 * Binds MarketProducts to rows of name and price. Each row's tap builds an Intent for
 * MarketWebActivity carrying the product's name and web link as the extras "productName" and
 * "webLink", and starts it with the adapter's context.
 */
package com.app.carrynko.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.app.carrynko.R;
import com.app.carrynko.activity.MarketWebActivity;
import com.app.carrynko.model.market.MarketProducts;

import java.util.List;

/**
 * Market products: name and price. A tap opens the product's web page.
 */
public class MarketAdapter extends RecyclerView.Adapter<MarketAdapter.ViewHolder> {

    private Context context;
    private List<MarketProducts> productsList;

    public MarketAdapter(Context context, List<MarketProducts> productsList) {
        this.context = context;
        this.productsList = productsList;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.row_market, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        // Final so the click lambda captures this bind's product. The listener is replaced on
        // every bind, so a recycled row opens the product it now shows.
        final MarketProducts product = productsList.get(position);
        holder.productName.setText(product.getProductName());
        holder.productPrice.setText(product.getProductPrice());
        holder.itemView.setOnClickListener(v -> {
            Intent intent = new Intent(context, MarketWebActivity.class);
            intent.putExtra("productName", product.getProductName());
            intent.putExtra("webLink", product.getWebLink());
            context.startActivity(intent);
        });
    }

    @Override
    public int getItemCount() {
        // No null check: the list must be non-null.
        return productsList.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        TextView productName, productPrice;

        ViewHolder(View itemView) {
            super(itemView);
            productName = itemView.findViewById(R.id.productName);
            productPrice = itemView.findViewById(R.id.productPrice);
        }
    }
}
