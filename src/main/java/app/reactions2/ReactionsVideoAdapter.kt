/*
 * Gives each list item its own ExoPlayer for a local video file, looping and paused until told to
 * play. The player's life follows window attachment: attach creates and prepares it and registers
 * the player view as a lifecycle observer, and detach unregisters and releases it. Play and pause
 * arrive as partial rebinds carrying payloads from notifyPlaying and notifyPaused. A full bind
 * does no work.
 */
package app.reactions2

import android.net.Uri
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.lifecycle.LifecycleOwner
import androidx.recyclerview.widget.RecyclerView
import app.calllog.createProgressiveMediaSource
import app.databinding.ReactionGalleryReactionsBinding
import com.google.android.exoplayer2.Player.REPEAT_MODE_ONE
import com.google.android.exoplayer2.SimpleExoPlayer
import com.google.android.exoplayer2.ui.AspectRatioFrameLayout
import com.veldaren.app.data.db.VideoReactions
import java.io.File

class ReactionsVideoAdapter(
	private val reactionRecordings: List<VideoReactions>,
	private val lifecycleOwner: LifecycleOwner,
) : RecyclerView.Adapter<ReactionsVideoAdapter.VideoViewHolder>() {

	companion object {
		/**
		 * Payload markers sent with notifyItemChanged and read back in the payload bind.
		 */
		private const val PAYLOAD_PLAY = 1
		private const val PAYLOAD_PAUSE = 2
	}

	override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): VideoViewHolder {
		val binding = ReactionGalleryReactionsBinding.inflate(
			LayoutInflater.from(parent.context),
			parent,
			false,
		)
		return VideoViewHolder(binding)
	}

	override fun onBindViewHolder(
		holder: VideoViewHolder,
		position: Int,
		payloads: MutableList<Any>,
	) {
		super.onBindViewHolder(holder, position, payloads)
		if (payloads.isNotEmpty()) {
			// Only the first payload is examined, and it must be an Int. Only these two constants
			// are sent from here.
			when (payloads[0] as Int) {
				PAYLOAD_PLAY -> holder.startPlayback()
				PAYLOAD_PAUSE -> holder.pausePlayback()
			}
		}
	}

	override fun onViewAttachedToWindow(holder: VideoViewHolder) {
		super.onViewAttachedToWindow(holder)
		holder.attachPlayer()
	}

	override fun onViewDetachedFromWindow(holder: VideoViewHolder) {
		super.onViewDetachedFromWindow(holder)
		holder.releasePlayer()
	}

	fun notifyPaused(index: Int) {
		// Does nothing on an empty list. Otherwise it requests a partial rebind, so the item is
		// not re-created.
		if (itemCount > 0) notifyItemChanged(index, PAYLOAD_PAUSE)
	}

	fun notifyPlaying(index: Int) {
		if (itemCount > 0) notifyItemChanged(index, PAYLOAD_PLAY)
	}

	override fun onBindViewHolder(holder: VideoViewHolder, position: Int) {
		// Players are bound when the view is attached to the window.
	}

	override fun getItemCount(): Int = reactionRecordings.size

	inner class VideoViewHolder(
		private val binding: ReactionGalleryReactionsBinding,
	) : RecyclerView.ViewHolder(binding.root) {

		/**
		 * Non-null only between attachPlayer and releasePlayer.
		 */
		private var player: SimpleExoPlayer? = null

		private fun bindVideo(reactions: VideoReactions) {
			// A new player on every attach, paired with release on detach.
			player = SimpleExoPlayer.Builder(binding.root.context).build()
			binding.playerView.resizeMode = AspectRatioFrameLayout.RESIZE_MODE_ZOOM
			binding.playerView.player = player
			// Starts paused. Playback waits for a PLAY payload.
			player?.playWhenReady = false
			// With no local path the player is never prepared, so nothing plays.
			reactions.localVideoFilePath?.let { path ->
				player?.prepare(
					createProgressiveMediaSource(
						Uri.fromFile(File(path)),
						binding.root.context,
					),
				)
			}
			player?.repeatMode = REPEAT_MODE_ONE
		}

		fun attachPlayer() {
			val position = adapterPosition
			// NO_POSITION means the holder has no item, so no player is created.
			if (position == RecyclerView.NO_POSITION) return
			bindVideo(reactionRecordings[position])
			binding.playerView.let {
				// Registered so the view receives the owner's lifecycle events until releasePlayer
				// removes it.
				lifecycleOwner.lifecycle.addObserver(it)
			}
		}

		fun startPlayback() {
			// Acts on whatever player the view holds, and is a no-op when it has none.
			binding.playerView.player?.playWhenReady = true
		}

		fun pausePlayback() {
			binding.playerView.player?.playWhenReady = false
		}

		fun releasePlayer() {
			binding.playerView.let {
				lifecycleOwner.lifecycle.removeObserver(it)
			}
			player?.release()
			// Clearing the field means a repeat call finds no player to release.
			player = null
		}
	}
}
