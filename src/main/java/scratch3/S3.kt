package com.veldaren.app.ui.activity
class CallScreenBackgroundChooserActivity { enum class MediaType2 { IMAGE, ANIMATION, VIDEO } }
