package app.ui.fragments

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

abstract class BaseFragment<VM : ViewModel, B : ViewDataBinding>(
    private val viewModelClass: Class<VM>,
    private val layoutResId: Int
) : Fragment() {

    var binding: B? = null
    var viewModel: VM? = null

    protected open fun createViewModel(): VM = ViewModelProvider(this).get(viewModelClass)

    protected open fun onCreateBinding(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): B = DataBindingUtil.inflate(inflater, layoutResId, container, false)

    protected open fun onBindingReady() {}

    protected open fun observeViewModel() {}

    protected open fun clearBindings() {}

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        viewModel = viewModel ?: createViewModel()
        binding = onCreateBinding(inflater, container, savedInstanceState)
        onBindingReady()
        return binding?.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        observeViewModel()
    }

    override fun onDestroyView() {
        clearBindings()
        super.onDestroyView()
    }

    fun showToast(message: String, long: Boolean = false) {
        Toast.makeText(requireContext(), message, if (long) Toast.LENGTH_LONG else Toast.LENGTH_SHORT).show()
    }
}
