/*
 * Exposes eight views of a pager screen layout as public final fields: a content group, three
 * plain View references, a progress bar, a list, a title text and a ViewPager2. The constructor
 * receives ten views in a fixed order and stores eight of them.
 */
package app.databinding;

import android.view.View;
import android.widget.ProgressBar;

import androidx.constraintlayout.helper.widget.Layer;
import androidx.constraintlayout.widget.Group;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import com.veldaren.app.ui.views.QTextView;

public abstract class PagerLayoutBase extends ViewDataBinding {

    public final Group contentGroup;

    public final View topView;

    public final View bottomView;

    public final View emptyView;

    public final ProgressBar progressBar;

    public final RecyclerView listView;

    public final QTextView titleText;

    public final ViewPager2 pager;

    /**
     * topView, bottomView and emptyView share one type. A subclass that passes them in the wrong
     * order still compiles and runs.
     */
    protected PagerLayoutBase(Object bindingComponent, View root, int localFieldCount
        , Group contentGroup
        , View topView
        , View bottomView
        , View emptyView
        , ProgressBar progressBar
        , RecyclerView listView
        , QTextView learnText
        , QTextView titleText
        , Layer layerTopShortcut
        , ViewPager2 pager
    ) {
        super(bindingComponent, root, localFieldCount);
        this.contentGroup = contentGroup;
        this.topView = topView;
        this.bottomView = bottomView;
        this.emptyView = emptyView;
        this.progressBar = progressBar;
        this.listView = listView;
        this.titleText = titleText;
        this.pager = pager;
    }
}
