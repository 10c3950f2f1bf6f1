/*
 * Class initialization builds a StackTraceElement named "_COROUTINE." plus BoundaryFrame's simple
 * name, taking the file and line of its own first stack frame. It then resolves the canonical
 * names of AbstractContinuation and of this class. A failure from getCanonicalName is captured as
 * a Kotlin Result failure, and each name is replaced by a fixed kotlin or kotlinx class name when
 * Nulls.firstOrNull gives non-null.
 */
package unnamed;

public abstract class StackTraceHelper {
   public static final int ZERO;

   static {
      ZERO = 0;
      Throwable exception = new Exception();
      String simpleName = BoundaryFrame.class.getSimpleName();
      StackTraceElement element = exception.getStackTrace()[0];
      new StackTraceElement("_COROUTINE.".concat(simpleName), "_", element.getFileName(), element.getLineNumber());
      Object baseName;
      try {
         baseName = AbstractContinuation.class.getCanonicalName();
      } catch (Throwable failure) {
         baseName = kotlin.ResultKt.createFailure(failure);
      }
      String baseContinuationName = (String)(Nulls.firstOrNull(baseName) != null
            ? "kotlin.coroutines.jvm.internal.BaseContinuationImpl" : baseName);
      Object helperName;
      try {
         helperName = StackTraceHelper.class.getCanonicalName();
      } catch (Throwable failure) {
         helperName = kotlin.ResultKt.createFailure(failure);
      }
      String recoveryName = (String)(Nulls.firstOrNull(helperName) != null
            ? "kotlinx.coroutines.internal.StackTraceRecoveryKt" : helperName);
   }
}
