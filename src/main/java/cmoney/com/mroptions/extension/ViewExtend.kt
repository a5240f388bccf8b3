/*
 * Turns a view's clicks into an Observable that emits Unit per click; disposing it clears the
 * listener.
 */
package cmoney.com.mroptions.extension

import android.view.View

import io.reactivex.Observable

import kotlin.Unit

fun View.toRxClick(): Observable<Unit> = Observable.create<Unit> { emitter ->

    setOnClickListener {
        emitter.onNext(Unit)
    }
    emitter.setCancellable { setOnClickListener(null) }
}
