/*
 * Immutable value holding five strings, with equality and hashing over all five fields in the same
 * order, and text form delegated to the shared ObjectFormatter.
 */
package unnamed;

import java.util.Arrays;

public final class FiveTuple {
  public final String first;
  public final String second;
  public final String third;
  public final String fourth;
  public final String fifth;

  public FiveTuple(String s1, String s2, String s3, String s4, String s5) {
    this.first = s1;
    this.second = s2;
    this.third = s3;
    this.fourth = s4;
    this.fifth = s5;
  }

  @Override
  public final boolean equals(Object obj) {
    if (obj != this) {
      // An exact class match rather than instanceof means only FiveTuple instances compare equal;
      // null is rejected here, before the cast.
      if (obj == null || !obj.getClass().equals(FiveTuple.class)) {
        return false;
      }
      FiveTuple five = (FiveTuple) obj;
      String s1 = this.first;
      String s2 = five.first;
      // The reference check lets identical references, including two nulls, match without calling
      // equals.
      if (s1 != s2 && !s1.equals(s2)) {
        return false;
      }
      String s3 = this.second;
      String s4 = five.second;
      if (s3 != s4 && !s3.equals(s4)) {
        return false;
      }
      String s5 = this.third;
      String s6 = five.third;
      if (s5 != s6 && !s5.equals(s6)) {
        return false;
      }
      String s7 = this.fourth;
      String s8 = five.fourth;
      if (s7 != s8 && !s7.equals(s8)) {
        return false;
      }
      String s9 = this.fifth;
      String s10 = five.fifth;
      return (s9 == s10 || s9.equals(s10));
    }
    return true;
  }

  @Override
  public final int hashCode() {
    String s4 = this.fourth;
    String s5 = this.fifth;
    // Arrays.hashCode combines the fields in the same order equals compares them, so equal tuples
    // hash equally; a null field contributes 0.
    Object[] objArr = new Object[5];
    objArr[0] = this.first;
    objArr[1] = this.second;
    objArr[2] = this.third;
    objArr[3] = s4;
    objArr[4] = s5;
    return Arrays.hashCode(objArr);
  }

  @Override
  public final String toString() {
    return ObjectFormatter.DEFAULT.format(this, false);
  }
}
