package app.vocabulary;

import java.util.HashMap;

public final class TrieNode {

  public int count;
  public final HashMap value = new HashMap();
  /**
   * Both indexes start at -1, which is never a valid list position.
   */
  public int firstIndex = -1;
  public int lastIndex = -1;
}
