/*
 * Holds three values of independent types in final fields and is built only through the static
 * create factory, since the constructor is private. Two triplets are equal only when they are of
 * the same class and each pair of fields is equal or both null. hashCode combines the three field
 * hashes with 31 as multiplier and counts null as 0, which keeps it consistent with equals.
 */
package com.zenrevik.android.utils.tuple;

public class Triplet<F, S, T> {

  public final F first;
  public final S second;
  public final T third;

  private Triplet(F first, S second, T third) {
    this.first = first;
    this.second = second;
    this.third = third;
  }

  @Override public boolean equals(Object o) {
    if (this == o) return true;
    if (o == null || getClass() != o.getClass()) return false;

    Triplet<?, ?, ?> triplet = (Triplet<?, ?, ?>) o;

    if (first != null ? !first.equals(triplet.first) : triplet.first != null) return false;
    if (second != null ? !second.equals(triplet.second) : triplet.second != null) return false;
    if (third != null ? !third.equals(triplet.third) : triplet.third != null) return false;

    return true;
  }

  @Override public int hashCode() {
    int result = first != null ? first.hashCode() : 0;
    result = 31 * result + (second != null ? second.hashCode() : 0);
    result = 31 * result + (third != null ? third.hashCode() : 0);
    return result;
  }

  public static <A, B, C> Triplet<A, B, C> create(A a, B b, C c) {
    return new Triplet<>(a, b, c);
  }
}
