/*
 * Extension and plain functions that merge two, three or four LiveData sources into one
 * observable, each only constructing a PairLiveData, TripleLiveData or QuadLiveData with the
 * sources in argument order. The receiver form and the CombineLiveData form with the same arity
 * return the same type, so call sites may use either.
 */
package cmoney.com.mroptions.utils

import androidx.lifecycle.LiveData

fun <A, B> LiveData<A>.combine(other: LiveData<B>): PairLiveData<A, B> {
    return PairLiveData(this, other)
}

fun <A, B, C> LiveData<A>.combine(
    second: LiveData<B>,
    third: LiveData<C>
): TripleLiveData<A, B, C> {
    return TripleLiveData(
        this,
        second,
        third
    )
}

fun <A, B, C, D> LiveData<A>.combine(
    second: LiveData<B>,
    third: LiveData<C>,
    fourth: LiveData<D>
): QuadLiveData<A, B, C, D> {
    return QuadLiveData(
        this,
        second,
        third,
        fourth
    )
}

/**
 * Non-extension form of the two-source combine; the first argument takes the receiver's place.
 */
fun <A, B> CombineLiveData(first: LiveData<A>, second: LiveData<B>): PairLiveData<A, B> {
    return PairLiveData(first, second)
}

fun <A, B, C> CombineLiveData(
    first: LiveData<A>,
    second: LiveData<B>,
    third: LiveData<C>
): TripleLiveData<A, B, C> {
    return TripleLiveData(
        first,
        second,
        third
    )
}

fun <A, B, C, D> CombineLiveData(
    first: LiveData<A>,
    second: LiveData<B>,
    third: LiveData<C>,
    fourth: LiveData<D>
): QuadLiveData<A, B, C, D> {
    return QuadLiveData(
        first,
        second,
        third,
        fourth
    )
}
