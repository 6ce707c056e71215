/*
 * Copies a collection into an Object array by walking its iterator instead of trusting the
 * reported size. If the iterator yields more elements than size said, the array grows by about
 * half. If it yields fewer, the result is trimmed, or a caller-supplied array is marked with a
 * trailing null. Both overloads share the same growth step and overflow clamp.
 */
package collections

import java.util.Arrays

object CollectionArrays {

    val EMPTY_ARRAY: Array<Any?> = emptyArray()

    /**
     * Returns the shared empty array for an empty collection. Otherwise the returned length equals
     * the number of elements the iterator actually produced.
     */
    fun toArray(collection: Collection<*>): Array<Any?> {
        val size = collection.size
        if (size == 0) return EMPTY_ARRAY
        val iterator = collection.iterator()
        if (!iterator.hasNext()) return EMPTY_ARRAY

        var result = arrayOfNulls<Any?>(size)
        var index = 0
        while (true) {
            val value = iterator.next()
            result[index++] = value
            if (index >= result.size) {
                if (!iterator.hasNext()) {
                    return result
                }
                // Grows by about 1.5x: index 4 gives 13 ushr 1 = 6. Because ushr reads an
                // overflowed product as unsigned, the growth keeps working past the Int range for
                // a while, and any result not above index is clamped to 2147483645.
                var newCapacity = (index * 3 + 1) ushr 1
                if (newCapacity <= index) {
                    if (index >= 2147483645) {
                        throw OutOfMemoryError()
                    }
                    newCapacity = 2147483645
                }
                result = Arrays.copyOf(result, newCapacity)
            } else if (!iterator.hasNext()) {
                return Arrays.copyOf(result, index)
            }
        }
    }

    /**
     * Fills os when it can hold size elements, else a new array of os's runtime component type; on
     * an empty collection os is returned with os[0] set to null.
     */
    fun toArray(collection: Collection<*>, os: Array<Any?>): Array<Any?> {
        val size = collection.size
        if (size == 0) {
            if (os.isNotEmpty()) {
                os[0] = null
            }
            return os
        }
        val iterator = collection.iterator()
        if (!iterator.hasNext()) {
            if (os.isNotEmpty()) {
                os[0] = null
            }
            return os
        }

        var result = if (size <= os.size) {
            os
        } else {
            @Suppress("UNCHECKED_CAST")
            java.lang.reflect.Array.newInstance(os.javaClass.componentType, size) as Array<Any?>
        }
        var index = 0
        while (true) {
            val value = iterator.next()
            result[index++] = value
            if (index >= result.size) {
                if (!iterator.hasNext()) {
                    return result
                }
                var newCapacity = (index * 3 + 1) ushr 1
                if (newCapacity <= index) {
                    if (index >= 2147483645) {
                        throw OutOfMemoryError()
                    }
                    newCapacity = 2147483645
                }
                result = Arrays.copyOf(result, newCapacity)
            } else if (!iterator.hasNext()) {
                // A short run into os returns os itself with the slot after the last element
                // nulled, e.g. 3 elements into a length-5 os set os[3] to null.
                if (result === os) {
                    os[index] = null
                    return os
                }
                return Arrays.copyOf(result, index)
            }
        }
    }
}
