/*
 * Stand-in for androidx.viewbinding.ViewBinding (the view-binding runtime, not served here):
 * the interface that the generated *Binding classes implement.
 */
package androidx.viewbinding;

import android.view.View;

import androidx.annotation.NonNull;

public interface ViewBinding {
    /** The outermost view of the bound layout. */
    @NonNull
    View getRoot();
}
