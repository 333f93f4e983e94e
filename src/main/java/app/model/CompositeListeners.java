/*
 * Joins three imported interfaces into one type, adding no members of its own.
 */
package app.model;

import l5.c1_2;

import l6.l0_2;

public interface CompositeListeners extends c1_2, l0_2, q5.g_2 {
}
