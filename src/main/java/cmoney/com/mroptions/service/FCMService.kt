/*
 * Turns incoming push messages into either an in-app dialog or a system notification, and keeps
 * the latest push token. The base messaging service calls dealWithCommonNotification, which picks
 * a handler from commonTargetType. Each handler reads MrOptionsApplication.isAppInForeground. In
 * the foreground it emits a MainActivity.NormalDialogData to MainActivity.notifyDialogDataSender,
 * and the dialog's confirm action emits to a MrOptionsApplication subject. Otherwise it builds a
 * LaunchActivity intent wrapped in a TaskStackBuilder PendingIntent and passes it to
 * sendNotification, which posts on a single channel.
 */
package cmoney.com.mroptions.service

import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Build
import androidx.core.app.NotificationCompat
import androidx.core.app.TaskStackBuilder
import cmoney.com.mroptions.MrOptionsApplication
import cmoney.com.mroptions.R
import cmoney.com.mroptions.model.DynamicLinkRouter
import cmoney.com.mroptions.utils.FirebaseTokenStoreImpl
import cmoney.com.mroptions.view.MainActivity
import cmoney.com.mroptions.view.launch.LaunchActivity
import com.privovio.notify_library.fcm.CMoneyBaseMessagingService
import com.privovio.notify_library.variable.CommonNotification
import com.google.firebase.dynamiclinks.FirebaseDynamicLinks
import com.google.firebase.dynamiclinks.PendingDynamicLinkData
import com.google.firebase.messaging.RemoteMessage
import org.json.JSONException
import org.json.JSONObject
import timber.log.Timber

/**
 * Service for listening cloud message
 */
class FCMService : CMoneyBaseMessagingService() {

  companion object {
    /**
     * Channel id that every notification from this service is posted to; sendNotification creates
     * the channel under this id on API 26 and above.
     */
    const val CHANNEL_ID = "mroptions_stock"
    const val CHANNEL_NAME = "mroptions_channel"
  }

  /**
   * Stores the new Firebase token
   */
  override fun dealNewToken(newToken: String) {
    // The base class runs first, then the token is persisted through FirebaseTokenStoreImpl and
    // cached on MrOptionsApplication.deviceToken for in-process readers.
    super.dealNewToken(newToken)
    FirebaseTokenStoreImpl(this).save(newToken)
    MrOptionsApplication.deviceToken = newToken
  }

  /**
   * Dealing with commonNotification
   */
  override fun dealWithCommonNotification(
    commonNotification: CommonNotification,
    remoteMessage: RemoteMessage
  ) {
    // There is no else branch, so a target type matching none of the listed values is dropped
    // silently.
    when (commonNotification.commonTargetType) {
      // Type 0 posts a notification at once with no custom tap intent, so tapping it opens
      // LaunchActivity through createDefaultPendingIntent.
      0 -> sendNotification(commonNotification)

      // These two target types are matched only so that nothing is shown for them.
      CommonTargetType.ROOM_ID.value,
      CommonTargetType.DOC_NO.value -> {
        // Not handled
      }

      CommonTargetType.ANNOUNCEMENT.value -> {
        showAnnouncement(commonNotification)
      }

      CommonTargetType.WEB_URL.value -> detectUrlType(commonNotification)

      CommonTargetType.MEDIA.value -> showMedia(commonNotification)
    }
  }

  private fun showAnnouncement(
    notification: CommonNotification
  ) {
    // A null foreground value counts as background, so the notification path is used until the
    // value is set to true.
    if (MrOptionsApplication.isAppInForeground.value == true) {
      // Show dialog in app
      MainActivity.NormalDialogData().apply {
        title = notification.title
        message = notification.message
        // Only a confirm button is set and no action is assigned here, so the dialog just shows
        // the text.
        positiveBtnText = getString(R.string.confirm)
      }.let {
        MainActivity.notifyDialogDataSender.onNext(it)
      }
    } else {
      // Background announcements use expandable big text, so long messages are not cut to one
      // line.
      sendNotification(notification,
                       isTextExpandable = true)
    }
  }

  /**
   * Detect url at dynamic link or website
   */
  private fun detectUrlType(
    notification: CommonNotification
  ) {
    // Get parameter object. get webUrl value
    val url = try {
      // commonParameter must be a JSON object string with a "webUrl" key; invalid JSON or a
      // missing key throws JSONException and the message is dropped.
      JSONObject(notification.commonParameter).getString("webUrl")
    } catch (exception: JSONException) {
      return
    }
    val uri = Uri.parse(url)
    // Resolution is asynchronous, so the dialog or notification appears only once a listener runs.
    FirebaseDynamicLinks.getInstance()
      .getDynamicLink(uri)
      .addOnSuccessListener { dynamicLink: PendingDynamicLinkData? ->
        if (dynamicLink != null) {
          // A resolved dynamic link with no deep link, or one DynamicLinkRouter cannot map, ends
          // here and nothing is shown.
          val routerUri = dynamicLink.link ?: return@addOnSuccessListener
          val router = DynamicLinkRouter.fromDeepLinkUri(routerUri) ?: return@addOnSuccessListener
          showDynamicLink(uri, router, notification)
        } else {
          // Null link data means the URL is not a dynamic link, so it is treated as an ordinary
          // web page.
          showWebUrl(url, notification)
        }
      }
      .addOnFailureListener { e -> Timber.e(e) }
  }

  /**
   * Show web url
   */
  private fun showWebUrl(url: String, notification: CommonNotification) {
    if (MrOptionsApplication.isAppInForeground.value == true) {
      // show dialog
      MainActivity.NormalDialogData().also {
        it.title = notification.title
        it.message = notification.message
        it.positiveBtnText = getString(R.string.confirm)
        // Confirming emits the raw URL on redirectURLSubject for whatever subscriber performs the
        // redirect.
        it.positiveAction = {
          // Redirect to corresponding webUrl
          MrOptionsApplication.redirectURLSubject.onNext(url)
        }
        it.negativeBtnText = getString(R.string.cancel)
        it.negativeAction = {
          // Do nothing
        }
      }.let {
        MainActivity.notifyDialogDataSender.onNext(it)
      }
    } else {
      // Start launchAppIntent
      val launchAppIntent = LaunchActivity.createRedirectWebViewIntent(
        context = this,
        url = url,
        sn = notification.sn ?: 0,
        analyticsId = notification.analyticsId ?: 0,
        title = notification.title,
        content = notification.message
      )
      // Create pendingIntent
      val stackBuilder = TaskStackBuilder.create(this)
        .addNextIntentWithParentStack(launchAppIntent)
      // sn and analyticsId fall back to 0 when absent. Request code 0 with FLAG_UPDATE_CURRENT
      // matches PendingIntents from the other handlers that resolve to an equal intent, so their
      // extras are replaced by the newest ones.
      val pendingIntent: PendingIntent? = stackBuilder
        .getPendingIntent(
          0,
          PendingIntent.FLAG_UPDATE_CURRENT
        )
      // Show notification
      sendNotification(notification,
                       pendingIntent)
    }
  }

  /**
   * Show dynamic link
   *
   * @param dynamicLinkUri The dynamic link uri
   * @param router The router object. Which [Intent] should be come true.
   * @param notification The [CommonNotification] object.
   */
  private fun showDynamicLink(
    dynamicLinkUri: Uri,
    router: DynamicLinkRouter,
    notification: CommonNotification
  ) {
    // Same foreground split as showWebUrl, but confirming emits the already resolved router
    // instead of a URL.
    if (MrOptionsApplication.isAppInForeground.value == true) {
      MainActivity.NormalDialogData().also {
        it.title = notification.title
        it.message = notification.message
        it.positiveBtnText = getString(R.string.confirm)
        it.positiveAction = {
          MrOptionsApplication.dynamicLinkRouter.onNext(router)
        }
        it.negativeBtnText = getString(R.string.cancel)
        it.negativeAction = {
          // Do nothing
        }
      }.let {
        MainActivity.notifyDialogDataSender.onNext(it)
      }
    } else {
      // The original dynamic link URI is passed, not the resolved deep link, so LaunchActivity
      // receives the URI the push carried.
      val launchAppIntent = LaunchActivity.createRedirectDynamicLinkRouterIntent(
        context = this,
        uri = dynamicLinkUri,
        sn = notification.sn ?: 0,
        analyticsId = notification.analyticsId ?: 0,
        title = notification.title,
        content = notification.message
      )
      val stackBuilder = TaskStackBuilder.create(this)
        .addNextIntentWithParentStack(launchAppIntent)
      val pendingIntent = stackBuilder
        .getPendingIntent(
          0,
          PendingIntent.FLAG_UPDATE_CURRENT
        )
      sendNotification(notification,
                       pendingIntent)
    }
  }

  /**
   * Launch live broadcast
   */
  private fun showMedia(notification: CommonNotification) {
    // Get parameter object. get mediaId value
    val mediaString = try {
      // Same parsing rule as detectUrlType, but the key is "mediaId" and its value is read as a
      // string.
      JSONObject(notification.commonParameter).getString("mediaId")
    } catch (exception: JSONException) {
      return
    }
    // The id must parse as a Long: "123" gives 123L, while "abc" or "" returns early with nothing
    // shown.
    val mediaId: Long = mediaString.toLongOrNull() ?: return
    if (MrOptionsApplication.isAppInForeground.value == true) {
      // show dialog
      MainActivity.NormalDialogData().also {
        it.title = notification.title
        it.message = notification.message
        it.positiveBtnText = getString(R.string.confirm)
        it.positiveAction = {
          MrOptionsApplication.redirectLiveSubject.onNext(mediaId)
        }
        it.negativeBtnText = getString(R.string.cancel)
        it.negativeAction = {
          // Do nothing
        }
      }.let {
        MainActivity.notifyDialogDataSender.onNext(it)
      }
    } else {
      // Start launchAppIntent
      val launchAppIntent = LaunchActivity.createRedirectLiveIntent(
        context = this,
        mediaId = mediaId,
        sn = notification.sn ?: 0,
        analyticsId = notification.analyticsId ?: 0,
        title = notification.title,
        content = notification.message
      )
      // Create pendingIntent
      val stackBuilder = TaskStackBuilder.create(this)
        .addNextIntentWithParentStack(launchAppIntent)
      val pendingIntent: PendingIntent? = stackBuilder
        .getPendingIntent(
          0,
          PendingIntent.FLAG_UPDATE_CURRENT
        )
      // Show notification
      sendNotification(notification,
                       pendingIntent)
    }
  }

  /**
   * Show app notification. When no [pendingIntent] is given, clicking it starts [LaunchActivity].
   */
  private fun sendNotification(
    notification: CommonNotification,
    pendingIntent: PendingIntent? = null,
    isTextExpandable: Boolean = false
  ) {
    // The non-short-circuit or evaluates both checks. If either text is blank, for example title
    // "Hi" with message "  ", nothing is posted.
    if (notification.title.isBlank() or notification.message.isBlank()) {
      return
    }
    val notificationManager =
      getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
    // Configure the notification channel for api >= 26
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
      val importance = NotificationManager.IMPORTANCE_HIGH
      // Built on every call. Calling createNotificationChannel with an existing id does not change
      // the importance the system already stored.
      val notificationChannel = NotificationChannel(
        CHANNEL_ID,
        CHANNEL_NAME,
        importance
      )
      notificationChannel.setShowBadge(false)
      // Public visibility shows the full content on the lock screen.
      notificationChannel.lockscreenVisibility = NotificationCompat.VISIBILITY_PUBLIC
      notificationManager.createNotificationChannel(notificationChannel)
    }
    // A null pendingIntent falls back to createDefaultPendingIntent, so every notification opens
    // at least LaunchActivity. Auto-cancel removes it once tapped.
    val builder = NotificationCompat.Builder(
      this,
      CHANNEL_ID
    )
      .setSmallIcon(R.drawable.ic_notification)
      .setContentTitle(notification.title)
      .setContentIntent(pendingIntent ?: createDefaultPendingIntent())
      .setAutoCancel(true)
    // The expandable style replaces setContentText, so only one of the two text paths is applied.
    if (isTextExpandable) {
      builder.setStyle(
        NotificationCompat.BigTextStyle()
          .bigText(notification.message)
      )
    } else {
      builder.setContentText(notification.message)
    }
    // Every notification uses id 0, so a new one replaces the one still showing instead of
    // stacking.
    notificationManager.notify(
      0,
      builder.build()
    )
  }

  /**
   * Builds the fallback tap target: LaunchActivity with the parent stack from the manifest and no
   * extras, under the same request code 0 the handlers use.
   */
  private fun createDefaultPendingIntent(): PendingIntent? {
    val intent = Intent(
      this,
      LaunchActivity::class.java
    )
    val stackBuilder = TaskStackBuilder.create(this)
      .addNextIntentWithParentStack(intent)
    return stackBuilder
      .getPendingIntent(
        0,
        PendingIntent.FLAG_UPDATE_CURRENT
      )
  }
}
