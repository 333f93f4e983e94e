package task;

/**
 * A job run for its result.
 */
public interface Task {
    Object execute();
}
