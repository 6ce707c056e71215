package b4;

/** Stands for okio.FileHandle (obfuscated name); used only as a field type. */
public abstract class z_2 extends okio.FileHandle {
    public z_2(boolean readWrite) {
        super(readWrite);
    }
}
