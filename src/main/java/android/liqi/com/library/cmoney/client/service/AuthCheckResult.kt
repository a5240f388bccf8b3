package android.liqi.com.library.cmoney.client.service

/**
 * One frame of the market feed socket: its action, and either the answer to CheckAuth (hasAuth)
 * or a channel's rows.
 */
class AuthCheckResult {
    var action: String = ""
    var data: Data = Data()

    class Data {
        var hasAuth: Boolean = false
        var rows: List<List<String>>? = null
    }
}
