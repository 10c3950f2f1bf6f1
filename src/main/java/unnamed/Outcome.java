/*
 * Immutable boolean result with an optional Throwable; the two shared error-free instances are
 * null when BuildFlags.DISABLED is set.
 */
package unnamed;

public final class Outcome {
   public static Outcome FALSE_RESULT;
   public static Outcome TRUE_RESULT;
   public final boolean flag;
   public final Throwable error;

   static {
      if(BuildFlags.DISABLED) {
         FALSE_RESULT = null;
         TRUE_RESULT = null;
      } else {
         FALSE_RESULT = new Outcome(null, false);
         TRUE_RESULT = new Outcome(null, true);
      }
   }

   public Outcome(Throwable error, boolean flag) {
      this.flag = flag;
      this.error = error;
   }
}
