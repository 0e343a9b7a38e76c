/*
 * Tags events from the "vip" ownership check.
 */
package com.seltedor.puzzleCollage.iap

object VipPurchaseType : PurchaseType()
