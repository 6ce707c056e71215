package zip;

/**
 * Stands for okio.internal.EocdRecord (package-private in okio): entry count, central directory
 * offset, comment byte count.
 */
public final class EndOfCentralDirectory {
    public final long entryCount;
    public final long offset;
    public final int commentLength;

    public EndOfCentralDirectory(long entryCount, long offset, int commentLength) {
        this.entryCount = entryCount;
        this.offset = offset;
        this.commentLength = commentLength;
    }
}
