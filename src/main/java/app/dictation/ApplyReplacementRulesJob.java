/*
 * Applies the queue item's text replacement rules to a transcript and builds the prompt that goes
 * with it. j makes a fresh job bound to the same text and item, i runs j and then m, and m does
 * the work. m fetches or compiles a ReplacementMatcher, scans the text's code points through the
 * matcher's trie to pick at most one match per start position, then rebuilds the string with each
 * match's target. The compiled matcher lives in the static RuleCodec.cached, shared by every job
 * and replaced each time rules are compiled.
 */
package app.dictation;

import java.util.AbstractCollection;
import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;

import app.replacement.ReplacementMatcher;
import app.vocabulary.CompiledPattern;
import app.vocabulary.PreparedText;
import app.vocabulary.ReplacementResult;
import app.vocabulary.RuleCodec;
import app.vocabulary.Rule;
import app.vocabulary.RuleValidationKt;
import app.vocabulary.TrieNode;
import c3.f_2;

public final class ApplyReplacementRulesJob extends c3.i_2 implements i3.p_2 {
    public final String text;
    public final QueueItem item;

    public ApplyReplacementRulesJob(String str, QueueItem queueItem, a3.e_2 continuation) {
        super(2, continuation);
        this.text = str;
        this.item = queueItem;
    }

    @Override
    public final Object i(Object obj, Object obj2) {
        return ((ApplyReplacementRulesJob) j((kotlinx.coroutines.CoroutineScope) obj, (a3.e_2) obj2)).m(w2.h_2.a);
    }

    @Override
    public final a3.e_2 j(Object obj, a3.e_2 continuation) {
        return new ApplyReplacementRulesJob(this.text, this.item, continuation);
    }

    @Override
    public final Object m(Object obj) {
        androidx.emoji2.text.m_2.J1(obj);
        String str = this.text;
        QueueItem queueItem = this.item;
        String hints = queueItem.vocabulary;
        String vocabulary = queueItem.postProcessingVocabulary;
        String rules = queueItem.replacementRules;
        f_2.k("text", str);
        f_2.k("recognitionHints", hints);
        f_2.k("postProcessingVocabulary", vocabulary);
        f_2.k("replacementRules", rules);
        // Reuse the compiled matcher while the rule text is unchanged.
        CompiledPattern cachedRules = RuleCodec.cached;
        ReplacementMatcher matcher;
        // The labelled block is left by break when a cached matcher is usable; otherwise control
        // falls through to compile the rules.
        compile: {
            if (cachedRules != null) {
                if (!f_2.d(cachedRules.encoded, rules)) {
                    cachedRules = null;
                }
                if (cachedRules != null) {
                    matcher = cachedRules.matcher;
                    if (matcher != null) {
                        break compile;
                    }
                }
            }
            List list = x2.m_2.z2(RuleCodec.parseRules(rules));
            // Any validation problem rejects the whole rule set with IllegalArgumentException
            // before the cache is written, so bad rule text never replaces a good cached matcher.
            if (!RuleValidationKt.validateRules(list).isEmpty()) {
                String message = "Invalid text replacement rules".toString();
                throw new IllegalArgumentException(message);
            }
            matcher = new ReplacementMatcher(list);
            RuleCodec.cached = new CompiledPattern(rules, matcher);
        }
        int length = str.length();
        List emptyList = x2.o_2.d;
        ReplacementResult result;
        // Empty text, or a matcher with no rules, returns the input unchanged with no targets.
        if (length == 0 || ((List) matcher.rules).isEmpty()) {
            result = new ReplacementResult(str, emptyList);
        } else {
            int codePointCount = str.codePointCount(0, str.length());
            int[] codePoints = new int[codePointCount];
            // offsets maps each code point index to its char index, plus one slot for the end; for
            // "a", a two-char surrogate pair, then "b", codePoints has 3 entries and offsets is
            // [0, 1, 3, 4].
            int[] offsets = new int[codePointCount + 1];
            int offset = 0;
            for (int k = 0; k < codePointCount; k++) {
                offsets[k] = offset;
                offset += Character.charCount(codePoints[k] = str.codePointAt(offset));
            }
            offsets[codePointCount] = str.length();
            int[] matchRule = new int[codePointCount];
            for (int k = 0; k < codePointCount; k++) {
                // -1 marks a start position with no accepted match.
                matchRule[k] = -1;
            }
            // matchEnd holds the exclusive code point end of the match accepted at each start; its
            // default of 0 lets any real match win.
            int[] matchEnd = new int[codePointCount];
            // Case-insensitive trie scan; matches only count on word boundaries, longest match per start wins.
            int pos = 0;
            int state = 0;
            while (pos < codePointCount) {
                // Upper- then lower-casing folds the case before the lookup.
                int lower = Character.toLowerCase(Character.toUpperCase(codePoints[pos]));
                // Follow failure links until some node has a child for this code point or the root
                // is reached; the root itself is tried below.
                for (; state != 0; state = ((TrieNode) ((ArrayList) matcher.nodes).get(state)).failure) {
                    Integer key = lower;
                    if (((TrieNode) ((ArrayList) matcher.nodes).get(state)).children.containsKey(key)) {
                        break;
                    }
                }
                Integer next = (Integer) ((TrieNode) ((ArrayList) matcher.nodes).get(state)).children.get(lower);
                // No child, even at the root, restarts matching from the root.
                if (next == null) {
                    state = 0;
                } else {
                    state = next;
                }
                // Outputs are reported only when pos now sits at the end of the text or at a code
                // point isAllowedCodePoint rejects, that is, at a word end.
                if (++pos >= codePointCount || !RuleValidationKt.isAllowedCodePoint(codePoints[pos])) {
                    int outputState;
                    // Start from this node's own rule if it has one, else from its output link,
                    // then walk the outputLink chain to collect every rule ending here.
                    if (((TrieNode) ((ArrayList) matcher.nodes).get(state)).output >= 0) {
                        outputState = state;
                    } else {
                        outputState = ((TrieNode) ((ArrayList) matcher.nodes).get(state)).outputLink;
                    }
                    for (; outputState >= 0; outputState = ((TrieNode) ((ArrayList) matcher.nodes).get(outputState)).outputLink) {
                        int rule = ((TrieNode) ((ArrayList) matcher.nodes).get(outputState)).output;
                        // patternLengths are in code points: a rule of length 3 found with pos at
                        // 6 starts at 3.
                        int start = pos - ((int[]) matcher.patternLengths)[rule];
                        // A match also needs a boundary before it, and replaces one already
                        // accepted at the same start only if it ends later: with matchEnd[2] at 5,
                        // a match from 2 to 7 replaces it but one ending at 5 does not.
                        if ((start == 0 || !RuleValidationKt.isAllowedCodePoint(codePoints[start - 1])) && pos > matchEnd[start]) {
                            matchRule[start] = rule;
                            matchEnd[start] = pos;
                        }
                    }
                }
            }
            // LinkedHashSet keeps each target once, in order of first use.
            AbstractCollection applied = new LinkedHashSet<>();
            // The builder is created only at the first match, so text with no matches is never
            // copied.
            StringBuilder builder = null;
            int index = 0;
            int copied = 0;
            while (index < codePointCount) {
                int rule = matchRule[index];
                if (rule < 0) {
                    index++;
                    continue;
                }
                if (builder == null) {
                    builder = new StringBuilder(str.length());
                }
                builder.append(str, copied, offsets[index]);
                String replacement = ((Rule) ((List) matcher.rules).get(rule)).target;
                builder.append(replacement);
                applied.add(replacement);
                // Jumping to the match's end skips any other match that starts inside the replaced
                // span.
                index = matchEnd[index];
                copied = offsets[index];
            }
            if (builder == null) {
                result = new ReplacementResult(str, emptyList);
            } else {
                String replaced = builder.append(str, copied, str.length()).toString();
                f_2.j("toString(...)", replaced);
                List list = x2.m_2.z2(applied);
                result = new ReplacementResult(replaced, list);
            }
        }
        // The applied targets are joined into one string and passed to joinSources with the
        // post-processing vocabulary and recognition hints, forming the prompt returned beside the
        // replaced text.
        String prompt = RuleCodec.joinSources(x2.m_2.s2(result.targets, "\n", null, null, null, 62), vocabulary, hints);
        String replacedText = result.text;
        return new PreparedText(replacedText, prompt);
    }
}
