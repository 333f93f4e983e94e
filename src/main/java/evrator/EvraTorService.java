package evrator;

import android.os.Bundle;
import android.os.IBinder;
import android.os.IInterface;

/**
 * Served by EvraTorServiceStub. Bundle results must be non-null because the stub writes
 * them without checking.
 */
public interface EvraTorService extends IInterface{

    void notifyEvent(Bundle args);
    Bundle getStatus();
    Bundle getDetails();
    Bundle sendQuery(Bundle args);
    Bundle sendRequest(Bundle args);
    int getVersion();
    void setCallback(IBinder callback);
}
