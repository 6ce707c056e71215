package app.sequences

/**
 * Stands for kotlin.sequences.GeneratorSequence (private in the stdlib, built by generateSequence(seed, next)):
 * the seed function and the next-value function that its iterator, GeneratorSequenceIterator, calls.
 */
internal class GeneratorSequence<T : Any>(val getInitialValue: () -> T?, private val getNextValue: (T) -> T?) {
    fun getNextFunction(): (T) -> T? = getNextValue
}
