/*
 * Empty interface with no methods; implementing it adds only a type.
 */
package com.velsalin.fireworklibrary;

public interface CacheMarker {
}
