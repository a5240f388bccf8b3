package android.liqi.com.library.cmoney.client.service

import android.liqi.com.library.cmoney.client.model.api.SimpleTicksResult
import android.liqi.com.library.cmoney.client.service.manager.APIClientManager
import io.reactivex.Observable
import io.reactivex.disposables.Disposable
import io.reactivex.subjects.BehaviorSubject

/**
 * The latest tick of a few symbols, from the market feed's price-volume channel (WebSocketService),
 * whose address is the services' address with the path market-feed.
 */
class SimpleTickService private constructor() {

    companion object {
        val instance: SimpleTickService by lazy { SimpleTickService() }
    }

    private val ticks = HashMap<String, SimpleTicksResult.SimpleTick>()

    private val ticksSubject = BehaviorSubject.create<Map<String, SimpleTicksResult.SimpleTick>>()

    /** The latest tick of each symbol asked for, by code; every change gives the whole map. */
    val subjectTicks: Observable<Map<String, SimpleTicksResult.SimpleTick>> get() = ticksSubject

    private var socket: WebSocketService? = null

    private var disposable: Disposable? = null

    /** Follows these symbols (and only these) until disconnect(). */
    fun connect(codes: ArrayList<String>) {
        disconnect()
        val server = APIClientManager.serverUrl ?: return
        WebSocketService.config(server.replaceFirst("http", "ws").trimEnd('/') + "/market-feed")
        val service = WebSocketService.getInstance()
        val wanted = codes.toSet()
        disposable = service.instantPriceVolume.subscribe { updates ->
            synchronized(ticks) {
                updates.filter { it.code in wanted }.forEach {
                    ticks[it.code] = SimpleTicksResult.SimpleTick(it.code, it.price, it.updownRatio, it.totalVolume)
                }
                ticksSubject.onNext(HashMap(ticks))
            }
        }
        service.connect(listOf(WebSocketService.Channel.PRICE_VOLUME))
        socket = service
    }

    fun disconnect() {
        disposable?.dispose()
        disposable = null
        socket?.disConnect()
        socket = null
    }
}
