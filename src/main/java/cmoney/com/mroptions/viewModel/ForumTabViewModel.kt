/*
 * Relays live ticks for the Taiwan stock index and index futures from the shared SimpleTickService
 * stream into two BehaviorSubjects, so each new subscriber gets the latest tick at once. The relay
 * subscription is made once in init and disposed in onCleared. onVisible and onInvisible only
 * connect and disconnect the service; the subscription stays in place between them.
 */
package cmoney.com.mroptions.viewModel

import android.liqi.com.library.cmoney.client.model.api.SimpleTicksResult
import android.liqi.com.library.cmoney.client.service.SimpleTickService
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.rxkotlin.addTo
import io.reactivex.subjects.BehaviorSubject

class ForumTabViewModel : BaseViewModel() {
    companion object {
        /** 台股指數 */
        const val TaiwanStockIndex = "TWA00"

        /** 指數期貨 */
        const val TaiwanStockIndexFutures = "TXF1"
    }

    val subjectQuoteTWA00 = BehaviorSubject.create<SimpleTicksResult.SimpleTick>()
    val subjectQuoteTXF1 = BehaviorSubject.create<SimpleTicksResult.SimpleTick>()
    private val quoteDisposable = CompositeDisposable()

    init {
        // Each update is a map keyed by symbol; a symbol missing from an update leaves that
        // subject's last value unchanged.
        val disposable = SimpleTickService.instance.subjectTicks.subscribe {
            //刷新報價
            it[TaiwanStockIndex]?.let {
                subjectQuoteTWA00.onNext(it)
            }
            it[TaiwanStockIndexFutures]?.let {
                subjectQuoteTXF1.onNext(it)
            }
        }
        disposable.addTo(quoteDisposable)
    }

    fun onVisible() {
        SimpleTickService.instance.connect(arrayListOf(TaiwanStockIndex, TaiwanStockIndexFutures))
    }

    fun onInvisible() {
        SimpleTickService.instance.disconnect()
    }

    override fun onCleared() {
        // Disposing releases the service stream's hold on this ViewModel's subjects.
        quoteDisposable.clear()
        super.onCleared()
    }
}
