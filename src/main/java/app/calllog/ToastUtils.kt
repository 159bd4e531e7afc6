package app.calllog

import android.app.Activity
import android.content.Context
import android.widget.Toast
import androidx.fragment.app.Fragment

// for context
fun Context.showShortToast(message: CharSequence) {
    Toast.makeText(this, message, Toast.LENGTH_SHORT).show()
}

fun Context.showLongToast(message: CharSequence) {
    Toast.makeText(this, message, Toast.LENGTH_LONG).show()
}

// for activity
fun Activity.showToast(message: CharSequence, longDuration: Boolean) {
    // longDuration set to true shows the long-duration toast. false shows the short one.
    when (longDuration) {
        true -> showLongToast(message)
        false -> showShortToast(message)
    }
}

// for fragments
fun Fragment.showToast(message: CharSequence, longDuration: Boolean = false) {
    // A fragment that is not attached has no context, so the toast is silently skipped.
    val ctx = context ?: return
    when (longDuration) {
        true -> ctx.showLongToast(message)
        false -> ctx.showShortToast(message)
    }
}
