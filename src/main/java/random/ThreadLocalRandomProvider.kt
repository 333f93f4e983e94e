/*
 * Supplies the calling thread's ThreadLocalRandom generator, looked up again on every read of
 * random.
 */
package random

import cd.RandomProvider
import java.util.Random
import java.util.concurrent.ThreadLocalRandom

internal class ThreadLocalRandomProvider : RandomProvider() {
    public override val random: Random get() = ThreadLocalRandom.current()

}
