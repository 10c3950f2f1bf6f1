package unnamed;

/**
 * One product of a product-details query: the app asks only for its in-app product "premium".
 */
public final class ProductItem {
    public final String productId;
    public final String productType;

    public ProductItem() {
        this.productId = "premium";
        this.productType = "inapp";
    }
}
