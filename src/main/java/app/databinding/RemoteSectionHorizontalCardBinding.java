/*
 * Abstract binding for a horizontal card section: a header with an icon and a title above a
 * RecyclerView carousel, plus a margin view. Static factories inflate
 * R.layout.item_remote_section_horizontal_card through ViewDataBinding.inflateInternal, using the
 * default component unless one is given. SectionCarouselBinding in this package extends it and
 * supplies the views.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.Barrier;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.veldaren.app.R;
import com.veldaren.app.ui.views.QTextView;

public abstract class RemoteSectionHorizontalCardBinding extends ViewDataBinding {

    @NonNull
    public final AppCompatImageView imageSectionIcon;

    @NonNull
    public final RecyclerView rvMultipleCardCarousel;

    @NonNull
    public final QTextView textSectionTitle;

    @NonNull
    public final View viewMargin;

    /**
     * Subclasses must pass the views in this order; the types alone do not stop the icon and
     * margin, or other views of the same type, from being swapped.
     */
    protected RemoteSectionHorizontalCardBinding(Object bindingComponent, View root, int localFieldCount,
                                                 @Nullable Barrier barrierHeaderBottom, @NonNull AppCompatImageView imageSectionIcon,
                                                 @NonNull RecyclerView rvMultipleCardCarousel, @NonNull QTextView textSectionTitle,
                                                 @Nullable View viewMargin) {
        super(bindingComponent, root, localFieldCount);
        this.imageSectionIcon = imageSectionIcon;
        this.rvMultipleCardCarousel = rvMultipleCardCarousel;
        this.textSectionTitle = textSectionTitle;
        this.viewMargin = viewMargin;
    }

    public static RemoteSectionHorizontalCardBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Delegates with DataBindingUtil's default component, which is null unless one was set.
        return inflateWithComponent(inflater, parent, attachToParent, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static RemoteSectionHorizontalCardBinding inflateWithComponent(LayoutInflater inflater, ViewGroup parent,
                                                                          boolean attachToParent, Object bindingComponent) {
        // With attachToParent false, the caller adds the returned root view to its parent itself.
        return ViewDataBinding.inflateInternal(inflater, R.layout.item_remote_section_horizontal_card, parent, attachToParent,
                bindingComponent);
    }
}
