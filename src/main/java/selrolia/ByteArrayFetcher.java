/*
 * Hands a byte array to Glide in the form set by the converter's variant. Variant 0 wraps it as a
 * ByteBuffer and any other variant as a ByteArrayInputStream, and getDataClass reports the
 * matching class. loadData delivers the data before it returns, so cleanup and cancel have nothing
 * to do.
 */
package selrolia;

import com.bumptech.glide.Priority;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.data.DataFetcher;

import java.io.ByteArrayInputStream;
import java.io.InputStream;
import java.nio.ByteBuffer;

/**
 * A simple fetcher to return given byte arrays as data.
 */
final class ByteArrayFetcher implements DataFetcher {
  private final byte[] data;

  private final ByteConverter factory;

  ByteArrayFetcher(byte[] data, ByteConverter factory) {
    this.data = data;
    this.factory = factory;
  }

  @Override
  public void loadData(Priority priority, DataFetcher.DataCallback callback) {
    Object toReturn = null;
    // The factory must be a DataConverter for this cast; only variant 0 reaches the ByteBuffer
    // branch.
    switch (((DataConverter) factory).variant) {
      default: {
        toReturn = new ByteArrayInputStream(data);
        break;
      }
      case 0: {
        // Neither branch copies the array: ByteBuffer.wrap and ByteArrayInputStream both read the
        // caller's array, so later changes to it show through.
        toReturn = ByteBuffer.wrap(data);
        break;
      }
    }
    callback.onDataReady(toReturn);
  }

  @Override
  public void cleanup() {
    // Do nothing.
  }

  @Override
  public void cancel() {
    // Do nothing.
  }

  @Override
  public Class<Object> getDataClass() {
    return (Class<Object>)(((DataConverter) factory).variant == 0 ? ByteBuffer.class : InputStream.class);
  }

  @Override
  public DataSource getDataSource() {
    return DataSource.LOCAL;
  }
}
