/*
 * Pairs a required source key with a fetcher and an empty list of alternate keys.
 * Preconditions.checkNotNull throws on a null key; the fetcher is not checked.
 */
package selrolia;

import com.bumptech.glide.load.data.DataFetcher;

import java.util.Collections;
import java.util.List;

import com.bumptech.glide.util.Preconditions;
import com.bumptech.glide.load.Key;

public final class ModelLoadData {
  public final DataFetcher fetcher;
  public final Key sourceKey;

  public final List alternateKeys;

  public ModelLoadData(Key sourceKey, DataFetcher fetcher) {
    List alternateKeys = Collections.emptyList();
    Preconditions.checkNotNull(sourceKey);
    this.sourceKey = sourceKey;
    Preconditions.checkNotNull(alternateKeys);
    this.alternateKeys = alternateKeys;
    this.fetcher = fetcher;
  }
}
