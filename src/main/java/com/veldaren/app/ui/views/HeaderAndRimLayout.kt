package com.veldaren.app.ui.views

import android.content.Context
import android.util.AttributeSet
import android.widget.LinearLayout

class HeaderAndRimLayout @JvmOverloads constructor(context: Context, attributeSet: AttributeSet? = null) : LinearLayout(context, attributeSet)
