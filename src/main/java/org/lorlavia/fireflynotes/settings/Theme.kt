/*
 * Lists the selectable themes, each with the label shown for it.
 */
package org.lorlavia.fireflynotes.settings

enum class Theme(val displayName: String) {
    DEFAULT("Default"),

    MINT("Mint"),
    LAVENDER("Lavender"),
    FIREFLY("Firefly"),
    SUNSET("Sunset")
}
