package b4;

/**
 * Stands for okio.Path (obfuscated name). The real class is final, so this holds one; field d is
 * the path's bytes (okio.ByteString), whose q() is ByteString.utf8().
 */
public final class e0_2 {
    public final okio.Path path;
    public final Bytes d;

    public e0_2(okio.Path path) {
        this.path = path;
        this.d = new Bytes(path);
    }

    @Override
    public String toString() {
        return path.toString();
    }

    /** Stands for the okio.ByteString behind a Path. */
    public static final class Bytes {
        private final okio.Path path;

        Bytes(okio.Path path) {
            this.path = path;
        }

        /** ByteString.utf8(): a Path's text is its bytes decoded as UTF-8. */
        public String q() {
            return path.toString();
        }
    }
}
