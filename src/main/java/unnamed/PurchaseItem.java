package unnamed;

/**
 * A product the billing client offers (PurchaseManager.pendingPurchases): its id and, once the
 * product-details query has answered, its one-time offer with the formatted price.
 */
public final class PurchaseItem {
    public final String productId;
    public final Details details;

    public PurchaseItem(String productId, Details details) {
        this.productId = productId;
        this.details = details;
    }

    /** The one-time purchase offer, or null when the product came without one. */
    public final Details getDetails() {
        return details;
    }

    public static final class Details {
        /** The formatted price, null when the store gave none. */
        public final String price;

        public Details(String price) {
            this.price = price;
        }
    }
}
