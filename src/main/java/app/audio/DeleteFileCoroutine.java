package app.audio;

import a3.e_2;
import androidx.emoji2.text.m_2;
import c3.i_2;
import app.functions.p_2;
import collections.q_2;
import java.io.File;
import s3.w_2;
import w2.h_2;

public final class DeleteFileCoroutine extends i_2 implements p_2 {
    public final q_2 fileRef;

    public DeleteFileCoroutine(q_2 fileRef, e_2 completion) {
        super(2, completion);
        this.fileRef = fileRef;
    }

    @Override
    public final Object i(Object scope, Object completion) {
        return ((DeleteFileCoroutine)this.j(((w_2)scope), ((e_2)completion))).m(h_2.a);
    }

    @Override
    public final e_2 j(Object value, e_2 completion) {
        // Each run gets a fresh instance that shares fileRef, so the file is read when m runs, not
        // at creation.
        return new DeleteFileCoroutine(this.fileRef, completion);
    }

    @Override
    public final Object m(Object result) {
        m_2.J1(result);
        File file = (File)this.fileRef.d;
        // No file gives null rather than false; a failed delete gives false without throwing.
        return file == null ? null : Boolean.valueOf(file.delete());
    }
}
