/*
 * Holds two ArrayList references in final fields, stored as passed. The constructor takes
 * secondList before firstList.
 */
package unnamed;

import java.util.ArrayList;

public final class ListPair2 {
  public final ArrayList secondList;
  public final ArrayList firstList;

  public ListPair2(
          ArrayList secondList,
          ArrayList firstList) {
    this.secondList = secondList;
    this.firstList = firstList;
  }
}
