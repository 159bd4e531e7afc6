/*
 * Abstract base for share sheet bindings; of the ten views its constructor receives, it keeps four
 * in public final fields: the app list, the root layout, the title and the description.
 */
package app.databinding;

import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.veldaren.app.ui.views.QTextView;

public abstract class ShareSheetBaseBinding extends ViewDataBinding {
    // views
    public final RecyclerView demoAppsList;
    public final ConstraintLayout rootLayout;
    public final QTextView titleView;
    public final QTextView descriptionView;

    protected ShareSheetBaseBinding(Object _bindingComponent, View _root,
            int _localFieldCount, AppCompatImageView imageCopyIcon,
            RecyclerView rvShareDemoApps, ConstraintLayout shareBottomDialog,
            QTextView textBsDesc, QTextView textBsTitle,
            QTextView textDemoDesc, QTextView textDemoTitle,
            QTextView textLabelCopyLink, QTextView textLabelShare,
            View viewBgBs) {
        super(_bindingComponent, _root, _localFieldCount);
        // Fields are named apart from their arguments: demoAppsList is rvShareDemoApps, rootLayout
        // is shareBottomDialog, titleView is textBsTitle and descriptionView is textBsDesc.
        this.demoAppsList = rvShareDemoApps;
        this.rootLayout = shareBottomDialog;
        this.titleView = textBsTitle;
        this.descriptionView = textBsDesc;
    }
}
