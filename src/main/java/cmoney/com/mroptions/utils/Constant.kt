/*
 * Groups app-wide constants into nested objects: debug switches, a remote config key, storage
 * keys, bundle keys, activity request codes, labeled enums, and server and web addresses. Storage
 * and bundle keys carry a group prefix such as "StorageKey:" so that values from different groups
 * never match. A few members, including the Debug switches and chatRoomUrl, are var and can be
 * changed at runtime, while the rest are fixed.
 */
package cmoney.com.mroptions.utils

object Constant {

    object Debug {
        val TAG : String = "LimitedTrial"
        var isPro = false // default false
        var allowDebugLog = false
        // 確定一鍵登入正確性用
        // 如果不想寫 Token 進去, 請輸入 null
        val testGuid: Void? = null
        val testAuthToken: Void? = null

        // 是否使用測試 server
        var isUseTestServer = false
        /**
         * Test counterpart of QuoteServerUrl.
         */
        const val QuoteServerTestUrl = "ws://outpost.example:8088/"


        var ignoreIapConfig = false
    }

    object RemoteConfigKey {
        /**
         * 遠程設定IAP設定 key
         */
        const val IapConfig = "InappPurchasing"
    }

    object StorageKey{
        /**
         * 試用版客戶編號
         */
        const val MEDIA_ID_KEY = "StorageKey:MEDIA_ID_KEY"

        const val BREAK_POINT = "StorageKey:BREAK_POINT"


        /**
         * 上次彈出試用版提醒的日期
         */
        const val TRIAL_SHOW_DIALOG_DATE = "StorageKey:TRIAL_SHOW_DIALOG_DATE"
        /**
         * 試用過期後，上次彈出試用版提醒的日期
         */
        const val TRIAL_TIME_UP_SHOW_DIALOG_DATE = "StorageKey:TRIAL_TIME_UP_SHOW_DIALOG_DATE"

        /**
         * 螢幕常亮
         */
        const val ScreenAlwaysOn = "StorageKey:ScreenAlwaysOn"

        /**
         * 看過文章
         */
        const val CONFIG_VIEWED_BLOGS = "StorageKey:CONFIG_VIEWED_BLOGS"
        /**
         * 看過影片
         */
        const val CONFIG_VIEWED_VIDEOS = "StorageKey:CONFIG_VIEWED_VIDEOS"

    }

    object BundleKey{
        const val Url = "BundleKey:Url"
        const val Article = "BundleKey:Article"
        const val Data = "BundleKey:Data"
    }

    /**
     * Each code must stay distinct so that activity results can be told apart when they return.
     */
    object RequestCode{
        const val EditSuggestion = 9001
        const val PickImage = 9002
        const val ConfirmCropImageResult = 9003
        const val ChooseSymbol = 9004
    }

    /**
     * type holds the label shown for the session.
     */
    enum class TradingHours(val type: String){
        Normal("早盤"),
        AfterHours("午盤")
    }

    /**
     * title holds the display name of each target.
     */
    enum class StethoscopeTarget(val title: String){
        TXF("台指期近月"),
        Stock("加權指數"),
        EXF("電子期貨"),
        FXF("金融期貨")
    }

    /**
     * setOHLCVEntry reads this value and adds a date only for MarketLongShort.
     */
    enum class PageIncludeKChart {
        OptionsStethoscope,
        StockStethoscope,
        SummationIndex,
        TrendBand,
        MarketLongShort
    }

    const val QuoteServerUrl = "wss://www.vendor.example:8088/"

    /**
     * 此APP在後台中的ID
     */
    const val AppId = 29

    /**
     * 預設網址
     */
    const val DEFAULT_URL = "https://www.vendor.example/"

    const val APP_CLIENT_ID = "YOUR_APP_CLIENT_ID"

    const val CMPortalServerUrl = "http://outpost.example"

    /**
     * 圖片儲存子目錄
     */
    const val StoredImageDirectoryName = "MrFuturesOption"

    /**
     * 聊天室網址
     */
    var chatRoomUrl = "https://talk.vendor.example/"

    /**
     * 契約網址
     */
    const val TermsLink: String = "https://www.vendor.example/member/tos.aspx"

    /**
     * 隱私權政策網址
     */
    const val PrivacyLink: String = "https://www.vendor.example/member/privacy.aspx"

    /**
     * 智慧財產權網址
     */
    const val CopyrightLink: String = "https://www.vendor.example/member/cr.aspx"

    /**
     * 007主FB社團網址
     */
    const val FBFanClubUrl = "http://short.example/fanclub"

    /**
     * 今日目標-文章tags
     */
    val articleTags = listOf<Long>(66667, 58162)

    /**
     * 007app客戶端群組 id
     */
    const val AppChatRoomID = 6323
}
