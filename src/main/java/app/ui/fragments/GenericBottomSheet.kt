/*
 * Shows a bottom sheet dialog with a transparent-background style and a fixed layout that is set
 * as soon as the sheet is built. The title and subtitle setters return the sheet, so calls can be
 * chained. QTextView.bindButton styles a text view as a button. Every resource argument of -1
 * means leave that property as the layout defines it. The setters find their views by id with !!,
 * so they throw if the layout lacks titleText or subtitleText.
 */
package app.ui.fragments

import android.content.Context
import android.content.res.ColorStateList
import androidx.annotation.ColorRes
import androidx.annotation.DrawableRes
import androidx.core.content.ContextCompat
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.veldaren.app.R
import com.veldaren.app.ui.views.QTextView

class GenericBottomSheet(context: Context) : BottomSheetDialog(context, R.style.TransparentBackgroundBottomSheetDialog){

    fun setTitle(titleText: String, @ColorRes textColorRes: Int): GenericBottomSheet{
        findViewById<QTextView>(R.id.titleText)!!.text = titleText
        // -1 keeps the layout's color; any other value must be a real color resource, or getColor
        // throws Resources.NotFoundException.
        if (textColorRes != -1){
            findViewById<QTextView>(R.id.titleText)!!.setTextColor(ContextCompat.getColor(context, textColorRes))
        }
        return this
    }
    fun setSubtitle(subTitleText: String, @ColorRes textColorRes: Int): GenericBottomSheet{
        findViewById<QTextView>(R.id.subtitleText)!!.text = subTitleText
        if (textColorRes != -1){
            findViewById<QTextView>(R.id.subtitleText)!!.setTextColor(ContextCompat.getColor(context, textColorRes))
        }
        return this
    }

    companion object {
    }

    fun QTextView.bindButton(buttonText: String, @ColorRes tintColor: Int, @ColorRes textColor: Int,
                             @DrawableRes backgroundDrawable: Int, @DrawableRes leftDrawable: Int){

        text = buttonText

        if (backgroundDrawable != -1){
            // mutate() gives this view its own drawable state, so the tint set below does not
            // change other users of the same drawable resource.
            background = ContextCompat.getDrawable(context, backgroundDrawable)?.mutate()
        }
        if (leftDrawable != -1){
            setCompoundDrawablesWithIntrinsicBounds(ContextCompat.getDrawable(context, leftDrawable)?.mutate(),
                null, null, null)
        }
        if (tintColor !=-1){
            backgroundTintList = ColorStateList.valueOf(ContextCompat.getColor(context, tintColor))
        }
        if (textColor != -1){
            setTextColor(ContextCompat.getColor(context, textColor))
        }
    }

    /**
     * Runs after the BottomSheetDialog constructor, so the views exist before any setter calls
     * findViewById.
     */
    init {
        setContentView(R.layout.content_generic_bottom_sheet)
    }
}
