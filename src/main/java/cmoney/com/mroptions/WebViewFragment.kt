package cmoney.com.mroptions

import android.annotation.SuppressLint
import android.annotation.TargetApi
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.WebChromeClient
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient

import androidx.appcompat.widget.AppCompatButton

import cmoney.com.mroptions.view.custom.ToolBar

import com.jakewharton.rxbinding2.view.RxView

import io.reactivex.rxkotlin.addTo

import java.net.URISyntaxException

/**
 * @brief  Web view Fragment
 */

class WebViewFragment : BaseFragment() {

    companion object {
        private const val URL = "url"
        private const val ARG_TITLE = "webView_title"
        private const val FALLBACK_URL = "browser_fallback_url"

        /**
         * Both parameters may be null; a null url falls back to about:blank in onCreate, and a
         * null title leaves the toolbar title as inflated.
         */
        fun newInstance(url: String? = null, title: String? = null) =
            WebViewFragment().apply {
                arguments = Bundle().apply {
                    putString(URL, url)
                    putString(ARG_TITLE, title)
                }
            }
    }

    private lateinit var mView: View

    /**
     * Set only in onCreate; it stays null when the fragment has no arguments at all, and then
     * setupWebView configures and loads nothing.
     */
    private var urlString: String? = null

    /**
     * Never reassigned in this class, so the toolbar is always shown.
     */
    private var toolbarVisibility = View.VISIBLE

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        arguments?.let {
            // getString returns null both when the key is absent and when newInstance stored a
            // null url, so either case loads about:blank.
            urlString = it.getString(URL) ?: "about:blank"

        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        mView = inflater.inflate(R.layout.fragment_web_view, container, false)

        mView.findViewById<ToolBar>(R.id.webView_toolBar).visibility = toolbarVisibility
        // The click subscription is added to the inherited disposable container rather than kept
        // in a field.
        RxView.clicks(mView.findViewById<AppCompatButton>(R.id.button_close))
            .subscribe{ pop() }.addTo(disposable)

        // Must run after onCreate, because setupWebView reads urlString, which is set there.
        setupWebView(mView.findViewById(R.id.webview))

        arguments?.let {
            val title = it.getString(ARG_TITLE)
            if(title!=null){
                mView.findViewById<ToolBar>(R.id.webView_toolBar).title = title
            }
        }
        return mView
    }

    @SuppressLint("SetJavaScriptEnabled")
    private fun setupWebView(webView: WebView) {
        // Inside run the receiver is the url string, so the loadUrl(this) at the end loads
        // urlString.
        urlString?.run {

            webView.settings.javaScriptEnabled = true
            webView.settings.loadWithOverviewMode = true
            webView.webChromeClient = WebChromeClient()

            webView.webViewClient = object : WebViewClient() {
                // The WebResourceRequest overload is the one WebView calls from API 24 on, and the
                // String overload serves older versions. A null request or url reaches dealWithUrl
                // as null, which blocks the load.
                @TargetApi(Build.VERSION_CODES.N)
                override fun shouldOverrideUrlLoading(view: WebView?, request: WebResourceRequest?): Boolean {
                    return dealWithUrl(view, request?.url?.toString())
                }

                override fun shouldOverrideUrlLoading(view: WebView?, url: String?): Boolean {
                    return dealWithUrl(view, url)
                }
            }

            webView.loadUrl(this)
        }
    }

    /**
     * 處理 WebView 要載入的網址
     *
     * @return Boolean 是否需要被攔截（true：攔截，false:不攔截）
     */
    private fun dealWithUrl(webView: WebView?, url: String?): Boolean {
        //當 URL 不為 null 字串時
        return if (url != null && !url.isEmpty()) {
            //如果是「market://details」或是 http、https 網址就不需要被攔截
            if (!url.startsWith("market://details") && !url.startsWith("http://") && !url.startsWith(
                    "https://"
                )
            ) {
                //intent://
                when {
                    url.startsWith("intent://") -> {
                        //取得 fallback 給的網址
                        val fallback_url = try {
                            Intent.parseUri(url, Intent.URI_INTENT_SCHEME).getStringExtra(FALLBACK_URL)
                        } catch (e: URISyntaxException) {
                            return true
                        }
                        if (fallback_url == null) {
                            //如果不存在 fallback url 的話方法就直接 return false
                            return false
                        } else {
                            //有 fallback url 就換成 fallback url 進行網址載入
                            webView?.loadUrl(fallback_url)
                        }
                    }
                    else -> {
                        // For example tel: or mailto: links. If no activity matches with
                        // MATCH_DEFAULT_ONLY, nothing is started, but the load is still blocked by
                        // the true below.
                        val intent = Intent(Intent.ACTION_VIEW, Uri.parse(url))
                        //其他 scheme 的網址，若有 APP 能開啟就交給外部 APP 開啟
                        val listInfo = requireContext().packageManager.queryIntentActivities(intent, PackageManager.MATCH_DEFAULT_ONLY)
                        if (listInfo.isNotEmpty()) startActivity(intent)
                    } }
                true
            } else {
                //如果不需要攔截的話則返回 false
                false
            }
        } else {
            //如果網址為空的話就直接返回 true
            true
        }
    }
}
