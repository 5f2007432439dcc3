/*
 * Backs a spinner or list with BookingOrder rows: getView reuses convertView when given one,
 * otherwise inflates inflator_item_report_list, and always writes the order's name into tvIssue.
 * getItem returns the BookingOrder so a selection handler can read it directly.
 */
package adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.solrevan.R;

import java.util.ArrayList;

import model.BookingOrder;

/**
 * Spinner rows of the bookings an issue can be reported on; each row shows the booking's name.
 */
public class OrderIdAdapter extends BaseAdapter {

    private final ArrayList<BookingOrder> orders;
    private final LayoutInflater inflater;

    public OrderIdAdapter(Context context, ArrayList<BookingOrder> orders) {
        this.orders = orders;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        return orders.size();
    }

    @Override
    public BookingOrder getItem(int position) {
        return orders.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The id is just the position, so ids shift if the list changes order.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Only a null convertView needs inflating; a recycled one is rewritten below.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.inflator_item_report_list, parent, false);
        }
        ((TextView) convertView.findViewById(R.id.tvIssue)).setText(orders.get(position).getName());
        return convertView;
    }
}
