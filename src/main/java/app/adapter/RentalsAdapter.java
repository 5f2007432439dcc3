/*
 * Shows each DetailsItem as a row of object name, end date and euro total, and makes the whole row
 * a tap target. A tap serialises that rental with Gson and starts RideReceiptActivity with it, so
 * the receipt screen gets the data as a JSON string, not as a reference into this list.
 */
package app.adapter;

import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.solrevan.R;
import com.solrevan.booking.activity.RideReceiptActivity;

import java.util.ArrayList;

import app.rental.DetailsItem;

/**
 * Rows of the ride history; a tap opens the receipt of that ride.
 */
public class RentalsAdapter extends RecyclerView.Adapter<RentalsAdapter.RentalViewHolder> {

    private final FragmentActivity activity;
    private final ArrayList<DetailsItem> rentals;

    public RentalsAdapter(FragmentActivity activity, ArrayList<DetailsItem> rentals) {
        this.activity = activity;
        this.rentals = rentals;
    }

    @NonNull
    @Override
    public RentalViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Inflated with the parent's context and not attached, since RecyclerView attaches rows.
        return new RentalViewHolder(LayoutInflater.from(parent.getContext())
                .inflate(R.layout.row_item_rental, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull RentalViewHolder holder, int position) {
        DetailsItem rental = rentals.get(position);
        holder.tvObjectName.setText(rental.getObjectName());
        holder.tvDateValue.setText(rental.getEndDate());
        holder.tvTotalAmountValue.setText("\u20ac" + rental.getTotalAmount());
        // The extras navigateType "2", myresponse with the JSON and goto_home "false" are passed
        // as plain strings; the receiver reads them by those keys.
        holder.itemView.setOnClickListener(v -> activity.startActivity(new Intent(activity, RideReceiptActivity.class)
                .putExtra("navigateType", "2")
                .putExtra("myresponse", new Gson().toJson(rental))
                .putExtra("goto_home", "false")));
    }

    @Override
    public int getItemCount() {
        return rentals.size();
    }

    static class RentalViewHolder extends RecyclerView.ViewHolder {
        final TextView tvObjectName;
        final TextView tvDateValue;
        final TextView tvTotalAmountValue;

        RentalViewHolder(View itemView) {
            super(itemView);
            tvObjectName = itemView.findViewById(R.id.tvObjectName);
            tvDateValue = itemView.findViewById(R.id.tvDateValue);
            tvTotalAmountValue = itemView.findViewById(R.id.tvTotalAmountValue);
        }
    }
}
