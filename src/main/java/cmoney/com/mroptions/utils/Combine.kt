package cmoney.com.mroptions.utils

import androidx.lifecycle.LiveData

/**
 * Plain-call form of [LiveData.combine]: argument order sets the pair order.
 */
fun <A, B> combine(first: LiveData<A>, second: LiveData<B>): PairLiveData<A, B> {
    return PairLiveData(first, second)
}
