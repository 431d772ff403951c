package com.app.carrynko.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.app.carrynko.R;
import com.app.carrynko.model.TabsHome;

import java.util.List;

/**
 * Home tiles as list rows: icon and title.
 */
public class RecyclerAdapterTabsHome extends RecyclerView.Adapter<RecyclerAdapterTabsHome.ViewHolder> {

    private Context context;
    private List<TabsHome> tabsHomeList;

    public RecyclerAdapterTabsHome(Context context, List<TabsHome> tabsHomeList) {
        this.context = context;
        this.tabsHomeList = tabsHomeList;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.row_tabs_home, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        TabsHome tabsHome = tabsHomeList.get(position);
        holder.tabImage.setImageResource(tabsHome.getImage());
        holder.tabTitle.setText(tabsHome.getTitle());
    }

    @Override
    public int getItemCount() {
        return tabsHomeList.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        ImageView tabImage;
        TextView tabTitle;

        ViewHolder(View itemView) {
            super(itemView);
            tabImage = itemView.findViewById(R.id.tabImage);
            tabTitle = itemView.findViewById(R.id.tabTitle);
        }
    }
}
