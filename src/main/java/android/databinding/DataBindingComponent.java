package android.databinding;

/**
 * The app's data-binding component. The data-binding compiler generates it with one getter per
 * class that declares instance binding adapters; the app has none, so it is empty.
 */
public interface DataBindingComponent {
}
