/*
 * Abstract data binding base for the reactions screen. It declares public final handles for the
 * views a caller works with, such as the feed and emoji RecyclerViews, the reaction web view, a
 * fragment container, groups, layers, a progress bar and text views. A subclass finds the views
 * and passes them into the constructor in one fixed parameter order. The constructor first hands
 * the component, root and local field count to ViewDataBinding, then assigns each field from the
 * parameter of the same name.
 */
package app.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.helper.widget.Layer;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.databinding.ViewDataBinding;
import androidx.fragment.app.FragmentContainerView;
import androidx.recyclerview.widget.RecyclerView;

import com.airbnb.lottie.LottieAnimationView;
import com.veldaren.app.ui.views.EmojiReactionWebView;
import com.veldaren.app.ui.views.QTextView;
import com.veldaren.app.ui.views.RoundedCornersTextView;

public abstract class ReactionsFragmentBinding extends ViewDataBinding {
    /**
     * The root ConstraintLayout is a public field here, so subclasses read it through this field
     * instead of keeping their own.
     */
    @NonNull
    public final ConstraintLayout root;

    @NonNull
    public final FragmentContainerView fcvReactionsGallery;

    /**
     * A ConstraintLayout Group applies its visibility to every view it references, so each Group
     * field can show or hide a set of views in one call.
     */
    @NonNull
    public final Group groupCompetitionToast;

    @NonNull
    public final Group groupExitContest;

    @NonNull
    public final Group groupProgress;

    @NonNull
    public final ImageView imageExitContest;

    @NonNull
    public final ImageView imageTrophy;

    @NonNull
    public final LottieAnimationView lavSwipeUpNudge;

    /**
     * A Layer is a ConstraintLayout helper that can transform its referenced views together and
     * span their combined bounds.
     */
    @NonNull
    public final Layer layerCategory;

    @NonNull
    public final Layer layerCollage;

    @NonNull
    public final ProgressBar progressEmojiLoading;

    /**
     * The emoji buttons and the feed are separate RecyclerViews, each with its own field.
     */
    @NonNull
    public final RecyclerView rvEmojiButtons;

    @NonNull
    public final RecyclerView rvYoutubeFeed;

    @NonNull
    public final AppCompatImageView shareCtaIcon;

    @NonNull
    public final Group shareCtaPromptGroup;

    @NonNull
    public final RoundedCornersTextView shareCtaPromptText;

    @NonNull
    public final QTextView textCategory;

    @NonNull
    public final TextView textCompetitionToastHeading;

    @NonNull
    public final TextView textCompetitionToastSubHeading;

    @NonNull
    public final TextView textExitContest;

    @NonNull
    public final TextView textSubTitleShareCta;

    @NonNull
    public final TextView textTimer;

    @NonNull
    public final TextView textTitleShareCta;

    @NonNull
    public final QTextView textVideoTitle;

    @NonNull
    public final View viewCompetitionToastBg;

    /**
     * The web view uses its own EmojiReactionWebView type, so code that uses this field can call
     * that class's methods directly.
     */
    @NonNull
    public final EmojiReactionWebView webViewReactions;

    /**
     * Callers must pass views in exactly this order. Several neighbouring parameters share a type,
     * such as the run of TextView parameters, so a swap would still compile but bind the wrong
     * view.
     */
    protected ReactionsFragmentBinding(Object _bindingComponent, View _root, int _localFieldCount,
            ConstraintLayout root, FragmentContainerView fcvReactionsGallery,
            FragmentContainerView fragmentReactionRecording,
            FragmentContainerView fragmentReactionVideos, Group groupCompetitionToast,
            Group groupExitContest, Group groupProgress,
            ImageView imageExitContest, ImageView imageTimer, ImageView imageTrophy,
            LottieAnimationView lavSwipeUpNudge, Layer layerCategory, Layer layerCollage,
            ProgressBar progressEmojiLoading, ProgressBar progressYoutube,
            RecyclerView rvEmojiButtons, RecyclerView rvYoutubeFeed, ImageView shareCtaBottomTriangle,
            AppCompatImageView shareCtaIcon, Group shareCtaPromptGroup,
            RoundedCornersTextView shareCtaPromptText, QTextView textCategory,
            TextView textCompetitionToastHeading, TextView textCompetitionToastSubHeading,
            TextView textExitContest, TextView textSubTitleShareCta, TextView textTimer,
            TextView textTitleShareCta, QTextView textVideoTitle, View viewCompetitionToastBg,
            View viewDivider, View viewProgressBg,
            EmojiReactionWebView webViewReactions) {
        // Java requires super() to run first, so the base class is set up before any field below
        // is assigned.
        super(_bindingComponent, _root, _localFieldCount);
        // Each field is final and assigned once here, so its reference cannot change after
        // construction.
        this.root = root;
        this.fcvReactionsGallery = fcvReactionsGallery;
        this.groupCompetitionToast = groupCompetitionToast;
        this.groupExitContest = groupExitContest;
        this.groupProgress = groupProgress;
        this.imageExitContest = imageExitContest;
        this.imageTrophy = imageTrophy;
        this.lavSwipeUpNudge = lavSwipeUpNudge;
        this.layerCategory = layerCategory;
        this.layerCollage = layerCollage;
        this.progressEmojiLoading = progressEmojiLoading;
        this.rvEmojiButtons = rvEmojiButtons;
        this.rvYoutubeFeed = rvYoutubeFeed;
        this.shareCtaIcon = shareCtaIcon;
        this.shareCtaPromptGroup = shareCtaPromptGroup;
        this.shareCtaPromptText = shareCtaPromptText;
        this.textCategory = textCategory;
        this.textCompetitionToastHeading = textCompetitionToastHeading;
        this.textCompetitionToastSubHeading = textCompetitionToastSubHeading;
        this.textExitContest = textExitContest;
        this.textSubTitleShareCta = textSubTitleShareCta;
        this.textTimer = textTimer;
        this.textTitleShareCta = textTitleShareCta;
        this.textVideoTitle = textVideoTitle;
        this.viewCompetitionToastBg = viewCompetitionToastBg;
        this.webViewReactions = webViewReactions;
    }
}
