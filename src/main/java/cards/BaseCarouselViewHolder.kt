/*
 * Shared base for carousel view holders. The helpers compute a pixel height from a width budget
 * and either a width/height pair or a ratio, then write it into the view's existing layout params
 * and reassign them so the view lays out again. Subclasses call these from bind.
 */
package cards

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding
import app.calllog.GlideImageDimensions

// Common base class for all ViewHolder types in CarouselAdapter
abstract class BaseCarouselViewHolder(private val viewBinding: ViewBinding) : RecyclerView.ViewHolder(viewBinding.root) {

    abstract fun bind()

    fun setHeightFromAspect(
        width: Float,
        height: Float,
        carouselAllowedWidth: Float,
        viewToResize: View
    ) {
        val params = viewToResize.layoutParams
        // Scales the height by budget over source width, truncated: a 320 budget and an 800x600
        // source give 320 / 800 * 600 = 240.
        params.height = (carouselAllowedWidth / width * height).toInt()
        viewToResize.layoutParams = params
    }

    fun setHeightFromRatio(ratio: Float, carouselAllowedWidth: Float, viewToResize: View) {
        val params = viewToResize.layoutParams
        // Treats ratio as width over height: a 320 budget with ratio 1.6 gives 200; callers only
        // pass ratios above zero.
        params.height = (carouselAllowedWidth / ratio).toInt()
        viewToResize.layoutParams = params
    }

    // Sizes the view from loaded image dimensions
    fun applyImageDimensions(
        imageDimensions: GlideImageDimensions,
        carouselAllowedWidth: Float,
        viewToResize: View
    ) {
        val width = imageDimensions.width
        val height = imageDimensions.height
        setHeightFromAspect(width.toFloat(), height.toFloat(), carouselAllowedWidth, viewToResize)
    }
}
