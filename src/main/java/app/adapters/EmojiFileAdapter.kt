package app.adapters

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.databinding.EmojiButtonsBase
import com.bumptech.glide.Glide
import java.io.File

class EmojiFileAdapter(
    private val files: Array<File>
) : RecyclerView.Adapter<EmojiFileAdapter.EmojiViewHolder>() {

    interface Callback {
        fun onEmojiFileSelected(filePath: String)
    }

    private var callback: Callback? = null

    fun setCallback(callback: Callback) {
        this.callback = callback
    }

    inner class EmojiViewHolder(val binding: EmojiButtonsBase) : RecyclerView.ViewHolder(binding.root)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): EmojiViewHolder =
        EmojiViewHolder(EmojiButtonsBase.inflate(LayoutInflater.from(parent.context), parent, false))

    override fun onBindViewHolder(holder: EmojiViewHolder, position: Int) {
        val file = files[position]
        Glide.with(holder.binding.emojiImage).load(file).into(holder.binding.emojiImage)
        holder.binding.root.setOnClickListener { callback?.onEmojiFileSelected(file.absolutePath) }
    }

    override fun getItemCount(): Int = files.size
}
