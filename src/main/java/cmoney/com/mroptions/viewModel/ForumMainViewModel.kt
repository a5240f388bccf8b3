/*
 * Reads two remote-config values on demand and publishes them through LiveData: an ad-words JSON
 * string parsed by Gson into AdWords, and a bulletin text whose first link is made clickable. Both
 * getters follow the same path: take the key's name, read its declared type argument by
 * reflection, call the matching FirebaseRemoteConfig getter, then assign the result to the backing
 * MutableLiveData. Nothing is read until getAdWords or getBulletin is called, and the two calls do
 * not depend on each other.
 */
package cmoney.com.mroptions.viewModel

import android.text.Spannable
import android.text.SpannableString
import android.text.style.ClickableSpan
import android.view.View
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import cmoney.com.mroptions.WebViewFragment
import cmoney.com.mroptions.model.remoteconfig.AdWords
import cmoney.com.mroptions.model.remoteconfig.AdWordsKey
import cmoney.com.mroptions.model.remoteconfig.Bulletin
import cmoney.com.mroptions.utils.FullScreenFragmentHelper
import com.privovio.remoteconfig_library.model.key.RemoteConfigKey
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.google.gson.Gson
import java.lang.reflect.ParameterizedType

class ForumMainViewModel(
        private val gson: Gson,
        private val firebaseRemoteConfig: FirebaseRemoteConfig): ViewModel() {

    //廣告內容
    private val _adWords = MutableLiveData<AdWords>()
    val adWords:LiveData<AdWords> get() = _adWords

    //公告內容
    private val _bulletin = MutableLiveData<CharSequence>()
    val bulletin:LiveData<CharSequence> get() = _bulletin

    fun getAdWords() {
        val key: RemoteConfigKey<String> = AdWordsKey()
        val keyName = key.keyName
        // 依 key 宣告的泛型型別讀取遠端設定值
        val type = (key.javaClass.genericSuperclass as ParameterizedType).actualTypeArguments[0]
        val remoteValue: String = when (type) {
            Long::class.javaObjectType -> firebaseRemoteConfig.getLong(keyName) as String
            String::class.java -> firebaseRemoteConfig.getString(keyName)
            Boolean::class.javaObjectType -> firebaseRemoteConfig.getBoolean(keyName) as String
            Double::class.javaObjectType -> firebaseRemoteConfig.getDouble(keyName) as String
            else -> throw IllegalArgumentException("不支援的類型")
        }
        // Assigning through value must happen on the main thread, so callers need to invoke this
        // from there.
        _adWords.value = gson.fromJson(remoteValue, AdWords::class.java)
    }

    fun getBulletin() {
        val key: RemoteConfigKey<String> = Bulletin()
        val keyName = key.keyName
        // 依 key 宣告的泛型型別讀取遠端設定值
        val type = (key.javaClass.genericSuperclass as ParameterizedType).actualTypeArguments[0]
        val remoteValue: String = when (type) {
            Long::class.javaObjectType -> firebaseRemoteConfig.getLong(keyName) as String
            String::class.java -> firebaseRemoteConfig.getString(keyName)
            Boolean::class.javaObjectType -> firebaseRemoteConfig.getBoolean(keyName) as String
            Double::class.javaObjectType -> firebaseRemoteConfig.getDouble(keyName) as String
            else -> throw IllegalArgumentException("不支援的類型")
        }
        // 公告中的網址可點擊開啟網頁
        val matchResult = Regex("https?://\\S+\\s").find(remoteValue)
        if (matchResult == null) {
            _bulletin.value = remoteValue
            return
        }
        _bulletin.value = SpannableString(remoteValue).apply {
            setSpan(object : ClickableSpan() {
                override fun onClick(widget: View) {
                    // trimEnd drops the whitespace the pattern captured, so the web page opens
                    // with the bare URL.
                    FullScreenFragmentHelper.open(WebViewFragment.newInstance(matchResult.value.trimEnd()))
                }
            }, matchResult.range.first, matchResult.range.last, Spannable.SPAN_INCLUSIVE_EXCLUSIVE)
        }
    }

}
