package app.sequences

private class GeneratorSequenceIterator<T : Any>(private val generator: GeneratorSequence<T>) : Iterator<T> {
    private var nextState: Int = -2 // -2 before the first item, -1 after an item was returned, 0 at the end, 1 when the next item is ready
    private var nextItem: T? = null

    private fun calcNext() {
        // Generates the first value once; later ones come from the previous item.
        nextItem = if (nextState == -2) generator.getInitialValue() else generator.getNextFunction()(nextItem!!)
        // Null ends the sequence; state 0 is never recomputed afterwards.
        nextState = if (nextItem == null) 0 else 1
    }

    override fun next(): T {
        if (nextState < 0) {
            calcNext()
        }
        if (nextState == 0) {
            throw NoSuchElementException()
        }
        val result = nextItem as T
        nextState = -1
        return result
    }

    override fun hasNext(): Boolean {
        if (nextState < 0) {
            calcNext()
        }
        return nextState == 1
    }
}
