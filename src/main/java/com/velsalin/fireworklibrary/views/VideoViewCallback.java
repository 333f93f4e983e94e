/*
 * Marker interface with no methods, implemented by VideoViewHolderImpl.
 */
package com.velsalin.fireworklibrary.views;

public interface VideoViewCallback {
}
