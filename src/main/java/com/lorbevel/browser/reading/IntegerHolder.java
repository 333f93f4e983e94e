/*
 * Holds one Integer, possibly null, in a public final field set by the constructor.
 */
package com.lorbevel.browser.reading;

final class IntegerHolder {
	public final Integer value;

	public IntegerHolder(final Integer value) {
		this.value = value;
	}
}
