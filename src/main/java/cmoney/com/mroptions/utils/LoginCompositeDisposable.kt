/*
 * One CompositeDisposable shared across the whole process. In RxJava, dispose() on it also
 * disposes anything added later, while clear() leaves it reusable.
 */
package cmoney.com.mroptions.utils

import io.reactivex.disposables.CompositeDisposable

/**
 * 此物件處理登入事件裡會使用到的CompositeDisposable
 */
object LoginCompositeDisposable {
    val disposable = CompositeDisposable()
}
