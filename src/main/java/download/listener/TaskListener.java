package download.listener;

/**
 * What the download engine reports to: the task repository and the conversion manager hand their
 * progress and end notices to it, cast to DownloadTaskManager, its one implementation.
 */
public interface TaskListener {
}
