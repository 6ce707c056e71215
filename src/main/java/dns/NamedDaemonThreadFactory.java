/*
 * Creates daemon threads whose name depends on kind: 0 gives provider-dns and any other value
 * gives parked-store. As daemons, these threads do not keep the JVM running on their own.
 */
package dns;

import java.util.concurrent.ThreadFactory;

public final class NamedDaemonThreadFactory implements ThreadFactory {

    public final int kind;

    public NamedDaemonThreadFactory(int kind) {
        this.kind = kind;
    }

    @Override
    public final Thread newThread(Runnable runnable) {
        switch (kind) {
            case 0: {
                Thread thread = new Thread(runnable, "provider-dns");
                thread.setDaemon(true);
                return thread;
            }

            default: {
                Thread thread = new Thread(runnable, "parked-store");
                thread.setDaemon(true);
                return thread;
            }
        }
    }
}
