/*
 * Base view model that holds a CompositeDisposable for subclass subscriptions, cleared in
 * onCleared, plus a loading subject and a class-name tag.
 */
package cmoney.com.mroptions.viewModel

import androidx.lifecycle.ViewModel
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.subjects.PublishSubject

open class BaseViewModel : ViewModel() {

  protected val TAG = this::class.java.simpleName
  protected val disposable = CompositeDisposable()
  val isLoading: PublishSubject<Boolean> = PublishSubject.create()

  override fun onCleared() {
    disposable.clear()
    super.onCleared()
  }
}
