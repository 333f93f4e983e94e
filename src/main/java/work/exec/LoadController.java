package work.exec;

/**
 * What a CompleterListener is handed to report through; WorkCompleter is the one the program
 * creates.
 */
public interface LoadController {
}
