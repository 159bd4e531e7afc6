/*
 * Shows a list of collages in a RecyclerView, each row holding a video thumbnail and title, a lock
 * icon, a time-ago label and a coloured summary of who reacted. Rows are filled when attached to
 * the window and torn down when detached, not in onBindViewHolder. Each ViewHolder fetches video
 * info on a background coroutine under its own job, a child of the adapter's shared scope, then
 * switches to the main thread to set the thumbnail, title and lock state. Reaction text, avatars
 * and the new-reactions banner are built on the calling thread by comparing each reaction's
 * addedAt with the collage's openedAt stored in the reactions Realm.
 */
package go

import android.content.Context
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.style.ForegroundColorSpan
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.veldaren.app.R
import api.YoutubeVideosInfoCall
import app.background.ReactionRepository
import app.databinding.ReactedVideoBinding
import com.veldaren.app.networking.Responses
import com.veldaren.app.ui.views.RoundedCornersView
import com.veldaren.app.utils.setViewVisibility
import io.realm.Realm
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancelChildren
import kotlinx.coroutines.launch

/**
 * reactionsRealm is only read, through findOpenedAt, to get when a collage was last opened.
 */
class CollageListAdapter(
    private val collages: List<Responses.GetCollageResponse>,
    private val reactionsRealm: Realm
) : RecyclerView.Adapter<CollageListAdapter.ViewHolder>() {

    /**
     * Stays null until setActionListener is called, so taps on a row before that do nothing.
     */
    private var listener: OnCollageClickListener? = null

    /**
     * Parent of every holder's job; because it is a SupervisorJob, a failure in one holder's
     * coroutine does not cancel the others.
     */
    private val scope = CoroutineScope(Dispatchers.Default + SupervisorJob())

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        return ViewHolder(
            DataBindingUtil.inflate(
                LayoutInflater.from(parent.context),
                R.layout.item_collages_list,
                parent,
                false
            )
        )
    }

    /**
     * Binding runs on each attach, so a row scrolled back into view fetches its video info again
     * after recycle cancelled the earlier fetch.
     */
    override fun onViewAttachedToWindow(holder: ViewHolder) {
        super.onViewAttachedToWindow(holder)
        holder.bind()
    }

    /**
     * Pairs with the attach above, so work started by bind is cancelled as soon as the row leaves
     * the screen.
     */
    override fun onViewDetachedFromWindow(holder: ViewHolder) {
        super.onViewDetachedFromWindow(holder)
        holder.recycle()
    }

    inner class ViewHolder(
        private val binding: ReactedVideoBinding
    ) : RecyclerView.ViewHolder(binding.root) {

        /**
         * One call object per holder, so recycle cancels only this row's request.
         */
        private val youtubeRepository = YoutubeVideosInfoCall()

        /**
         * Child of the scope's job: cancelling the adapter scope also stops it, while
         * cancelChildren in recycle leaves this job itself usable for the next bind.
         */
        private val holderJob = SupervisorJob(scope.coroutineContext[Job])

        fun bind() {
            // Every step below indexes collages by bindingAdapterPosition, so a holder with no
            // position is left untouched.
            if (bindingAdapterPosition == RecyclerView.NO_POSITION) return

            // The position is read when tapped, not captured now, so the click reports whichever
            // collage the row shows at that moment.
            binding.root.setOnClickListener {
                listener?.onCollageClick(collages[bindingAdapterPosition].collage.collageId)
            }

            // The video lookup runs on Dispatchers.Default under holderJob; a collage with no
            // youtubeVideoId ends the coroutine, leaving thumbnail, title, lock icon and the
            // no-reactions labels unset.
            scope.launch(holderJob) {
                val youtubeVideoId =
                    collages[bindingAdapterPosition].collage.youtubeVideoId ?: return@launch

                // Only one id is requested, so the first result, or null when none comes back, is
                // this collage's info.
                val youtubeInfo = youtubeRepository
                    .getYoutubeVideosInfo(setOf(youtubeVideoId))
                    .firstOrNull()

                // Views may only be touched on the main thread, so the results are applied in a
                // child coroutine on Dispatchers.Main, still under holderJob.
                launch(Dispatchers.Main) {
                    loadThumbnail(youtubeInfo?.thumbnail)

                    binding.imageLocked.setViewVisibility(collages[bindingAdapterPosition].collage.isLocked)

                    binding.textReactedVideoTitle.text = youtubeInfo?.videoName

                    // Only a null reactions list shows these labels; an empty list takes neither
                    // this branch nor the summary branch below.
                    if (collages[bindingAdapterPosition].collage.reactions == null) {
                        binding.textReactedTime.text = binding.root.context
                            ?.getString(R.string.label_none_of_your_friends_reacted)
                        binding.textReactedUsers.text =
                            binding.root.context?.getString(R.string.label_no_reactions_yet)
                        binding.textReactedUsers.setPadding(0, 0, 0, 0)
                        binding.textReactedTime.setPadding(0, 0, 0, 0)
                    }
                }
            }

            val formattedDate =
                formatTimeAgo(collages[bindingAdapterPosition].collage.updatedAt)

            val openedAt =
                findOpenedAt(collages[bindingAdapterPosition].collage.collageId)

            // Hidden first so a reused row does not keep a banner from the collage it showed
            // before; it is shown again only when new reactions are counted.
            binding.textNewReactions.setViewVisibility(false)
            if (!collages[bindingAdapterPosition].collage.reactions.isNullOrEmpty()) {
                val thumbnails = ArrayList<String?>()
                val userNames = ArrayList<String>()
                var newReactionsCount = 0

                // Reactions whose first user reaction has no user name are skipped entirely,
                // adding no name, avatar or new-reaction count, which keeps thumbnails
                // index-aligned with userNames.
                collages[bindingAdapterPosition].collage.reactions!!.forEach {
                    val userName = it.userReactions?.firstOrNull()?.userDetails?.userName ?: return@forEach
                    userNames.add(userName)
                    thumbnails.add(it.userReactions?.firstOrNull()?.thumbnailUrl)

                    // A reaction is new only when the collage has an openedAt value and the
                    // reaction was added later; a collage with no record counts zero new
                    // reactions.
                    if (openedAt != null && openedAt < it.addedAt) {
                        newReactionsCount++
                    }
                }

                val userNameColors = getUserNameColors(binding.root.context)
                // Removes repeats while keeping first-seen order, e.g. [Ann, Bob, Ann] becomes
                // [Ann, Bob].
                val uniqueUserNames = userNames.toSet().toList()

                // With repeats and one reactor, [Ann, Ann, Ann] gives "Ann shared 3 reactions";
                // with repeats and several reactors the unique names are listed but the count is
                // the total, so [Ann, Bob, Ann] gives "Ann, Bob & 1 other reacted"; with no
                // repeats all names pass through.
                val summary = if (userNames.size != uniqueUserNames.size) {
                    if (uniqueUserNames.size == 1) {
                        if (userNames.size > 1) {
                            buildSingleUserText(userNames, userNameColors)
                        } else {
                            buildReactionSummary(
                                uniqueUserNames,
                                userNameColors,
                                userNames.size
                            )
                        }
                    } else {
                        buildReactionSummary(
                            uniqueUserNames,
                            userNameColors,
                            userNames.size
                        )
                    }
                } else {
                    buildReactionSummary(
                        userNames,
                        userNameColors,
                        userNames.size
                    )
                }

                // Avatars come from the first three named reactions in order, so one user who
                // reacted more than once can fill several slots.
                loadReactedUserImages(thumbnails)

                binding.textReactedUsers.text = summary
                binding.textReactedTime.isAllCaps = true
                binding.textReactedTime.text = "$formattedDate"

                if (newReactionsCount > 0) {
                    binding.textNewReactions.setViewVisibility(true)
                    binding.textNewReactions.text = binding.root.context
                        ?.getString(R.string.label_new_reactions_banner, newReactionsCount)
                }
            }
        }

        fun recycle() {
            // Stops this holder's in-flight video request before its coroutines are cancelled.
            youtubeRepository.cancel()
            // Only this holder's coroutines are cancelled, so the shared scope stays active for
            // other holders and later attaches.
            holderJob.cancelChildren()
        }

        /**
         * Looks up the locally stored collage by id and returns null when none is found.
         */
        private fun findOpenedAt(collageId: String): Long? {
            val collage = ReactionRepository.findCollageById(
                collageId = collageId,
                reactionsRealm = reactionsRealm
            )

            return collage?.openedAt
        }

        /**
         * Sorts the colour array in place by its ARGB int value and keeps the three smallest, one
         * per named slot in the summary; slice(0..2) needs at least three colours. Returns an
         * empty list when resources is null.
         */
        private fun getUserNameColors(context: Context): List<Int> {
            val colors = mutableListOf<Int>()
            context.resources
                ?.getIntArray(R.array.colorReactedUserNames)
                ?.let {
                    it.sort()
                    colors.addAll(it.slice(0..2))
                }

            return colors.toList()
        }

        /**
         * Buckets the age of a millisecond timestamp by the coarsest unit that fits: 3 minutes
         * gives "Just Now", 7 "Few mins ago", 45 "45 mins ago", 1 hour "1 hour ago", 5 days "5
         * days ago". A future timestamp gives a negative duration and also "Just Now".
         */
        private fun formatTimeAgo(timestamp: Long): String {
            val currentTime = System.currentTimeMillis()
            val duration = currentTime - timestamp

            val seconds = TimeUnit.MILLISECONDS.toSeconds(duration)
            val minutes = TimeUnit.MILLISECONDS.toMinutes(duration)
            val hours = TimeUnit.MILLISECONDS.toHours(duration)
            val days = TimeUnit.MILLISECONDS.toDays(duration)

            return when {
                seconds < 60 -> "Just Now"
                minutes < 5 -> "Just Now"
                minutes < 10 -> "Few mins ago"
                minutes < 60 -> "$minutes mins ago"
                hours < 24 -> if (hours < 2) "$hours hour ago" else "$hours hours ago"
                days < 7 -> if (days < 2) "$days day ago" else "$days days ago"
                // Past a week, days are divided down: 10 days gives "1 week ago", 20 "2 weeks
                // ago", 45 "1 Month ago", 90 "3 Months ago", 400 "1 Year ago", 800 "2 Years ago";
                // exactly 365 days still falls to months, giving "12 Months ago".
                days >= 7 -> when {
                    days > 365 -> if (days >= 730) "${days / 365} Years ago" else "${days / 365} Year ago"
                    days > 30 -> if (days >= 60) "${days / 30} Months ago" else "${days / 30} Month ago"
                    days >= 14 -> "${days / 7} weeks ago"
                    else -> "${days / 7} week ago"
                }
                else -> ""
            }
        }

        /**
         * Builds "<name> shared <n> reactions" with only the name coloured, using the first
         * colour; it expects at least one name and one colour.
         */
        private fun buildSingleUserText(
            userNames: List<String>,
            userNameColors: List<Int>
        ): SpannableStringBuilder {
            val firstUserName = userNames[0]

            val text = "$firstUserName shared ${userNames.size} reactions"

            val spannableStringBuilder = SpannableStringBuilder(text)
            spannableStringBuilder.setSpan(
                ForegroundColorSpan(userNameColors[0]),
                text.indexOf(firstUserName),
                text.indexOf(firstUserName) + firstUserName.length,
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
            )

            return spannableStringBuilder
        }

        /**
         * Names up to three users and folds the rest into a count taken from totalReactions, which
         * can exceed userNames.size after de-duplication: [A, B, C] gives "A, B & C reacted", five
         * names give "A, B & 3 others reacted", [A, B] with total 4 gives "A, B & 2 others
         * reacted".
         */
        private fun buildReactionSummary(
            userNames: List<String>,
            userNameColors: List<Int>,
            totalReactions: Int
        ): SpannableStringBuilder {
            if (userNames.isEmpty()) return SpannableStringBuilder("")

            val firstUserName = userNames.firstOrNull()
            val secondUserName = userNames.getOrNull(1)
            // A third name is coloured only when exactly three are listed; with more, the third
            // slot is the others count.
            val thirdUserName = if (userNames.size == 3) userNames[2] else null

            val finalString = when {
                userNames.size >= 3 -> {
                    if (userNames.size == 3)
                        "$firstUserName, $secondUserName & $thirdUserName reacted"
                    else
                        "$firstUserName, $secondUserName & ${totalReactions - 2} others reacted"
                }

                userNames.size == 2 -> {
                    when {
                        totalReactions == 2 ->
                            "$firstUserName & $secondUserName reacted"

                        totalReactions == 3 ->
                            "$firstUserName, $secondUserName & 1 other reacted"

                        totalReactions > 3 ->
                            "$firstUserName, $secondUserName & ${totalReactions - 2} others reacted"
                        else ->
                            "$firstUserName & $secondUserName reacted"
                    }
                }

                else -> "$firstUserName reacted"
            }

            val spannableStringBuilder = SpannableStringBuilder(finalString)

            // Each shown name gets its own colour, placed at the first indexOf match of that name
            // in the final string.
            if (firstUserName != null) {
                spannableStringBuilder.setSpan(
                    ForegroundColorSpan(userNameColors[0]),
                    finalString.indexOf(firstUserName),
                    finalString.indexOf(firstUserName) + firstUserName.length,
                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
                )
            }

            if (secondUserName != null) {
                spannableStringBuilder.setSpan(
                    ForegroundColorSpan(userNameColors[1]),
                    finalString.indexOf(secondUserName),
                    finalString.indexOf(secondUserName) + secondUserName.length,
                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
                )
            }

            if (thirdUserName != null) {
                spannableStringBuilder.setSpan(
                    ForegroundColorSpan(userNameColors[2]),
                    finalString.indexOf(thirdUserName),
                    finalString.indexOf(thirdUserName) + thirdUserName.length,
                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
                )
            }

            return spannableStringBuilder
        }

        /**
         * The avatar view is made visible even when the URL is null, in which case nothing is
         * loaded into it.
         */
        private fun loadReactedUserImage(userImage: String?, imageView: RoundedCornersView) {
            imageView.setViewVisibility(true)
            userImage?.let {
                Glide.with(imageView)
                    .load(userImage)
                    .into(imageView)
            }
        }

        /**
         * Indexes 0 and 1 go to the first two avatar views and index 2 to the third; take(3) drops
         * anything beyond.
         */
        private fun loadReactedUserImages(userImages: List<String?>) {
            userImages
                .take(3)
                .forEachIndexed { index, userImage ->
                    loadReactedUserImage(
                        userImage,
                        when (index) {
                            0 -> binding.imageReactedUser1
                            1 -> binding.imageReactedUser2
                            else -> binding.imageReactedUser3
                        }
                    )
                }
        }

        private fun loadThumbnail(thumbnail: String?) {
            Glide.with(binding.root)
                .load(thumbnail)
                .into(binding.imageReactedVideoThumbnail)
        }
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        // binding happens in onViewAttachedToWindow
    }

    /**
     * Replaces any previous listener; rows read the listener at tap time, so setting it after
     * binding still takes effect.
     */
    fun setActionListener(actionListener: OnCollageClickListener) {
        listener = actionListener
    }

    /**
     * The count comes straight from the list passed in, which the adapter never changes.
     */
    override fun getItemCount(): Int = collages.size

    /**
     * Receives the collageId of the tapped row.
     */
    interface OnCollageClickListener {
        fun onCollageClick(collageId: String)
    }
}
