/*
 * Stand-in for androidx.databinding.DataBindingComponent, which the data-binding compiler generates in the app.
 * It would hold a getter per class with instance binding adapters; the app's adapters are all static
 * (utils/BindingAdapter.kt), so it has no members.
 */
package androidx.databinding;

public interface DataBindingComponent {
}
