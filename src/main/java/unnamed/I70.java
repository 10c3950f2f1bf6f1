/*
 * Setter wrapper over the J70 held in inherited field k: each method calls c() first, then passes
 * the value to a J70 static mutator.
 */
package unnamed;

public final class I70 extends Da0 {
    public I70(Ea0 var) {
        super(var);
    }

    public final void e(long timeMillis) {
        c();
        J70.q((J70) k, timeMillis);
    }

    public final void f(String label) {
        c();
        J70.r((J70) k, label);
    }

    public final void g(String value) {
        c();
        J70.x((J70) k, value);
    }
}
