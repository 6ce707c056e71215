/*
 * Zero-argument lambda that returns true only while the session's connectionProvider still returns
 * the exact InputConnection captured at construction and the wrapped check also returns true.
 */
package app.dictation;

import android.view.inputmethod.InputConnection;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class ConnectionCheck extends Lambda implements Function0 {

    public final InputConnection connection;
    public final TextInserter session;
    public final Function0 check;

    public ConnectionCheck(
        TextInserter session,
        InputConnection connection,
        Function0 function0
    ) {
        super(0);
        this.session = session;
        this.connection = connection;
        this.check = function0;
    }
    
    @Override 
    public final Object invoke() {
        // The comparison is by reference, not equals, and && skips the wrapped check entirely once
        // the provider hands back a different connection.
        return this.session.connectionProvider.invoke() == this.connection && (Boolean) this.check.invoke();
    }

}
