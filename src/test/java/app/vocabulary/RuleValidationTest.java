package app.vocabulary;

import static org.junit.Assert.assertEquals;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The limits a rule list must keep: lengths, count, total size, distinct sources, allowed characters. */
@RunWith(RobolectricTestRunner.class)
public class RuleValidationTest {
    private static List errors(List rules) {
        return RuleValidationKt.validateRules(rules);
    }

    private static List errors(Rule... rules) {
        return errors(Arrays.asList(rules));
    }

    private static String repeat(char c, int n) {
        return new String(new char[n]).replace('\0', c);
    }

    private static List error(int line, RuleErrorKind kind) {
        return Collections.singletonList(new ParseError(line, kind));
    }

    @Test
    public void sourceAndTargetLengths() {
        assertEquals(Collections.emptyList(), errors(new Rule(repeat('a', 512), repeat('b', 2048))));
        assertEquals(error(1, RuleErrorKind.SOURCE_TOO_LONG), errors(new Rule(repeat('a', 513), "b")));
        assertEquals(error(1, RuleErrorKind.TARGET_TOO_LONG), errors(new Rule("a", repeat('b', 2049))));
    }

    @Test
    public void ruleCountAndTotalSize() {
        List rules = new ArrayList();
        for (int i = 0; i < 5000; i++) {
            rules.add(new Rule("w" + i, "x"));
        }
        assertEquals(Collections.emptyList(), errors(rules));
        rules.add(new Rule("w5000", "x"));
        assertEquals(error(5001, RuleErrorKind.TOO_MANY_RULES), errors(rules));

        // Each rule costs source + target + 4: 48 rules of 2 + 2048 + 4 fit in 100000, 49 do not.
        List big = new ArrayList();
        for (int i = 10; i < 58; i++) {
            big.add(new Rule("w" + i, repeat('b', 2048)));
        }
        assertEquals(Collections.emptyList(), errors(big));
        big.add(new Rule("w58", repeat('b', 2048)));
        assertEquals(error(0, RuleErrorKind.INPUT_TOO_LONG), errors(big));
    }

    @Test
    public void blankDuplicateAndInvalidCharacters() {
        assertEquals(error(2, RuleErrorKind.DUPLICATE_SOURCE), errors(new Rule("Hello", "x"), new Rule("HELLO", "y")));
        assertEquals(error(1, RuleErrorKind.EMPTY_SOURCE), errors(new Rule("  ", "x")));
        assertEquals(error(1, RuleErrorKind.EMPTY_TARGET), errors(new Rule("a", "")));
        assertEquals(error(1, RuleErrorKind.INVALID_CHARACTERS), errors(new Rule("a\u0007b", "x")));
        assertEquals(error(1, RuleErrorKind.INVALID_CHARACTERS), errors(new Rule("a", "line\u2028break")));
        assertEquals(error(1, RuleErrorKind.INVALID_CHARACTERS), errors(new Rule("lone\uD800", "x")));
    }
}
