/*
 * Coroutine body that deletes whatever file a shared ObjectRef holds when the body runs. i builds
 * a fresh instance through j, bound to the same reference and the given completion, and then runs
 * its m. m returns the outcome of File.delete as a Boolean, or null when the reference holds no
 * file.
 */
package app.audio;

import a3.e_2;
import androidx.emoji2.text.m_2;
import c3.i_2;
import app.functions.p_2;
import kotlin.jvm.internal.Ref.ObjectRef;
import java.io.File;
import kotlinx.coroutines.CoroutineScope;
import w2.h_2;

public final class DeleteFileCoroutine extends i_2 implements p_2 {
    public final ObjectRef fileRef;

    public DeleteFileCoroutine(ObjectRef fileRef, e_2 completion) {
        super(2, completion);
        this.fileRef = fileRef;
    }

    @Override
    public final Object i(Object scope, Object completion) {
        return ((DeleteFileCoroutine)this.j(((CoroutineScope)scope), ((e_2)completion))).m(h_2.a);
    }

    @Override
    public final e_2 j(Object value, e_2 completion) {
        return new DeleteFileCoroutine(this.fileRef, completion);
    }

    @Override
    public final Object m(Object result) {
        m_2.J1(result);
        // The reference is read only at run time, so a file stored into it after construction is
        // still the one deleted.
        File file = (File)this.fileRef.element;
        return file == null ? null : Boolean.valueOf(file.delete());
    }
}
