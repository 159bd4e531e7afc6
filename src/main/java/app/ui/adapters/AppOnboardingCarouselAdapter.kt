/*
 * Supplies a fixed three-page onboarding carousel to a RecyclerView. The constructor fills an
 * in-memory list with image, title and description entries, getItemCount reports the list's size,
 * and each page is inflated from item_rv_carousel and filled by the view holder's bind. The list
 * is built once during construction and never changed afterwards, so positions 0 to 2 always show
 * the same pages and no change notifications are needed.
 */
package app.ui.adapters

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import com.veldaren.app.R
import com.veldaren.app.ui.views.QTextView

class AppOnboardingCarouselAdapter(private val context: Context) :
    RecyclerView.Adapter<AppOnboardingCarouselAdapter.OnboardingViewHolder>() {

    private val onboardingItems: ArrayList<OnBoardingData> = arrayListOf()

    init {
        // Runs during construction so the list is complete before RecyclerView first calls
        // getItemCount.
        loadOnboardingItems()
    }

    private fun loadOnboardingItems() {
        onboardingItems.add(
            OnBoardingData(
                R.drawable.ic_onboarding_call_screen,
                "Your space to Hang out",
                "Its simple to bring your friends together for a call on VeldaRen"
            )
        )
        onboardingItems.add(
            OnBoardingData(
                R.drawable.ic_onboarding_game_screen,
                "Your space to Play",
                "Relive the joy of playing casual games as you speak.Bond over a game of Ludo, Bingo, Trivia & more."
            )
        )
        onboardingItems.add(
            OnBoardingData(
                R.drawable.ic__onboarding_veldaren,
                "Your space to Be", "We've designed VeldaRen to add sparks to your digital interactions with the people you love"
            )
        )

    }



    /**
     * Inflates with the adapter's own context rather than the parent's, and with attachToRoot
     * false so RecyclerView can attach the view itself.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): OnboardingViewHolder {
        val inflater = LayoutInflater.from(context)
        val view = inflater.inflate(R.layout.item_rv_carousel, parent, false)
        return OnboardingViewHolder(view)
    }

    override fun onBindViewHolder(holder: OnboardingViewHolder, position: Int) {
        val onBoardingData = onboardingItems[position]
        holder.bind(onBoardingData)
    }

    override fun getItemCount(): Int {
        return onboardingItems.size
    }

    inner class OnboardingViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

        /**
         * Finds the three child views again on every bind, then copies the entry's title,
         * description and drawable resource into them.
         */
        fun bind(onBoardingData: OnBoardingData) {
            itemView.apply {
                findViewById<QTextView>(R.id.carouselTitle).text = onBoardingData.title
                findViewById<QTextView>(R.id.carouselDescription).text = onBoardingData.desc
                findViewById<ImageView>(R.id.carouselImage).setImageResource(onBoardingData.resId)
            }
        }
    }
}
