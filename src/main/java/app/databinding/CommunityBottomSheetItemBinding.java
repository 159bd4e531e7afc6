/*
 * Plain view binding for one community list row: inflate creates the row view, and bind looks up
 * its avatar and name children by id and wraps them with the root, throwing if either child is
 * absent.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.veldaren.app.R;
import androidx.viewbinding.ViewBindings;
import androidx.viewbinding.ViewBinding;

/**
 * Holds the avatar and name views of one community list row. getRoot() returns its root.
 */
public final class CommunityBottomSheetItemBinding implements ViewBinding {
  private final ConstraintLayout rootView;

  public final ImageView avatarView;

  public final TextView nameView;

  private CommunityBottomSheetItemBinding(ConstraintLayout rootView,
      ImageView avatarView, TextView nameView) {
    this.rootView = rootView;
    this.avatarView = avatarView;
    this.nameView = nameView;
  }

  @Override
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Looks the children up in order, avatar then name; the first absent one ends the search and
   * decides which id is reported. The root itself must be a ConstraintLayout, or the cast on
   * return throws ClassCastException.
   */
  public static CommunityBottomSheetItemBinding bind(View rootView) {
    // On a missing child view, id holds the resource that was not found.
    int id;
    missingId: {
      id = R.id.iv_bottom_sheet_avatar;
      ImageView avatarView = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (avatarView == null) {
        break missingId;
      }

      id = R.id.tv_bottom_sheet_name;
      TextView nameView = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (nameView == null) {
        break missingId;
      }

      return new CommunityBottomSheetItemBinding((ConstraintLayout) rootView, avatarView, nameView);
    }
    // Resources.getResourceName gives the qualified name of the missing id, so the message names
    // the exact view the layout lacks.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  public static CommunityBottomSheetItemBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching so that inflate returns the row itself rather than the parent,
    // which bind needs as its root; attachment is done separately below, and parent must be
    // non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.item_bottom_sheet_community, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
}
