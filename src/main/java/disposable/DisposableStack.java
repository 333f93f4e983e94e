/*
 * Keeps entries in a list and acts on the last one when releaseLast is called.
 */
package disposable;

import android.support.v4.media.d_2;

import java.util.ArrayList;

import kotlin.collections.CollectionsKt;

final class DisposableStack {
  private final ArrayList entries = new ArrayList<>();

  public final void releaseLast() {
    ArrayList entries = this.entries;
    int lastIndex = CollectionsKt.getLastIndex(entries);
    // getLastIndex gives -1 for an empty list, so releaseLast does nothing when no entries exist.
    if (-1 < lastIndex) {
      d_2.z(entries.get(lastIndex));
      throw null;
    }
  }
}
