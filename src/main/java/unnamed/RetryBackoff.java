/*
 * Counts consecutive request failures and decides when the next attempt may go ahead. recordResult
 * resets the count on 2xx, 401 or 404; any other code increments it and sets nextAttemptTime to
 * now plus the delay from computeBackoffMillis. canProceed refuses until that time has passed. The
 * constructor creates the shared TimeSource and Imp instances if they are missing and keeps the
 * Imp as store.
 */
package unnamed;

import java.util.concurrent.TimeUnit;
import java.util.regex.Pattern;

public final class RetryBackoff {
   public static final long ONE_DAY_MILLIS = TimeUnit.HOURS.toMillis(24L);
   public static final long THIRTY_MINUTES_MILLIS = TimeUnit.MINUTES.toMillis(30L);
   public long nextAttemptTime;
   public int failureCount;
   public final Imp store;

   public RetryBackoff() {
      if (TimeSource.instance == null) {
         Pattern pattern = Imp.PATTERN;
         TimeSource.instance = new TimeSource(8);
      }
      TimeSource timeSource = TimeSource.instance;
      if (Imp.instance == null) {
         Imp.instance = new Imp(timeSource);
      }
      this.store = Imp.instance;
   }

   public final long computeBackoffMillis(int responseCode) {
      synchronized(this) {
         boolean retryable;
         // Only 429 and 5xx count as retryable; any other failing code, such as 403, waits a full
         // day.
         if (responseCode != 429 && (responseCode < 500 || responseCode >= 600)) {
            retryable = false;
         } else {
            retryable = true;
         }

         if (!retryable) {
            return ONE_DAY_MILLIS;
         }

         // Exponential backoff with random jitter, capped at thirty minutes
         double base = Math.pow(2.0D, (double)this.failureCount);
         double delay = base + (double)((long)(Math.random() * 1000.0D));
         return (long)Math.min(delay, (double)THIRTY_MINUTES_MILLIS);
      }
   }

   public final boolean canProceed() {
      synchronized(this) {
         // With no recorded failures the stored time is ignored, so a new instance always
         // proceeds.
         if (this.failureCount != 0) {
            if (System.currentTimeMillis() <= this.nextAttemptTime) {
               return false;
            }
         }

         return true;
      }
   }

   public final void resetFailures() {
      synchronized(this) {
         this.failureCount = 0;
      }
   }

   public final synchronized void recordResult(int responseCode) {
      if (responseCode >= 200 && responseCode < 300 || responseCode == 401 || responseCode == 404) {
         this.resetFailures();
         return;
      }

      // The count goes up before the delay is computed, so the first failure uses 2^1. The nested
      // synchronized calls reuse the lock this method already holds.
      ++this.failureCount;
      long delay = this.computeBackoffMillis(responseCode);
      this.nextAttemptTime = System.currentTimeMillis() + delay;
   }
}
