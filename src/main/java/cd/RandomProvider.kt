package cd

/**
 * Base of a random source that hands out a [java.util.Random]; subclasses say which one.
 */
abstract class RandomProvider {
    abstract val random: java.util.Random
}
