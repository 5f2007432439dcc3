package account;

import androidx.lifecycle.ViewModel;

/**
 * View model of the geofence map binding; the map screen keeps no state in it.
 */
public class AccountViewModel extends ViewModel {
}
