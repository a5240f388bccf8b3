package cmoney.com.mroptions.utils

import java.io.Serializable

/**
 * Four values in a row, like [Pair] and [Triple]; [QuadLiveData] emits it.
 */
data class Quad<out A, out B, out C, out D>(
    val first: A,
    val second: B,
    val third: C,
    val fourth: D
) : Serializable {

    override fun toString(): String = "($first, $second, $third, $fourth)"
}
