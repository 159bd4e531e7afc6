package com.veldaren.app.ui.host

import androidx.fragment.app.FragmentManager

interface CallFragmentHost {
    fun getCallFragmentManager(): FragmentManager
}
