/*
 * Bundles an auto-send request with the input connection, editor token and route it was captured
 * for, as an immutable value whose equality, hash and string form cover all four fields.
 */
package app.dictation;

import android.view.inputmethod.InputConnection;

import c3.f_2;

public final class AutoSendCapture {
    public final AutoSendRequest request;
    public final InputConnection connection;
    public final long editorToken;
    public final Route route;

    public AutoSendCapture(AutoSendRequest autoSendRequest, InputConnection inputConnection, long j, Route newlineRouterRoute) {
        f_2.k("route", newlineRouterRoute);
        this.request = autoSendRequest;
        this.connection = inputConnection;
        this.editorToken = j;
        this.route = newlineRouterRoute;
    }

    @Override
    public final String toString() {
        return "AutoSendCapture(request=" + this.request + ", connection=" + this.connection + ", editorToken=" + this.editorToken + ", route=" + this.route + ')';
    }

    @Override
    public final int hashCode() {
        int iHashCode = this.request.hashCode() * 31;
        // Combines the four hashes in field order with the usual multiplier of 31; hashCode is
        // called directly on request and connection, so both must be non-null whenever the capture
        // is hashed.
        return this.route.hashCode() + ((Long.hashCode(this.editorToken) + ((iHashCode + this.connection.hashCode()) * 31)) * 31);
    }

    @Override
    public final boolean equals(final Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof AutoSendCapture)) {
            return false;
        }
        AutoSendCapture autoSendCapture = (AutoSendCapture) other;
        if (!f_2.d(this.request, autoSendCapture.request)) {
            return false;
        }
        if (!f_2.d(this.connection, autoSendCapture.connection)) {
            return false;
        }
        // The editor token is compared by value, so captures with the same request and connection
        // but a different token are unequal.
        return this.editorToken == autoSendCapture.editorToken && f_2.d(this.route, autoSendCapture.route);
    }
}
