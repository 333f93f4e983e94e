/*
 * Keeps a growable list of c_2 references in q without duplicates, with r counting the used slots,
 * alongside integer, float and boolean fields and a SolverVariable.Type. a adds an entry, b
 * removes one while keeping order, and d stores a value in l, sets m, calls k on every listed
 * entry, then empties the list. e calls l with a given c_2 on every entry and then empties the
 * list. c resets the fields, sets the type to UNKNOWN and zeroes o. Instances sort and print by i.
 */
package q;

import androidx.constraintlayout.core.SolverVariable.Type;

import java.util.Arrays;

public final class j_2 implements Comparable {
    public int i;
    int j;
    public boolean m;
    c_2[] q;
    int r;
    public float l;
    public int k;
    public boolean a;
    public int s;
    Type p;
    float[] n = new float[9];
    float[] o = new float[9];

    public j_2(Type p) {
        this.i = -1;
        this.j = -1;
        this.k = 0;
        this.m = false;
        this.q = new c_2[16];
        this.r = 0;
        this.s = 0;
        this.a = false;
        this.p = p;
    }

    /**
     * Duplicates are found by reference and ignored. When the array is full it doubles, so adding
     * a 17th entry grows it from 16 slots to 32.
     */
    public final void a(c_2 dependent) {
        for (int i = 0; i < this.r; i++) {
            if (this.q[i] == dependent) {
                return;
            }
        }
        if (this.r >= this.q.length) {
            this.q = (c_2[]) Arrays.copyOf(this.q, this.q.length * 2);
        }
        this.q[this.r] = dependent;
        this.r++;
    }

    // Removes the entry and shifts the following ones down by one slot.
    public final void b(c_2 dependent) {
        int i = 0;
        while (true) {
            if (i >= this.r) {
                i = -1;
                break;
            } else if (this.q[i] == dependent) {
                break;
            } else {
                i++;
            }
        }
        if (i != -1) {
            // For example, with r = 5 and the match at index 1, remaining is 3, so slots 2 to 4
            // move to 1 to 3 and r becomes 4.
            int remaining = (this.r - i) - 1;
            if (remaining > 0) {
                System.arraycopy(this.q, i + 1, this.q, i, remaining);
            }
            this.r--;
        }
    }

    @Override // java.lang.Comparable
    public final int compareTo(Object obj) {
        // Orders instances by ascending i.
        return this.i - ((j_2) obj).i;
    }

    public final void c() {
        this.p = Type.UNKNOWN;
        this.k = 0;
        this.i = -1;
        this.j = -1;
        this.l = 0.0f;
        this.m = false;
        // Clears the used slots so that the array stops holding those references. The capacity of
        // q is kept.
        for (int i = 0; i < this.r; i++) {
            this.q[i] = null;
        }
        this.r = 0;
        this.s = 0;
        this.a = false;
        Arrays.fill(this.o, 0.0f);
    }

    public final void d(e_2 system, float value) {
        this.l = value;
        this.m = true;
        this.j = -1;
        for (int i = 0; i < this.r; i++) {
            // Each entry is called with this instance before the count is reset to zero.
            this.q[i].k(system, this, false);
        }
        this.r = 0;
    }

    public final void e(e_2 system, c_2 source) {
        for (int i = 0; i < this.r; i++) {
            // Each entry receives the given source rather than this instance.
            this.q[i].l(system, source, false);
        }
        this.r = 0;
    }

    @Override
    public final String toString() {
        return "" + this.i;
    }
}
