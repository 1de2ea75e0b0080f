/*
 * Builds the app typography from the Dancing Script font, downloaded at runtime through the Google
 * Play services font provider. Only bodyLarge is replaced, so every other text style keeps its
 * Material 3 default.
 */
package org.lorlavia.fireflynotes.ui.theme

import androidx.compose.material3.Typography
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.googlefonts.Font
import androidx.compose.ui.text.googlefonts.GoogleFont
import androidx.compose.ui.unit.sp
import org.lorlavia.fireflynotes.R

/**
 * The certificates array lets the system check the provider package's signature before it loads
 * fonts from it.
 */
private val provider = GoogleFont.Provider(
    providerAuthority = "com.google.android.gms.fonts",
    providerPackage = "com.google.android.gms",
    certificates = R.array.com_google_android_gms_fonts_certs
)

/**
 * The name must match a family in the Google Fonts catalog, and if fetching fails the text is
 * drawn in a fallback font.
 */
private val dancingScriptFont = GoogleFont("Dancing Script")

private val dancingScriptFamily = FontFamily(
    Font(googleFont = dancingScriptFont, fontProvider = provider)
)

val AppTypography = Typography(
    bodyLarge = TextStyle(
        fontFamily = dancingScriptFamily,
        fontWeight = FontWeight.Normal,
        fontSize = 22.sp,
        letterSpacing = 0.5.sp,
        lineHeight = 28.sp
    )
)
