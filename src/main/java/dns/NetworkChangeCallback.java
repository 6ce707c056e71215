/*
 * Receives system connectivity events and tells NetworkMonitor to invalidate whenever something
 * relevant may have changed. For each network it records a capability bit set in
 * monitor.capabilityBits and the link properties' string form in monitor.linkDescriptions. A
 * capability or link callback invalidates only if the stored value actually changed, while
 * availability and loss always invalidate. Each map is locked on itself during the update, and
 * invalidate runs outside the lock.
 */
package dns;

import android.net.ConnectivityManager;
import android.net.LinkProperties;
import android.net.Network;
import android.net.NetworkCapabilities;

import app.logging.AppLogger;

import runtime.RuntimeHelpers;

public final class NetworkChangeCallback extends ConnectivityManager.NetworkCallback {
    public final NetworkMonitor monitor;

    public NetworkChangeCallback(NetworkMonitor networkMonitor) {
        this.monitor = networkMonitor;
    }

    @Override
    public final void onAvailable(Network network) {
        RuntimeHelpers.checkParameter("network", network);
        // A newly available network always triggers invalidation, even before any of its
        // capabilities are known.
        NetworkMonitor.invalidate(this.monitor);
    }

    @Override
    public final void onCapabilitiesChanged(Network network, NetworkCapabilities networkCapabilities) {
        int i;
        RuntimeHelpers.checkParameter("network", network);
        RuntimeHelpers.checkParameter("caps", networkCapabilities);
        // Packs the relevant capabilities and transports into one bit set for change detection.
        if (networkCapabilities.hasCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)) {
            // An internet-capable, validated Wi-Fi network gives 1 | 2 | 4 = 7. If it loses
            // validation the value drops to 5, which counts as a change.
            i = 0 | 1;
        } else {
            i = 0;
        }
        if (networkCapabilities.hasCapability(NetworkCapabilities.NET_CAPABILITY_VALIDATED)) {
            i |= 2;
        }
        if (networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_WIFI)) {
            i |= 4;
        }
        if (networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_ETHERNET)) {
            i |= 8;
        }
        if (networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_VPN)) {
            i |= 16;
        }
        if (networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR)) {
            i |= 32;
        }
        NetworkMonitor networkMonitor = this.monitor;
        Integer previous;
        synchronized (networkMonitor.capabilityBits) {
            // put returns the value stored earlier for this network, or null on its first report,
            // and null is treated as a change.
            previous = (Integer) networkMonitor.capabilityBits.put(network, Integer.valueOf(i));
        }
        if (previous == null || previous.intValue() != i) {
            AppLogger.log("Connectivity", "Network availability changed — checking parked providers");
            NetworkMonitor.invalidate(this.monitor);
        }
    }

    @Override
    public final void onLinkPropertiesChanged(Network network, LinkProperties linkProperties) {
        RuntimeHelpers.checkParameter("network", network);
        RuntimeHelpers.checkParameter("link", linkProperties);
        // The whole string form serves as a fingerprint, so any difference in it counts as a link
        // change.
        String description = linkProperties.toString();
        RuntimeHelpers.checkValue("toString(...)", description);
        NetworkMonitor networkMonitor = this.monitor;
        String previous;
        synchronized (networkMonitor.linkDescriptions) {
            previous = (String) networkMonitor.linkDescriptions.put(network, description);
        }
        if (!RuntimeHelpers.areEqual(previous, description)) {
            NetworkMonitor.invalidate(this.monitor);
        }
    }

    @Override
    public final void onLost(Network network) {
        RuntimeHelpers.checkParameter("network", network);
        NetworkMonitor networkMonitor = this.monitor;
        // Both entries are dropped so that a network coming back is seen as new, and the loss then
        // invalidates unconditionally.
        synchronized (networkMonitor.capabilityBits) {
            networkMonitor.capabilityBits.remove(network);
        }
        NetworkMonitor networkMonitor2 = this.monitor;
        synchronized (networkMonitor2.linkDescriptions) {
            networkMonitor2.linkDescriptions.remove(network);
        }
        NetworkMonitor.invalidate(this.monitor);
    }
}
