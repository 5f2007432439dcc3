package androidx.databinding;

/**
 * The data-binding compiler writes this interface into every app; the app's layouts use no
 * binding adapters, so it is empty.
 */
public interface DataBindingComponent {
}
