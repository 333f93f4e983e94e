/*
 * Empty final class with no fields, methods or behavior.
 */
package com.velsalin.fireworklibrary.views;

public final class ViewsMarker {
}
