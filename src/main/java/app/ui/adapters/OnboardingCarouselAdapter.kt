/*
 * Shows a fixed three-page onboarding carousel, each page pairing a step number, a caption and an
 * image taken at the same index from two parallel arrays.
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
import com.squareup.picasso.Picasso


class OnboardingCarouselAdapter(private val context: Context) : RecyclerView.Adapter<OnboardingCarouselAdapter.CarouselViewHolder>() {
    private val captions = arrayOf(
        "To participate, share a link with a loved one to doodle with you while you talk",
        "A game for two - express your feelings toward each other through simple scribbles",
        "Flaunt your creation. Once you finish, share your doodle love with a caption. "
    )
    /**
     * Indexed in step with captions, so the image at index i belongs with caption i.
     */
    private val images = intArrayOf(
        R.drawable.image_step_01,
        R.drawable.image_step_02,
        R.drawable.image_step_03
    )
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): CarouselViewHolder {
        return CarouselViewHolder(
            LayoutInflater.from(context).inflate(R.layout.item_invite_carousel, parent, false)
        )
    }

    override fun onBindViewHolder(holder: CarouselViewHolder, position: Int) {
        with(holder.itemView) {
            // Positions are zero-based, so position 0 shows STEP 1.
            findViewById<QTextView>(R.id.stepNumber).text = "STEP ${position+1}"
            findViewById<QTextView>(R.id.stepCaption).text = captions[position]
            Picasso.get().load(images[position]).into(findViewById<ImageView>(R.id.stepImage))
        }
    }

    /**
     * The count is written out rather than read from the arrays; if it exceeds either array's
     * size, binding indexes past its end, and if both arrays grow beyond it, the extra steps are
     * never shown.
     */
    override fun getItemCount(): Int = 3

    inner class CarouselViewHolder(view: View) : RecyclerView.ViewHolder(view)
}
