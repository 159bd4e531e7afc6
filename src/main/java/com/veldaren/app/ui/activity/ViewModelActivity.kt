/*
 * Adds a view model for the given class on top of the binding activity; onCreate sets the binding,
 * then the view model, then calls initViews, so both are ready there.
 */
package com.veldaren.app.ui.activity

import android.os.Bundle
import androidx.databinding.ViewDataBinding
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

abstract class ViewModelActivity<M : ViewModel, B : ViewDataBinding>(
    private val modelClass: Class<M>,
    layoutId: Int
) : ViewBindingActivity<B>(layoutId) {

    protected lateinit var viewModel: M

    /**
     * Scoped to this activity through the provider, so the same instance survives configuration
     * changes.
     */
    protected open fun createViewModel(): M {
        return ViewModelProvider(this, ViewModelProvider.AndroidViewModelFactory(application)).get(this.modelClass)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        this.viewModel = this.createViewModel()

        this.initViews()
    }

    abstract fun initViews()
}
