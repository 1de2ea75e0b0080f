/*
 * Shows a live countdown to an absolute expiration time and calls onTimerFinish once it has run
 * out.
 */
package org.lorlavia.fireflynotes.notes.ui

import androidx.compose.foundation.isSystemInDarkTheme
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableLongStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.graphics.Color
import kotlinx.coroutines.delay
import org.lorlavia.fireflynotes.settings.TimerFormat

@Composable
fun CountdownTimer(
    expirationTime: Long,
    onTimerFinish: () -> Unit,
    color: Color = MaterialTheme.colorScheme.secondary,
    timerFormat: TimerFormat
) {
    // Derived from the wall clock rather than by decrementing, so late ticks do not add drift.
    val remainingTime = remember { mutableLongStateOf(expirationTime - System.currentTimeMillis()) }

    // Keyed on the remaining time, so each update restarts the effect and the timer ticks once per second.
    LaunchedEffect(remainingTime.longValue) {
        if (remainingTime.longValue > 0) {
            delay(1000L)
            remainingTime.longValue = expirationTime - System.currentTimeMillis()
        } else {
            // Once the value is zero or negative the key stops changing, so this branch runs once;
            // an already-passed expiration shows the final text and finishes half a second later.
            delay(500L)
            onTimerFinish()
        }
    }

    // In dark theme the color argument is ignored.
    val textColor = if (isSystemInDarkTheme()) MaterialTheme.colorScheme.onSurfaceVariant else color

    Text(
        text = if (remainingTime.longValue > 0) timerFormat.formatTime(remainingTime.longValue) else "SKADOOSH!",
        color = textColor
    )
}
