/*
 * Exposes the emoji image view of the item_emoji_buttons layout and inflates that layout into a
 * binding. inflate passes the default binding component to inflateWithComponent. That method calls
 * the library's internal inflater with the layout resource and casts the result to this type.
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

public abstract class EmojiButtonsBase extends ViewDataBinding {

    public final AppCompatImageView emojiImage;

    protected EmojiButtonsBase(Object bindingComponent, View root, int localFieldCount
        , AppCompatImageView emojiImage
    ) {
        // localFieldCount goes to the library base, which sizes its observable-field tracking from
        // it.
        super(bindingComponent, root, localFieldCount);
        this.emojiImage = emojiImage;
    }

    @NonNull
    public static EmojiButtonsBase inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {

        return inflateWithComponent(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    @NonNull
    public static EmojiButtonsBase inflateWithComponent(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object bindingComponent) {

        // The cast succeeds only if the binding the library creates for this layout resource
        // extends this class; otherwise it throws ClassCastException.
        return (EmojiButtonsBase)ViewDataBinding.inflateInternal(inflater, R.layout.item_emoji_buttons, root, attachToRoot, bindingComponent);
    }
}
