package com.veldaren.app.ui.host;

import androidx.fragment.app.FragmentManager;

public interface CallFragmentHost {
    FragmentManager getSupportFragmentManager();

    FragmentManager getCallFragmentManager();
}
