/*
 * Groups consent keys: STORAGE covers the ad and analytics storage keys, DMA only ad user data.
 */
package unnamed;

public enum ConsentType {
    STORAGE(ConsentKey.AD_STORAGE, ConsentKey.ANALYTICS_STORAGE),
    DMA(ConsentKey.AD_USER_DATA);

    public final ConsentKey[] types;

    ConsentType(ConsentKey... consentKeyArr) {
        this.types = consentKeyArr;
    }
}
