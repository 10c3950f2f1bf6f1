/*
 * Task run for an F90 that acts on its dd0 e for one zzo package description, with the kind passed
 * at construction choosing the action. Kind 0 calls U and then hands the package to L. Any other
 * kind stores the package's consent and calls N when h reports a change from the previously stored
 * consent. When flag C30.K0 is on, it also records DMA consent settings that differ from Y20.f,
 * both in memory and in storage.
 */
package unnamed;

import android.content.ContentValues;

import com.google.android.gms.measurement.internal.zzo;

public final class I90 implements Runnable {
    /**
     * 0 runs the L path; every other value runs the consent update.
     */
    public final int j;
    public final F90 l;
    public final zzo k;

    public I90(F90 owner, zzo packageInfo, int kind) {
        this.j = kind;
        this.l = owner;
        this.k = packageInfo;
    }

    @Override
    public final void run() {
        switch (this.j) {
            case 0: {
                F90 f90 = this.l;
                dd0 e = f90.e;
                e.U();
                f90.e.L(this.k);
                return;
            }
            default: {
                dd0 e60 = this.l.e;
                e60.U();
                e60.m().y();
                e60.V();

                zzo packageInfo = this.k;

                String packageName = packageInfo.j;
                O40.h(packageName);


                Qd0.a();


                final boolean isFlagOn = e60.O().G(null, C30.K0);
                // With flag C30.K0 off, the consent source is fixed at 100 instead of the
                // package's J value.
                final int consentSource = isFlagOn ? packageInfo.J : 100;

                final ia0 consent = ia0.c(consentSource, packageInfo.E);

                // Read before r stores the new consent so that h can compare old with new.
                ia0 previousConsent = e60.E(packageName);
                e60.n()
                    .w
                    .b(packageName, consent, "Setting consent, package, consent");

                e60.r(packageName, consent);

                final ha0[] affectedConsentKeysArray = (ha0[]) consent.a.keySet().toArray(new ha0[0]);
                // The check covers only the keys present in the new consent, and N runs only when
                // h returns true for them.
                if (consent.h(previousConsent, affectedConsentKeysArray)) {
                    e60.N(packageInfo);
                }

                Qd0.a();
                boolean isDmaOn = e60.O().G(null, C30.K0);
                if (isDmaOn) {
                    Y20 newDmaSettings = Y20.b(packageInfo.K);
                    // Settings equal to Y20.f are skipped, so nothing is logged, cached or written
                    // for them.
                    boolean same = Y20.f.equals(newDmaSettings);
                    if (!same) {
                        e60.n()
                            .w
                            .b(packageName, newDmaSettings, "Setting DMA consent. package, consent");

                        e60.m()
                            .y();
                        e60.V();

                        Qd0.a();
                        // Cached by package name before the storage write, which runs only if the
                        // storage's own C30.K0 check also passes.
                        e60.L.put(packageName, newDmaSettings);

                        v20 storage = e60.l;
                        dd0.w(storage);

                        Qd0.a();

                        if (((B90) storage.j).p.G(null, C30.K0)) {
                            O40.l(newDmaSettings);
                            storage.y();
                            storage.C();

                            // One row keyed by app_id holds the settings' b value and goes to
                            // storage.R.
                            ContentValues contentValues = new ContentValues();
                            contentValues.put("app_id", packageName);
                            contentValues.put("dma_consent_settings", newDmaSettings.b);
                            storage.R(contentValues);
                        }
                    }
                }
            }
        }
    }
}
