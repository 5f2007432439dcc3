/*
 * Keeps the AppRepository passed in at construction; it exposes no methods of its own.
 */
package app.booking;

import androidx.lifecycle.ViewModel;

import app.data.AppRepository;

public class BookingViewModel extends ViewModel {

    private final AppRepository repository;

    public BookingViewModel(AppRepository repository) {
        this.repository = repository;
    }
}
