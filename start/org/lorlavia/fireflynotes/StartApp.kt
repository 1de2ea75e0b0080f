/*
 * Runs the real app in a Robolectric test with native graphics. It dumps every text the screen
 * shows and renders the window into a PNG file.
 */
package org.lorlavia.fireflynotes

import android.graphics.Bitmap
import android.graphics.Canvas
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import java.io.File
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.GraphicsMode

/**
 * The README's start command: Robolectric hosts the real app (FireflyNotesApplication, then
 * MainActivity), and this prints the text the screen shows and saves a PNG of it.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class StartApp {
    @get:Rule val app = createAndroidComposeRule<MainActivity>()

    @Test
    fun start() {
        app.waitForIdle()
        println("== Firefly Notes: what the screen shows ==")
        // An empty substring matches every node with text, and the unmerged tree keeps each
        // child's text separate instead of folding it into its parent.
        app.onAllNodesWithText("", substring = true, useUnmergedTree = true).fetchSemanticsNodes().forEach { node ->
            node.config.getOrNull(SemanticsProperties.Text)?.forEach { println("text: $it") }
        }
        val decor = app.activity.window.decorView
        val bitmap = Bitmap.createBitmap(decor.width, decor.height, Bitmap.Config.ARGB_8888)
        // Drawing the decor view paints the activity's whole view hierarchy into the ARGB bitmap.
        decor.draw(Canvas(bitmap))
        // The screen.png system property overrides the path; the default is relative to the
        // working directory, so the absolute form is printed.
        val png = File(System.getProperty("screen.png", "target/screen.png")).absoluteFile
        png.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        println("screen: $png")
    }
}
