package theme

import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontFamily

val AppFontFamily = FontFamily.Default
val PrimaryColor = Color(0xFF121212)
val DialogBackground = Color(0x99000000)
val ProgressBackground = Color(0xFF2E2E2E)
