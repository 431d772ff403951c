/*
 * Fills each row inflated from row_faq with one FAQ item's question and answer, reading the list
 * it is given on every bind and count and never changing it.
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
import com.app.carrynko.model.faqModel.FaqItem;

import java.util.List;

/**
 * Help & FAQ entries: question and answer.
 */
public class RecyclerAdapterFaq extends RecyclerView.Adapter<RecyclerAdapterFaq.ViewHolder> {

    private Context context;
    /**
     * Must not be null, because getItemCount calls size() on it without a check.
     */
    private List<FaqItem> faqList;

    public RecyclerAdapterFaq(Context context, List<FaqItem> faqList) {
        this.context = context;
        this.faqList = faqList;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // attachToRoot is false: RecyclerView attaches the row itself, and parent only supplies
        // layout params.
        View view = LayoutInflater.from(context).inflate(R.layout.row_faq, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        // position is always below getItemCount, because RecyclerView binds only positions it has
        // been told exist.
        FaqItem faqItem = faqList.get(position);
        holder.faqQuestion.setText(faqItem.getQuestion());
        holder.faqAnswer.setText(faqItem.getAnswer());
    }

    @Override
    public int getItemCount() {
        return faqList.size();
    }

    /**
     * Both TextViews are looked up once when the row is created, so each rebind only sets text.
     */
    static class ViewHolder extends RecyclerView.ViewHolder {
        TextView faqQuestion, faqAnswer;

        ViewHolder(View itemView) {
            super(itemView);
            faqQuestion = itemView.findViewById(R.id.faqQuestion);
            faqAnswer = itemView.findViewById(R.id.faqAnswer);
        }
    }
}
