/*
 * Fills one row per Membership with its name, partner name and a validity range, using holders
 * that cache the three TextViews. getItemCount follows the list's current size, and the adapter
 * holds the caller's list itself, so the caller's changes show after a notify call.
 */
package adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.solrevan.R;

import java.util.List;

import model.Membership;

/**
 * The memberships the user bought.
 */
public class MyMembershipAdapter extends RecyclerView.Adapter<MyMembershipAdapter.MembershipViewHolder> {

    private final Context context;
    private final List<Membership> memberships;

    public MyMembershipAdapter(Context context, List<Membership> memberships) {
        this.context = context;
        this.memberships = memberships;
    }

    @NonNull
    @Override
    public MembershipViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Inflated with the constructor's Context and parent's layout params; the row is not
        // attached here because RecyclerView does that.
        return new MembershipViewHolder(LayoutInflater.from(context).inflate(R.layout.row_item_my_membership, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull MembershipViewHolder holder, int position) {
        Membership membership = memberships.get(position);
        holder.tvMembershipName.setText(membership.getName());
        holder.tvPartnerName.setText(membership.getPartnerName());
        // Concatenation joins the two dates with a spaced dash, e.g. start S and end E give "S -
        // E"; a null date prints as the text null.
        holder.tvValidity.setText(membership.getStartDate() + " - " + membership.getEndDate());
    }

    @Override
    public int getItemCount() {
        return memberships.size();
    }

    static class MembershipViewHolder extends RecyclerView.ViewHolder {
        final TextView tvMembershipName;
        final TextView tvPartnerName;
        final TextView tvValidity;

        MembershipViewHolder(View itemView) {
            super(itemView);
            tvMembershipName = itemView.findViewById(R.id.tvMembershipName);
            tvPartnerName = itemView.findViewById(R.id.tvPartnerName);
            tvValidity = itemView.findViewById(R.id.tvValidity);
        }
    }
}
