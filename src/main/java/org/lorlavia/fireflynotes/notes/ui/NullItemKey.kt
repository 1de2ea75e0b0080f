package org.lorlavia.fireflynotes.notes.ui

/**
 * Key selector that gives every item a null key, so no item gets a custom key.
 */
object NullItemKey : Function1<Any?, Nothing?> {
    override fun invoke(item: Any?): Nothing? = null
}
