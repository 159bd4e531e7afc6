package app.calllog

import android.content.Context
import android.content.DialogInterface
import app.base.CancelHandler

class CancelListener(private val context: Context) :
    DialogInterface.OnCancelListener {

    override fun onCancel(dialog: DialogInterface?) {
        // If the context is not a CancelHandler, the cancel is ignored.
        if (context is CancelHandler) {
            context.onCancelled()
        }
    }
}
