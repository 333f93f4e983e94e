package core;

/**
 * What is told when a full-screen ad closes (AppOpenShowCallback, held by FullScreenCallback).
 * The callers declare and call no member of it.
 */
public interface AdCloseListener {
}
