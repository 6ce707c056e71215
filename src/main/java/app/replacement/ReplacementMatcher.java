package app.replacement;

import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import app.vocabulary.Rule;
import app.vocabulary.TrieNode;

/**
 * Aho-Corasick automaton over the case-folded rule sources (each code point upper- then
 * lower-cased). Node 0 is the root; a node's output is the index of the rule whose source ends
 * there, outputLink the nearest node on its failure chain that has an output.
 */
public final class ReplacementMatcher {
  public final List rules;
  public final ArrayList nodes = new ArrayList();
  /** Source length of each rule, in code points. */
  public final int[] patternLengths;

  public ReplacementMatcher(List rules) {
    this.rules = rules;
    this.patternLengths = new int[rules.size()];
    nodes.add(new TrieNode());
    for (int i = 0; i < rules.size(); i++) {
      String source = ((Rule) rules.get(i)).source;
      int state = 0;
      int length = 0;
      for (int k = 0; k < source.length(); k += Character.charCount(source.codePointAt(k))) {
        Integer key = Character.toLowerCase(Character.toUpperCase(source.codePointAt(k)));
        TrieNode node = (TrieNode) nodes.get(state);
        Integer next = (Integer) node.children.get(key);
        if (next == null) {
          next = nodes.size();
          nodes.add(new TrieNode());
          node.children.put(key, next);
        }
        state = next;
        length++;
      }
      patternLengths[i] = length;
      TrieNode end = (TrieNode) nodes.get(state);
      // Sources are unique after folding; should two meet, the first rule keeps the node.
      if (end.output < 0) {
        end.output = i;
      }
    }
    // Breadth first, so every failure target is finished before the nodes that link to it.
    ArrayDeque queue = new ArrayDeque();
    for (Object child : ((TrieNode) nodes.get(0)).children.values()) {
      queue.add(child);
    }
    while (!queue.isEmpty()) {
      int state = (Integer) queue.poll();
      TrieNode node = (TrieNode) nodes.get(state);
      Iterator it = node.children.entrySet().iterator();
      while (it.hasNext()) {
        Map.Entry entry = (Map.Entry) it.next();
        int child = (Integer) entry.getValue();
        int failure = node.failure;
        Integer target = null;
        while (true) {
          target = (Integer) ((TrieNode) nodes.get(failure)).children.get(entry.getKey());
          if (target != null || failure == 0) {
            break;
          }
          failure = ((TrieNode) nodes.get(failure)).failure;
        }
        TrieNode childNode = (TrieNode) nodes.get(child);
        childNode.failure = target == null ? 0 : target;
        TrieNode failureNode = (TrieNode) nodes.get(childNode.failure);
        childNode.outputLink = failureNode.output >= 0 ? childNode.failure : failureNode.outputLink;
        queue.add(child);
      }
    }
  }
}
