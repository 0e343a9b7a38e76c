/*
 * Tags events from the one-time "purchase" flow.
 */
package com.seltedor.puzzleCollage.iap

object PurchasePurchaseType : PurchaseType()
