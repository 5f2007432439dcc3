/*
 * Lists PlanModel rows with name, description and price, and wires each row's buy button to
 * PlanListActivity.selectPlan with that plan's id. The adapter holds the concrete activity, so it
 * works only inside that screen; the plan list is read on each bind.
 */
package adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.solrevan.R;
import com.solrevan.membership.activity.PlanListActivity;

import java.util.List;

import plans.PlanModel;

/**
 * The plans of one partner; a plan's buy button starts its purchase in the list screen.
 */
public class PlanListAdapter extends RecyclerView.Adapter<PlanListAdapter.PlanViewHolder> {

    private final PlanListActivity activity;
    private final List<PlanModel> plans;

    public PlanListAdapter(PlanListActivity activity, List<PlanModel> plans) {
        this.activity = activity;
        this.plans = plans;
    }

    @NonNull
    @Override
    public PlanViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // The parent's context is used for inflation, so the row takes the theme of the
        // RecyclerView.
        return new PlanViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.row_item_plan_list, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull PlanViewHolder holder, int position) {
        // final lets the click lambda capture this plan; each bind captures the plan at that
        // position.
        final PlanModel plan = plans.get(position);
        holder.tvPlanName.setText(plan.getName());
        holder.tvPlanDescription.setText(plan.getDescription());
        holder.tvPlanPrice.setText(plan.getPrice());
        // The listener is set again on every bind so a recycled holder never buys the plan it
        // showed before.
        holder.btnBuyPlan.setOnClickListener(v -> activity.selectPlan(plan.getId()));
    }

    @Override
    public int getItemCount() {
        return plans.size();
    }

    static class PlanViewHolder extends RecyclerView.ViewHolder {
        final TextView tvPlanName;
        final TextView tvPlanDescription;
        final TextView tvPlanPrice;
        final View btnBuyPlan;

        PlanViewHolder(View itemView) {
            super(itemView);
            tvPlanName = itemView.findViewById(R.id.tvPlanName);
            tvPlanDescription = itemView.findViewById(R.id.tvPlanDescription);
            tvPlanPrice = itemView.findViewById(R.id.tvPlanPrice);
            btnBuyPlan = itemView.findViewById(R.id.btnBuyPlan);
        }
    }
}
