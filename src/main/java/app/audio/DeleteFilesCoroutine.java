/*
 * Deletes each file in a list as a task over a CoroutineScope. j makes a fresh instance over the
 * same list and records the scope. i builds that instance through j and runs its m at once, and m
 * walks the list calling delete() on every entry.
 */
package app.audio;

import java.io.File;
import java.util.List;

public final class DeleteFilesCoroutine extends c3.i_2 implements i3.p_2 {
    public final List files;
    public Object scope;

    public DeleteFilesCoroutine(List list, a3.e_2 continuation) {
        super(2, continuation);
        this.files = list;
    }

    @Override
    public final Object i(Object scope, Object continuation) {
        DeleteFilesCoroutine deleteFilesCoroutine = (DeleteFilesCoroutine) j((kotlinx.coroutines.CoroutineScope) scope, (a3.e_2) continuation);
        kotlin.Unit unit = w2.h_2.a;
        deleteFilesCoroutine.m(w2.h_2.a);
        return unit;
    }

    @Override
    public final a3.e_2 j(Object scope, a3.e_2 continuation) {
        DeleteFilesCoroutine deleteFilesCoroutine = new DeleteFilesCoroutine(this.files, continuation);
        deleteFilesCoroutine.scope = scope;
        return deleteFilesCoroutine;
    }

    @Override
    public final Object m(Object result) {
        androidx.emoji2.text.m_2.J1(result);
        // Entries are cast to File one by one, and a false return from delete(), as for a file
        // already gone, is not checked.
        for (File file : (List<File>) this.files) {
            try {
                file.delete();
            } catch (Throwable thrown) {
                androidx.emoji2.text.m_2.Q(thrown);
            }
        }
        return w2.h_2.a;
    }
}
