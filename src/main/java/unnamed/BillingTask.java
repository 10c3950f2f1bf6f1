/*
 * Runnable that performs one of three billing steps on a PurchaseManager, chosen by taskId. Step 0
 * schedules steps 1 and 2, running each at once when premiumFlag is set and otherwise handing it
 * to the billing client's runWhenConnected wrapped in ApeTaskInfo. Step 1 issues a call with a
 * 30-second timeout and step 2 builds a one-product in-app query. Results come back through
 * callbacks that hold this task.
 */
package unnamed;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Objects;

public final class BillingTask implements Runnable {
   /**
    * 0 and 1 select their own steps; any other value runs the product query.
    */
   public final int taskId;
   public final PurchaseManager host;

   @Override
   public final void run() {
      int taskId = this.taskId;
      PurchaseManager host = this.host;
      int bits = 5 & 1;
      switch(taskId) {
      case 0: {
         ServiceConnection2 client = host.billingClient;
         BillingTask t = new BillingTask(host, 1);
         if(host.premiumFlag) {
            t.run();
         } else {
            client.runWhenConnected(new ApeTaskInfo(host, t, false));
         }

         BillingTask t1 = new BillingTask(host, 2);
         if(host.premiumFlag) {
            t1.run();
         } else {
            client.runWhenConnected(new ApeTaskInfo(host, t1, false));
         }

         return;
      }
      case 1: {
         ServiceConnection2 client = host.billingClient;
         ResultCallback3 callback = new ResultCallback3(14, this);
         // A null return from executeWithTimeout is treated as failure: an error result is
         // reported and delivered to the callback as SERVICE_DISCONNECTED so the callback still
         // receives an answer.
         if(ServiceConnection2.executeWithTimeout(new Wf(client, callback), 30000L, new TaggedRunnable(13, client, callback), client.getWorkerExecutor(), client.getHandler()) == null) {
            BillingResult result = client.createErrorResult();
            client.reportResult(25, 9, result);
            LogSettings settings = BillingUtils.defaultSettings;
            callback.notifyResult(result, ResponseCodes.SERVICE_DISCONNECTED);
         }

         return;
      }
      default: {
         // The list holds exactly one ProductItem, so the empty-list and mixed-type checks below
         // cannot trip here.
         Object[] params = {new ProductItem()};
         ArrayList products = new ArrayList(1);
         Object param = params[0];
         Objects.requireNonNull(param);
         products.add(param);
         List productList = Collections.unmodifiableList(products);
         Action query = new Action(1, false);
         if(productList == null || productList.isEmpty()) {
            throw new IllegalArgumentException("Product list cannot be empty.");
         }

         HashSet productType = new HashSet();
         // every queried product is an in-app product
         for(ProductItem product : (List<ProductItem>)productList) {
            productType.add("inapp");
         }

         if(productType.size() > 1) {
            throw new IllegalArgumentException("All products should be of the same product type.");
         }

         query.products = BillingUtils.toSafeList(productList);
         if(query.products == null) {
            throw new IllegalArgumentException("Product list must be set to a non empty list.");
         }

         ArtworkSpec callback = new ArtworkSpec(query);
         // initialized is set before the query is submitted to the billing client.
         host.initialized = true;
         host.billingClient.queryAsync(callback, new ObjectHolder(11, this));
         return;
      }
      }
   }

   public BillingTask(PurchaseManager host, int taskId) {
      this.taskId = taskId;
      this.host = host;
   }
}
