/*
 * Mutable node holding a map of children, a failure index, and output and output-link indices that
 * both start at -1.
 */
package app.vocabulary;

import java.util.HashMap;

public final class TrieNode {

  public int failure;
  public final HashMap children = new HashMap();
  public int output = -1;
  public int outputLink = -1;
}
