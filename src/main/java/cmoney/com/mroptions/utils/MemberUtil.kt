/*
 * Lazily created, process-wide mutable holder for the member's auth token, guid and pro flag.
 */
package cmoney.com.mroptions.utils

class MemberUtil private constructor() {
    var authToken = ""

    var guid = ""

    var isPro: Boolean = false

    companion object {
        val instance: MemberUtil by lazy { MemberUtil() }
    }
}
