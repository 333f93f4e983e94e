/*
 * Lazily created shared object whose refresh() calls FileUtils.refresh() under the instance lock,
 * so calls made through it run one at a time.
 */
package app.browser.data;

import util.FileUtils;

public final class SyncManager {
  static SyncManager instance;
  public synchronized void refresh() {
    FileUtils.refresh();
  }

  public static SyncManager getInstance() {
    if (instance == null) {
      instance = new SyncManager();
    }
    return instance;
  }
  private SyncManager() {}
}
