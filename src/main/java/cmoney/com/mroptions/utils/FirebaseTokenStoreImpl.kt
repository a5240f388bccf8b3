/*
 * Caches the Firebase instance-id token in a private SharedPreferences file under the key "token".
 * read returns the stored token. When no token is stored, it starts an asynchronous fetch and
 * still returns null on that call. The fetched token is saved only on success, so only a later
 * read sees it.
 */
package cmoney.com.mroptions.utils

import android.content.Context
import android.content.ContextWrapper
import android.content.SharedPreferences

import com.google.firebase.iid.FirebaseInstanceId

class FirebaseTokenStoreImpl(private val contextWrapper: ContextWrapper) {

    companion object {
        private const val TAG = "fireBaseTokenStorage"
        private const val TOKEN_KEY = "token"
    }


    /**
     * The preferences are opened lazily, on the first read or save.
     */
    private val mPreference: SharedPreferences by lazy {
        contextWrapper.getSharedPreferences(TAG, Context.MODE_PRIVATE)
    }

    fun read(): String? {
        val token = mPreference.getString(TOKEN_KEY, null)
        if (token == null) {
            // 沒有token回去取得
            fetchNewToken()
        }
        return token
    }

    /**
     * A null token is ignored and any stored token is kept. apply writes the change
     * asynchronously.
     */
    fun save(token:String?){
        token?.also {
            mPreference
                .edit()
                .putString(TOKEN_KEY, it)
                .apply()
        }
    }

    private fun fetchNewToken(){
        // If the fetch fails, nothing is saved, and the next read that finds no token fetches
        // again.
        FirebaseInstanceId.getInstance()?.instanceId?.addOnSuccessListener {
            save(it.token)
        }
    }
}
