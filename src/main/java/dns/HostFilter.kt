/*
 * Decides whether a URL may be contacted. A validated online network allows everything, and
 * loopback hosts pass before the allowCheck gate. Otherwise the host must be an allowed address,
 * either as an IP literal or through the injected resolver.
 */
package dns

import java.net.InetAddress
import okhttp3.HttpUrl.Companion.toHttpUrlOrNull

class HostFilter(
    val onlineCheck: () -> Boolean,
    val allowCheck: () -> Boolean,
    val resolver: suspend (String) -> List<InetAddress>
) {

    suspend fun isTrustedHost(url: String): Boolean {
        if (onlineCheck.invoke()) return true
        // An unparseable URL is rejected, and trailing dots are dropped so "localhost." matches
        // the checks below.
        val host = UrlUtils.buildBaseUrl(url, "").toHttpUrlOrNull()?.host?.trimEnd('.') ?: return false
        // Parsed only when the host is a literal IPv6 or IPv4 address
        val literal = if (':' in host) {
            runCatching { InetAddress.getByName(host) }.getOrNull()
        } else {
            host.split('.').let { parts ->
                if (parts.size != 4 || parts.any { it.isEmpty() || it.any { c -> c !in '0'..'9' } }) return@let null
                parts.map { it.toIntOrNull()?.takeIf { value -> value in 0..255 } ?: return@let null }
                    .let { octets -> InetAddress.getByAddress(ByteArray(octets.size) { octets[it].toByte() }) }
            }
        }
        if (literal?.isLoopbackAddress == true || host == "localhost" || host.endsWith(".localhost")) return true
        if (!allowCheck.invoke()) return false
        if (literal != null) return literal.isAllowedAddress
        // Listed hosts are refused before any DNS lookup.
        if (host in KNOWN_AI_HOSTS) return false
        return resolver.invoke(host)
            .any { address -> address.isAllowedAddress }
    }

    companion object {
        val KNOWN_AI_HOSTS = setOf(
            "api.openai.com", "api.groq.com", "api.anthropic.com",
            "api.mistral.ai", "openrouter.ai", "eu.openrouter.ai",
            "api.deepseek.com", "api.together.xyz"
        )
    }
}
