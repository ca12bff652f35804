package android.databinding;

/**
 * The app's binding component. The app declares no instance binding adapters, so it has no
 * getters; DataBindingUtil's default component stays null.
 */
public interface DataBindingComponent {
}
