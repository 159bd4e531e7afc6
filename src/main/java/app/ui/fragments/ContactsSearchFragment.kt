/*
 * Runs a contact search screen that opens by animating a search icon from a caller-given point
 * into a full-width text field, then filters a contact list as the user types. newInstance stores
 * the icon's start point in the arguments, and onViewCreated opens the realm, places the icon,
 * binds the adapter and waits for the first layout. The icon then slides down and starts the
 * cached animator set, which grows the field, rounds its corners and cross-fades icon and field.
 * When the width animator ends or is cancelled, the field takes focus and the keyboard opens.
 * onDestroyView undoes this setup: watcher, coroutines, animations, status bar colour and realm.
 */
package app.ui.fragments

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.animation.ValueAnimator
import android.graphics.drawable.GradientDrawable
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import android.view.animation.AnimationUtils
import android.widget.EditText
import android.widget.FrameLayout
import androidx.appcompat.widget.AppCompatImageButton
import androidx.appcompat.widget.AppCompatImageView
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.veldaren.app.R
import app.contacts2.queryContactsForDisplay
import app.data.realm.ContactsRealm
import app.ui.search.ContactFilterable
import app.ui.adapters.ContactSearchAdapter
import com.veldaren.app.utils.dpToPx
import com.veldaren.app.utils.hideKeyboardForView
import com.veldaren.app.utils.setViewVisibility
import com.veldaren.app.utils.setStatusBarColorWithMode
import com.veldaren.app.utils.showKeyboard
import io.realm.Realm
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancelChildren
import kotlinx.coroutines.launch
import kotlin.math.roundToInt

class ContactsSearchFragment : Fragment() {

    /**
     * Main-thread scope whose SupervisorJob keeps one failed filter coroutine from cancelling the
     * others. onDestroyView cancels only its children, so the scope stays usable if the view is
     * created again.
     */
    private val scope = CoroutineScope(Dispatchers.Main + SupervisorJob())

    /**
     * Cache behind animatorSet. It is reset to null in onDestroyView so a new view builds a set
     * bound to its own child views.
     */
    private var builtAnimatorSet: AnimatorSet? = null

    /**
     * Built on first access for each view, which also builds widthAnimator, so it must first be
     * touched after frameLayout has been laid out or the width target is captured as 0.
     */
    private val animatorSet: AnimatorSet
        get() = builtAnimatorSet ?: AnimatorSet().apply {
            // All four animators start together. Corner and width run for 300 ms, the icon fades
            // out over 100 ms and the field fades in over 50 ms, so the field is visible while it
            // is still growing.
            playTogether(
                cornerAnimator, widthAnimator,
                ObjectAnimator.ofFloat(view?.findViewById<AppCompatImageView>(R.id.searchImageView),
                    View.ALPHA, 1f, 0f
                ).setDuration(1 * 100),
                ObjectAnimator.ofFloat(view?.findViewById<EditText>(R.id.searchEditText),
                    View.ALPHA, 0f, 1f
                ).setDuration(50)
            )
        }.also { builtAnimatorSet = it }

    /**
     * Builds a new animator on each access. mutate() gives this field its own drawable state, so
     * the radius change does not reach other views sharing the background resource. At density 2
     * the radius moves from 120 px to 24 px.
     */
    private val cornerAnimator: ObjectAnimator get() = run {
        val gradientDrawable = view?.findViewById<EditText>(R.id.searchEditText)!!.background.mutate() as GradientDrawable
        gradientDrawable.run {
            val bg = floatArrayOf(dpToPx(60f, activity!!), dpToPx(12f, activity!!))
            ObjectAnimator.ofFloat(this, "cornerRadius", *bg).apply {
                duration = 300L
                interpolator = AnimationUtils.loadInterpolator(
                    activity!!,
                    android.R.interpolator.fast_out_slow_in
                )
            }
        }
    }

    /**
     * Also new on each access. At density 2.75 the start width is 165 px (60 × 2.75, rounded), and
     * the end width is the container's pixel width.
     */
    private val widthAnimator: ValueAnimator get() = run {
        // Grows from the 60dp start size to the container width read once, when this animator is
        // built.
        ValueAnimator.ofInt(
            dpToPx(60f, activity!!).roundToInt(),
            view?.findViewById<FrameLayout>(R.id.frameLayout)!!.width).apply {
            duration = 300L
            interpolator = AnimationUtils.loadInterpolator(activity!!, android.R.interpolator.fast_out_slow_in)
            // Each frame writes the width into the field's layout params. requestLayout is needed
            // because changing layoutParams alone does not re-measure the view.
            addUpdateListener { valueAnimator ->
                view?.findViewById<EditText>(R.id.searchEditText)?.layoutParams?.width =
                    valueAnimator.animatedValue as Int
                view?.findViewById<EditText>(R.id.searchEditText)?.requestLayout()
            }
            // The listener keeps this animator so it can strip its own listeners once the animator
            // finishes or is cancelled.
            addListener(AnimatorCleanupListener(this))
        }
    }

    /**
     * Runs before the first layout. If the fragment has no arguments, the icon is placed at (-1,
     * -1). The field starts transparent so only the icon shows until animatorSet fades the field
     * in.
     */
    private fun setupInitialState() {
        val ovalX = arguments?.getFloat(ARG_OVAL_X) ?: -1f
        val ovalY = arguments?.getFloat(ARG_OVAL_Y) ?: -1f
        view?.findViewById<AppCompatImageView>(R.id.searchImageView)!!.x = ovalX
        view?.findViewById<AppCompatImageView>(R.id.searchImageView)!!.y = ovalY

        view?.findViewById<AppCompatImageView>(R.id.searchImageView)!!.setViewVisibility(true)
        view?.findViewById<EditText>(R.id.searchEditText)!!.alpha = 0f

        setStatusBarColorWithMode(activity!!, R.color.grey100, false)
    }

    /**
     * The back button works in two steps. With text in the field it only clears it, which fires
     * the text watcher with an empty query; with an empty field it hides the keyboard and leaves
     * through the activity's back handling.
     */
    private fun onClearClicked(clickedView: View) {
        if (view?.findViewById<EditText>(R.id.searchEditText)!!.text.isNotEmpty()) {
            view?.findViewById<EditText>(R.id.searchEditText)!!.setText("")
        } else {
            hideKeyboardForView(view?.findViewById<EditText>(R.id.searchEditText)!!)
            activity!!.onBackPressed()
        }
    }

    private fun focusSearchField() {
        view?.findViewById<EditText>(R.id.searchEditText)?.let {
            it.requestFocus()
            showKeyboard(it)
        }
    }

    companion object {
        private const val ARG_OVAL_X = "oval_x"
        private const val ARG_OVAL_Y = "oval_y"

        /**
         * Takes the on-screen point where the search icon should start; setupInitialState reads it
         * back.
         */
        fun newInstance(ovalX: Float, ovalY: Float): ContactsSearchFragment {
            return ContactsSearchFragment().apply {
                arguments = Bundle().apply {
                    putFloat(ARG_OVAL_X, ovalX)
                    putFloat(ARG_OVAL_Y, ovalY)
                }
            }
        }
    }

    /**
     * Moves the icon's translationY to the container's y over 100 ms. Its end starts animatorSet,
     * which is the first access to it and comes after layout, as the width capture requires.
     */
    private fun animateIconTranslation() {
        view?.findViewById<AppCompatImageView>(R.id.searchImageView)?.let {
            it.animate()
                .translationY(view?.findViewById<FrameLayout>(R.id.frameLayout)!!.y)
                .setInterpolator(
                    AnimationUtils.loadInterpolator(
                        activity!!,
                        android.R.interpolator.accelerate_decelerate
                    )
                )
                .setDuration(1 * 100)
                .setListener(object : AnimatorListenerAdapter() {
                    override fun onAnimationEnd(animator: Animator?) {
                        super.onAnimationEnd(animator)
                        animatorSet.start()
                    }
                }).start()
        }
    }

    /**
     * Opened in onViewCreated and closed in onDestroyView.
     */
    private lateinit var contactsRealm: Realm

    /**
     * Lazy so the same instance is added in onViewCreated and removed in onDestroyView; a fresh
     * object would not be found by removeTextChangedListener.
     */
    private val textWatcher: TextWatcher by lazy {
        object : TextWatcher {
            override fun beforeTextChanged(charSequence: CharSequence?, start: Int, count: Int, after: Int) = Unit
            /**
             * Filters only when the list exists and its adapter implements ContactFilterable. Each
             * change launches a coroutine on the main scope, and those coroutines are cancelled
             * with the view.
             */
            override fun onTextChanged(charSequence: CharSequence?, start: Int, before: Int, count: Int) {
                if (view?.findViewById<RecyclerView>(R.id.recyclerView) != null) {
                    if (view?.findViewById<RecyclerView>(R.id.recyclerView)!!.adapter is ContactFilterable) {
                        scope.launch {
                            (view?.findViewById<RecyclerView>(R.id.recyclerView)!!.adapter as ContactFilterable).filter(charSequence)
                        }
                    }
                }
            }
            override fun afterTextChanged(editable: Editable?) = Unit
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // This realm lasts for the view's lifetime. The adapter below also holds it, and
        // onDestroyView closes it.
        contactsRealm = ContactsRealm.realm

        setupInitialState()

        // Start the icon animation once the search field container has been laid out
        view.findViewById<FrameLayout>(R.id.frameLayout)?.viewTreeObserver?.apply {
            // The listener removes itself after the first layout pass, so the entrance animation
            // runs once per view, by which time frameLayout has a non-zero width.
            addOnGlobalLayoutListener(object : ViewTreeObserver.OnGlobalLayoutListener {
                override fun onGlobalLayout() {
                    animateIconTranslation()
                    // Fetches the observer again because the one registered earlier may no longer
                    // be alive.
                    this@ContactsSearchFragment.view?.findViewById<FrameLayout>(R.id.frameLayout)?.viewTreeObserver?.removeOnGlobalLayoutListener(this)
                }
            })
        }

        view.findViewById<RecyclerView>(R.id.recyclerView).run {
            layoutManager = LinearLayoutManager(activity)
            // findAllAsync returns results that load in the background, so the list can start
            // empty and fill in later.
            view.findViewById<RecyclerView>(R.id.recyclerView).adapter = ContactSearchAdapter(activity!!,
                contactsRealm.queryContactsForDisplay(false).findAllAsync(), contactsRealm
            )
        }
        view.findViewById<EditText>(R.id.searchEditText).addTextChangedListener(textWatcher)

        view.findViewById<AppCompatImageButton>(R.id.backButton).setOnClickListener { onClearClicked(it) }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_contacts_search, container, false)
    }

    override fun onDestroyView() {
        // The watcher is removed and coroutines are cancelled first, so no new filter starts while
        // the realm is being closed at the end.
        view?.findViewById<EditText>(R.id.searchEditText)!!.removeTextChangedListener(textWatcher)
        scope.coroutineContext.cancelChildren()
        // Listeners are removed before cancel so AnimatorCleanupListener does not focus the field
        // and open the keyboard while the view is torn down.
        animatorSet.childAnimations.forEach {
            it.removeAllListeners()
            it.cancel()
        }
        animatorSet.cancel()
        // Lets the next view build a fresh set from its own child views.
        builtAnimatorSet = null
        setStatusBarColorWithMode(activity!!, R.color.colorPrimaryNew, true)
        contactsRealm.close()
        super.onDestroyView()
    }

    /**
     * Attached only to widthAnimator, so the field is focused once it reaches full width, or at
     * once if that animation is cancelled. Removing every listener afterwards makes it act only
     * once.
     */
    private inner class AnimatorCleanupListener(private val animator: ValueAnimator) : AnimatorListenerAdapter() {
        override fun onAnimationEnd(animation: Animator) {
            super.onAnimationEnd(animation)
            focusSearchField()
            animator.removeAllUpdateListeners()
            animator.removeAllListeners()
        }

        override fun onAnimationCancel(animation: Animator) {
            super.onAnimationCancel(animation)
            focusSearchField()
            animator.removeAllUpdateListeners()
            animator.removeAllListeners()
        }
    }

}
