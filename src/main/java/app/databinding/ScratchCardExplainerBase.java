/*
 * Exposes the close Layer of the dialog_scratch_card_explainer layout as its only field, and
 * inflates that layout through the library's internal inflater. inflate supplies the default
 * binding component. The constructor takes ten views: close image, icon, close layer, close text,
 * four step texts, title and background Layer. It keeps only the close layer, as closeLayer.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.helper.widget.Layer;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.veldaren.app.R;
import com.veldaren.app.ui.views.QTextView;

public abstract class ScratchCardExplainerBase extends ViewDataBinding {

    public final Layer closeLayer;

    /**
     * Seven parameters are QTextView, two are AppCompatImageView and two are Layer. A subclass can
     * misorder views of the same type without any compile or cast error.
     */
    protected ScratchCardExplainerBase(Object bindingComponent, View root, int localFieldCount
        , AppCompatImageView imageClose
        , AppCompatImageView imageIcon
        , Layer layerClose
        , QTextView textClose
        , QTextView textStepFour
        , QTextView textStepOne
        , QTextView textStepThree
        , QTextView textStepTwo
        , QTextView textTitle
        , Layer viewBg
    ) {
        super(bindingComponent, root, localFieldCount);
        this.closeLayer = layerClose;
    }

    @NonNull
    public static ScratchCardExplainerBase inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {

        return inflateWithComponent(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    @NonNull
    public static ScratchCardExplainerBase inflateWithComponent(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object bindingComponent) {

        // The cast holds only if the binding made for this layout extends this class.
        return (ScratchCardExplainerBase)ViewDataBinding.inflateInternal(inflater, R.layout.dialog_scratch_card_explainer, root, attachToRoot, bindingComponent);
    }
}
