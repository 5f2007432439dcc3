/*
 * Shows a list of FaqItem objects as rows: onCreateViewHolder inflates row_item_faq through the
 * activity, FaqViewHolder finds the question and answer TextViews once per row, and
 * onBindViewHolder copies one item's texts into them. The adapter holds the caller's list itself
 * rather than a copy, so the caller has to notify the adapter after changing it.
 */
package adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.solrevan.R;

import java.util.ArrayList;

import model.FaqItem;

/**
 * The questions and answers of the help screen.
 */
public class FaqAdapter extends RecyclerView.Adapter<FaqAdapter.FaqViewHolder> {

    private final FragmentActivity activity;
    private final ArrayList<FaqItem> faqList;

    public FaqAdapter(FragmentActivity activity, ArrayList<FaqItem> faqList) {
        this.activity = activity;
        this.faqList = faqList;
    }

    @NonNull
    @Override
    public FaqViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView adds the row itself; parent only supplies the
        // layout params.
        return new FaqViewHolder(LayoutInflater.from(activity).inflate(R.layout.row_item_faq, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull FaqViewHolder holder, int position) {
        FaqItem faq = faqList.get(position);
        holder.tvQuestion.setText(faq.getQuestion());
        holder.tvAnswer.setText(faq.getAnswer());
    }

    @Override
    public int getItemCount() {
        return faqList.size();
    }

    static class FaqViewHolder extends RecyclerView.ViewHolder {
        final TextView tvQuestion;
        final TextView tvAnswer;

        FaqViewHolder(View itemView) {
            super(itemView);
            // These lookups run once per holder, not on every bind.
            tvQuestion = itemView.findViewById(R.id.tvQuestion);
            tvAnswer = itemView.findViewById(R.id.tvAnswer);
        }
    }
}
