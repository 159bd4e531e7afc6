/*
 * Declares the typed handle for an activity layout, exposing five of its views as public final
 * fields. Two static inflate methods create the binding from a LayoutInflater. The constructor
 * only forwards the binding component, root view and observable-field count to ViewDataBinding and
 * stores the views. A subclass must therefore pass the views already resolved.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.veldaren.app.R;
import androidx.databinding.DataBindingUtil;

public abstract class ActivityJsonBinding extends androidx.databinding.ViewDataBinding {
    @NonNull
    public final androidx.constraintlayout.widget.ConstraintLayout rootLayout;
    @NonNull
    public final android.widget.EditText editText;
    @NonNull
    public final androidx.fragment.app.FragmentContainerView fragmentHolder;
    @NonNull
    public final android.widget.Button submitJsonButton;
    @NonNull
    public final android.widget.Button submitLinkButton;
    protected ActivityJsonBinding(final Object _bindingComponent, final View _root,
        final int _localFieldCount, final androidx.constraintlayout.widget.ConstraintLayout rootLayout,
        final android.widget.EditText editText, final androidx.fragment.app.FragmentContainerView fragmentHolder,
        final android.widget.Button submitJsonButton, final android.widget.Button submitLinkButton) {
        super(_bindingComponent, _root, _localFieldCount);
        this.rootLayout = rootLayout;
        this.editText = editText;
        this.fragmentHolder = fragmentHolder;
        this.submitJsonButton = submitJsonButton;
        this.submitLinkButton = submitLinkButton;
    }
    @NonNull
    public static ActivityJsonBinding inflate(@NonNull final LayoutInflater inflater) {
        // Delegates with the component returned by DataBindingUtil.getDefaultComponent().
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    @NonNull
    public static ActivityJsonBinding inflate(@NonNull final LayoutInflater inflater,
        @Nullable final Object component) {
        // Inflates R.layout.activity_mock_reward_testing with no parent and attachToParent false,
        // so the caller must add the returned root view to a hierarchy itself. The cast expects
        // the library to produce an ActivityJsonBinding for that layout.
        return (ActivityJsonBinding) ViewDataBinding.inflateInternal(inflater, R.layout.activity_mock_reward_testing, null, false, component);
    }
}
