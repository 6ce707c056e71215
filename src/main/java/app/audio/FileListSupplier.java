/*
 * Chooses which files of one CompressionResult to hand back as a list, with kind selecting the
 * rule: kind 0 covers both the original and the compressed file, and any other kind yields one
 * file or the fallback list x2.o_2.d.
 */
package app.audio;

import java.io.File;
import java.util.List;

public final class FileListSupplier extends j3.i_2 implements kotlin.jvm.functions.Function0 {
    public final int kind;
    public final CompressionResult filePair;

    public FileListSupplier(CompressionResult compressionResult, int kind) {
        super(0);
        this.kind = kind;
        this.filePair = compressionResult;
    }

    @Override
    public final Object invoke() {
        List list = x2.o_2.d;
        CompressionResult compressionResult = this.filePair;
        switch (this.kind) {
            case 0:
                return x2.m_2.n2(androidx.emoji2.text.m_2.F0(new File[]{compressionResult.original, compressionResult.compressed}));
            case 1:
                // Kind 1 yields the original alone unless c3.f_2.d holds for the pair of files, in
                // which case the fallback list is returned.
                return !c3.f_2.d(compressionResult.original, compressionResult.compressed) ? androidx.emoji2.text.m_2.E0(compressionResult.original) : list;
            // Every kind other than 0 and 1, negative values included, lands here and yields the
            // compressed file alone under the same test.
            default:
                File file = compressionResult.original;
                File file2 = compressionResult.compressed;
                return !c3.f_2.d(file, file2) ? androidx.emoji2.text.m_2.E0(file2) : list;
        }
    }
}
