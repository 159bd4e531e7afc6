/*
 * After the base onCreate runs, this inflates the constructor's layout id as the content view
 * through data binding and keeps the binding for subclasses.
 */
package com.veldaren.app.ui.activity

import android.os.Bundle
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding

open class ViewBindingActivity<T : ViewDataBinding>(private val layout: Int) : AbstractQActivity() {

    protected lateinit var viewBinding: T

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        this.viewBinding = DataBindingUtil.setContentView(this, this.layout)
    }
}
