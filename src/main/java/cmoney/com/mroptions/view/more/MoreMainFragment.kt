/*
 * Builds the "more" tab, a screen of account details, app settings and links. Views are looked up
 * by id in the inherited setup hooks. Click rows log an analytics event before doing their action.
 * View model data arrives through LiveData observers and Rx subjects. A local copy of the
 * notification conditions ties together the bell icon, the button that opens the notification
 * settings screen, and the callback through which that screen reports changes.
 */
package cmoney.com.mroptions.view.more

import android.content.Intent
import android.content.pm.PackageManager
import android.os.Build
import android.view.View
import android.widget.CheckBox
import android.widget.ImageView
import android.widget.TextView

import androidx.appcompat.app.AlertDialog
import androidx.constraintlayout.widget.Group
import androidx.core.app.NotificationManagerCompat
import androidx.lifecycle.Observer

import cmoney.com.mroptions.R
import cmoney.com.mroptions.TemplateFragment
import cmoney.com.mroptions.WebViewFragment
import cmoney.com.mroptions.extension.isPro
import cmoney.com.mroptions.extension.setAllOnClickListener
import cmoney.com.mroptions.model.notification.NotificationCondition
import cmoney.com.mroptions.module.EventHelper
import cmoney.com.mroptions.network.ApiResult
import cmoney.com.mroptions.utils.DialogHelper
import cmoney.com.mroptions.utils.FullScreenFragmentHelper
import cmoney.com.mroptions.utils.GlideUtils
import cmoney.com.mroptions.view.billing.SubscriptionBillingFragment
import cmoney.com.mroptions.view.notificationsetting.NotificationSettingFragment
import cmoney.com.mroptions.viewModel.MoreMainViewModel

import android.liqi.com.library.utility.CommonUtils

import com.privovio.loginlibrary.util.MemberProfileCache

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.rxkotlin.addTo

import org.koin.android.ext.android.getKoin
import org.koin.androidx.viewmodel.ext.android.viewModel

class MoreMainFragment : TemplateFragment() {

    /**
     * Obtained through Koin's viewModel delegate, which creates it lazily on first access.
     */
    private val viewModel: MoreMainViewModel by viewModel()

    /**
     * Local copy kept in step by the list observer and by onNotificationSettingChanged; the
     * settings button hands this list to the settings screen, so it must be current when that
     * button is clicked.
     */
    private val notificationConditionList = mutableListOf<NotificationCondition>()

    companion object{
        // Page loaded in the in-app web view when the suggestion row is tapped.
        private const val SUGGEST_URL = "http://links.example/suggest"

        fun newInstance(): MoreMainFragment{
            return MoreMainFragment()
        }
    }

    override fun setViews(view: View) {

    }

    /**
     * Every handler except the four policy and logo links first logs a named analytics event and
     * then acts; the event names are fixed strings used for tracking.
     */
    override fun setListeners(view: View) {
        view.findViewById<TextView>(R.id.btn_log_out).setOnClickListener {
            EventHelper.logEvent("TMR_SignOutButton_clicked")
            viewModel.logout(requireContext())
        }

        view.findViewById<Group>(R.id.group_share).setAllOnClickListener {
            EventHelper.logEvent("TMR_ShareFriends_clicked")
            CommonUtils.shareTextByAndroid(requireActivity(), getString(R.string.url_share_link))
        }

        view.findViewById<Group>(R.id.group_rate).setAllOnClickListener {
            EventHelper.logEvent("TMR_AppScore_clicked")
            CommonUtils.goTWGooglePlay(requireContext(), "com.privovio.mroptions")
        }

        view.findViewById<Group>(R.id.group_suggestion).setAllOnClickListener {
            EventHelper.logEvent("TMR_AppSuggestion_clicked")
            FullScreenFragmentHelper.open(WebViewFragment.newInstance(SUGGEST_URL, getString(R.string.give_us_suggestion)))
        }

        view.findViewById<Group>(R.id.group_fb).setAllOnClickListener {
            EventHelper.logEvent("TMR_AddFacebookFriend_clicked")
            CommonUtils.goWebSite(requireContext(), "http://links.example/facebook")
        }

        view.findViewById<Group>(R.id.group_line).setAllOnClickListener {
            EventHelper.logEvent("TMR_ContactUs_clicked")
            CommonUtils.goWebSite(requireContext(), "https://lin.ee/example")
        }

        // Logs the new state as the string "true" or "false" and persists it through the view
        // model, whose liveDataIsScreenAlwaysOn observer then applies it to the window.
        view.findViewById<CheckBox>(R.id.cb_screen_on).setOnCheckedChangeListener { _, isChecked ->
            EventHelper.logEvent("TMR_ScreenShowing_clicked", mapOf("which" to isChecked.toString()))
            viewModel.setScreenAlwaysOn(isChecked)
        }

        view.findViewById<TextView>(R.id.tv_privacy_policy).setOnClickListener {
            CommonUtils.goWebSite(requireContext(), "https://www.company.example/member/privacy.aspx")
        }

        view.findViewById<TextView>(R.id.tv_service_policy).setOnClickListener {
            CommonUtils.goWebSite(requireContext(), "https://www.company.example/member/tos.aspx")
        }

        view.findViewById<TextView>(R.id.tv_copyright_policy).setOnClickListener {
            CommonUtils.goWebSite(requireContext(), "https://www.company.example/member/cr.aspx")
        }

        view.findViewById<ImageView>(R.id.imgv_logo).setOnClickListener {
            CommonUtils.goWebSite(requireContext(), "https://www.company.example/")
        }

    }

    override fun initOthers(view: View) {
        // A settings screen recreated with the activity reports its saved list here again.
        (requireActivity().supportFragmentManager.findFragmentByTag(NotificationSettingFragment::class.simpleName) as? NotificationSettingFragment)
            ?.setOnNotificationSettingChangedListener(::onNotificationSettingChanged)
    }

    override fun getLayoutResourceId(): Int {
        return R.layout.fragment_more_main
    }

    /**
     * Runs each time the tab is shown, so the condition list is fetched again on every visit and
     * the time on the tab is measured from here.
     */
    override fun onSupportVisible() {
        super.onSupportVisible()
        // Clears the notification button's click handler until the list observer below attaches it
        // again, so the button cannot open settings with a list from an earlier visit.
        requireView().findViewById<Group>(R.id.group_notification_setting).setAllOnClickListener(null)
        EventHelper.startRecordTime("TAB_TabMore_clicked")
        viewModel.getConditionList()
    }

    override fun onSupportInvisible() {
        // Timing is stopped before the superclass handles the hide, pairing with startRecordTime
        // in onSupportVisible.
        EventHelper.stopRecordTime("TAB_TabMore_clicked")
        super.onSupportInvisible()
    }

    override fun bindData() {
        val tv = requireView().findViewById<TextView>(R.id.tv_account)
        val memberProfileCache = getKoin().get<MemberProfileCache>()
        // Picks the account label in priority order: login email, then phone number, then nickname
        // when both are empty.
        val account = if (memberProfileCache.data.loginEmail.isNotEmpty()) {
            memberProfileCache.data.loginEmail
        } else if (memberProfileCache.data.cellphone.isNotEmpty()) {
            // Replaces the "+886 " prefix with "0" and removes dashes, e.g. "+886 912-345-678"
            // becomes "0912345678".
            memberProfileCache.data.cellphone.replace("+886 ", "0").replace("-", "")
        } else {
            memberProfileCache.data.nickName
        }
        tv.text = String.format(getString(R.string.format_column_name_account), account)

        viewModel.liveDataUser.observe(this, Observer { user ->
            user?.let {
                GlideUtils.loadAvatar(requireContext(), requireView().findViewById(R.id.imgv_avatar), user.avatarPath)

                // For pro users the auth row only logs an event; other users also get the
                // subscription billing screen opened when they tap it.
                if (user.authState.isPro()) {
                    requireView().findViewById<TextView>(R.id.tv_auth_description).text = getString(R.string.auth_description_paid)
                    requireView().findViewById<Group>(R.id.group_auth).setAllOnClickListener {
                        EventHelper.logEvent("TMR_UserIdentidied_clicked", mapOf("access" to "Free"))
                    }
                } else {
                    requireView().findViewById<TextView>(R.id.tv_auth_description).text = getString(R.string.auth_description)
                    requireView().findViewById<Group>(R.id.group_auth).setAllOnClickListener {
                        EventHelper.logEvent("TMR_UserIdentidied_clicked", mapOf("access" to "Professional"))
                        FullScreenFragmentHelper.open(SubscriptionBillingFragment.newInstance())
                    }
                }

            }

        })

        viewModel.liveDataAuthText.observe(this, Observer {
            it?.let { textRes ->
                requireView().findViewById<TextView>(R.id.tv_authority)?.text = String.format(getString(R.string.format_column_name_authority), getString(textRes))
            }
        })

        viewModel.liveDataExpireText.observe(this, Observer {
            it?.let { expireText ->
                requireView().findViewById<TextView>(R.id.tv_expire_date)?.text = String.format(getString(R.string.format_column_name_expire_date), expireText)
            }
        })

        initVersionInfo()

        viewModel.liveDataIsScreenAlwaysOn.observe(this, Observer {
            it?.let { isOn ->
                if (activity == null) return@Observer
                CommonUtils.lightUpScreen(isOn, requireActivity())
                requireView().findViewById<CheckBox>(R.id.cb_screen_on).isChecked = isOn
            }
        })

        // Success shows a toast; failure shows a one-button dialog. The subscription is added to
        // the inherited disposable container.
        viewModel.subjectSendSuggestionResult.subscribe {
            when (it) {
                is ApiResult.Success -> {
                    CommonUtils.toast(requireContext(), getString(R.string.suggestion_send_success))
                }
                is ApiResult.Fail -> {
                    DialogHelper.showOneButton(requireContext(), message = getString(R.string.suggestion_send_fail))
                }
            }
        }.addTo(disposable)

        // Switched to the main thread before the toast is shown, because the subject may emit from
        // another thread.
        viewModel.subjectToast.observeOn(AndroidSchedulers.mainThread()).subscribe {
            CommonUtils.toast(requireContext(), it)
        }.addTo(disposable)

        // Tied to the view lifecycle, and replaces the local list before re-enabling the button
        // that was cleared in onSupportVisible.
        viewModel.notificationConditionList.observe(viewLifecycleOwner, Observer {
            notificationConditionList.clear()
            notificationConditionList.addAll(it)
            setNotificationButton(it)
            requireView().findViewById<Group>(R.id.group_notification_setting).setAllOnClickListener(notificationSettingButtonListener)
        })

    }

    internal fun setNotificationButton(notificationConditionList: List<NotificationCondition>) {
        // A condition counts as active only when its monitorValues is non-empty. For example, with
        // two conditions where only one has values, the bell is shown; an empty list shows
        // bell_off.
        val activeCondition = notificationConditionList.mapNotNull { if (it.monitorValues.isNotEmpty()) it else null }
        val imageRes = if (activeCondition.isNullOrEmpty()) R.drawable.bell_off else R.drawable.bell
        requireView().findViewById<ImageView>(R.id.imgv_notification_setting).setImageResource(imageRes)
    }

    /**
     * A property initialised when the fragment is constructed; requireContext is only called at
     * click time. Notification permission is checked first, and the user is sent to the system
     * settings dialog when notifications are off.
     */
    private val notificationSettingButtonListener = View.OnClickListener {
        val notificationCompat = NotificationManagerCompat.from(requireContext())
        val isEnable = notificationCompat.areNotificationsEnabled()
        if (isEnable) {
            // Passes onNotificationSettingChanged so that edits made on the settings screen flow
            // back into the local list and the bell icon.
            FullScreenFragmentHelper.open(NotificationSettingFragment.newInstance(notificationConditionList, ::onNotificationSettingChanged))
        } else {
            // go to setting page
            showGoToSettingDialog()
        }
    }

    /**
     * Keeps the cached list in sync with the settings screen, so the next open receives the edited
     * conditions.
     */
    private fun onNotificationSettingChanged(updateList: List<NotificationCondition>) {
        notificationConditionList.clear()
        notificationConditionList.addAll(updateList)
        setNotificationButton(updateList)
    }

    private fun initVersionInfo() {
        val version = getVersionInfo()
        // Shows the version name together with a second, fixed build string taken straight from
        // this line.
        requireView().findViewById<TextView>(R.id.tv_version).text = String.format(getString(R.string.format_version), version, "2021.03.25.10.00")
    }

    /**
     * Reads versionName from the package manager for this app's own package; an empty name is
     * returned if the lookup throws NameNotFoundException.
     */
    private fun getVersionInfo(): String {
        return try {
            val pInfo = requireActivity().packageManager.getPackageInfo(requireActivity().packageName, 0)
            pInfo.versionName
        } catch (e: PackageManager.NameNotFoundException) {
            e.printStackTrace()
            ""
        }
    }

    /**
     * The positive button only acts on Android O and later, where it opens this app's notification
     * settings page; on older versions it just closes the dialog. Any exception from starting the
     * activity is caught and ignored.
     */
    internal fun showGoToSettingDialog () {
        AlertDialog.Builder(requireContext())
                .setTitle(R.string.note)
                .setMessage(R.string.go_to_setting)
                .setPositiveButton(R.string.set_now) { _, _ ->
                    try {
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                            val intent = Intent().apply {
                                action = "android.settings.APP_NOTIFICATION_SETTINGS"
                                putExtra("android.provider.extra.APP_PACKAGE", context?.packageName)
                                putExtra("android.provider.extra.CHANNEL_ID", context?.applicationInfo?.uid)
                            }
                            startActivity(intent)
                        }
                    } catch (e: Exception) {
                    }
                }
                .show()
    }
}
