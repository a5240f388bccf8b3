/*
 * Stand-in for the community library's CommunityMainFragment (com.privovio.community), a whole feature with
 * servers of its own that can't be had here. A plain page: it shows the page name, the author, the official channel,
 * the tabs and one row per video tag that it was asked for (no server, so no posts). Opening a video plays it for a
 * paid member; for any other member it sends the app the "video needs a paid member" event.
 */
package com.privovio.community.page.main

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.fragment.app.Fragment
import com.privovio.community.di.CommunityHelper
import com.privovio.community.model.outevent.CommunityOutEventManager
import com.privovio.community.variable.CommunityUseParam

class CommunityMainFragment : Fragment() {

    val param: CommunityUseParam get() = requireArguments().getSerializable(PARAM) as CommunityUseParam

    private var status: TextView? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        CommunityHelper.memberGuid = param.memberGuid
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val context = requireContext()
        val param = param
        val page = LinearLayout(context).apply {
            orientation = LinearLayout.VERTICAL
            setBackgroundResource(param.exposedStyle.mainBackground)
        }
        fun line(tag: String, text: CharSequence) = TextView(context).also {
            it.tag = tag
            it.text = text
            page.addView(it)
        }
        line(TITLE_TAG, getText(param.exposedStyle.pageNameRes))
        line(AUTHOR_TAG, param.author.nickName)
        line(CHANNEL_TAG, listOf("頻道 ${param.officialChannelId}", param.channelName, param.channelDescription)
            .filter { it.isNotEmpty() }.joinToString(" "))
        val tabs = param.tabSelect.run {
            listOfNotNull("新聞".takeIf { isNews }, "論壇".takeIf { isForum }, "找人".takeIf { isFindUser },
                "找課程".takeIf { isFindClass })
        }
        line(TABS_TAG, tabs.joinToString(" "))
        param.videoTags.forEach { videoTag ->
            line(VIDEO_TAG_PREFIX + videoTag, "影音 #$videoTag").setOnClickListener { openVideo(videoTag) }
        }
        status = line(STATUS_TAG, "")
        return page
    }

    override fun onDestroyView() {
        status = null
        super.onDestroyView()
    }

    private fun openVideo(videoTag: String) {
        if (param.isPro) {
            status?.text = "播放 #$videoTag"
        } else {
            CommunityOutEventManager.send(requireContext(), CommunityOutEventManager.EVENT_VIDEO_NO_AUTH)
        }
    }

    companion object {
        /** Tags of the page's lines; a video row's tag is VIDEO_TAG_PREFIX and its video tag. */
        const val TITLE_TAG = "communityTitle"
        const val AUTHOR_TAG = "communityAuthor"
        const val CHANNEL_TAG = "communityChannel"
        const val TABS_TAG = "communityTabs"
        const val VIDEO_TAG_PREFIX = "communityVideo:"
        const val STATUS_TAG = "communityStatus"

        private const val PARAM = "param"

        fun newInstance(param: CommunityUseParam): Fragment = CommunityMainFragment().apply {
            arguments = Bundle().apply { putSerializable(PARAM, param) }
        }
    }
}
