/*
 * Base type for what SdkActionMapper returns, such as VideoList, IdleResult and ResetResult.
 */
package com.velsalin.fireworklibrary;

public abstract class SdkActionResult {
}
