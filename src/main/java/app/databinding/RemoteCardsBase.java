/*
 * Exposes a progress bar and a RecyclerView from a remote cards layout as public final fields, set
 * once in the constructor.
 */
package app.databinding;

import android.view.View;
import android.widget.ProgressBar;

import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

public abstract class RemoteCardsBase extends ViewDataBinding {

    public final ProgressBar progressBar;

    public final RecyclerView remoteCardsList;

    protected RemoteCardsBase(Object bindingComponent, View root, int localFieldCount
        , ProgressBar progressBar
        , RecyclerView remoteCardsList
    ) {
        // localFieldCount is handed to the library base, which sizes its observable tracking from
        // it.
        super(bindingComponent, root, localFieldCount);
        this.progressBar = progressBar;
        this.remoteCardsList = remoteCardsList;
    }
}
