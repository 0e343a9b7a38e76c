/*
 * Tags events from the "subscribe" billing flow.
 */
package com.seltedor.puzzleCollage.iap

object SubscribePurchaseType : PurchaseType()
