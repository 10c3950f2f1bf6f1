/*
 * A consumer that casts the received value to a Configuration (kind 0) or an Intent (any other
 * kind) and then calls n() on the activity's C field; the value is not otherwise used.
 */
package unnamed;

import android.content.Intent;
import android.content.res.Configuration;

import androidx.fragment.app.FragmentActivity;

public final class FragmentRefreshConsumer implements ValueConsumer {
    public final int kind;
    public final FragmentActivity activity;

    public FragmentRefreshConsumer(FragmentActivity fragmentActivity, int i) {
        this.kind = i;
        this.activity = fragmentActivity;
    }

    @Override
    public final void accept(Object obj) {
        switch (this.kind) {
            case 0:
                Configuration configuration = (Configuration) obj;
                this.activity.C.n();
                return;
            default:
                Intent intent = (Intent) obj;
                this.activity.C.n();
                return;
        }
    }
}
