package app.calllog

import android.content.Context
import android.content.DialogInterface
import callbacks.DialogCallback

class CancelListener(private val context: Context) :
    DialogInterface.OnCancelListener {

    override fun onCancel(dialog: DialogInterface?) {
        // If the context is not a DialogCallback, the cancel is ignored.
        if (context is DialogCallback) {
            context.onCancelled()
        }
    }
}
