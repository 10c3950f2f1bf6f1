/*
 * Record of one route provider for router qA: the provider handle c taken from router.k, the list
 * b of JA routes searched by key in a(), and an optional u9 d. toString names the package of the
 * ComponentName held in c.k.
 */
package unnamed;

import android.content.ComponentName;

import java.util.ArrayList;

public final class IA {
    public final qA a;
    public final En c;

    public final ArrayList b = new ArrayList();

    public u9 d;

    public IA(qA router) {
        this.a = router;
        this.c = router.k;
    }

    // Returns the first route whose key equals the given one, or null if none.
    public final JA a(String routeId) {
        ArrayList routes = this.b;
        int count = routes.size();
        for (int i = 0; i < count; i++) {
            if (((JA) routes.get(i)).b.equals(routeId)) {
                return (JA) routes.get(i);
            }
        }
        return null;
    }

    @Override
    public final String toString() {
        return "MediaRouter.RouteProviderInfo{ packageName=" +
            ((ComponentName) c.k).getPackageName() + " }";
    }
}
