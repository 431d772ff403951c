/*
 * Fills each row inflated from row_healthilicious with one health tip's title and description,
 * reading the list it is given on every bind and count and never changing it.
 */
package com.app.carrynko.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.app.carrynko.R;
import com.app.carrynko.model.heltiliciousModel.HealthTip;

import java.util.List;

/**
 * Health tips: title and description.
 */
public class RecyclerAdapterHealthilicious extends RecyclerView.Adapter<RecyclerAdapterHealthilicious.ViewHolder> {

    private Context context;
    /**
     * Must not be null, because getItemCount calls size() on it without a check.
     */
    private List<HealthTip> healthTips;

    public RecyclerAdapterHealthilicious(Context context, List<HealthTip> healthTips) {
        this.context = context;
        this.healthTips = healthTips;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // attachToRoot is false: RecyclerView attaches the row itself, and parent is passed only
        // so the row gets layout params.
        View view = LayoutInflater.from(context).inflate(R.layout.row_healthilicious, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        // position is always below getItemCount, since RecyclerView binds only positions below
        // that count.
        HealthTip healthTip = healthTips.get(position);
        holder.tipTitle.setText(healthTip.getTitle());
        holder.tipDescription.setText(healthTip.getDescription());
    }

    @Override
    public int getItemCount() {
        return healthTips.size();
    }

    /**
     * The views are found once per inflated row, so each rebind of a recycled row only sets text.
     */
    static class ViewHolder extends RecyclerView.ViewHolder {
        TextView tipTitle, tipDescription;

        ViewHolder(View itemView) {
            super(itemView);
            tipTitle = itemView.findViewById(R.id.tipTitle);
            tipDescription = itemView.findViewById(R.id.tipDescription);
        }
    }
}
