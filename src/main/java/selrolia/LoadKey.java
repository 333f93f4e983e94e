/*
 * A pooled lookup key that combines a model with index and attempt counters. Instances are reused
 * through a shared deque, and every access to the deque holds its lock. obtain takes a pooled
 * instance or makes a new one, then resets all three fields; recycle returns the instance to the
 * pool, after which the caller must stop using it.
 */
package selrolia;

import java.util.ArrayDeque;

final class LoadKey {
   private static final ArrayDeque POOL;
   private int attempt;
   private int index;
   private Object model;

   private LoadKey() {
   }

   /**
    * The deque starts empty, so the first calls always allocate. The pool is unbounded: each
    * recycle call adds one entry.
    */
   static LoadKey obtain(Object model) {
      ArrayDeque pool = POOL;
      LoadKey key;
      synchronized(pool) {
         key = (LoadKey)pool.poll();
      }

      if (key == null) {
         key = new LoadKey();
      }

      key.model = model;
      key.attempt = 0;
      key.index = 0;
      return key;
   }

   public boolean equals(Object o) {
      boolean result = true;
      if (o instanceof LoadKey) {
         LoadKey other = (LoadKey)o;
         if (this.attempt != other.attempt || this.index != other.index || !this.model.equals(other.model)) {
            result = false;
         }

         return result;
      } else {
         return false;
      }
   }

   /**
    * Mixes index, attempt and the model hash. With index 0 and attempt 0, as obtain sets them, the
    * result equals the model's own hash.
    */
   public int hashCode() {
      return (this.index * 31 + this.attempt) * 31 + this.model.hashCode();
   }

   public void recycle() {
      ArrayDeque pool = POOL;
      synchronized(pool) {
         pool.offer(this);
      }
   }

   static {
      POOL = new ArrayDeque<>(0);
   }
}
