/*
 * Shows a dialog with three snapping scroll wheels for days, hours and minutes, and reports the
 * chosen span as a total number of minutes. DurationPickerDialog owns one list state per wheel and
 * hands each to WheelColumn, which draws the numbers and highlights the row at the first visible
 * index. On confirm, the dialog reads those three indices, converts them with compressTime, passes
 * the result to onConfirm and then closes itself.
 */
package org.lorlavia.fireflynotes.settings.ui

import androidx.compose.foundation.gestures.snapping.rememberSnapFlingBehavior
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp

@Composable
fun DurationPickerDialog(onDismiss: () -> Unit, onConfirm: (Float) -> Unit) {
    // The states live here rather than inside WheelColumn so the confirm button can read each
    // wheel's firstVisibleItemIndex as its chosen value.
    val dayState = rememberLazyListState()
    val hourState = rememberLazyListState()
    val minState = rememberLazyListState()

    AlertDialog(
        onDismissRequest = onDismiss,
        confirmButton = {
            TextButton(onClick = {
                onConfirm(compressTime(dayState.firstVisibleItemIndex, hourState.firstVisibleItemIndex, minState.firstVisibleItemIndex))
                onDismiss()
            }) { Text("Применить") }
        },
        dismissButton = { TextButton(onClick = onDismiss) { Text("Отмена") } },
        title = { Text("Выберите время затухания") },
        text = {
            Row(
                modifier = Modifier.fillMaxWidth().height(200.dp),
                horizontalArrangement = Arrangement.SpaceBetween,
                verticalAlignment = Alignment.CenterVertically
            ) {
                // The largest result is 31 days, 23 hours and 59 minutes: 44640 + 1380 + 59 =
                // 46079 minutes.
                WheelColumn(dayState, (0..31), "d")
                WheelColumn(hourState, (0..23), "h")
                WheelColumn(minState, (0..59), "m")
            }
        }
    )
}

@Composable
fun WheelColumn(state: LazyListState, range: IntRange, label: String) {
    val items = range.toList()
    // Snapping makes a fling settle on an item boundary, so the first visible index matches a
    // whole row.
    val snapBehavior = rememberSnapFlingBehavior(lazyListState = state)

    LazyColumn(
        modifier = Modifier.width(60.dp),
        state = state,

        contentPadding = PaddingValues(vertical = 80.dp),
        flingBehavior = snapBehavior
    ) {
        items(items.size) { index ->
            val isSelected = remember(state) { derivedStateOf { state.firstVisibleItemIndex == index } }
            Text(
                modifier = Modifier
                    .fillMaxWidth().padding(horizontal = 0.dp, vertical = 8.dp),
                text = "${items[index]}$label",
                style = MaterialTheme.typography.headlineSmall,
                textAlign = TextAlign.Center,
                overflow = TextOverflow.Visible,
                softWrap = false,
                maxLines = 1,
                color = if (isSelected.value) MaterialTheme.colorScheme.primary
                else MaterialTheme.colorScheme.onSurface.copy(alpha = 0.3f)
            )
        }
    }
}

// Total duration in minutes.
fun compressTime(days: Int, hours: Int, minutes: Int): Float {
    // For example, (1, 2, 30) gives 1440 + 120 + 30 = 1590f.
    return (days * 1440 + hours * 60 + minutes).toFloat()
}
