package cmoney.com.mroptions.utils

import android.liqi.com.library.cmoney.client.service.MobileService
import com.github.kittinunf.result.Result
import io.reactivex.Observable

object LoginWebHelper {

    /**
     * Emits one string per token result: with a token, a login address carrying the token and url
     * as redirect.
     */
    fun tryGetLoginUrl(url: String): Observable<String> {
        return MobileService.instance
            .getAccessToken()
            .map {
                when (it) {
                    is Result.Success -> {
                        val accessToken = it.value
                        "https://www.cmoney.tw/datasite/Ashx/AccessTokenLogin/AccessTokenLogin.ashx?action=login&accesstoken=$accessToken&redirect=$url"
                    }
                    // Without a token, fall back to the plain url
                    is Result.Failure -> {
                        url
                    }
                }
            }
    }
}
