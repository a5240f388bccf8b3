/*
 * Hosts the embedded community page inside a layout container and shows a subscription prompt when
 * that page reports a video the user is not allowed to watch. The community fragment is built
 * lazily from the injected backend setting, the member profile cache and the stored auth type,
 * then added once as a child in onViewCreated. Between onResume and onPause the fragment keeps its
 * event receiver registered with CommunityOutEventManager and times the tab visit through
 * EventHelper. As a result, the dialog can appear only while this fragment is resumed.
 */
package cmoney.com.mroptions.view.media

import android.app.AlertDialog
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.fragment.app.Fragment

import cmoney.com.mroptions.BaseFragment
import cmoney.com.mroptions.R
import cmoney.com.mroptions.extension.isPro
import cmoney.com.mroptions.module.EventHelper
import cmoney.com.mroptions.module.sharedpreferences.UserSharedPreferencesManager
import cmoney.com.mroptions.utils.Constant
import cmoney.com.mroptions.utils.FullScreenFragmentHelper
import cmoney.com.mroptions.utils.getResColor
import cmoney.com.mroptions.view.billing.SubscriptionBillingFragment

import com.privovio.backend2.base.di.BACKEND2_SETTING
import com.privovio.backend2.base.model.setting.Setting
import com.privovio.community.model.outevent.CommunityOutEventManager
import com.privovio.community.model.outevent.CommunityOutEventReceiver
import com.privovio.community.page.main.CommunityMainFragment
import com.privovio.community.style.main.CommunityMainStyle
import com.privovio.community.variable.CommunityTabSelect
import com.privovio.community.variable.CommunityUseParam
import com.privovio.community.variable.ForumPageSelect
import com.privovio.community.variable.forum.post.head.Author
import com.privovio.loginlibrary.util.MemberProfileCache

import org.koin.android.ext.android.get
import org.koin.android.ext.android.inject

class MediaMainFragment : BaseFragment() {
    private val memberProfileCache: MemberProfileCache by inject()
    private val userSharedPreferencesManager: UserSharedPreferencesManager by inject()
    /**
     * Refers to the StylesSetting companion object, whose getters build a fresh style object on
     * every read.
     */
    private val stylesSetting = StylesSetting
    companion object {
        fun newInstance() = MediaMainFragment()
    }

    /**
     * Built on first access in onViewCreated, so the member guid, profile fields and pro flag are
     * read at that moment. Later changes to them do not reach this instance.
     */
    private val mFragment: Fragment by lazy {
        // Resolved from Koin by the BACKEND2_SETTING qualifier when the lazy block first runs.
        val setting: Setting = get(BACKEND2_SETTING)
        CommunityMainFragment.newInstance(
            CommunityUseParam(
                Constant.AppId,
                setting.identityToken.memberGuid,
                Author(
                    memberProfileCache.data.channelId,
                    memberProfileCache.data.channelImagePath,
                    memberProfileCache.data.nickName,
                ),
                4277314L,
                "",
                "",
                CommunityTabSelect(
                    isNews = false,
                    isForum = false,
                    isFindUser = false,
                    isFindClass = false
                ),
                ForumPageSelect(),
                listOf("58162"),
                userSharedPreferencesManager.authType.isPro(),
                exposedStyle = CommunityMainStyle(
                    pageNameRes = R.string.mr_community_page_name,
                    mainBackground = android.R.color.white,
                    addIcon = R.color.blue_1c2133,
                    propDefaultHead = R.drawable.vip_pic,
                    tabTextColorSelector = R.color.blue_1c2133,
                    writingStyle = stylesSetting.customWritingStyle,
                    videoStyle = stylesSetting.customVideoStyle
                )
            )
        )
    }

    /**
     * Only the no-auth video callback is overridden; other callbacks keep the base receiver's
     * behavior.
     */
    private val communityEventReceiver = object : CommunityOutEventReceiver() {
        override fun onVideoNoAuth() {
            showDialog()
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // attachToRoot is false because the fragment manager attaches the returned view itself.
        return inflater.inflate(R.layout.fragment_media_main, container, false)
    }

    /**
     * The community page is added once as a child fragment into R.id.fragment_container, tagged with
     * this class's simple name.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        childFragmentManager.run {
            // The ?: runs the add transaction only when no fragment with this tag exists. This
            // means a child fragment restored by the child manager after recreation is not added a
            // second time.
            findFragmentByTag(MediaMainFragment::class.simpleName) ?: beginTransaction()
                .add(
                R.id.fragment_container,
                mFragment,
                MediaMainFragment::class.simpleName
                )
                .commit()
        }

    }

    /**
     * Uses a custom TextView title so its padding, gravity, color and size can be set. The only
     * button opens the subscription billing page full screen.
     */
    private fun showDialog() {
        val title = TextView(requireContext()).apply {
            text = getText(R.string.vip_only)
            // These padding values are raw pixels, not dp.
            setPadding(10, 15, 10, 5)
            gravity = Gravity.CENTER
            setTextColor(getResColor(R.color.black_030303))
            // Without an explicit unit, TextView treats this size as sp.
            textSize = 18f
        }

        AlertDialog.Builder(requireContext())
            .setCustomTitle(title)
            .setMessage(R.string.vip_only_message)
            .setPositiveButton(R.string.join_now) { _, _ ->
                FullScreenFragmentHelper.open(SubscriptionBillingFragment.newInstance())
            }
            .show()
    }

    override fun onResume() {
        super.onResume()
        // Start and stop use the same key, so the recorded time covers the resumed period.
        EventHelper.startRecordTime("TAB_TabVip_clicked")
        // Registered here and unregistered in onPause, so showDialog is never triggered while the
        // fragment is paused.
        CommunityOutEventManager.register(requireContext(), communityEventReceiver)
    }

    override fun onPause() {
        EventHelper.stopRecordTime("TAB_TabVip_clicked")
        // Cleanup runs before super.onPause, mirroring onResume, where setup runs after
        // super.onResume.
        CommunityOutEventManager.unregister(requireContext(), communityEventReceiver)
        super.onPause()
    }
}
