/*
 * Function-reference object for createSegment, invoked with a segment id and the previous segment
 * to build a new SemaphoreSegment.
 */
package unnamed;

public final class SemaphoreSegmentFactory2 extends FunctionReferenceBase implements Continuation {
   /**
    * Shared instance; arity 2 matches invoke's two arguments.
    */
   public static final SemaphoreSegmentFactory2 CREATE_SEGMENT_REF = new SemaphoreSegmentFactory2(2, SemaphoreFunctions.class, "createSegment", "createSegment(JLkotlinx/coroutines/sync/SemaphoreSegment;)Lkotlinx/coroutines/sync/SemaphoreSegment;", 1);

   public SemaphoreSegmentFactory2(int arity, Class owner, String name, String signature, int flags) {
      super(arity, owner, name, signature, flags);
   }

   @Override
   public final Object invoke(Object p0, Object p1) {
      // p0 must be a Number and p1 a SemaphoreSegment or null, or the casts throw
      // ClassCastException.
      long id = ((Number) p0).longValue();
      SemaphoreSegment prev = (SemaphoreSegment) p1;
      int segmentSize = SemaphoreFunctions.segmentSize;
      return new SemaphoreSegment(id, prev, 0);
   }
}
