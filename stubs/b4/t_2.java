package b4;

/** Stands for okio.FileSystem (obfuscated name); used only as a type. */
public abstract class t_2 extends okio.FileSystem {
}
