/*
 * Shows the fragment_loading layout as a cancelable dialog: onCreateDialog inflates it into an
 * AlertDialog with no title bar and a transparent window, and newInstance attaches an empty
 * arguments Bundle.
 */
package cmoney.com.mroptions.view.custom

import android.app.AlertDialog
import android.app.Dialog
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.Window
import androidx.fragment.app.DialogFragment
import cmoney.com.mroptions.R

class LoadingFragment : DialogFragment() {

    companion object {
        const val TAG = "LoadingFragment"

        fun newInstance(): LoadingFragment {
            val fragment = LoadingFragment()
            fragment.arguments = Bundle()
            return fragment
        }
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        // Lets the user cancel the loading dialog, for example with the back key.
        isCancelable = true
        val view = requireActivity().layoutInflater.inflate(R.layout.fragment_loading, null)
        val dialog = AlertDialog.Builder(activity).setView(view).create()
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        dialog.window?.let {
            // A transparent window background leaves only the inflated layout visible instead of
            // the dialog's default frame.
            it.setBackgroundDrawable(
                ColorDrawable(
                    Color.TRANSPARENT
                )
            )
        }
        return dialog
    }
}
