package app.ui.common

import android.view.View

interface StickyHeaderInterface {
    fun getHeaderPositionForItem(i: Int): Int

    fun getHeaderLayout(i: Int): Int

    fun bindHeaderData(view: View?, i: Int)

    fun isHeader(i: Int): Boolean
}
