/*
 * Keeps one shared WebSocket connection to a market-data feed and turns its JSON text frames into
 * typed values pushed through RxJava PublishSubjects. connect() builds an OkHttp client over TLS
 * and opens a socket. The listener sends a CheckAuth command on open, subscribes the requested
 * channels once the server confirms auth, and then routes each later frame by its action name to
 * the matching subject. mPendingWebSocket marks the newest socket, and callbacks check against it
 * under the service's lock so that older sockets close themselves instead of reconnecting.
 * disConnect() clears that marker and the isWebSocketConnect flag, which stops the automatic
 * reconnect on close or failure.
 */
package android.liqi.com.library.cmoney.client.service

import android.liqi.com.library.cmoney.client.model.InstantStockSignal
import android.liqi.com.library.cmoney.client.model.LightSignal
import android.liqi.com.library.cmoney.client.model.api.CMPortalObject
import android.liqi.com.library.cmoney.client.service.manager.APIClientManager
import android.liqi.com.library.cmoney.client.service.requests.CMAuthFailException
import android.liqi.com.library.extension.toBool
import android.liqi.com.library.finance.model.QuoteUpdate
import android.liqi.com.library.manager.SharedManager
import android.util.Log

import com.google.gson.Gson

import io.reactivex.disposables.CompositeDisposable
import io.reactivex.subjects.PublishSubject

import java.security.KeyStore
import java.security.SecureRandom
import java.util.Date
import java.util.concurrent.TimeUnit

import javax.net.ssl.SSLContext
import javax.net.ssl.TrustManager
import javax.net.ssl.TrustManagerFactory
import javax.net.ssl.X509TrustManager

import okhttp3.ConnectionSpec
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.Response
import okhttp3.WebSocket
import okhttp3.WebSocketListener

/**
 * The constructor is private, so instances come only from getInstance(). socketUrl is read only to
 * initialise url, so each instance keeps the address it was built with.
 */
class WebSocketService private constructor(socketUrl: String) : SharedManager.SharedProtocol {

    companion object {

        /**
         * Creates the instance on the first call, using the URL set at that moment, and adds it to
         * SharedManager's sharedInstances. Later calls return the same object until clear() sets
         * private_instance back to null.
         */
        fun getInstance(): WebSocketService {
            if (private_instance == null) {
                private_instance = WebSocketService(socketUrl)
                SharedManager.getInstance().sharedInstances += private_instance!!
            }

            return private_instance!!
        }

        /**
         * Affects only instances created afterwards, because url is copied at construction. Call
         * it before the first getInstance() or after clear().
         */
        fun config(url: String) {
            socketUrl = url
        }

        private var private_instance: WebSocketService? = null
        private var socketUrl = "wss://www.market-feed.example:8088/"
    }

    private val TAG = javaClass.simpleName

    /**
     * Each entry pairs the command text that subscribes a channel with the text that unsubscribes
     * it. subMsg is sent only after a successful CheckAuthResult, and unSubMsg only through
     * unSubChannel().
     */
    enum class Channel(val subMsg: String, val unSubMsg: String) {
        SIGNAL_STATUS("SubChannel SignalStatus_13", "UnsubChannel SignalStatus_13"),
        PRICE_VOLUME("SubChannel InstantGroup_1", "UnsubChannel InstantGroup_1"),
        LIGHT_SIGNAL("SubChannel InstantGroup_99", "UnsubChannel InstantGroup_99"),
        STOCKSTETHOSCOPE_SINGLE("SubChannel SingleInstant_StockStethoscope", "UnsubChannel SingleInstant_StockStethoscope"),
        FUTURESOPTIONSTETHOSCOPE_SINGLE("SubChannel SingleInstant_FuturesOptionStethoscope", "UnsubChannel SingleInstant_FuturesOptionStethoscope"),
        FUTURESOPTIONSTETHOSCOPEPM_SINGLE("SubChannel SingleInstant_FuturesOptionStethoscopePM", "UnsubChannel SingleInstant_FuturesOptionStethoscopePM"),
        MINUTEK_TXF1_SINGLE("SubChannel SingleInstant_MinuteK_TXF1", "UnsubChannel SingleInstant_MinuteK_TXF1"),
        MINUTEK_TXF1PM_SINGLE("SubChannel SingleInstant_MinuteK_TXF1PM", "UnsubChannel SingleInstant_MinuteK_TXF1PM"),
        FIVEMINUTEK_TXF1_SINGLE("SubChannel SingleInstant_FiveMinuteK_TXF1", "UnsubChannel SingleInstant_FiveMinuteK_TXF1"),
        FIVEMINUTEK_TXF1PM_SINGLE("SubChannel SingleInstant_FiveMinuteK_TXF1PM", "UnsubChannel SingleInstant_FiveMinuteK_TXF1PM"),
        FIVEMINUTEKWAVEBAND_SINGLE("SubChannel SingleInstant_FiveMinuteWaveBand", "UnsubChannel SingleInstant_FiveMinuteWaveBand"),
        FIVEMINUTEKWAVEBANDPM_SINGLE("SubChannel SingleInstant_FiveMinuteWaveBandPM", "UnsubChannel SingleInstant_FiveMinuteWaveBandPM"),
        ONE_MINUTE_K_EXF1("SubChannel SingleInstant_MinuteK_EXF1","UnsubChannel SingleInstant_MinuteK_EXF1"),
        ONE_MINUTE_K_FXF1("SubChannel SingleInstant_MinuteK_FXF1","UnsubChannel SingleInstant_MinuteK_FXF1"),
        MINUTEK_TWA00_SINGLE("SubChannel SingleInstant_MinuteK_TWA00","UnsubChannel SingleInstant_MinuteK_TWA00"),
        InstantGroup_38("SubChannel InstantGroup_38","UnsubChannel InstantGroup_38"),
        SignalStatus_30("SubChannel SignalStatus_30","UnsubChannel SignalStatus_30")
    }

    /**
     * Emits when the server answers CheckAuth without auth. In that case no channel is subscribed
     * and the socket stays open.
     */
    val authFailSubject = PublishSubject.create<CMAuthFailException>()!!

    /**
     * PublishSubjects deliver only to observers subscribed at the time of onNext, so frames that
     * arrive earlier are lost to late subscribers. onNext runs on the thread that delivers the
     * socket callback.
     */
    val instantStockSignal = PublishSubject.create<ArrayList<InstantStockSignal>>()!!
    val instantPriceVolume = PublishSubject.create<ArrayList<QuoteUpdate>>()!!
    val lightSignalSubject = PublishSubject.create<LightSignal>()!!
    val subjectFuturesOptionStethoscope = PublishSubject.create<CMPortalObject.OptionStethoscope>()!!
    val subjectFuturesOptionStethoscopePM = PublishSubject.create<CMPortalObject.OptionStethoscope>()!!
    val subjectStockStethoscope = PublishSubject.create<CMPortalObject.StockStethoscope>()!!
    val subjectTXF1OneMinuteK  = PublishSubject.create<CMPortalObject.KBar>()!!
    val subjectTXF1PMOneMinuteK  = PublishSubject.create<CMPortalObject.KBar>()!!
    val subjectFiveMinuteKTXF1  = PublishSubject.create<CMPortalObject.KBar>()!!
    val subjectFiveMinuteKTXF1PM  = PublishSubject.create<CMPortalObject.KBar>()!!
    val subjectFiveMinuteWaveBand  = PublishSubject.create<CMPortalObject.WaveBand>()!!
    val subjectFiveMinuteWaveBandPM  = PublishSubject.create<CMPortalObject.WaveBand>()!!
    val subjectEXF1OneMinuteK  = PublishSubject.create<CMPortalObject.KBar>()!!
    val subjectFXF1OneMinuteK  = PublishSubject.create<CMPortalObject.KBar>()!!
    val subjectTWA00OneMinuteK  = PublishSubject.create<CMPortalObject.KBar>()!!

    val subjectInstantGroup_38  = PublishSubject.create<ArrayList<CMPortalObject.InstantGroup_38>>()!!
    val subjectSignalStatus_30  = PublishSubject.create<ArrayList<CMPortalObject.SignalStatus_30>>()!!

    /**
     * Sends one unsubscribe command per channel on the last socket that opened. Nothing is sent
     * while no socket has opened yet.
     */
    fun unSubChannel(channels: List<Channel>) {
        channels.forEach {
            mWebSocket?.run {
                doSend(it.unSubMsg)
            }
        }
    }

    /**
     * Fixed for the life of this instance. A later config() call takes effect only through a new
     * instance.
     */
    private val url = socketUrl

    private val disposables = CompositeDisposable()

    /**
     * Set only in onOpen, and only for the newest socket. unSubChannel() and the next connect()
     * act on it.
     */
    private var mWebSocket: WebSocket? = null

    // The newest socket requested by connect(), kept until disConnect() drops it.
    private var mPendingWebSocket: WebSocket? = null

    // Platform default trust managers, which validate certificate chains
    private val trustManagers: Array<TrustManager> = TrustManagerFactory
        .getInstance(TrustManagerFactory.getDefaultAlgorithm())
        .apply { init(null as KeyStore?) }
        .trustManagers

    /**
     * Synchronized on the service, the same monitor that the listener callbacks take. Any callback
     * from an older socket therefore waits until mPendingWebSocket already points to the new
     * socket, and the callback then treats its own socket as stale.
     */
    @Synchronized
    fun connect(channels: List<Channel>, guid: String? = null, authToken: String? = null) {
        // Only the socket that last opened is cancelled here. An earlier pending socket that has
        // not opened yet is left alone, and it closes itself in onOpen once it sees it is no
        // longer the newest.
        mWebSocket?.cancel()

        // Install the default trust managers
        val sslContext = SSLContext.getInstance("SSL")
        // The SSLContext is backed by the platform default trust managers, and a new one is built
        // on every connect().
        sslContext.init(null, trustManagers, SecureRandom())

        // Create an ssl socket factory backed by those trust managers
        val sslSocketFactory = sslContext.socketFactory

        val okHttpClient = OkHttpClient
            .Builder()
            .readTimeout(20000, TimeUnit.MILLISECONDS)
            .sslSocketFactory(sslSocketFactory, trustManagers[0] as X509TrustManager)
            .connectionSpecs(listOf(ConnectionSpec.COMPATIBLE_TLS)).build()

        // The listener captures channels, guid and authToken, so a reconnect reuses the same
        // arguments.
        mPendingWebSocket = okHttpClient.newWebSocket(Request.Builder().url(url).build(), object : WebSocketListener() {
            // Each socket starts at most one reconnect, and only while it is the newest one.
            private var reconnected = false

            // Reentrant on the service's monitor, so calling the synchronized connect() from here
            // is allowed. Example: the server closes socket A, onClosing(A) reconnects and makes B
            // pending, and onClosed(A) then finds reconnected already true. After any earlier
            // successful open, isWebSocketConnect stays true, so a failed reconnect attempt starts
            // another connect().
            private fun reconnect(webSocket: WebSocket) = synchronized(this@WebSocketService) {
                if (isWebSocketConnect && !reconnected && webSocket === mPendingWebSocket) {
                    reconnected = true
                    connect(channels, guid, authToken)
                }
            }

            override fun onOpen(webSocket: WebSocket, response: Response) {
                super.onOpen(webSocket, response)
                synchronized(this@WebSocketService) {
                    // A socket that is no longer the newest one, or that opens after disConnect(),
                    // is closed here and does not reconnect.
                    if (webSocket !== mPendingWebSocket) {
                        // Also blocks reconnects from this socket's own later close or failure
                        // callbacks, which the cancel below triggers.
                        reconnected = true
                        webSocket.cancel()
                        return
                    }
                    // Stays true across reconnects until disConnect(). It is the gate that
                    // reconnect() checks.
                    isWebSocketConnect = true
                    Log.i("WebSocket", "onOpen: $socketUrl")
                    mWebSocket = webSocket
                }

                // Explicit arguments take precedence over the values held in UserService. If
                // either ends up null, no CheckAuth is sent, so no CheckAuthResult arrives and no
                // channel gets subscribed.
                val user = guid ?: UserService.getInstance().guid
                val appID = authToken ?: UserService.getInstance().authToken
                if (user == null || appID == null) {
                    return
                }

                // The first field is APIClientManager's appID. The local named appID holds the
                // auth token. The message is sent outside the lock.
                val msg = "CheckAuth ${APIClientManager.sharedManager.appID},$user,$appID"
                webSocket.doSend(msg)
            }

            override fun onMessage(webSocket: WebSocket, text: String) {
                super.onMessage(webSocket, text)
                Log.d("WebSocket", "onMessage:$text")
                // Every text frame is parsed as AuthCheckResult, and the action field picks the
                // branch. Frames with an action not listed below are ignored.
                val result: AuthCheckResult = Gson().fromJson(text, AuthCheckResult::class.java)
                when (result.action){
                    "CheckAuthResult" -> {
                        // Channels are subscribed on the socket that delivered the result, in list
                        // order.
                        if (result.data.hasAuth) {
                            channels.forEach { webSocket.doSend(it.subMsg) }
                        } else {
                            authFailSubject.onNext(CMAuthFailException(""))
                        }
                    }

                    "UpdateInstant_1" -> {
                        val arrayList = arrayListOf<QuoteUpdate>()
                        // If rows is null, nothing is emitted. Rows shorter than four fields are
                        // skipped, so an update whose rows are all short still emits an empty
                        // list.
                        result.data.rows?.let { rows ->
                            rows.forEach {
                                if (it.size >= 4) {
                                    val update = QuoteUpdate(it[0])
                                    update.price = it[1]
                                    update.updownRatio = it[2]
                                    update.totalVolume = it[3]
                                    arrayList.add(update)
                                }
                            }

                            instantPriceVolume.onNext(arrayList)
                        }
                    }
                    "UpdateSignal_13" -> {
                        val arrayList = arrayListOf<InstantStockSignal>()
                        // Unlike UpdateInstant_1, a null rows still emits an empty list. The third
                        // field becomes the active flag through toBool().
                        result.data.rows?.forEach {
                            if (it.size >= 3) {
                                val signal = InstantStockSignal(it[0])
                                signal.conditionID = it[1]
                                signal.active = it[2].toBool()

                                arrayList.add(signal)
                            }
                        }
                        instantStockSignal.onNext(arrayList)
                    }
                    "UpdateInstant_99" -> {
                        val signal = LightSignal()
                        // Only the first row is read. A LightSignal is emitted even when rows are
                        // missing or short, with its fields left at their defaults.
                        result.data.rows?.firstOrNull()?.let {
                            if (it.size >= 2) {
                                signal.light = it[0]
                                signal.message = it[1]
                            }
                        }
                        // Subscribers receive the parsed signal
                        lightSignalSubject.onNext(signal)
                    }
                    "UpdateSingleInstant_FuturesOptionStethoscope" -> {
                        result.data.rows?.forEach {
                            if (it.size >= 9) {
                                // The second field holds whole seconds and is scaled to
                                // milliseconds for Date. For example, "1500" becomes
                                // Date(1500000). The first field is not used. Rows shorter than
                                // nine fields are dropped one by one, and each valid row is its
                                // own onNext.
                                subjectFuturesOptionStethoscope.onNext(CMPortalObject.OptionStethoscope(Date(1000 * it[1].toLong()), it[2], it[3], it[4], it[5], it[6], it[7], it[8]))
                            }
                        }
                    }
                    "UpdateSingleInstant_FuturesOptionStethoscopePM" -> {
                        result.data.rows?.forEach {
                            if (it.size >= 9) {
                                subjectFuturesOptionStethoscopePM.onNext(CMPortalObject.OptionStethoscope(Date(1000 * it[1].toLong()), it[2], it[3], it[4], it[5], it[6], it[7], it[8]))
                            }
                        }
                    }
                    "UpdateSingleInstant_StockStethoscope" -> {
                        result.data.rows?.forEach {
                            if (it.size >= 8) {
                                // Uses fields 1 to 7, so at least eight fields are needed. The
                                // K-bar branches below use the same layout and checks, each for
                                // its own subject.
                                subjectStockStethoscope.onNext(CMPortalObject.StockStethoscope(Date(1000 * it[1].toLong()), it[2], it[3], it[4], it[5], it[6], it[7]))
                            }
                        }
                    }
                    "UpdateSingleInstant_MinuteK_TXF1" -> {
                        result.data.rows?.forEach {
                            if (it.size >= 8) {
                                subjectTXF1OneMinuteK.onNext(CMPortalObject.KBar(Date(1000 * it[1].toLong()), it[2], it[3], it[4], it[5], it[6], it[7]))
                            }
                        }
                    }
                    "UpdateSingleInstant_MinuteK_TXF1PM" -> {
                        result.data.rows?.forEach {
                            if (it.size >= 8) {
                                subjectTXF1PMOneMinuteK.onNext(CMPortalObject.KBar(Date(1000 * it[1].toLong()), it[2], it[3], it[4], it[5], it[6], it[7]))
                            }
                        }
                    }
                    "UpdateSingleInstant_FiveMinuteK_TXF1" -> {
                        result.data.rows?.forEach {
                            if (it.size >= 8) {
                                subjectFiveMinuteKTXF1.onNext(CMPortalObject.KBar(Date(1000 * it[1].toLong()), it[2], it[3], it[4], it[5], it[6], it[7]))
                            }
                        }
                    }
                    "UpdateSingleInstant_FiveMinuteK_TXF1PM" -> {
                        result.data.rows?.forEach {
                            if (it.size >= 8) {
                                subjectFiveMinuteKTXF1PM.onNext(CMPortalObject.KBar(Date(1000 * it[1].toLong()), it[2], it[3], it[4], it[5], it[6], it[7]))
                            }
                        }
                    }
                    "UpdateSingleInstant_FiveMinuteWaveBand" -> {
                        result.data.rows?.forEach {
                            if (it.size >= 3) {
                                // A wave band needs only a timestamp and one value, so three
                                // fields are enough.
                                subjectFiveMinuteWaveBand.onNext(CMPortalObject.WaveBand(Date(1000 * it[1].toLong()), it[2]))
                            }
                        }
                    }
                    "UpdateSingleInstant_FiveMinuteWaveBandPM" -> {
                        result.data.rows?.forEach {
                            if (it.size >= 3) {
                                subjectFiveMinuteWaveBandPM.onNext(CMPortalObject.WaveBand(Date(1000 * it[1].toLong()), it[2]))
                            }
                        }
                    }

                    "UpdateSingleInstant_MinuteK_EXF1" -> {
                        result.data.rows?.forEach {
                            if (it.size >= 8) {
                                subjectEXF1OneMinuteK.onNext(CMPortalObject.KBar(Date(1000 * it[1].toLong()), it[2], it[3], it[4], it[5], it[6], it[7]))
                            }
                        }
                    }

                    "UpdateSingleInstant_MinuteK_FXF1" -> {
                        result.data.rows?.forEach {
                            if (it.size >= 8) {
                                subjectFXF1OneMinuteK.onNext(CMPortalObject.KBar(Date(1000 * it[1].toLong()), it[2], it[3], it[4], it[5], it[6], it[7]))
                            }
                        }
                    }

                    "UpdateSingleInstant_MinuteK_TWA00" -> {
                        result.data.rows?.forEach {
                            if (it.size >= 8) {
                                subjectTWA00OneMinuteK.onNext(CMPortalObject.KBar(Date(1000 * it[1].toLong()), it[2], it[3], it[4], it[5], it[6], it[7]))
                            }
                        }
                    }

                    "UpdateInstant_38" -> {
                        val arrayList = arrayListOf<CMPortalObject.InstantGroup_38>()
                        result.data.rows?.let { rows ->
                            rows.forEach {
                                if (it.size >= 9) {
                                    arrayList.add(CMPortalObject.InstantGroup_38(it[0], it[1], it[2], it[3], it[4], it[5], it[6], it[7], it[8]))
                                }
                            }

                            // Emitted only when rows is present, even if every row was too short
                            // and the list is empty.
                            subjectInstantGroup_38.onNext(arrayList)
                        }
                    }

                    "UpdateSignal_30" -> {
                        val arrayList = arrayListOf<CMPortalObject.SignalStatus_30>()
                        result.data.rows?.let { rows ->
                            rows.forEach {
                                if (it.size >= 3) {
                                    // A third field that does not parse as an Int becomes 0. For
                                    // example, "7" gives 7 and "x" gives 0.
                                    arrayList.add(CMPortalObject.SignalStatus_30(it[0], it[1], it[2].toIntOrNull() ?: 0))
                                }
                            }
                            subjectSignalStatus_30.onNext(arrayList)
                        }
                    }

                }

            }

            // The reconnect attempt comes first. Its checks let at most one of onClosing, onClosed
            // and onFailure for this socket actually reconnect.
            override fun onClosing(webSocket: WebSocket, code: Int, reason: String) {
                super.onClosing(webSocket, code, reason)
                reconnect(webSocket)
                Log.i("WebSocket", "onClosing")
            }

            // Usually finds reconnected already set by onClosing, so no second connect() happens.
            override fun onClosed(webSocket: WebSocket, code: Int, reason: String) {
                super.onClosed(webSocket, code, reason)
                reconnect(webSocket)
                Log.i("WebSocket", "onClosed")
            }

            // Cancelling a socket reports here. After disConnect() or a newer connect(), the flag
            // or identity check keeps this from reconnecting.
            override fun onFailure(webSocket: WebSocket, t: Throwable, response: Response?) {
                super.onFailure(webSocket, t, response)
                reconnect(webSocket)
                Log.w("WebSocket", t.toString())
            }
        })

        // Shutting down this client's executor stops it from accepting new tasks once work already
        // submitted has run. Each connect() builds a fresh client, so later connections are not
        // affected.
        okHttpClient.dispatcher.executorService.shutdown()

    }

    /**
     * A member extension, usable only inside this service, that logs every outgoing command before
     * sending it.
     */
    fun WebSocket.doSend(text: String) {
        Log.d(TAG,"SEND: $text")
        this.send(text)
    }

    /**
     * Written under the service's lock. Clearing it is what prevents reconnects after
     * disConnect().
     */
    var isWebSocketConnect = false

    /**
     * After this, getInstance() builds a new service, which picks up the current socketUrl. The
     * existing subjects and their subscribers stay with the old instance.
     */
    override fun clear() {
        disConnect()
        private_instance = null
        mWebSocket?.cancel()
    }

    /**
     * Clearing mPendingWebSocket makes any socket that opens later cancel itself in onOpen.
     * Together with the flag, this stops close and failure callbacks from reconnecting. mWebSocket
     * keeps its reference to the cancelled socket.
     */
    fun disConnect() {
        synchronized(this) {
            isWebSocketConnect = false
            mWebSocket?.cancel()
            mPendingWebSocket?.cancel()
            mPendingWebSocket = null
        }
    }
}
