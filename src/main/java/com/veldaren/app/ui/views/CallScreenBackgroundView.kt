/*
 * Shows a call-screen background preview inside a FrameLayout that inflates its own layout with an
 * animation view, a video view, a tint view, a progress bar and a media-type icon. Styled
 * attributes read once in the init block decide whether the progress bar and icon show and how big
 * they are. setAnimationFromFile parses a Lottie file on an IO coroutine, then switches to the
 * main thread to play it, hide the progress bar and set mediaSet. pause and resume do nothing
 * until mediaSet is true, and they act on the animation before the video. release cancels the
 * coroutine scope and stops both players, so later loads on the same instance never run.
 */
package com.veldaren.app.ui.views

import android.content.Context
import android.content.res.ColorStateList
import android.content.res.TypedArray
import android.net.Uri
import android.util.AttributeSet
import android.util.TypedValue
import android.view.View
import android.widget.FrameLayout
import android.widget.ProgressBar
import androidx.appcompat.widget.AppCompatImageView
import androidx.core.content.ContextCompat
import app.contacts2.saveLocalAnimationBackgrounds
import com.airbnb.lottie.LottieAnimationView
import com.airbnb.lottie.LottieCompositionFactory
import com.airbnb.lottie.LottieDrawable
import com.veldaren.app.R
import com.veldaren.app.ui.activity.CallScreenBackgroundChooserActivity
import com.veldaren.app.utils.setViewVisibility
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import java.io.File
import java.io.FileInputStream
import kotlin.math.roundToInt

class CallScreenBackgroundView(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)

    /**
     * Gates pause and resume. It is set to true on the main thread once setAnimationFromFile
     * starts playing something, or by callers through setMediaSet. Nothing in this class resets
     * it.
     */
    private var mediaSet = false

    /**
     * Stay -1 unless both progress-size attributes are present; they are only assigned in init.
     */
    private var progressWidth: Int = -1
    private var progressHeight: Int = -1

    /**
     * setAnimationFromFile reads this to decide whether the progress bar shows while a file loads.
     */
    var showProgressView = true
    /**
     * SupervisorJob keeps one failed load from cancelling the scope for later loads. Only release
     * cancels it as a whole.
     */
    private val _scope = CoroutineScope(Dispatchers.Main + SupervisorJob())
    var showTint = false
    private var showMediaTypeIcon = false

    init {
        inflate(context, R.layout.call_screen_background_view, this)
        // Must be recycled only after every attribute read below.
        var typedArray: TypedArray = context.obtainStyledAttributes(attrs, R.styleable.CallScreenBackgroundView)

        // Each attribute is applied only when present, so the inflated layout's own visibility and
        // sizes remain otherwise.
        if (typedArray.hasValue(R.styleable.CallScreenBackgroundView_csbv_f_showProgressView)) {
            showProgressView = typedArray.getBoolean(R.styleable.CallScreenBackgroundView_csbv_f_showProgressView, true)
            findViewById<ProgressBar>(R.id.progressView).setViewVisibility(showProgressView)
        }
        if (typedArray.hasValue(R.styleable.CallScreenBackgroundView_csbv_g_showTint)) {
            showTint = typedArray.getBoolean(R.styleable.CallScreenBackgroundView_csbv_g_showTint, false)
        }

        // The progress size is applied only when both the width and the height attributes are
        // present.
        if (typedArray.hasValue(R.styleable.CallScreenBackgroundView_csbv_d_progressWidth)) {
            if (typedArray.hasValue(R.styleable.CallScreenBackgroundView_csbv_c_progressHeight)) {
                // getDimension returns pixels, which are then rounded. For example, 24dp at
                // density 2.625 is 63.0, which gives 63px.
                progressWidth = typedArray.getDimension(
                    R.styleable.CallScreenBackgroundView_csbv_d_progressWidth,
                    TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 16f, resources.displayMetrics)
                ).roundToInt()
                progressHeight = typedArray.getDimension(
                    R.styleable.CallScreenBackgroundView_csbv_c_progressHeight,
                    TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 16f, resources.displayMetrics)
                ).roundToInt()

                // The layout params are changed in place during init, before the first layout
                // pass, so the first measure uses these sizes.
                findViewById<ProgressBar>(R.id.progressView).apply {
                    layoutParams.height = progressHeight
                    layoutParams.width = progressWidth
                    invalidate()
                }
            }
        }
        if (typedArray.hasValue(R.styleable.CallScreenBackgroundView_csbv_e_showMediaTypeIcon)) {
            showMediaTypeIcon = typedArray.getBoolean(R.styleable.CallScreenBackgroundView_csbv_e_showMediaTypeIcon, false)
            findViewById<AppCompatImageView>(R.id.mediaTypeIcon).setViewVisibility(showMediaTypeIcon)
        }

        // The icon size is applied only when both the width and the height attributes are present.
        if (typedArray.hasValue(R.styleable.CallScreenBackgroundView_csbv_b_iconWidth)) {
            if (typedArray.hasValue(R.styleable.CallScreenBackgroundView_csbv_a_iconHeight)) {
                val iconHeight: Int = typedArray.getDimension(
                    R.styleable.CallScreenBackgroundView_csbv_a_iconHeight,
                    TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 16f, resources.displayMetrics)
                ).roundToInt()
                val iconWidth: Int = typedArray.getDimension(
                    R.styleable.CallScreenBackgroundView_csbv_b_iconWidth,
                    TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 16f, resources.displayMetrics)
                ).roundToInt()

                findViewById<AppCompatImageView>(R.id.mediaTypeIcon).apply {
                    layoutParams.height = iconHeight
                    layoutParams.width = iconWidth
                    (layoutParams as LayoutParams).apply {
                        // Inside a FrameLayout subclass, LayoutParams means
                        // FrameLayout.LayoutParams. Both margins are a sixth of the height, so a
                        // 48px icon gets 8px end and top margins.
                        marginEnd = (iconHeight / 6f).roundToInt()
                        topMargin = (iconHeight / 6f).roundToInt()
                    }
                    invalidate()
                }
            }
        }
        typedArray.recycle()

        // Runs unconditionally after the attributes, so the spinner tint never depends on XML.
        findViewById<ProgressBar>(R.id.progressView)
            .indeterminateTintList = ColorStateList.valueOf(
            ContextCompat.getColor(
                context,
                R.color.theme_safe_background
            )
        )
    }
    fun release(){
        // Cancelling the scope also cancels any main-thread block not yet started, so a load still
        // in progress does not apply its result after release. mediaSet is left unchanged.
        _scope.coroutineContext.cancel()
        findViewById<LottieAnimationView>(R.id.animationView).apply {
            cancelAnimation()
            (drawable as? LottieDrawable)?.cancelAnimation()
        }
        findViewById<FixedSizeVideoView>(R.id.videoView).stopPlayback()

        findViewById<ProgressBar>(R.id.progressView).setViewVisibility(false)
    }

    fun pause(){
        if(!mediaSet){
            return
        }
        val animationView = findViewById<LottieAnimationView>(R.id.animationView)
        // The animation takes priority; the video is only checked when the animation is hidden or
        // not running.
        if(animationView.visibility == View.VISIBLE && animationView.isAnimating){
            animationView.pauseAnimation()
        }else {
            val videoView = findViewById<FixedSizeVideoView>(R.id.videoView)
            if(videoView.visibility == View.VISIBLE && videoView.isPlaying) {
                videoView.pause()
            }
        }
    }

    fun resume(){
        if(!mediaSet){
            return
        }
        val animationView = findViewById<LottieAnimationView>(R.id.animationView)
        // If the animation is visible but already running, control falls through to the video
        // check.
        if(animationView.visibility == View.VISIBLE && !animationView.isAnimating){
            animationView.resumeAnimation()
        }else {
            val videoView = findViewById<FixedSizeVideoView>(R.id.videoView)
            if(videoView.visibility == View.VISIBLE && !videoView.isPlaying) {
                videoView.start()
            }
        }
    }

    /**
     * Does not set mediaSet, so pause and resume ignore this animation unless a caller sets it.
     */
    fun showDefaultAnimation(){
        findViewById<ProgressBar>(R.id.progressView).setViewVisibility(false)
        findViewById<FixedSizeVideoView>(R.id.videoView).setViewVisibility(false)
        findViewById<View>(R.id.tintView).setViewVisibility(false)
        findViewById<LottieAnimationView>(R.id.animationView).setViewVisibility(true)
        findViewById<LottieAnimationView>(R.id.animationView).apply {
            setAnimation(R.raw.default_call_screen_mini)
            playAnimation()
            // Setting progress after playAnimation restarts playback from the first frame.
            progress = 0f
        }
    }

    /**
     * The progress bar and tint are updated right away on the calling thread; the animation
     * content arrives later from the coroutine.
     */
    fun setAnimationFromFile(filePath: String){
        findViewById<ProgressBar>(R.id.progressView).setViewVisibility(showProgressView)
        findViewById<FixedSizeVideoView>(R.id.videoView).setViewVisibility(false)
        findViewById<View>(R.id.tintView).setViewVisibility(false)
        findViewById<LottieAnimationView>(R.id.animationView).setViewVisibility(true)
        _scope.launch(Dispatchers.IO) {

            val file = File(Uri.parse(filePath).path!!)
            if(file.exists()){
                val composition = FileInputStream(file).use {
                    // A null cache key means the composition is not cached. value is null when
                    // parsing fails; in that case nothing is applied, the progress bar keeps its
                    // state and mediaSet stays false.
                    LottieCompositionFactory.fromJsonInputStreamSync(it, null).value
                }

                // View changes must run on the main thread. This is a child of the IO coroutine,
                // so it is cancelled along with it.
                launch(Dispatchers.Main){
                    if(composition != null){
                        findViewById<LottieAnimationView>(R.id.animationView).apply {
                            setComposition(composition)
                            playAnimation()
                            progress = 0f
                        }
                        findViewById<ProgressBar>(R.id.progressView).setViewVisibility(false)
                        setMediaSet(true)
                    }
                }
            }else{
                // The file is missing: restore the local backgrounds and show the bundled animation
                saveLocalAnimationBackgrounds(context)
                // The bundled fallback also marks media as set, so pause and resume act on it.
                launch(Dispatchers.Main) {
                    findViewById<LottieAnimationView>(R.id.animationView).apply {
                        // Unlike showDefaultAnimation, this fallback uses the call_screen resource
                        // and sets mediaSet.
                        setAnimation(R.raw.call_screen)
                        playAnimation()
                        progress = 0f
                    }
                    findViewById<ProgressBar>(R.id.progressView).setViewVisibility(false)
                    setMediaSet(true)
                }
            }
        }
    }

    /**
     * mediaSet controls whether pause and resume take effect.
     */
    fun setMediaSet(value: Boolean){
        // setAnimationFromFile writes this from the main thread. Callers should do the same, since
        // the field is a plain var.
        mediaSet = value
    }

    fun setMediaTypeIcon(type: CallScreenBackgroundChooserActivity.MediaType){
        // Visibility follows showMediaTypeIcon on every call, so a disabled icon stays hidden even
        // after the image changes.
        findViewById<AppCompatImageView>(R.id.mediaTypeIcon).setViewVisibility(showMediaTypeIcon)
        // The when expression covers every MediaType constant with no else branch, so adding a
        // constant breaks compilation until it is mapped here.
        findViewById<AppCompatImageView>(R.id.mediaTypeIcon).setImageResource(when(type){
            CallScreenBackgroundChooserActivity.MediaType.ANIMATION -> R.drawable.ic_fast_forward
            CallScreenBackgroundChooserActivity.MediaType.IMAGE -> R.drawable.ic_picture
            CallScreenBackgroundChooserActivity.MediaType.VIDEO -> R.drawable.ic_video_camera
        })
    }

    companion object{

    }
}
