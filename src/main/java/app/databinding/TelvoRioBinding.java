/*
 * Base binding for a collapsing-toolbar points screen. It holds an AppBarLayout, collapsed and
 * expanded points counts and labels, a coin icon, an explainer image, a scratch-card RecyclerView,
 * and a progress bar over a background view. The constructor receives fifteen views in a fixed
 * order and keeps a subset as public fields. Subclasses must pass the views in exactly that order.
 */
package app.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.veldaren.app.ui.views.QTextView;

public abstract class TelvoRioBinding extends ViewDataBinding {
  public final AppBarLayout appBarLayout;

  public final AppCompatImageView collapsedCoinIcon;

  public final AppCompatImageView explainerImage;

  /**
   * The ConstraintLayout holding the expanded-state points count, next to the toolbar's
   * collapsed-state views.
   */
  public final ConstraintLayout expandedLayout;

  public final ProgressBar scratchCardProgress;

  public final RecyclerView telvoRioList;

  public final AppCompatTextView backText;

  public final QTextView collapsedPointsLabel;

  /**
   * Collapsed and expanded counts are separate views, so a points value must be written to both to
   * show the same number in either toolbar state.
   */
  public final QTextView collapsedPointsCount;


  public final QTextView expandedPointsCount;

  public final View progressBackground;

  /**
   * Parameter order differs from field order. Both labels come before both counts, with the
   * expanded label between the collapsed label and the collapsed count, so positional callers must
   * match this list exactly.
   */
  protected TelvoRioBinding(Object _bindingComponent, View _root, int _localFieldCount,
      AppBarLayout appBarLayout, CollapsingToolbarLayout collapsingToolbarLayout,
      ImageView imageBg, AppCompatImageView collapsedCoinIcon,
      AppCompatImageView explainerImage, ConstraintLayout expandedLayout,
      ProgressBar scratchCardProgress, RecyclerView telvoRioList,
      AppCompatTextView backText, QTextView collapsedPointsLabel,
      QTextView expandedPointsLabel, QTextView collapsedPointsCount,
      QTextView expandedPointsCount, Toolbar toolbar, View progressBackground) {
    super(_bindingComponent, _root, _localFieldCount);
    this.appBarLayout = appBarLayout;
    this.collapsedCoinIcon = collapsedCoinIcon;
    this.explainerImage = explainerImage;
    this.expandedLayout = expandedLayout;
    this.scratchCardProgress = scratchCardProgress;
    this.telvoRioList = telvoRioList;
    this.backText = backText;
    this.collapsedPointsLabel = collapsedPointsLabel;
    this.collapsedPointsCount = collapsedPointsCount;
    this.expandedPointsCount = expandedPointsCount;
    this.progressBackground = progressBackground;
  }

}
