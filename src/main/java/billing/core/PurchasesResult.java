/*
 * Pairs a BillingResult with the purchases reported alongside it; PurchaseQueryKt completes its
 * job with this value. Equality, hash code and text form cover both fields, in the style of a
 * Kotlin data class.
 */
package billing.core;

import androidx.annotation.RecentlyNonNull;

import com.android.billingclient.api.Purchase;

import kotlin.jvm.internal.Intrinsics;

import java.util.List;

public final class PurchasesResult {
   public final BillingResult billingResult;
   public final List<Purchase> purchasesList;

   public PurchasesResult(@RecentlyNonNull BillingResult billingResult, @RecentlyNonNull List<? extends Purchase> purchasesList) {
      this.billingResult = billingResult;
      // The list is stored as given, without copying, so later changes to it are visible through
      // this object.
      this.purchasesList = (List<Purchase>) purchasesList;
   }

   @Override
   public boolean equals(@RecentlyNonNull Object other) {
      if (this != other) {
         if (other instanceof PurchasesResult) {
            PurchasesResult result = (PurchasesResult) other;
            // BillingResult defines no equals, so two results here are equal only if they are the
            // same instance.
            if (Intrinsics.areEqual(this.billingResult, result.billingResult) && Intrinsics.areEqual(this.purchasesList, result.purchasesList)) {
               return true;
            }
         }

         return false;
      } else {
         return true;
      }
   }

   @Override
   public int hashCode() {
      BillingResult billingResult = this.billingResult;
      // Computes 31 * hash(billingResult) + hash(purchasesList), with 0 for a null field; for
      // example, hashes 2 and 5 give 67.
      int hash = (billingResult != null ? billingResult.hashCode() : 0) * 31;
      List<Purchase> purchasesList = this.purchasesList;
      return hash + (purchasesList != null ? purchasesList.hashCode() : 0);
   }

   @Override
   public String toString() {
      StringBuilder builder = new StringBuilder("PurchasesResult(billingResult=");
      builder.append(this.billingResult);
      builder.append(", purchasesList=");
      builder.append(this.purchasesList);
      builder.append(")");
      return builder.toString();
   }
}
