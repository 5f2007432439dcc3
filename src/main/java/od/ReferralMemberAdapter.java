/*
 * RecyclerView adapter that lists referred users, one row each showing user name, date, status and
 * amount. It keeps the list it was given rather than a copy, so the caller owns it and must notify
 * the adapter after changing it. Rows are inflated from row_item_referral_member and their views
 * looked up once in the holder.
 */
package od;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.solrevan.R;

import java.util.List;

import qd.ReferralMember;

/**
 * The users who signed up with this user's referral code.
 */
public class ReferralMemberAdapter extends RecyclerView.Adapter<ReferralMemberAdapter.MemberViewHolder> {

    private final Context context;
    private final List<ReferralMember> members;

    public ReferralMemberAdapter(Context context, List<ReferralMember> members) {
        this.context = context;
        this.members = members;
    }

    @NonNull
    @Override
    public MemberViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new MemberViewHolder(LayoutInflater.from(context).inflate(R.layout.row_item_referral_member, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull MemberViewHolder holder, int position) {
        // Each value is shown exactly as the server sent it; no formatting is applied.
        ReferralMember member = members.get(position);
        holder.tvUserName.setText(member.getUserName());
        holder.tvDate.setText(member.getDate());
        holder.tvStatus.setText(member.getStatus());
        holder.tvAmount.setText(member.getAmount());
    }

    @Override
    public int getItemCount() {
        return members.size();
    }

    /**
     * Caches the four text views so findViewById runs once per row view, not on every bind.
     */
    static class MemberViewHolder extends RecyclerView.ViewHolder {
        final TextView tvUserName;
        final TextView tvDate;
        final TextView tvStatus;
        final TextView tvAmount;

        MemberViewHolder(View itemView) {
            super(itemView);
            tvUserName = itemView.findViewById(R.id.tvUserName);
            tvDate = itemView.findViewById(R.id.tvDate);
            tvStatus = itemView.findViewById(R.id.tvStatus);
            tvAmount = itemView.findViewById(R.id.tvAmount);
        }
    }
}
