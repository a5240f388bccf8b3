/*
 * Groups key parameter sets; InputAes supplies one SecurityKeySet.AesKeySet built from three fixed
 * strings.
 */
package cmoney.com.mroptions.model

import com.privovio.crypto.variable.SecurityKeySet

sealed class KeyParams {
    object InputAes : KeyParams() {
        val keySet = SecurityKeySet.AesKeySet(
            "AesKey",
            "IvKey",
            "AesDataKey"
        )
    }
}
