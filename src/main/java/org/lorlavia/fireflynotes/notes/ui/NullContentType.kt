package org.lorlavia.fireflynotes.notes.ui

/**
 * Content-type selector that gives every item a null type, so all items share one content type.
 */
object NullContentType : Function1<Any?, Nothing?> {
    /**
     * Because every item returns the same null type, any item's composition can be reused for
     * another.
     */
    override fun invoke(item: Any?): Nothing? = null
}
