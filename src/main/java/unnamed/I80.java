/*
 * Relays connection outcomes to its h8 owner: a() hands the result to owner.t and then owner.y,
 * while b() hands ConnectionResult.n to owner.t and returns true.
 */
package unnamed;

import com.google.android.gms.common.ConnectionResult;

public final class I80 extends r10 {
    public final h8 g;

    public I80(h8 owner, int requestCode) {
        super(owner, requestCode, null);
        this.g = owner;
    }

    @Override
    public final void a(ConnectionResult result) {
        h8 client = this.g;
        client.t.a(result);
        client.y(result);
    }

    @Override
    public final boolean b() {
        this.g.t.a(ConnectionResult.n);
        return true;
    }
}
