/*
 * Abstract base for a section card binding that exposes eleven of the card's views as public final
 * fields. The constructor passes the component, root and local field count to ViewDataBinding and
 * then stores those views. Only the views assigned here can be reached through this type.
 */
package app.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.veldaren.app.ui.views.QTextView;
import com.veldaren.app.ui.views.RoundedCornersView;

public abstract class RemoteSectionCardBinding extends ViewDataBinding {

    /**
     * Assigned from the constructor's imageView argument, not from imageStart, imageEnd or
     * imageTrailing.
     */
    @NonNull
    public final ImageView imageView;

    @NonNull
    public final RoundedCornersView roundedCornersView;

    @Nullable
    public final RecyclerView rvFirst;

    @Nullable
    public final RecyclerView rvSecond;

    @Nullable
    public final QTextView textTitle;

    @Nullable
    public final TextView textDescription;

    @Nullable
    public final QTextView textLabel;

    @Nullable
    public final TextView textValue;

    @Nullable
    public final TextView textFooter;

    @Nullable
    public final TextView textCaption;

    @Nullable
    public final QTextView textBadge;

    /**
     * The argument order must match the casts in any subclass constructor. A swapped pair of
     * same-typed views would still compile but would bind the wrong view.
     */
    protected RemoteSectionCardBinding(Object bindingComponent, View root, int localFieldCount,
                                       @Nullable Guideline guideline,
                                       @NonNull AppCompatImageView imageStart, @Nullable AppCompatImageView imageEnd,
                                       @Nullable ImageView imageView, @Nullable AppCompatImageView imageTrailing,
                                       @Nullable AppCompatImageView imageBadge, @NonNull RoundedCornersView roundedCornersView,
                                       @Nullable RecyclerView rvFirst, @Nullable RecyclerView rvSecond,
                                       @Nullable QTextView textTitle, @Nullable TextView textSubtitle,
                                       @Nullable TextView textDescription, @Nullable QTextView textLabel,
                                       @Nullable TextView textValue, @Nullable TextView textHint, @Nullable TextView textFooter,
                                       @Nullable TextView textStatus, @Nullable TextView textCaption, @Nullable QTextView textBadge,
                                       @Nullable View dividerTop, @Nullable View dividerBottom) {
        super(bindingComponent, root, localFieldCount);
        this.imageView = imageView;
        this.roundedCornersView = roundedCornersView;
        this.rvFirst = rvFirst;
        this.rvSecond = rvSecond;
        this.textTitle = textTitle;
        this.textDescription = textDescription;
        this.textLabel = textLabel;
        this.textValue = textValue;
        this.textFooter = textFooter;
        this.textCaption = textCaption;
        this.textBadge = textBadge;
    }
}
