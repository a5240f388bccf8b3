/*
 * Outcome of a call: Success carries data, which may be null, and Fail carries none.
 */
package cmoney.com.mroptions.network

sealed class ApiResult<out T> {

    class Success<out T>(val data: T?) : ApiResult<T>()

    object Fail : ApiResult<Nothing>()

}
