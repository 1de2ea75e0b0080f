/*
 * Maps a list index to the key computed from that list's item.
 */
package org.lorlavia.fireflynotes.notes.ui

class ItemKeyLookup(
    private val key: (Any?) -> Any,
    private val items: List<Any?>
) : Function1<Int, Any> {
    override fun invoke(index: Int): Any = key(items[index])
}
