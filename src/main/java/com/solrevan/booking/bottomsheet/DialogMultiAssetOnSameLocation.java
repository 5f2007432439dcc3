/*
 * Presents several assets that share one location as a horizontal list in a dialog, with previous
 * and next labels that step through the list. The constructor only stores its inputs and styles
 * the window; onCreate inflates, binds and then builds the list. The click handlers and
 * updateNavigationColors share currentPosition. They colour an end label drawer_divide once that
 * end is reached and color_black otherwise, while a scroll listener recolours from the visible
 * items.
 */
package com.solrevan.booking.bottomsheet;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.solrevan.R;

import java.util.ArrayList;

import pc.AssetListAdapter;

import app.hometab.HomeTabFragment;

import model.AssetMarkerItem;

public class DialogMultiAssetOnSameLocation extends Dialog {


    //For UI Binding
    @BindView(R.id.rcvAssetList)
    RecyclerView rcvAssetList;

    @BindView(R.id.tvPrevious)
    TextView tvPrevious;

    @BindView(R.id.tvNext)
    TextView tvNext;


    /**
     * Created in setupAssetList; the click handlers read visible positions from it, so they depend
     * on onCreate having run.
     */
    LinearLayoutManager layoutManager;
    ArrayList<AssetMarkerItem> assetList = new ArrayList<>();

    HomeTabFragment callback;


    Activity activity;

    /**
     * Index that the navigation colours are computed from; the click handlers set it, swiping does
     * not.
     */
    int currentPosition = 0;


    public DialogMultiAssetOnSameLocation(Activity activity, ArrayList<AssetMarkerItem> assetList,
                                          HomeTabFragment fragment) {
        super(activity);
        this.callback = fragment;

        this.activity = activity;
        this.assetList = assetList;
        // Clears the window background and lets the back key cancel the dialog.
        getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        setCancelable(true);


    }

    private void setupAssetList() {

        //Setting Horizontal Manager
        layoutManager = new LinearLayoutManager(activity, LinearLayoutManager.HORIZONTAL, false);

        rcvAssetList.setLayoutManager(layoutManager);

        // The adapter receives the fragment callback and this dialog as well as the list.
        AssetListAdapter adapter = new AssetListAdapter(activity, assetList, callback, this);

        rcvAssetList.setAdapter(adapter);

        // Sets the starting colours; this must come after setAdapter because the method reads the
        // adapter's item count.
        updateNavigationColors();

        rcvAssetList.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);

                // Recolours from what is visible whenever the scroll state changes. For example,
                // with items 0 to 1 shown out of 3, previous turns drawer_divide and next turns
                // color_black.
                if (layoutManager.findFirstVisibleItemPosition()==0) {
                    tvPrevious.setTextColor(activity.getResources().getColor(R.color.drawer_divide));
                } else {
                    tvPrevious.setTextColor(activity.getResources().getColor(R.color.color_black));
                }

                if (layoutManager.findLastVisibleItemPosition()==assetList.size()-1) {
                    tvNext.setTextColor(activity.getResources().getColor(R.color.drawer_divide));
                } else {
                    tvNext.setTextColor(activity.getResources().getColor(R.color.color_black));
                }

            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);

            }
        });


    }

    public void updateNavigationColors() {
        // With 5 items, currentPosition 0 dims previous, 4 dims next (4 >= 5 - 1), and 2 leaves
        // both black.
        if (currentPosition<1) { //When on First Page
            tvPrevious.setTextColor(activity.getResources().getColor(R.color.drawer_divide));
            tvNext.setTextColor(activity.getResources().getColor(R.color.color_black));
        } else if (currentPosition>=rcvAssetList.getAdapter().getItemCount()-1) {
            tvPrevious.setTextColor(activity.getResources().getColor(R.color.color_black));
            tvNext.setTextColor(activity.getResources().getColor(R.color.drawer_divide));
        } else {
            tvPrevious.setTextColor(activity.getResources().getColor(R.color.color_black));
            tvNext.setTextColor(activity.getResources().getColor(R.color.color_black));
        }

        // A single item overrides the branches above and dims both labels.
        if (assetList.size()==1) { //When Only One Item!!
            tvPrevious.setTextColor(activity.getResources().getColor(R.color.drawer_divide));
            tvNext.setTextColor(activity.getResources().getColor(R.color.drawer_divide));
        }
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_multi_asset_on_same_location);

        ButterKnife.bind(this);

        setupAssetList();
    }

    @OnClick(R.id.tvNext)
    public void onNextToList() {
        // If item 2 is the last fully visible one, the target is 3. If no item is fully visible,
        // the layout manager reports -1, so the target becomes 0.
        currentPosition = layoutManager.findLastCompletelyVisibleItemPosition() + 1;
        rcvAssetList.scrollToPosition(layoutManager.findLastCompletelyVisibleItemPosition() + 1);
        updateNavigationColors();
    }


    @OnClick(R.id.tvPrevious)
    public void onPrevioisToList() {

        // Stepping back stops at 0; the else branch scrolls to the start and leaves
        // currentPosition unchanged.
        if (layoutManager.findFirstCompletelyVisibleItemPosition() > 0) {
            currentPosition = layoutManager.findFirstCompletelyVisibleItemPosition() - 1;
            rcvAssetList.scrollToPosition(layoutManager.findFirstCompletelyVisibleItemPosition() - 1);
        } else {
            rcvAssetList.scrollToPosition(0);
        }

        updateNavigationColors();
    }

}
