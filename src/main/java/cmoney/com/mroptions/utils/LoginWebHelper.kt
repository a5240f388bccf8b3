/*
 * Turns a page URL into one that first signs in with the mobile service's access token and then
 * redirects to that page, emitting the plain URL when the token request fails.
 */
package cmoney.com.mroptions.utils

import android.liqi.com.library.cmoney.client.service.MobileService
import com.github.kittinunf.result.Result
import io.reactivex.Observable
import java.net.URLEncoder

object LoginWebHelper {

    fun tryGetLoginUrl(url: String): Observable<String> {
        return MobileService.instance
            .getAccessToken()
            .map {
                when (it) {
                    is Result.Success -> {
                        // Both the token and the redirect target are URL-encoded so characters
                        // such as & or = inside them cannot break the query string.
                        val accessToken = URLEncoder.encode(it.value, "UTF-8")
                        "https://www.cmoney.tw/datasite/Ashx/AccessTokenLogin/AccessTokenLogin.ashx?action=login&accesstoken=$accessToken&redirect=${URLEncoder.encode(url, "UTF-8")}"
                    }
                    // Without a token, fall back to the plain url
                    is Result.Failure -> {
                        url
                    }
                }
            }
    }
}
