package app.vocabulary;

import static org.junit.Assert.assertEquals;

import java.util.Arrays;
import java.util.Collections;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The stored rule text parses whole or not at all. */
@RunWith(RobolectricTestRunner.class)
public class RuleCodecTest {
    private static final String GOOD = "{\"source\":\"teh\",\"target\":\"the\"},{\"source\":\"NYC\",\"target\":\"New York\"}";

    @Test
    public void parseIsAllOrNothing() {
        assertEquals(Arrays.asList(new Rule("teh", "the"), new Rule("NYC", "New York")), RuleCodec.parseRules("[" + GOOD + "]"));
        // One bad entry (no target, a duplicate source, a control character) drops every rule.
        assertEquals(Collections.emptyList(), RuleCodec.parseRules("[" + GOOD + ",{\"source\":\"x\"}]"));
        assertEquals(Collections.emptyList(), RuleCodec.parseRules("[" + GOOD + ",{\"source\":\"nyc\",\"target\":\"y\"}]"));
        assertEquals(Collections.emptyList(), RuleCodec.parseRules("[" + GOOD + ",{\"source\":\"a\\u0007\",\"target\":\"y\"}]"));
        assertEquals(Collections.emptyList(), RuleCodec.parseRules("[" + GOOD));
        assertEquals(Collections.emptyList(), RuleCodec.parseRules(""));
    }
}
