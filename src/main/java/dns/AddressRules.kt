package dns

import java.net.Inet6Address
import java.net.InetAddress

/**
 * An address on this device or the local network: loopback, site-local (10/8, 172.16/12,
 * 192.168/16), link-local, or an IPv6 unique local address (fc00::/7). Such hosts stay reachable
 * while the active network has no validated internet.
 */
val InetAddress.isAllowedAddress: Boolean
    get() = isLoopbackAddress || isSiteLocalAddress || isLinkLocalAddress ||
        (this is Inet6Address && (address[0].toInt() and 0xfe) == 0xfc)
