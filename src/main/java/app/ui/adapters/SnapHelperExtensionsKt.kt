package app.ui.adapters

import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.v_2

/**
 * Returns RecyclerView.NO_POSITION when there is no layout manager or f returns null.
 */
fun v_2.findSnapPosition(recyclerView: RecyclerView): Int {
    val layoutManager = recyclerView.layoutManager ?: return RecyclerView.NO_POSITION
    val snapView = f(layoutManager) ?: return RecyclerView.NO_POSITION
    return layoutManager.k0(snapView)
}
