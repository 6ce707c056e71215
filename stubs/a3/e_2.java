package a3;

import kotlin.coroutines.Continuation;

/**
 * Stands for kotlin.coroutines.Continuation (obfuscated name). It extends the real interface, so
 * every a3.e_2 is a real Continuation; real continuations handed to code typed with this name are
 * adapted by the c3 base classes.
 */
public interface e_2 extends Continuation<Object> {
}
