/*
 * A dialog where the user types a suggestion and then cancels or confirms it. Both buttons close
 * the dialog with dismissAllowingStateLoss. When confirming, the dialog then reads the EditText.
 * The text is delivered through onActivityResult with RESULT_OK under the extra key BundleKey:Data
 * only when it is not blank and a target fragment is set. Otherwise it is dropped silently.
 */
package cmoney.com.mroptions.view.more

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import cmoney.com.mroptions.R

class EditSuggestionDialog : DialogFragment() {

    companion object {
        fun newInstance() = EditSuggestionDialog().apply {
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // STYLE_NO_TITLE removes the title bar. The transparent style is the same one
        // DisplayImageFragment uses.
        setStyle(STYLE_NO_TITLE, R.style.FullTransparentDialogStyle)
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val myView = inflater.inflate(R.layout.dialog_edit_suggestion, container, false)
        setListeners(myView)
        dialog?.window?.setDimAmount(0.5f)
        return myView
    }

    private fun setListeners(myView: View) {
        myView.findViewById<TextView>(R.id.tv_cancel).setOnClickListener {
            // dismissAllowingStateLoss avoids the exception that dismiss throws when the host
            // state has already been saved.
            dismissAllowingStateLoss()
        }

        myView.findViewById<TextView>(R.id.tv_confirm).setOnClickListener {
            // The dialog is dismissed before the text is read. This still works because myView is
            // held by the listener and its EditText content stays readable.
            dismissAllowingStateLoss()
            // Only non-blank suggestions are passed back to the target fragment
            when (val text = myView.findViewById<EditText>(R.id.et_suggestion).text) {
                is Editable -> {
                    when (val data = text.toString()) {
                        !is String -> return@setOnClickListener
                        else -> when {
                            data.isNotBlank() -> {
                                when (targetFragment) {
                                    null -> return@setOnClickListener
                                    else -> {
                                        targetFragment?.onActivityResult(
                                            targetRequestCode,
                                            Activity.RESULT_OK,
                                            Intent().apply {
                                                putExtra("BundleKey:Data", data)
                                            }
                                        )
                                    }
                                }
                            }
                            else -> return@setOnClickListener
                        }
                    }
                }
            }
        }
    }
}
