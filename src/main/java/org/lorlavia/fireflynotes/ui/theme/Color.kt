/*
 * Declares opaque Compose colors, each written as a 32-bit ARGB literal whose leading FF byte is
 * full alpha. The Purple, PurpleGrey and Pink values make up the fixed default scheme in
 * FireflyNotesTheme. Each remaining group supplies a primary, secondary and tertiary color plus a
 * light and a dark primary container.
 */
package org.lorlavia.fireflynotes.ui.theme

import androidx.compose.ui.graphics.Color

// Keep base Material colors
val Purple80 = Color(0xFFD0BCFF)
val PurpleGrey80 = Color(0xFFCCC2DC)
val Pink80 = Color(0xFFEFB8C8)

/**
 * The 40 set feeds the light fallback scheme in FireflyNotesTheme and the 80 set above feeds the
 * dark one.
 */
val Purple40 = Color(0xFF6650a4)
val PurpleGrey40 = Color(0xFF625b71)
val Pink40 = Color(0xFF7D5260)

// Mint theme colors
val MintPrimary = Color(0xFF50D2C2)
val MintSecondary = Color(0xFF4DB6AC)
val MintTertiary = Color(0xFF45A29E)
val MintPrimaryContainer = Color(0xFFA7F0E8)
val MintDarkPrimaryContainer = Color(0xFF005047)

// Lavender theme colors
val LavenderPrimary = Color(0xFFB57EDC)
val LavenderSecondary = Color(0xFF9869B8)
val LavenderTertiary = Color(0xFF7A5594)
val LavenderPrimaryContainer = Color(0xFFE9DDF7)
val LavenderDarkPrimaryContainer = Color(0xFF4A2A6A)

val FireflyPrimary = Color(0xFFffd700)
val FireflySecondary = Color(0xFFE6C300)
val FireflyTertiary = Color(0xFFCCA100)
val FireflyPrimaryContainer = Color(0xFFFFF9C4)
val FireflyDarkPrimaryContainer = Color(0xFF665B00)

// Sunset theme colors
val SunsetPrimary = Color(0xFFF28C8C)
val SunsetSecondary = Color(0xFFF5A885)
val SunsetTertiary = Color(0xFFF7C47F)
val SunsetPrimaryContainer = Color(0xFFFDE0E0)
val SunsetDarkPrimaryContainer = Color(0xFF7A2E2E)
