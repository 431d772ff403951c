/*
 * Shows each family member's name and relation in the header list. A tap passes the bound member
 * object to BaseActivity.selectMember, so the screen receives the member itself, not a position.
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
import com.app.carrynko.activity.BaseActivity;
import com.app.carrynko.model.MeandFamilyModel.FamilyListPojo;

import java.util.List;

/**
 * Rows of the header's member list. A tap hands the member to the screen.
 */
public class RecyclerAdapterProfileHeader extends RecyclerView.Adapter<RecyclerAdapterProfileHeader.ViewHolder> {

    private Context context;
    /**
     * Must not be null, because getItemCount calls size() on it without a check.
     */
    private List<FamilyListPojo> members;
    private BaseActivity baseActivity;

    /**
     * baseActivity receives every row tap, so it must outlive the rows shown here.
     */
    public RecyclerAdapterProfileHeader(Context context, List<FamilyListPojo> members, BaseActivity baseActivity) {
        this.context = context;
        this.members = members;
        this.baseActivity = baseActivity;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView attaches the row itself and only borrows
        // parent's layout params.
        View view = LayoutInflater.from(context).inflate(R.layout.row_profile_header, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        // The member is captured by the click lambda below, fixing which object a tap selects.
        final FamilyListPojo member = members.get(position);
        holder.memberName.setText(member.getMemberName());
        holder.memberRelation.setText(member.getRelation());
        // A new listener replaces the old one on each bind, so a recycled row never selects the
        // member it showed before.
        holder.itemView.setOnClickListener(v -> baseActivity.selectMember(member));
    }

    @Override
    public int getItemCount() {
        return members.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        TextView memberName, memberRelation;

        ViewHolder(View itemView) {
            super(itemView);
            memberName = itemView.findViewById(R.id.headerMemberName);
            memberRelation = itemView.findViewById(R.id.headerMemberRelation);
        }
    }
}
