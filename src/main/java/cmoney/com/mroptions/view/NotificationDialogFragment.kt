/*
 * Shows a non-cancelable promotional dialog with an image and two buttons, built from a
 * RemoteConfigNotification passed through arguments. newInstance packs four strings, onCreate
 * reads them back, and onViewCreated binds them while asking NotificationDialogViewModel for an
 * access token. Once a non-empty token arrives, the image and positive button open a token-login
 * URL in a full-screen WebViewFragment that redirects to the click URL; the negative button only
 * dismisses. onResume fixes the window size and clears its background.
 */
package cmoney.com.mroptions.view

import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.DialogFragment
import cmoney.com.mroptions.BaseFragment
import cmoney.com.mroptions.WebViewFragment
import cmoney.com.mroptions.databinding.DialogNotificationBinding
import cmoney.com.mroptions.model.remoteconfig.RemoteConfigNotification
import cmoney.com.mroptions.utils.FullScreenFragmentHelper
import com.bumptech.glide.Glide
import com.privovio.backend2.base.di.BACKEND2_SETTING
import com.privovio.backend2.base.model.setting.Setting
import com.privovio.tools_android.extension.dpToPx
import org.koin.android.ext.android.getKoin
import org.koin.androidx.viewmodel.ext.android.viewModel

internal class NotificationDialogFragment : DialogFragment() {
    private var _binding: DialogNotificationBinding? = null
    /**
     * Valid only between onCreateView and onDestroyView; reading it outside that window throws.
     */
    private val binding get() = _binding!!

    private val notificationDialogViewModel: NotificationDialogViewModel by viewModel()

    private var rightButton: String = ""
    private var leftButton: String = ""
    private var imageUrl: String = ""
    private var clickUrl: String = ""

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Missing arguments or keys fall back to empty strings, so these fields are never null.
        rightButton = arguments?.getString(RIGHT_BUTTON_KEY, "") ?: ""
        leftButton = arguments?.getString(LEFT_BUTTON_KEY, "") ?: ""
        imageUrl = arguments?.getString(IMAGE_KEY, "") ?: ""
        clickUrl = arguments?.getString(URL_KEY, "") ?: ""
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        _binding = DialogNotificationBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // Back presses and outside taps are ignored; the dialog closes only through a button or an
        // opened URL.
        isCancelable = false
        notificationDialogViewModel.accessToken.observe(viewLifecycleOwner) { accessToken ->
            if (accessToken.isEmpty()) {
                // Until a non-empty token is delivered, the positive button and image have no
                // click listener and tapping them does nothing.
                return@observe
            }

            //webview
            val setting: Setting = getKoin().get(qualifier = BACKEND2_SETTING)
            // Uri.encode escapes the click URL's own "?", "&" and "=", so for example "a?b=1&c=2"
            // travels as one redirect value, "a%3Fb%3D1%26c%3D2", instead of splitting into extra
            // query parameters.
            val url = "${setting.domainUrl}datasite/Ashx/AccessTokenLogin/AccessTokenLogin.ashx" +
                    "?action=login&accesstoken=$accessToken&redirect=${Uri.encode(clickUrl)}"
            binding.positiveButton.setOnClickListener {
                openUrl(url = url)
            }
            binding.adImageView.setOnClickListener {
                openUrl(url = url)
            }
        }
        // The observer is registered first, so the token posted by this request reaches it.
        notificationDialogViewModel.requestAccessToken()

        Glide.with(requireContext())
            .load(imageUrl)
            .into(binding.adImageView)
        binding.negativeButton.text = leftButton
        binding.negativeButton.setOnClickListener {
            dismissAllowingStateLoss()
        }
        binding.positiveButton.text = rightButton
    }

    override fun onResume() {
        super.onResume()
        val lp = dialog?.window?.attributes
        // Sets a 300 x 448 dp window, converted to pixels; it is reapplied every time the dialog
        // resumes.
        lp?.width = 300.dpToPx().toInt()
        lp?.height = 448.dpToPx().toInt()
        dialog?.window?.attributes = lp

        // Clears the default window background so only the inflated layout is drawn.
        dialog?.window?.decorView?.setBackgroundResource(android.R.color.transparent)
    }

    private fun openUrl(url: String) {
        FullScreenFragmentHelper.open(target = WebViewFragment.newInstance(url))
        // Dismissing with state loss allowed avoids an exception if the host's state was already
        // saved.
        dismissAllowingStateLoss()
    }

    override fun onDestroyView() {
        // Drops the binding so the destroyed view hierarchy is not kept alive by this fragment.
        _binding = null
        super.onDestroyView()
    }

    companion object {
        private const val RIGHT_BUTTON_KEY = "rightButton"
        private const val LEFT_BUTTON_KEY = "leftButton"
        private const val IMAGE_KEY = "image"
        private const val URL_KEY = "url"

        /**
         * Keys written here must match those read in onCreate; passing values through arguments
         * lets them survive fragment recreation.
         */
        fun newInstance(remoteConfigNotification: RemoteConfigNotification): NotificationDialogFragment {
            return NotificationDialogFragment().apply {
                arguments = Bundle().apply {
                    putString(RIGHT_BUTTON_KEY, remoteConfigNotification.rightButton)
                    putString(LEFT_BUTTON_KEY, remoteConfigNotification.leftButton)
                    putString(URL_KEY, remoteConfigNotification.url)
                    putString(IMAGE_KEY, remoteConfigNotification.image)
                }
            }
        }
    }
}
