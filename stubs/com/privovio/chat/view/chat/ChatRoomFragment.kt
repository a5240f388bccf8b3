/*
 * Stand-in for the chat library's ChatRoomFragment (com.privovio.chat), a whole chat feature with servers of its
 * own that can't be had here. A plain room: it shows the room and the member it was given, and the member's own
 * messages (no server, so no one else's), with the sensitive words masked; a link tapped in a message goes out
 * through ClickBroadcast.
 */
package com.privovio.chat.view.chat

import android.os.Bundle
import android.text.SpannableString
import android.text.Spanned
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.ScrollView
import android.widget.TextView
import androidx.fragment.app.Fragment
import com.privovio.chat.model.utils.ClickBroadcast

class ChatRoomFragment : Fragment() {

    val nickName: String get() = requireArguments().getString(NICK_NAME) ?: ""
    val headImagePath: String get() = requireArguments().getString(HEAD_IMAGE_PATH) ?: ""
    val memberGuid: String get() = requireArguments().getString(MEMBER_GUID) ?: ""
    val roomId: Int get() = requireArguments().getInt(ROOM_ID)
    val sensitiveWordList: List<String>
        get() = (requireArguments().getSerializable(PARAM) as ChatRoomParam).sensitiveWordList

    private val sent = ArrayList<String>()
    private var messages: LinearLayout? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val context = requireContext()
        val list = LinearLayout(context).apply { orientation = LinearLayout.VERTICAL }
        messages = list
        val input = EditText(context).apply {
            tag = INPUT_TAG
            hint = "輸入訊息"
        }
        val send = Button(context).apply {
            tag = SEND_TAG
            text = "送出"
            setOnClickListener {
                val text = input.text.toString()
                if (text.isNotBlank()) {
                    sent.add(mask(text))
                    showMessage(sent.last())
                    input.setText("")
                }
            }
        }
        sent.forEach { showMessage(it) }
        return LinearLayout(context).apply {
            orientation = LinearLayout.VERTICAL
            addView(TextView(context).apply { tag = ROOM_TAG; text = "聊天室 $roomId" })
            addView(TextView(context).apply { tag = MEMBER_TAG; text = nickName })
            addView(ScrollView(context).apply { addView(list) }, LinearLayout.LayoutParams(MATCH, 0, 1f))
            addView(input)
            addView(send)
        }
    }

    override fun onDestroyView() {
        messages = null
        super.onDestroyView()
    }

    private fun mask(text: String): String = sensitiveWordList.filter { it.isNotEmpty() }
        .fold(text) { masked, word -> masked.replace(word, "*".repeat(word.length), ignoreCase = true) }

    private fun showMessage(message: String) {
        val line = SpannableString("$nickName：$message")
        LINK.findAll(line).forEach { link ->
            line.setSpan(object : ClickableSpan() {
                override fun onClick(widget: View) = ClickBroadcast.send(ClickBroadcast.Param.Url(link.value))
            }, link.range.first, link.range.last + 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        }
        messages?.addView(TextView(requireContext()).apply {
            text = line
            movementMethod = LinkMovementMethod.getInstance()
        })
    }

    companion object {
        /** Tags of the room title, the member's name, the message field and the send button. */
        const val ROOM_TAG = "chatRoom"
        const val MEMBER_TAG = "chatMember"
        const val INPUT_TAG = "chatInput"
        const val SEND_TAG = "chatSend"

        private const val NICK_NAME = "nickName"
        private const val HEAD_IMAGE_PATH = "headImagePath"
        private const val MEMBER_GUID = "memberGuid"
        private const val ROOM_ID = "roomId"
        private const val PARAM = "param"
        private const val MATCH = ViewGroup.LayoutParams.MATCH_PARENT
        private val LINK = Regex("https?://\\S+")

        fun newInstance(
            nickName: String,
            headImagePath: String,
            memberGuid: String,
            roomId: Int,
            param: ChatRoomParam
        ): Fragment = ChatRoomFragment().apply {
            arguments = Bundle().apply {
                putString(NICK_NAME, nickName)
                putString(HEAD_IMAGE_PATH, headImagePath)
                putString(MEMBER_GUID, memberGuid)
                putInt(ROOM_ID, roomId)
                putSerializable(PARAM, param)
            }
        }
    }
}
