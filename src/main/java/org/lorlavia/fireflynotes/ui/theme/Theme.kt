/*
 * Wraps Compose content in MaterialTheme, choosing the color scheme from the given Theme value and
 * the dark flag and always pairing it with AppTypography. DEFAULT uses the dynamic system scheme
 * on API 31 (S) and later and a fixed purple scheme below that. The other themes take prebuilt
 * light and dark schemes from the settings package.
 */
package org.lorlavia.fireflynotes.ui.theme

import android.os.Build
import androidx.compose.foundation.isSystemInDarkTheme
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.darkColorScheme
import androidx.compose.material3.dynamicDarkColorScheme
import androidx.compose.material3.dynamicLightColorScheme
import androidx.compose.material3.lightColorScheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.platform.LocalContext
import org.lorlavia.fireflynotes.settings.Theme
import org.lorlavia.fireflynotes.settings.lavenderDarkColors
import org.lorlavia.fireflynotes.settings.lavenderLightColors
import org.lorlavia.fireflynotes.settings.mintDarkColors
import org.lorlavia.fireflynotes.settings.mintLightColors
import org.lorlavia.fireflynotes.settings.fireflyDarkColors
import org.lorlavia.fireflynotes.settings.fireflyLightColors
import org.lorlavia.fireflynotes.settings.sunsetDarkColors
import org.lorlavia.fireflynotes.settings.sunsetLightColors

@Composable
fun FireflyNotesTheme(
    theme: Theme = Theme.DEFAULT,
    darkTheme: Boolean = isSystemInDarkTheme(),
    content: @Composable () -> Unit,
) {
    // The when has no else branch, so it must cover every Theme value; a value added to Theme
    // stops this from compiling until it gets a branch here.
    val colorScheme = when (theme) {
        Theme.DEFAULT -> {
            // Dynamic color schemes need API 31 or later, so this check guards those calls; on API
            // 30, for example, the fixed scheme below is used.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                // The context is read from composition, so the dynamic scheme follows the current
                // system colors.
                val context = LocalContext.current
                if (darkTheme) dynamicDarkColorScheme(context)
                else dynamicLightColorScheme(context)
            } else {
                // Only primary, secondary and tertiary are set; every other color role keeps the
                // Material 3 baseline value.
                if (darkTheme) darkColorScheme(
                    primary = Purple80,
                    secondary = PurpleGrey80,
                    tertiary = Pink80
                ) else lightColorScheme(
                    primary = Purple40,
                    secondary = PurpleGrey40,
                    tertiary = Pink40
                )
            }
        }

        Theme.MINT -> if (darkTheme) mintDarkColors else mintLightColors
        Theme.LAVENDER -> if (darkTheme) lavenderDarkColors else lavenderLightColors
        Theme.FIREFLY -> if (darkTheme) fireflyDarkColors else fireflyLightColors
        Theme.SUNSET -> if (darkTheme) sunsetDarkColors else sunsetLightColors
    }

    // darkTheme defaults to the system setting but callers can override it, and it changes only
    // the colors, not the typography.
    MaterialTheme(
        colorScheme = colorScheme,
        typography = AppTypography,
        content = content
    )
}
