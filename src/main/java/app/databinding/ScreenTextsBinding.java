/*
 * Holds two text views from a screen layout as public final fields. The constructor accepts seven
 * views, keeps the primary and secondary texts, and passes the component, root and
 * observable-field count up to ViewDataBinding.
 */
package app.databinding;

import android.view.View;

import androidx.annotation.NonNull;

public abstract class ScreenTextsBinding extends androidx.databinding.ViewDataBinding {
    @NonNull
    public final com.veldaren.app.ui.views.QTextView primaryText;
    @NonNull
    public final com.veldaren.app.ui.views.QTextView secondaryText;
    /**
     * Views are matched by position, and six share the QTextView type, so a subclass passing them
     * out of order still compiles.
     */
    protected ScreenTextsBinding(final Object _bindingComponent, final View _root,
        final int _localFieldCount, final androidx.appcompat.widget.AppCompatImageView appIcon,
        final com.veldaren.app.ui.views.QTextView appText, final com.veldaren.app.ui.views.QTextView briefText,
        final com.veldaren.app.ui.views.QTextView primaryText, final com.veldaren.app.ui.views.QTextView secondaryText,
        final com.veldaren.app.ui.views.QTextView tertiaryText1,
        final com.veldaren.app.ui.views.QTextView tertiaryText2) {
        super(_bindingComponent, _root, _localFieldCount);
        this.primaryText = primaryText;
        this.secondaryText = secondaryText;
    }
}
