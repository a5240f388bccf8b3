/*
 * Mediator that rebuilds its value each time any of the four sources emits. The emitting source
 * supplies the fresh value and the other three are read at that moment, so any still unset appear
 * as null.
 */
package cmoney.com.mroptions.utils

import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData

class QuadLiveData<A, B, C, D>(
    first: LiveData<A>,
    second: LiveData<B>,
    third: LiveData<C>,
    fourth: LiveData<D>
) : MediatorLiveData<Quad<A?, B?, C?, D?>>() {

    /**
     * MediatorLiveData throws if one LiveData is added twice with different observers, so passing
     * the same source in two positions fails here.
     */
    init {
        addSource(first) { value = Quad(it, second.value, third.value, fourth.value) }
        addSource(second) { value = Quad(first.value, it, third.value, fourth.value) }
        addSource(third) { value = Quad(first.value, second.value, it, fourth.value) }
        addSource(fourth) { value = Quad(first.value, second.value, third.value, it) }
    }
}
