/*
 * Final class with no fields, methods or declared constructor.
 */
package com.velsalin.fireworklibrary.views;

public final class ViewsHelper {

}
