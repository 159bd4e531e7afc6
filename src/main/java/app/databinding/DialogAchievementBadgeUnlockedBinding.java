/*
 * Holds the four views of the achievement-badge dialog layout as public final fields, and offers
 * static inflate methods that build the binding through the data binding library. A subclass
 * supplies the views to the constructor, which stores them.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.veldaren.app.R;
import com.veldaren.app.ui.views.QTextView;
import com.veldaren.app.ui.views.RoundedCornersView;

public abstract class DialogAchievementBadgeUnlockedBinding extends ViewDataBinding {

    @NonNull
    public final AppCompatImageView badgeIcon;
    @NonNull
    public final RoundedCornersView lottieBackground;
    @NonNull
    public final QTextView badgeName;
    @NonNull
    public final QTextView badgeDesc;

    /**
     * Parameters arrive as icon, background, description, name. Each one is assigned to its field
     * by name, so this order does not affect which field gets which view.
     */
    protected DialogAchievementBadgeUnlockedBinding(Object bindingComponent, View root, int localFieldCount
            , AppCompatImageView badgeIcon
            , RoundedCornersView lottieBackground
            , QTextView badgeDesc
            , QTextView badgeName
    ) {
        super(bindingComponent, root, localFieldCount);
        this.badgeIcon = badgeIcon;
        this.lottieBackground = lottieBackground;
        this.badgeName = badgeName;
        this.badgeDesc = badgeDesc;
    }

    @NonNull
    public static DialogAchievementBadgeUnlockedBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Passes the library's default component, which is null unless one has been set.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static DialogAchievementBadgeUnlockedBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // inflateInternal inflates the dialog layout, adding it to root only when attachToRoot is
        // true, and returns its binding. The cast relies on that binding being a subclass of this
        // type.
        return (DialogAchievementBadgeUnlockedBinding) ViewDataBinding.inflateInternal(inflater, R.layout.dialog_achievement_badge_unlocked, root, attachToRoot, component);
    }
}
