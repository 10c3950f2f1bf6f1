/*
 * IntCheck whose test behaviour is fixed by a code, with one shared instance for each of codes 0
 * to 6. Codes 1, 2, 4 and 5 accept small fixed ranges, while code 0, code 3 and the default
 * delegate to BitUtils and accept a value when the helper returns nonzero.
 */
package unnamed;

public final class ValidityCheck implements IntCheck {
   public static final ValidityCheck NONZERO_CHECK = new ValidityCheck(0);
   public static final ValidityCheck SEVEN_VALUES = new ValidityCheck(1);
   public static final ValidityCheck ZERO_TO_TWO = new ValidityCheck(2);
   public static final ValidityCheck LOW_PROBE = new ValidityCheck(3);
   public static final ValidityCheck SIX_VALUES = new ValidityCheck(4);
   public static final ValidityCheck ONE_OR_TWO = new ValidityCheck(5);
   public static final ValidityCheck DEFAULT_CHECK = new ValidityCheck(6);
   /**
    * Selects the branch in test; code 6 and any value outside 0 to 5 use the default branch.
    */
   public final int code;

   public ValidityCheck(int code) {
      this.code = code;
   }

   // each code selects a different set of accepted values
   @Override
   public final boolean test(int value) {
      int index = this.code;
      boolean result;
      boolean matched = false;
      switch(index) {
      case 0:
         if(BitUtils.lowestBitSet(value) != 0) {
            matched = true;
         }

         return matched;
      case 1:
         // Accepts 0 to 6 inclusive; for example, 7 or -1 is rejected.
         switch(value) {
         case 0:
         case 1:
         case 2:
         case 3:
         case 4:
         case 5:
         case 6:
            result = true;
            break;
         default:
            result = false;
         }

         return result;
      case 2:
         if(value == 0 || value == 1 || value == 2) {
            result = true;
         } else {
            result = false;
         }

         return result;
      case 3:
         if(BitUtils.highestBitSet(value) != 0) {
            result = true;
            int bits = 7 ^ 1;
         } else {
            result = false;
         }

         return result;
      case 4:
         // Accepts 0 to 5; 6 is rejected here, unlike code 1.
         if(value == 0 || value == 1 || value == 2 || value == 3 || value == 4 || value == 5) {
            result = true;
         } else {
            result = false;
         }

         return result;
      case 5:
         // Zero is rejected here, unlike code 2.
         if(value == 1 || value == 2) {
            result = true;
         } else {
            result = false;
         }

         return result;
      default:
         if(BitUtils.anyBitSet(value) != 0) {
            matched = true;
         }

         return matched;
      }
   }
}
