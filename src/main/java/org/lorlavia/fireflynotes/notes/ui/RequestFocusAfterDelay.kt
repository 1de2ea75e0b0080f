/*
 * Suspends for 100 milliseconds, then asks the given requester to take focus.
 */
package org.lorlavia.fireflynotes.notes.ui

import androidx.compose.ui.focus.FocusRequester
import kotlinx.coroutines.delay

internal suspend fun requestFocusAfterDelay(focusRequester: FocusRequester) {
    delay(100)
    focusRequester.requestFocus()
}
