package evrator;

import android.os.IInterface;

/**
 * The callback binder that a client hands to EvraTorService.setCallback.
 */
public interface EvraTorCallback extends IInterface {
}
