/*
 * Hosts the forum tab: a chat room fragment built from the signed-in member's profile and the view
 * model's ad-words data, with a collapsible bulletin panel above it. The bulletin is requested in
 * onActivityCreated and ad words in bindData. bindData then observes both through the view
 * lifecycle. URL clicks broadcast from the chat open a full-screen web view. The visibility
 * callbacks time how long the tab is on screen.
 */
package cmoney.com.mroptions.view.forum

import android.os.Bundle
import android.text.method.LinkMovementMethod
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.lifecycleScope
import cmoney.com.mroptions.R
import cmoney.com.mroptions.TemplateFragment
import cmoney.com.mroptions.WebViewFragment
import cmoney.com.mroptions.module.EventHelper
import cmoney.com.mroptions.utils.FullScreenFragmentHelper
import cmoney.com.mroptions.viewModel.ForumMainViewModel
import com.privovio.chat.model.utils.ClickBroadcast
import com.privovio.chat.view.chat.ChatRoomFragment
import com.privovio.chat.view.chat.ChatRoomParam
import com.privovio.loginlibrary.util.LoginLibrarySharedPreferenceManager
import com.privovio.loginlibrary.util.MemberProfileCache
import kotlinx.coroutines.launch
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel

class ForumMainFragment : TemplateFragment() {

    /**
     * Koin-provided view model whose adWords and bulletin LiveData drive the chat room and the
     * bulletin panel.
     */
    private val forumMainViewModel by viewModel<ForumMainViewModel>()

    /**
     * This cache and the preference manager supply the nickname, head image path and member GUID
     * passed to the chat room.
     */
    private val memberProfileCache by inject<MemberProfileCache>()
    private val loginLibrarySharedPreferenceManager by inject<LoginLibrarySharedPreferenceManager>()

    /**
     * Starts collapsed and flips on every click of the bulletin panel, whichever branch runs.
     */
    var isBulletinExpand = false
    /**
     * Holds the latest bulletin emission; an empty value hides the panel.
     */
    var bulletin: CharSequence = ""

    override fun initOthers(view: View) {
    }

    override fun setViews(view: View) {
    }

    override fun setListeners(view: View) {
    }

    override fun onSupportVisible() {
        super.onSupportVisible()
        // Paired with stopRecordTime in onSupportInvisible, so the recorded span covers the time
        // the tab is visible.
        EventHelper.startRecordTime("TAB_TabChatRoom_clicked")
    }

    override fun onSupportInvisible() {
        EventHelper.stopRecordTime("TAB_TabChatRoom_clicked")
        super.onSupportInvisible()
    }

    companion object {
        /**
         * Fixed room id handed to every ChatRoomFragment this screen creates.
         */
        private const val ROOM_ID = 5
        fun newInstance(): ForumMainFragment {
            return ForumMainFragment()
        }
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        forumMainViewModel.getBulletin()
    }

    /**
     * Observers use viewLifecycleOwner, so this must run after the view exists; they stop when the
     * view is destroyed.
     */
    override fun bindData() {
        forumMainViewModel.getAdWords()
        forumMainViewModel.adWords.observe(viewLifecycleOwner) {
            val chatRoomFragment = ChatRoomFragment.newInstance(
                    memberProfileCache.data.nickName,
                    memberProfileCache.data.headImagePath,
                    loginLibrarySharedPreferenceManager.memberGuid,
                    ROOM_ID,
                    param = ChatRoomParam(
                            sensitiveWordList = it.sensitiveWordList
                    )
            )
            // Every adWords emission replaces the chat room in the container with a new one under
            // the same tag.
            childFragmentManager.beginTransaction()
                    .replace(R.id.fragment_container, chatRoomFragment, "ChatRoom")
                    .commit()
        }
        forumMainViewModel.bulletin.observe(viewLifecycleOwner){ content ->
            bulletin = content
            // An empty bulletin hides both the divider and the panel.
            if (bulletin.isEmpty()){
                requireView().findViewById<View>(R.id.divide_view).visibility = View.GONE
                requireView().findViewById<ConstraintLayout>(R.id.bulletin_ConstraintLayout).visibility = View.GONE
            }
            else {
                requireView().findViewById<View>(R.id.divide_view).visibility = View.VISIBLE
                requireView().findViewById<ConstraintLayout>(R.id.bulletin_ConstraintLayout).visibility = View.VISIBLE
                requireView().findViewById<TextView>(R.id.bulletin_textView).text = content
                // A new listener replaces the previous one on each non-empty emission; it captures
                // this emission's content.
                requireView().findViewById<ConstraintLayout>(R.id.bulletin_ConstraintLayout).setOnClickListener {
                    // Collapses only when expanded and the text spans more than one line;
                    // otherwise the expand settings are applied.
                    if (isBulletinExpand && requireView().findViewById<TextView>(R.id.bulletin_textView).lineCount > 1) {
                        //縮小
                        requireView().findViewById<TextView>(R.id.bulletin_textView).movementMethod = null
                        requireView().findViewById<TextView>(R.id.bulletin_textView).maxLines = 1
                        // Re-setting the text after clearing the movement method redraws it as a
                        // single line.
                        requireView().findViewById<TextView>(R.id.bulletin_textView).text = content
                    } else {
                        //展開 可點下部超連結
                        requireView().findViewById<TextView>(R.id.bulletin_textView).movementMethod = LinkMovementMethod.getInstance()
                        // 100 lines acts as the expanded height cap.
                        requireView().findViewById<TextView>(R.id.bulletin_textView).maxLines = 100
                    }
                    isBulletinExpand = !isBulletinExpand
                    // The arrow turns 180 degrees per click; the modulo keeps it in 0 to 359, so
                    // 180 + 180 becomes 0.
                    requireView().findViewById<ImageView>(R.id.expend_imageView).rotation = ((requireView().findViewById<ImageView>(R.id.expend_imageView).rotation + 180) % 360)
                }
            }
        }
        // Launched in the view's lifecycle scope, so the coroutine is cancelled with the view.
        viewLifecycleOwner.lifecycleScope.launch {
            ClickBroadcast.subscribe(object : ClickBroadcast.OnClickListener {
                override fun onClick(param: ClickBroadcast.Param) {
                    // Only URL parameters are handled; other click types are ignored.
                    if (param is ClickBroadcast.Param.Url) {
                        try {
                            // Any exception from opening the web view is caught and dropped,
                            // leaving the screen unchanged.
                            FullScreenFragmentHelper.open(WebViewFragment.newInstance(param.url))
                        }
                        catch (e : Exception){}
                    }
                }
            })
        }
    }

    /**
     * This layout must contain every view id looked up in bindData.
     */
    override fun getLayoutResourceId(): Int {
        return R.layout.fragment_forum_main
    }
}
