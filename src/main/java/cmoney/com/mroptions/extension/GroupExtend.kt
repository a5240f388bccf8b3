package cmoney.com.mroptions.extension

import android.view.View
import androidx.constraintlayout.widget.Group

/* Sets the listener on every view referenced by the group */
fun Group.setAllOnClickListener(listener: View.OnClickListener?) {
    // Each id is looked up from the root view.
    referencedIds.forEach { id ->
        rootView.findViewById<View>(id).setOnClickListener(listener)
    }
}
