/*
 * Base type for the actions that SdkActionMapper turns into SdkActionResult values.
 */
package com.velsalin.fireworklibrary;

public abstract class SdkAction {
}
