package app.functions;

/**
 * Stands for kotlin.jvm.functions.Function2 (obfuscated name, the same class as i3.p_2): i = invoke.
 */
public interface p_2 extends i3.p_2 {
}
