package q3;

/**
 * Stand-in for the kotlin.text.StringsKt facade class; the tree only names it as the owner of
 * function references (l_2.class).
 */
public final class l_2 {
    private l_2() {
    }
}
