package android.liqi.com.library.cmoney.client.model.api

/**
 * An answer of the account and data services: the data, or a failure code with its message.
 */
sealed class ApiResult<out T> {
    class Success<out T>(val data: T) : ApiResult<T>()

    class Fail(val code: Int, val msg: String? = null) : ApiResult<Nothing>() {
        enum class Status(val code: Int) {
            /** Any failure without a more precise reason. */
            Unknown(-1),
            /** The answer's layout (its column titles) is not the one expected. */
            ResponseChange(-2)
        }
    }
}
