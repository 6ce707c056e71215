package app.vocabulary;

import static org.junit.Assert.assertEquals;

import app.dictation.ApplyReplacementRulesJob;
import app.dictation.QueueItem;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Stored rules as the dictation applies them: case-insensitive, whole words, longest match, targets as hints. */
@RunWith(RobolectricTestRunner.class)
public class ReplacementApplyTest {
    private static PreparedText apply(String text, String rules) {
        QueueItem item = new QueueItem(null, null, false, false, "Ada", null, false, false, false, false, false, false,
                null, null, null, null, "work", 0L, "Kafka", rules);
        return (PreparedText) new ApplyReplacementRulesJob(text, item, null).m(kotlin.Unit.INSTANCE);
    }

    @Test
    public void rulesApplyToWholeWords() {
        String rules = "[{\"source\":\"new york\",\"target\":\"New York\"},{\"source\":\"york\",\"target\":\"York\"},"
                + "{\"source\":\"teh\",\"target\":\"the\"}]";
        PreparedText prepared = apply("TEH trip to new york, not yorkshire; york.", rules);
        assertEquals("the trip to New York, not yorkshire; York.", prepared.text);
        // Targets used (first use first), then the post-processing text and the recognition words, one a line.
        assertEquals("the\nNew York\nYork\nKafka\nAda", prepared.vocabulary);
        assertEquals("no rules", apply("no rules", "").text);
    }
}
