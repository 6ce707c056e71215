/*
 * Tracks the device's connectivity and serves cached DNS lookups, and both feed the HostFilter it
 * builds. Each cache entry records the generation it was resolved under. invalidate() bumps that
 * generation and clears the cache, so older entries fail the generation check on read.
 */
package dns

import android.content.Context
import android.net.ConnectivityManager
import android.net.Network
import android.net.NetworkCapabilities
import android.net.NetworkRequest
import android.os.SystemClock
import java.net.InetAddress
import java.util.HashMap
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.SynchronousQueue
import java.util.concurrent.ThreadPoolExecutor
import java.util.concurrent.TimeUnit
import java.util.concurrent.atomic.AtomicLong
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runInterruptible

class NetworkMonitor(context: Context) {

    val connectivityManager: ConnectivityManager =
        context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
    val generation = AtomicLong(0)
    val cache = ConcurrentHashMap<String, Lookup>()
    @JvmField val linkDescriptions = HashMap<Network, String>()
    @JvmField val capabilityBits = HashMap<Network, Int>()
    /**
     * With no core threads and a SynchronousQueue, each task goes straight to one of at most two
     * threads. Idle threads exit after 15 seconds, and a task submitted while both threads are
     * busy is rejected.
     */
    val executor = ThreadPoolExecutor(
        CORE_POOL_SIZE, MAX_POOL_SIZE, KEEP_ALIVE_SECONDS, TimeUnit.SECONDS,
        SynchronousQueue(), NamedDaemonThreadFactory(0)
    )
    @JvmField val hostChecker = HostFilter(
        onlineCheck = { isOnline },
        allowCheck = { connectivityManager.activeNetwork != null },
        resolver = { host -> resolve(host) }
    )

    var onInvalidated: (() -> Unit)? = null

    /**
     * Registration failures are swallowed; the cache then changes only by expiry or an explicit
     * invalidate().
     */
    init {
        // Network changes reach invalidate() through NetworkChangeCallback.
        runCatching { connectivityManager.registerNetworkCallback(NetworkRequest.Builder().build(), NetworkChangeCallback(this)) }
    }

    val isOnline: Boolean
        get() = runCatching {
            val network = connectivityManager.activeNetwork ?: return@runCatching false
            val capabilities = connectivityManager.getNetworkCapabilities(network)
            // Requires both internet and validated capabilities; a missing network or
            // capabilities, or any thrown exception, yields false.
            capabilities?.hasCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET) == true &&
                capabilities.hasCapability(NetworkCapabilities.NET_CAPABILITY_VALIDATED)
        }.getOrDefault(false)

    fun invalidate() {
        generation.incrementAndGet()
        cache.clear()
        onInvalidated?.invoke()
    }

    suspend fun resolve(host: String): List<InetAddress> {
        val capturedGeneration = generation.get()
        val fresh = cache[host]
            ?.takeIf { it.generation == capturedGeneration && it.expiresAt > SystemClock.elapsedRealtime() }
        @Suppress("UNCHECKED_CAST")
        if (fresh != null) return fresh.addresses as List<InetAddress>
        // runInterruptible runs the blocking lookup on the IO dispatcher and interrupts it if the
        // coroutine is cancelled; a failed lookup becomes an empty list.
        val resolved = runInterruptible(Dispatchers.IO) {
            runCatching { InetAddress.getAllByName(host).toList() }
                .getOrDefault(emptyList())
        }
        // The network changed while resolving, so the result is stale
        if (generation.get() != capturedGeneration) {
            return emptyList()
        }
        // At 32 entries the whole map is dropped instead of evicting one entry. Failed lookups
        // live only 5 s, so they are retried sooner.
        if (cache.size >= MAX_CACHE_SIZE) cache.clear()
        val ttl = if (resolved.isEmpty()) ERROR_CACHE_TTL_MS else CACHE_TTL_MS
        // Storing capturedGeneration means an entry written just after an invalidate() is still
        // rejected by later reads.
        cache[host] = Lookup(resolved, SystemClock.elapsedRealtime() + ttl, capturedGeneration)
        return resolved
    }

    companion object {
        @JvmStatic
        fun invalidate(monitor: NetworkMonitor) = monitor.invalidate()

        @JvmStatic
        suspend fun resolveCached(monitor: NetworkMonitor, host: String): List<InetAddress> = monitor.resolve(host)

        private const val CACHE_TTL_MS = 30_000L
        private const val ERROR_CACHE_TTL_MS = 5_000L
        private const val MAX_CACHE_SIZE = 32
        private const val CORE_POOL_SIZE = 0
        private const val MAX_POOL_SIZE = 2
        private const val KEEP_ALIVE_SECONDS = 15L
    }
}
