/*
 * View binding for an onboarding screen with two Lottie animation views, a proceed button and its
 * label, a dot indicator and a ViewPager2. inflate() inflates lottie_on_boarding_fragment without
 * attaching it, optionally adds it to the parent, and then hands the root to bind(). bind() looks
 * up each required child by id and builds the holder. If any lookup fails, bind() throws a
 * NullPointerException naming the first missing id, so a returned holder always has six non-null
 * child views.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewpager2.widget.ViewPager2;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.airbnb.lottie.LottieAnimationView;
import com.veldaren.app.R;
import com.tbuonomo.viewpagerdotsindicator.SpringDotsIndicator;

public final class LottieOnBoardingFragmentBinding implements ViewBinding {
    /**
     * The root is private and exposed only through getRoot(), while the child views are public
     * final fields.
     */
    @NonNull
    private final ConstraintLayout root;

    @NonNull
    public final LottieAnimationView lottieChild;

    @NonNull
    public final LottieAnimationView lottieParent;

    @NonNull
    public final ImageView proceedButton;

    @NonNull
    public final TextView proceedText;

    @NonNull
    public final SpringDotsIndicator pagerIndicator;

    @NonNull
    public final ViewPager2 onboardingPager;

    private LottieOnBoardingFragmentBinding(@NonNull ConstraintLayout root,
            @NonNull LottieAnimationView lottieChild, @NonNull LottieAnimationView lottieParent,
            @NonNull ImageView proceedButton, @NonNull TextView proceedText,
            @NonNull SpringDotsIndicator pagerIndicator, @NonNull ViewPager2 onboardingPager) {
        this.root = root;
        this.lottieChild = lottieChild;
        this.lottieParent = lottieParent;
        this.proceedButton = proceedButton;
        this.proceedText = proceedText;
        this.pagerIndicator = pagerIndicator;
        this.onboardingPager = onboardingPager;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return root;
    }

    @NonNull
    public static LottieOnBoardingFragmentBinding inflate(@NonNull LayoutInflater inflater) {
        // A null parent with attach false gives a detached root, so no parent layout params are
        // applied to it.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static LottieOnBoardingFragmentBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflating with attach false and calling addView afterwards keeps the returned View the
        // inflated root rather than the parent, which is what bind() must receive.
        View root = inflater.inflate(R.layout.lottie_on_boarding_fragment, parent, false);
        if (attachToParent) {
            // When attachToParent is true, parent must be non-null, because addView is called on
            // it.
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static LottieOnBoardingFragmentBinding bind(@NonNull View rootView) {
        // id is updated before each lookup so that, after a break, it holds the id of the view
        // that was not found.
        int id;
        // Each failed lookup breaks out of this labeled block to the error path below. The block
        // ends in a return, so the code after it runs only after a break.
        missingId: {
            id = R.id.lottie_child;
            LottieAnimationView lottieChild = (LottieAnimationView) ViewBindings.findChildViewById(rootView, R.id.lottie_child);
            if (lottieChild == null) {
                break missingId;
            }

            id = R.id.lottie_parent;
            // For example, if lottie_parent is absent, id still holds R.id.lottie_parent when the
            // break runs, and the exception message names that resource.
            LottieAnimationView lottieParent = (LottieAnimationView) ViewBindings.findChildViewById(rootView, R.id.lottie_parent);
            if (lottieParent == null) {
                break missingId;
            }

            id = R.id.proceed_button;
            ImageView proceedButton = (ImageView) ViewBindings.findChildViewById(rootView, R.id.proceed_button);
            if (proceedButton == null) {
                break missingId;
            }

            id = R.id.textView_proceed;
            TextView proceedText = (TextView) ViewBindings.findChildViewById(rootView, R.id.textView_proceed);
            if (proceedText == null) {
                break missingId;
            }

            id = R.id.viewpager_indicator;
            SpringDotsIndicator pagerIndicator = (SpringDotsIndicator) ViewBindings.findChildViewById(rootView, R.id.viewpager_indicator);
            if (pagerIndicator == null) {
                break missingId;
            }

            id = R.id.viewpager_user_onboarding;
            ViewPager2 onboardingPager = (ViewPager2) ViewBindings.findChildViewById(rootView, R.id.viewpager_user_onboarding);
            if (onboardingPager == null) {
                break missingId;
            }

            // The cast requires rootView to be a ConstraintLayout; any other root type throws
            // ClassCastException.
            return new LottieOnBoardingFragmentBinding((ConstraintLayout) rootView, lottieChild,
                    lottieParent, proceedButton, proceedText, pagerIndicator, onboardingPager);
        }
        // getResourceName turns the numeric id into its full resource name for the error message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
