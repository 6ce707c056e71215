/*
 * Resolves a host name to every address the system resolver returns and hands them back as a list.
 * It is a Callable so the lookup can run on an executor, and an unknown host comes out of call()
 * as an UnknownHostException.
 */
package dns;

import java.net.InetAddress;
import java.net.UnknownHostException;
import java.util.concurrent.Callable;

import kotlin.collections.ArraysKt;

import runtime.RuntimeHelpers;

public final class HostLookupTask implements Callable {
    public final String host;

    public HostLookupTask(String host) {
        this.host = host;
    }

    @Override
    public final Object call() throws UnknownHostException {
        RuntimeHelpers.checkParameter("$host", this.host);
        InetAddress[] allByName = InetAddress.getAllByName(this.host);
        RuntimeHelpers.checkValue("getAllByName(...)", allByName);
        return ArraysKt.toList(allByName);
    }
}
