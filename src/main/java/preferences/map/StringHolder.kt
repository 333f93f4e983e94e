/*
 * Wraps a String so equality, hashing and printing all follow it, making equal texts
 * interchangeable as keys.
 */
package preferences.map

class StringHolder(val value: String) {

    override fun equals(other: Any?): Boolean {
        return if (other is StringHolder) {
            value == other.value
        } else {
            false
        }
    }

    override fun hashCode(): Int {
        return value.hashCode()
    }

    override fun toString(): String {
        return value
    }

}
