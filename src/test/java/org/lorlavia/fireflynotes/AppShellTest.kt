/*
 * Robolectric tests of the running app shell. They check that a stored theme and privacy mode take
 * effect on the launched activity, that navigation moves between notes and settings, and which
 * colour scheme FireflyNotesTheme provides for each theme in light and dark. AppStateReset is the
 * outer rule, so its after-test reset runs after the compose rule has finished. Tests set state
 * through the app's own stores before launch and poll with await where the effect arrives from
 * background work.
 */
package org.lorlavia.fireflynotes

import android.graphics.Bitmap
import android.graphics.Canvas
import androidx.activity.compose.setContent
import androidx.compose.material3.ColorScheme
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.darkColorScheme
import androidx.compose.material3.dynamicDarkColorScheme
import androidx.compose.material3.dynamicLightColorScheme
import androidx.compose.material3.lightColorScheme
import androidx.compose.ui.graphics.toArgb
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.lorlavia.fireflynotes.settings.Theme
import org.lorlavia.fireflynotes.ui.theme.*
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.GraphicsMode

/**
 * Native graphics mode makes Robolectric really draw views, which the pixel check on the decor
 * view needs.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class AppShellTest {
    @get:Rule(order = 0) val state = AppStateReset()
    @get:Rule(order = 1) val compose = createEmptyComposeRule()

    @Test
    fun savedThemeRecoloursTheScreenAndPrivacyModeSecuresTheWindow() {
        // Written before launch, so the app starts with Mint and privacy mode already stored.
        runBlocking {
            state.settings.setTheme(Theme.MINT)
            state.settings.setPrivacyMode(true)
        }
        val scenario = state.launch()
        // The secure flag appears only once the stored setting has been read on a background
        // thread, so the test polls instead of checking at once.
        compose.await { scenario.secured() }

        // The top bar's app icon is tinted with the scheme's primary colour.
        val icon = compose.onNodeWithContentDescription("Firefly Notes").fetchSemanticsNode().boundsInWindow.center
        var pixel = 0
        // onActivity runs on the main thread. Drawing the decor view into an ARGB_8888 bitmap
        // captures what was composed, and the icon's centre pixel is read as a packed ARGB Int.
        scenario.onActivity {
            val view = it.window.decorView
            val bitmap = Bitmap.createBitmap(view.width, view.height, Bitmap.Config.ARGB_8888)
            view.draw(Canvas(bitmap))
            pixel = bitmap.getPixel(icon.x.toInt(), icon.y.toInt())
        }
        // toArgb packs the Compose Color into the same Int form getPixel returns, so the two
        // compare directly.
        assertEquals(MintPrimary.toArgb(), pixel)

        // Turning privacy mode off while the activity runs must clear FLAG_SECURE without a
        // relaunch, so the setting is observed live.
        runBlocking { state.settings.setPrivacyMode(false) }
        compose.await { !scenario.secured() }
    }

    @Test
    fun settingsButtonOpensSettingsAndBackReturnsToNotes() {
        // Screens are told apart by text: the test expects "Note lifetime" only on settings and
        // "Tabula rasa" only on the empty notes screen.
        state.launch()
        compose.onNodeWithContentDescription("Settings").performClick()
        compose.onNodeWithText("Note lifetime").assertExists()
        compose.onNodeWithText("Tabula rasa").assertDoesNotExist()
        compose.onNodeWithContentDescription("Back").performClick()
        compose.onNodeWithText("Tabula rasa").assertExists()
    }

    @Test
    fun fireflyNotesThemeGivesEachThemeItsSchemeLightAndDark() {
        // One entry per theme and light/dark pair, filled while the composition below runs.
        val schemes = mutableMapOf<Pair<Theme, Boolean>, ColorScheme>()
        // setContent replaces the app's UI with one composition. It nests FireflyNotesTheme once
        // per pair and records the colorScheme each one provides. waitForIdle then lets that
        // composition finish before the map is read.
        state.launch().onActivity { activity ->
            activity.setContent {
                for (theme in Theme.entries) for (dark in listOf(false, true)) {
                    FireflyNotesTheme(theme = theme, darkTheme = dark) { schemes[theme to dark] = MaterialTheme.colorScheme }
                }
            }
        }
        compose.waitForIdle()

        val palettes = mapOf(
            Theme.MINT to listOf(MintPrimary, MintSecondary, MintTertiary, MintPrimaryContainer, MintDarkPrimaryContainer),
            Theme.LAVENDER to listOf(LavenderPrimary, LavenderSecondary, LavenderTertiary, LavenderPrimaryContainer, LavenderDarkPrimaryContainer),
            Theme.FIREFLY to listOf(FireflyPrimary, FireflySecondary, FireflyTertiary, FireflyPrimaryContainer, FireflyDarkPrimaryContainer),
            Theme.SUNSET to listOf(SunsetPrimary, SunsetSecondary, SunsetTertiary, SunsetPrimaryContainer, SunsetDarkPrimaryContainer),
        )
        // Five roles are compared: the four a palette sets, plus background, which shows whether
        // light or dark defaults were used. For MINT dark, the fourth must be
        // MintDarkPrimaryContainer and the fifth darkColorScheme().background.
        fun roles(scheme: ColorScheme) = listOf(scheme.primary, scheme.secondary, scheme.tertiary, scheme.primaryContainer, scheme.background)
        for ((theme, p) in palettes) {
            assertEquals(theme.name, listOf(p[0], p[1], p[2], p[3], lightColorScheme().background), roles(schemes.getValue(theme to false)))
            assertEquals(theme.name, listOf(p[0], p[1], p[2], p[4], darkColorScheme().background), roles(schemes.getValue(theme to true)))
        }
        // Default follows the system's dynamic colours (API 31 and later).
        assertEquals(roles(dynamicLightColorScheme(state.app)), roles(schemes.getValue(Theme.DEFAULT to false)))
        // Both sides build the dynamic schemes from the same application context, so they derive
        // from the same system colours.
        assertEquals(roles(dynamicDarkColorScheme(state.app)), roles(schemes.getValue(Theme.DEFAULT to true)))
    }
}
