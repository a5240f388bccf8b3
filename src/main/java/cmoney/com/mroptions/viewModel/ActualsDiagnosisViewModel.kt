/*
 * Merges five time-keyed feeds, one supporting-force feed and four stethoscope value channels,
 * into StockStethoscope rows published on list. combineLatest reruns the merge whenever any feed
 * emits, once each has emitted at least once. Rows go into a shared map keyed by hour and minute,
 * so a later timestamp in the same minute overwrites an earlier one. connectionStockStethoscope
 * clears the map before it subscribes, and disconnect disposes only that feed subscription.
 */
package cmoney.com.mroptions.viewModel

import android.liqi.com.library.cmoney.client.model.api.CMPortalObject.StockStethoscope
import cmoney.com.mroptions.model.additionalinformation.stethoscopevalue.StethoscopeValueRepository
import cmoney.com.mroptions.model.additionalinformation.supportingforce.SupportingForceRepository
import cmoney.com.mroptions.service.AuthIdentifyService
import cmoney.com.mroptions.utils.DateUtil
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.rxkotlin.Flowables
import io.reactivex.rxkotlin.addTo
import io.reactivex.subjects.BehaviorSubject
import java.text.DecimalFormat
import java.util.Date
import java.util.concurrent.ConcurrentHashMap

class ActualsDiagnosisViewModel(
  private val supportingForceRepository: SupportingForceRepository,
  private val stethoscopeValueRepository: StethoscopeValueRepository
) : BaseViewModel() {
  /**
   * The "#" pattern drops decimals and grouping, e.g. 12.6 formats as "13".
   */
  private val decimalFormat = DecimalFormat("#")
  var list = BehaviorSubject.create<List<StockStethoscope>>()
  /**
   * Holds one row per hour-minute key and persists across merges until the next connect.
   */
  private val map = ConcurrentHashMap<String, StockStethoscope>()
  val isProUIVisible: BehaviorSubject<Boolean> = BehaviorSubject.create()
  private val dataDisposable = CompositeDisposable()

  /**
   * Tied to the base disposable, so it ends only in onCleared.
   */
  init {
    AuthIdentifyService.instance.relayIsPro.subscribe {
      isProUIVisible.onNext(it)
    }.addTo(disposable)
  }

  fun connectionStockStethoscope() {
    map.clear()
    Flowables.combineLatest(supportingForceRepository.getChannel(),
      stethoscopeValueRepository.getChannel("ElectronicForce"),
      stethoscopeValueRepository.getChannel("RightValue50"),
      stethoscopeValueRepository.getChannel("Medium100"),
      stethoscopeValueRepository.getChannel("FinancialForce")
    ) { supportingForcemap, electronicForceMap, rightValue50Map, medium100Map, financialForceMap ->
      val mergedKeyset =
        supportingForcemap.keys + electronicForceMap.keys + rightValue50Map.keys + medium100Map.keys + financialForceMap.keys
      //合併所有時間點去除重複後依時間排序,以時分字串為key存放
      mergedKeyset.toSet().sorted().forEach { dateTime ->
        val key = DateUtil.getHourAndMinute(dateTime)
        // Any channel with no value at this time gives an empty string instead of null.
        val data = StockStethoscope(Date(dateTime),
          electronicForceMap[dateTime]?.value?.let { decimalFormat.format(it) } ?:"",
          rightValue50Map[dateTime]?.value?.let { decimalFormat.format(it) } ?: "",
          medium100Map[dateTime]?.value?.let { decimalFormat.format(it) } ?: "",
          financialForceMap[dateTime]?.value?.let { decimalFormat.format(it) } ?: "",
          supportingForcemap[dateTime]?.supportingForce?.let { decimalFormat.format(it) } ?: "",
          supportingForcemap[dateTime]?.supportingStatus ?: "")
        map[key] = data
      }
      // Publishes every row accumulated so far, not only rows from the latest emission.
      list.onNext(map.values.toList())
    }.subscribe().addTo(dataDisposable)
  }

  /**
   * Stops the feed only; the pro-status subscription made in init lives as long as the view model.
   */
  fun disconnect() {
    // clear rather than dispose, so the feed can be reconnected later.
    dataDisposable.clear()
  }
}
