/*
 * Builds a Material 3 light and dark ColorScheme for each of four palettes: mint, lavender,
 * firefly and sunset. Only four roles are set: primary, secondary, tertiary and primary container.
 * Every other role, background included, keeps the default of lightColorScheme or darkColorScheme.
 * So each palette's two schemes share their three accent colours and differ in the primary
 * container and in all the defaulted roles. AppShellTest expects the same split from
 * FireflyNotesTheme: the four roles come from the palette, and background is the plain light or
 * dark default.
 */
package org.lorlavia.fireflynotes.settings

import androidx.compose.material3.darkColorScheme
import androidx.compose.material3.lightColorScheme
import org.lorlavia.fireflynotes.ui.theme.FireflyDarkPrimaryContainer
import org.lorlavia.fireflynotes.ui.theme.FireflyPrimary
import org.lorlavia.fireflynotes.ui.theme.FireflyPrimaryContainer
import org.lorlavia.fireflynotes.ui.theme.FireflySecondary
import org.lorlavia.fireflynotes.ui.theme.FireflyTertiary
import org.lorlavia.fireflynotes.ui.theme.LavenderDarkPrimaryContainer
import org.lorlavia.fireflynotes.ui.theme.LavenderPrimary
import org.lorlavia.fireflynotes.ui.theme.LavenderPrimaryContainer
import org.lorlavia.fireflynotes.ui.theme.LavenderSecondary
import org.lorlavia.fireflynotes.ui.theme.LavenderTertiary
import org.lorlavia.fireflynotes.ui.theme.MintDarkPrimaryContainer
import org.lorlavia.fireflynotes.ui.theme.MintPrimary
import org.lorlavia.fireflynotes.ui.theme.MintPrimaryContainer
import org.lorlavia.fireflynotes.ui.theme.MintSecondary
import org.lorlavia.fireflynotes.ui.theme.MintTertiary
import org.lorlavia.fireflynotes.ui.theme.SunsetDarkPrimaryContainer
import org.lorlavia.fireflynotes.ui.theme.SunsetPrimary
import org.lorlavia.fireflynotes.ui.theme.SunsetPrimaryContainer
import org.lorlavia.fireflynotes.ui.theme.SunsetSecondary
import org.lorlavia.fireflynotes.ui.theme.SunsetTertiary

// The named themes' schemes: each palette's colours, with its light or dark primary container.
val mintLightColors = lightColorScheme(
    primary = MintPrimary, secondary = MintSecondary, tertiary = MintTertiary,
    primaryContainer = MintPrimaryContainer
)
/**
 * Dark mint pair: the same three accent colours over darkColorScheme's surface and background
 * defaults, with the dark primary container.
 */
val mintDarkColors = darkColorScheme(
    primary = MintPrimary, secondary = MintSecondary, tertiary = MintTertiary,
    primaryContainer = MintDarkPrimaryContainer
)

/**
 * Lavender has the same shape as mint. AppShellTest lists each palette in this order: primary,
 * secondary, tertiary, light container, dark container.
 */
val lavenderLightColors = lightColorScheme(
    primary = LavenderPrimary, secondary = LavenderSecondary, tertiary = LavenderTertiary,
    primaryContainer = LavenderPrimaryContainer
)
val lavenderDarkColors = darkColorScheme(
    primary = LavenderPrimary, secondary = LavenderSecondary, tertiary = LavenderTertiary,
    primaryContainer = LavenderDarkPrimaryContainer
)

/**
 * Firefly light scheme. Any role not passed here stays at lightColorScheme's default.
 */
val fireflyLightColors = lightColorScheme(
    primary = FireflyPrimary, secondary = FireflySecondary, tertiary = FireflyTertiary,
    primaryContainer = FireflyPrimaryContainer
)
val fireflyDarkColors = darkColorScheme(
    primary = FireflyPrimary, secondary = FireflySecondary, tertiary = FireflyTertiary,
    primaryContainer = FireflyDarkPrimaryContainer
)

/**
 * Sunset follows the same pattern. Adding a palette means defining both a light and a dark val
 * like these.
 */
val sunsetLightColors = lightColorScheme(
    primary = SunsetPrimary, secondary = SunsetSecondary, tertiary = SunsetTertiary,
    primaryContainer = SunsetPrimaryContainer
)
val sunsetDarkColors = darkColorScheme(
    primary = SunsetPrimary, secondary = SunsetSecondary, tertiary = SunsetTertiary,
    primaryContainer = SunsetDarkPrimaryContainer
)
