/*
 * Build flag whose isPro getter always returns false.
 */
package cmoney.com.mroptions.service

object DebugConfig {

    val isPro: Boolean
        get() = false


}
