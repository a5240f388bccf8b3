/*
 * Republishes whether the current user is pro on each user-subject emission, and the subscription
 * ends when the view model is cleared.
 */
package cmoney.com.mroptions.viewModel

import android.liqi.com.library.cmoney.client.service.UserService
import cmoney.com.mroptions.extension.isPro
import io.reactivex.rxkotlin.addTo
import io.reactivex.subjects.BehaviorSubject

class ChatTabViewModel : BaseViewModel() {

  val isProUIVisible: BehaviorSubject<Boolean> = BehaviorSubject.create()

  init {
    UserService.instance.userSubject.subscribe {
      isProUIVisible.onNext(it.authState.isPro())
    }.addTo(disposable)
  }

}
