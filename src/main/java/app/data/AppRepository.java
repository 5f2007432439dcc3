package app.data;

/**
 * The data source handed to BookingViewModel.
 */
public class AppRepository {
}
