/*
 * Keeps released objects in a fixed-size stack for reuse, handing back the most recently released
 * one first.
 */
package pool

class ObjectPool(
    maxPoolSize: Int,
    val poolType: Int // 0 = no duplicate check, otherwise instances already in the pool are rejected
) {

    init {
        require(maxPoolSize > 0) { "The max pool size must be > 0" }
    }

    val items = arrayOfNulls<Any>(maxPoolSize)
    var size = 0

    /**
     * Returns null when empty. The vacated slot is cleared so the pool holds no reference to an
     * object it handed out.
     */
    fun acquire(): Any? {
        return if (size > 0) {
            size--
            items[size].also {
                items[size] = null
            }
        } else {
            null
        }
    }

    /**
     * Returns false and stores nothing when full, e.g. with maxPoolSize 2 a third release fails. A
     * nonzero poolType first throws IllegalStateException if this exact instance is already
     * stored.
     */
    fun release(instance: Any): Boolean {
        return when (poolType) {
            0 -> {
                if (size < items.size) {
                    items[size] = instance
                    size++
                    true
                } else {
                    false
                }
            }
            else -> {
                check(items.take(size).none { it === instance }) { "Already in the pool!" }
                if (size < items.size) {
                    items[size] = instance
                    size++
                    true
                } else {
                    false
                }
            }
        }
    }
}
