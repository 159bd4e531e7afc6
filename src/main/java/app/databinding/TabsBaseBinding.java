/*
 * Abstract binding for a tabbed screen. It keeps the root RelativeLayout, a fragment container,
 * the TabLayout and a back text view as public final fields, which a subclass such as
 * ReactionTabsBindingImpl fills through the constructor.
 */
package app.databinding;

import android.view.View;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;
import androidx.fragment.app.FragmentContainerView;

import com.google.android.material.tabs.TabItem;
import com.google.android.material.tabs.TabLayout;
import com.veldaren.app.ui.views.QTextView;

public abstract class TabsBaseBinding extends ViewDataBinding {

    @NonNull
    public final FragmentContainerView fragmentContainer;
    @NonNull
    public final RelativeLayout rootLayout;
    @NonNull
    public final TabLayout tabLayout;
    @NonNull
    public final QTextView tvBack;

    /**
     * Subclasses read rootLayout right after this constructor returns, so it must be assigned
     * here.
     */
    protected TabsBaseBinding(Object bindingComponent, View root, int localFieldCount
            , FragmentContainerView fragmentContainer
            , RelativeLayout rootLayout
            , TabItem tabReactions
            , TabLayout tabLayout
            , TabItem tabCollages
            , QTextView tvBack
    ) {
        super(bindingComponent, root, localFieldCount);
        this.fragmentContainer = fragmentContainer;
        this.rootLayout = rootLayout;
        this.tabLayout = tabLayout;
        this.tvBack = tvBack;
    }
}
