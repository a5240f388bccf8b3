/*
 * Shows a local image as a circular avatar in a full-screen transparent dialog so the user can
 * confirm or cancel it. newInstance puts the path into the arguments, onCreate reads it back, and
 * onCreateView loads the file through GlideUtils and wires both buttons. Confirming sends the same
 * path to the target fragment through onActivityResult with RESULT_OK, then dismisses. Cancelling
 * only dismisses.
 */
package cmoney.com.mroptions.view.more

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import androidx.fragment.app.DialogFragment
import cmoney.com.mroptions.R
import cmoney.com.mroptions.extension.toRxClick
import cmoney.com.mroptions.utils.GlideUtils
import de.hdodenhof.circleimageview.CircleImageView
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.rxkotlin.addTo
import java.io.File
import java.util.concurrent.TimeUnit

/**
 * This is the argument key for the path and also the extra key of the result Intent, so the
 * receiver reads the path under this same name.
 */
private const val IMAGE_FILE_PATH = "file_path"

class DisplayImageFragment : DialogFragment() {

    companion object {
        @JvmStatic
        fun newInstance(filePath: String) = DisplayImageFragment().apply {
            arguments = Bundle().apply { putString(IMAGE_FILE_PATH, filePath) }
        }
    }

    /**
     * It is set only in onCreate from the arguments, and stays null when the fragment has no
     * arguments.
     */
    private var filePath: String? = null
    private val disposable = CompositeDisposable()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.let {
            filePath = it.getString(IMAGE_FILE_PATH)
        }
        setStyle(STYLE_NORMAL, R.style.FullTransparentDialogStyle)
    }

    override fun onStart() {
        super.onStart()
        // The window exists by onStart, so it is stretched to fill the screen here, with a
        // transparent background behind the layout.
        dialog?.window?.setLayout(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.MATCH_PARENT
        )

        dialog?.window?.setBackgroundDrawableResource(android.R.color.transparent)
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val myView = inflater.inflate(R.layout.fragment_display_image, container, false)
        val context = myView.context
        val imageView = myView.findViewById<CircleImageView>(R.id.imageView_display)
        val path = File(filePath).absolutePath
        GlideUtils.loadAvatar(context, imageView, path)
        setListener(myView)
        dialog?.window?.setDimAmount(0.5f)
        return myView
    }

    private fun setListener(myView: View) {
        val btnCancel = myView.findViewById<Button>(R.id.button_cancel)
        // throttleFirst passes the first tap and drops further taps for one second, so a quick
        // double tap produces one dismiss or one result.
        val cancelDisposable = btnCancel.toRxClick().throttleFirst(1, TimeUnit.SECONDS)
            .subscribe(
                {
                    dismiss()
                })
        cancelDisposable.addTo(disposable)

        val btnConfirm = myView.findViewById<Button>(R.id.button_confirm)
        val confirmDisposable = btnConfirm.toRxClick().throttleFirst(1, TimeUnit.SECONDS).subscribe(
            {
                // Hand the chosen image path back to the requesting fragment
                targetFragment?.onActivityResult(
                    targetRequestCode, Activity.RESULT_OK,
                    Intent().putExtra(
                        IMAGE_FILE_PATH, filePath
                    )
                )
                dismiss()
            })
        confirmDisposable.addTo(disposable)
    }
}
