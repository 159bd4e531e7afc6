/*
 * Cannot be opened: onCreate throws IllegalAccessException before calling super, so any launch
 * crashes.
 */
package com.veldaren.app.ui.activity

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity

class DebugOnlyParanormalActivity : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        throw IllegalAccessException("This activity cannot be called from a non-debug context")
    }
}
