/*
 * Abstract base for a layout binding that takes a title text view; its subclass builds it through
 * ViewDataBinding's constructor.
 */
package app.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

public abstract class TitleTextBinding extends ViewDataBinding {

    protected TitleTextBinding(Object bindingComponent, View root, int localFieldCount
            , TextView textTitle
    ) {
        super(bindingComponent, root, localFieldCount);
    }
}
