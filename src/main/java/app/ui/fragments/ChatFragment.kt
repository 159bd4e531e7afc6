package app.ui.fragments

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.background.MessageType
import app.background.RtdbKeys
import app.ui.adapters.InCallChatAdapter
import calls.CallSession
import com.veldaren.app.R
import com.veldaren.app.networking.RTDBMessage

class ChatFragment<CK> : BaseCallFragment<CallSession, CK>() {

    private var chatAdapter: InCallChatAdapter? = null

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? = inflater.inflate(R.layout.fragment_in_call_chat, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        chatAdapter = InCallChatAdapter(requireContext(), callSession?.messages.orEmpty().toList())
            .apply { setCurrentUser(callEventTarget) }
        view.findViewById<RecyclerView>(R.id.chatRecyclerView).apply {
            layoutManager = LinearLayoutManager(context).apply { stackFromEnd = true }
            adapter = chatAdapter
        }
        view.findViewById<View>(R.id.sendButton).setOnClickListener { sendMessage() }
    }

    private fun sendMessage() {
        val input = view?.findViewById<EditText>(R.id.messageInput) ?: return
        val text = input.text.toString().trim()
        if (text.isEmpty()) return
        val sender = callEventTarget.callId ?: return
        callEventTarget.sendCallEvent(RtdbKeys.messagesNode, RTDBMessage(text, MessageType.CHAT.name, sender))
        input.text.clear()
    }

    fun reloadMessages() {
        val adapter = chatAdapter ?: return
        adapter.data = callSession?.messages.orEmpty().toList()
        adapter.notifyDataSetChanged()
        view?.findViewById<RecyclerView>(R.id.chatRecyclerView)?.scrollToPosition(adapter.itemCount - 1)
    }

    fun setOffset(offset: Int) {
        view?.findViewById<RecyclerView>(R.id.chatRecyclerView)?.setPadding(0, 0, 0, offset)
    }

    fun onDrag(sheetY: Float, sheetHeight: Int, tabHeight: Int) {
        val root = view ?: return
        root.layoutParams = root.layoutParams?.apply {
            height = (sheetHeight - sheetY - tabHeight).toInt().coerceAtLeast(0)
        }
    }
}
