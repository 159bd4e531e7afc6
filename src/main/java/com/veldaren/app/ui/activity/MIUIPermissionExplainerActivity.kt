package com.veldaren.app.ui.activity

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import app.calllog.MiuiUtils
import app.calllog.canResolveExported

class MIUIPermissionExplainerActivity : AppCompatActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        MiuiUtils.createPermissionIntent(this)?.takeIf { canResolveExported(it) }?.let { startActivity(it) }
        MiuiUtils.showPermissionToast(this)
        finish()
    }
}
