/*
 * Casts both arguments to IntegerHolder and calls compareTo with them swapped; for values 3 and 7
 * it returns a positive number, so 7 sorts first.
 */
package com.lorbevel.browser.reading;

import java.util.Comparator;

/**
 * Orders holders by descending value.
 *
 */
final class ReverseComparator implements Comparator {
  @Override
  public final int compare(Object o1, Object o2) {
    IntegerHolder int1 = (IntegerHolder) o1;
    IntegerHolder int2 = (IntegerHolder) o2;
    return int2.value.compareTo(int1.value);
  }
}
