/*
 * Pairs each notification offset, in minutes, with its label; NONE is zero.
 */
package org.lorlavia.fireflynotes.settings

enum class NotificationTime(
    val minutes: Long,
    val displayName: String
) {
    NONE(0, "None"),
    MINUTES_5(5, "5 minutes before"),
    MINUTES_15(15, "15 minutes before"),
    HOUR_1(60, "1 hour before")
}
