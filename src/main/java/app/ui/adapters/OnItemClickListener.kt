/*
 * Callback contract reporting a clicked item view together with its adapter position.
 */
package app.ui.adapters

import android.view.View

interface OnItemClickListener {
    fun onItemClick(item: View, position: Int)
}
