/*
 * RecyclerView adapter for the sheet that lists assets sharing one map position. Each row shows
 * "BIKE-" plus the asset title and its address; a tap closes the sheet and opens the single-asset
 * details screen, passing the whole asset as JSON in the "myresponse" extra. The list is held by
 * reference, so the caller must notify the adapter after changing it.
 */
package pc;

import android.app.Activity;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.solrevan.R;
import com.solrevan.booking.activity.SingleBikeDetailsDialogActivity;
import com.solrevan.booking.bottomsheet.DialogMultiAssetOnSameLocation;

import java.util.ArrayList;

import app.hometab.HomeTabFragment;
import model.AssetMarkerItem;

/**
 * The assets that share one map spot; a tap opens that asset's details.
 */
public class AssetListAdapter extends RecyclerView.Adapter<AssetListAdapter.AssetViewHolder> {

    private final Activity activity;
    private final ArrayList<AssetMarkerItem> assets;
    private final HomeTabFragment fragment;
    private final DialogMultiAssetOnSameLocation dialog;

    public AssetListAdapter(Activity activity, ArrayList<AssetMarkerItem> assets, HomeTabFragment fragment,
                            DialogMultiAssetOnSameLocation dialog) {
        this.activity = activity;
        this.assets = assets;
        this.fragment = fragment;
        this.dialog = dialog;
    }

    @NonNull
    @Override
    public AssetViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new AssetViewHolder(LayoutInflater.from(activity).inflate(R.layout.row_item_asset, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull AssetViewHolder holder, int position) {
        AssetMarkerItem asset = assets.get(position);
        // Title "42" shows as "BIKE-42"; a null title shows as "BIKE-null", since string
        // concatenation writes null that way.
        holder.tvBikeId.setText("BIKE-" + asset.getTitle());
        holder.tvAddress.setText(asset.getAddress());
        // The listener captures this row's asset at bind time and is replaced on every rebind, so
        // a recycled view opens the asset it currently shows.
        holder.itemView.setOnClickListener(v -> {
            dialog.dismiss();
            // The receiver must parse "myresponse" back into an AssetMarkerItem with Gson, so
            // renaming that class's fields changes the JSON it gets.
            activity.startActivity(new Intent(activity, SingleBikeDetailsDialogActivity.class)
                    .putExtra("myresponse", new Gson().toJson(asset)));
        });
    }

    @Override
    public int getItemCount() {
        return assets.size();
    }

    static class AssetViewHolder extends RecyclerView.ViewHolder {
        final TextView tvBikeId;
        final TextView tvAddress;

        AssetViewHolder(View itemView) {
            super(itemView);
            tvBikeId = itemView.findViewById(R.id.tvBikeId);
            tvAddress = itemView.findViewById(R.id.tvAddress);
        }
    }
}
