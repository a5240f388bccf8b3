/*
 * Mediator that emits a new pair whenever either source changes. The changed value is paired with
 * the other source's current value, which is null until that source has a value.
 */
package cmoney.com.mroptions.utils

import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData

class PairLiveData<A, B>(first: LiveData<A>, second: LiveData<B>) :
    MediatorLiveData<Pair<A?, B?>>() {

    init {
        addSource(first) { value = it to second.value }
        addSource(second) { value = first.value to it }
    }
}
