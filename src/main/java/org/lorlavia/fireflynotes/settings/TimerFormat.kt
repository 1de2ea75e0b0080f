/*
 * Converts a millisecond duration into text, using either one of three fixed layouts or a
 * user-supplied pattern. fromPattern restores a format from a stored pattern string. formatTime
 * splits the duration into days, hours, minutes and seconds, then picks a layout by subtype. For
 * the three objects, pattern only serves as the key that fromPattern matches.
 */
package org.lorlavia.fireflynotes.settings

import java.util.Locale
import java.util.concurrent.TimeUnit

sealed class TimerFormat(
    val pattern: String,
    val displayName: String
) {
    data object Default : TimerFormat("HH:mm:ss", "Default")
    data object Minimal : TimerFormat("HH::mm", "Minimal")
    data object Extended : TimerFormat("dd:HH:mm:ss", "Extended")
    data class Custom(val userPattern: String) : TimerFormat(userPattern, "Custom")

    companion object {
        /**
         * Fixed choices in the order Minimal, Default, Extended; Custom is left out because it
         * needs a user pattern.
         */
        fun getStandardOptions() = listOf(Minimal, Default, Extended)

        /**
         * An exact string match picks a fixed object, null yields Default, and any other string
         * becomes Custom wrapping it.
         */
        fun fromPattern(pattern: String?): TimerFormat {
            return when(pattern) {
                null -> Default
                Default.pattern -> Default
                Minimal.pattern -> Minimal
                Extended.pattern -> Extended
                else -> Custom(pattern)
            }
        }
    }

    // formats the given millis according to the current format pattern
    fun formatTime(millis: Long): String {
        // Each unit below days is taken modulo the next larger one, so 90061000 ms splits into 1
        // day, 1 hour, 1 minute and 1 second.
        val days = TimeUnit.MILLISECONDS.toDays(millis)
        val hours = TimeUnit.MILLISECONDS.toHours(millis) % 24
        val minutes = TimeUnit.MILLISECONDS.toMinutes(millis) % 60
        val seconds = TimeUnit.MILLISECONDS.toSeconds(millis) % 60

        return when (this) {
            is Default -> {
                // Days fold back into hours, so 90061000 ms prints 25:01:01.
                val totalHours = days * 24 + hours
                String.format(Locale.getDefault(),
                    "%02d:%02d:%02d",
                    totalHours,
                    minutes,
                    seconds)
            }
            is Minimal -> {
                // Only the largest nonzero units appear: 3900000 ms gives "1h 05m", and 45000 ms
                // gives "45s".
                when {
                    days > 0 -> String.format(Locale.getDefault(),
                        "%dd %02dh",
                        days,
                        hours)

                    hours > 0 -> String.format(Locale.getDefault(),
                        "%dh %02dm",
                        hours,
                        minutes)

                    minutes > 0 -> String.format(Locale.getDefault(),
                        "%dm",
                        minutes)

                    else -> String.format(Locale.getDefault(),
                        "%ds",
                        seconds)
                }
            }
            is Extended -> {
                String.format(Locale.getDefault(),
                    "%02d:%02d:%02d:%02d",
                    days,
                    hours,
                    minutes,
                    seconds)
            }
            is Custom -> {
                // Double letters are replaced first with padded values, then single letters with
                // unpadded ones. Reversing that order would turn "dd" into two numbers. With 1 day
                // and 2 hours, "d:HH" gives "1:02".
                userPattern.replace("dd",
                        String.format(Locale.getDefault(), "%02d", days))
                    .replace("HH",
                        String.format(Locale.getDefault(), "%02d", hours))
                    .replace("mm",
                        String.format(Locale.getDefault(), "%02d", minutes))
                    .replace("ss",
                        String.format(Locale.getDefault(), "%02d", seconds))
                    // fallback to non-zero pad if zero pad not detected
                    .replace("d", days.toString())
                    .replace("h", hours.toString())
                    .replace("m", minutes.toString())
                    .replace("s", seconds.toString())
            }
        }
    }
}
