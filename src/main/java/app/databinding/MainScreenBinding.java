/*
 * Declares the base binding for the main screen layout. It holds the top bar group, the loyalty
 * and points layers, the bottom tab layers and the link share call-to-action views as public
 * fields. The class has no inflate methods: an implementing subclass supplies every mapped view
 * through the constructor, which keeps a subset of them. It declares no variables, so callers use
 * it only to reach views.
 */
package app.databinding;

import android.view.View;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.helper.widget.Layer;
import androidx.constraintlayout.widget.Group;
import androidx.databinding.ViewDataBinding;
import androidx.fragment.app.FragmentContainerView;

import com.veldaren.app.ui.views.QTextView;
import com.veldaren.app.ui.views.RoundedCornersTextView;

public abstract class MainScreenBinding extends ViewDataBinding {
  @NonNull
  public final Group groupLinkShareCta;

  @NonNull
  public final Group groupTopBar;

  @NonNull
  public final AppCompatImageView imageApplyForPro;

  @NonNull
  public final Layer layerLoyaltyScore;

  @NonNull
  public final Layer layerPoints;

  /**
   * Named progressBarBadge, although the constructor receives it as
   * progressBarBadgeDetailsLoading.
   */
  @NonNull
  public final ProgressBar progressBarBadge;

  @NonNull
  public final Layer tabArcade;

  @NonNull
  public final Layer tabHome;

  @NonNull
  public final AppCompatImageView tabLinkConverterIcon;

  @NonNull
  public final Layer tabProfile;

  @NonNull
  public final Layer tabStats;

  @NonNull
  public final QTextView textCoins;

  @NonNull
  public final RoundedCornersTextView textLinkShareCta;

  @NonNull
  public final QTextView textLoyaltyScore;

  /**
   * An implementing constructor must match these parameters argument by argument. Several share a
   * type, such as the four tab Layer parameters, so a swapped argument still compiles but binds
   * the wrong view.
   */
  protected MainScreenBinding(final Object _bindingComponent, final View _root,
      final int _localFieldCount, final FragmentContainerView bottomBar,
      final FragmentContainerView fcvUserName, final Group groupLinkShareCta,
      final Group groupTopBar, final AppCompatImageView imageApplyForPro,
      final AppCompatImageView imageLoyalty, final AppCompatImageView imageCalveNoCoin,
      final Layer layerLoyaltyScore, final Layer layerPoints,
      final AppCompatImageView linkShareCtaBottomTriangle,
      final ProgressBar progressBarBadgeDetailsLoading, final Layer tabArcade,
      final AppCompatImageView tabArcadeImage, final QTextView tabArcadeText,
      final Layer tabHome, final AppCompatImageView tabHomeImage, final QTextView tabHomeText,
      final AppCompatImageView tabLinkConverterIcon, final Layer tabProfile,
      final AppCompatImageView tabProfileImage, final QTextView tabProfileText,
      final Layer tabStats, final AppCompatImageView tabStatsImage,
      final QTextView tabStatsText, final QTextView textCoins,
      final RoundedCornersTextView textLinkShareCta, final QTextView textLoyaltyScore) {
    super(_bindingComponent, _root, _localFieldCount);
    this.groupLinkShareCta = groupLinkShareCta;
    this.groupTopBar = groupTopBar;
    this.imageApplyForPro = imageApplyForPro;
    this.layerLoyaltyScore = layerLoyaltyScore;
    this.layerPoints = layerPoints;
    // This is the only field stored under a name that differs from its parameter.
    this.progressBarBadge = progressBarBadgeDetailsLoading;
    this.tabArcade = tabArcade;
    this.tabHome = tabHome;
    this.tabLinkConverterIcon = tabLinkConverterIcon;
    this.tabProfile = tabProfile;
    this.tabStats = tabStats;
    this.textCoins = textCoins;
    this.textLinkShareCta = textLinkShareCta;
    this.textLoyaltyScore = textLoyaltyScore;
  }
}
