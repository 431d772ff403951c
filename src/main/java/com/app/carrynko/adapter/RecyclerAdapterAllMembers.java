/*
 * Shows each family member's name and relation in a row built from row_member, and sends the row's
 * delete button back to MeFamilyActivity. The adapter holds the list it is given, not one of its
 * own. Binding reads from that list by position and getItemCount reads its size. When the activity
 * removes an entry from that same list, the rows change only after the adapter is notified.
 */
package com.app.carrynko.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.app.carrynko.MeFamilyModule.MeFamilyActivity;
import com.app.carrynko.R;
import com.app.carrynko.model.MeandFamilyModel.FamilyListPojo;

import java.util.List;

/**
 * One row per family member (name and relation). The delete button hands this adapter's own list
 * to MeFamilyActivity, which removes the row from it once the server confirms.
 */
public class RecyclerAdapterAllMembers extends RecyclerView.Adapter<RecyclerAdapterAllMembers.MemberViewHolder> {

    private Context context;
    /**
     * Must not be null, because getItemCount calls size() on it without a check.
     */
    private List<FamilyListPojo> familyMembers;
    private MeFamilyActivity meFamilyActivity;

    /**
     * The context is used only to get a LayoutInflater for new rows.
     */
    public RecyclerAdapterAllMembers(Context context, List<FamilyListPojo> familyMembers, MeFamilyActivity meFamilyActivity) {
        this.context = context;
        this.familyMembers = familyMembers;
        this.meFamilyActivity = meFamilyActivity;
    }

    @NonNull
    @Override
    public MemberViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView adds the row itself; parent is passed only so
        // the row gets fitting layout params.
        View view = LayoutInflater.from(context).inflate(R.layout.row_member, parent, false);
        return new MemberViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull MemberViewHolder holder, int position) {
        FamilyListPojo member = familyMembers.get(position);
        holder.memberNameText.setText(member.getMemberName());
        holder.memberRelationText.setText(member.getRelation());
        // The position is read from the holder at click time, not taken from the bind-time
        // argument, so after earlier deletions shift the rows the index still matches this row's
        // current place in familyMembers. The whole list goes along so the activity can remove
        // that index from it.
        holder.deleteMemberButton.setOnClickListener(v ->
                meFamilyActivity.deleteFamilyMember(familyMembers, holder.getAdapterPosition()));
    }

    @Override
    public int getItemCount() {
        return familyMembers.size();
    }

    static class MemberViewHolder extends RecyclerView.ViewHolder {
        TextView memberNameText, memberRelationText;
        Button deleteMemberButton;

        MemberViewHolder(View itemView) {
            super(itemView);
            memberNameText = itemView.findViewById(R.id.memberName_text);
            memberRelationText = itemView.findViewById(R.id.memberRelation_text);
            deleteMemberButton = itemView.findViewById(R.id.deleteMember_button);
        }
    }
}
