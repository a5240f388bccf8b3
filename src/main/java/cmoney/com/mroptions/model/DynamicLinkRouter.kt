/*
 * Turns a dynamic-link URI into a navigation target by reading its "page" query parameter and
 * choosing a scope sub-page, a diagnosis sub-page or an article URL. Sub-page numbers are parsed
 * as integers and matched to enum ordinals, so a bad value falls back to UNKNOWN.
 */
package cmoney.com.mroptions.model

import android.net.Uri

/**
 * 從傳進來的 dynamic link 解析出要導向的頁面
 */
sealed class DynamicLinkRouter {
    object EMPTY : DynamicLinkRouter()

    class Scope(val subPage: StethoscopeSubPage) : DynamicLinkRouter()

    /**
     * 股票診斷
     */
    class Diagnosis(val subPage: DiagnosisSubPage) : DynamicLinkRouter()

    class Article(val url: String) : DynamicLinkRouter()

    companion object {
        /**
         * 從 dynamic link 取出 URI 的 query string 當做參數
         */
        private const val page = "page"
        private const val subPage = "subpage"
        private const val nid = "nid"
        private const val webUrl = "https://notes.example/notes/onlynotecontent.aspx?nid=%s"
        private const val scopePage = "scope"
        private const val colorPage = "color"
        private const val webPage = "web"

        /**
         * Returns null for a missing or unrecognised page value; e.g. page=color&subpage=1 yields
         * Diagnosis(ActualDiagnosis), while a non-numeric subpage yields Diagnosis(UNKNOWN).
         */
        fun fromDeepLinkUri(uri: Uri): DynamicLinkRouter? {
            return when (uri.getQueryParameter(page)) {
                scopePage -> {
                    val subPageInt = uri.getQueryParameter(subPage)?.toIntOrNull()
                    Scope(StethoscopeSubPage.fromInt(subPageInt))
                }

                colorPage -> {
                    val subPageInt = uri.getQueryParameter(subPage)?.toIntOrNull()
                    Diagnosis(DiagnosisSubPage.fromInt(subPageInt))
                }

                webPage -> {
                    // A missing nid is formatted into the URL as the text "null".
                    Article(String.format(webUrl, uri.getQueryParameter(nid)))
                }
                else -> return null
            }
        }
    }
}
