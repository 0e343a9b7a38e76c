/*
 * Closed set of request kinds that tag a PurchaseEvent.
 */
package com.seltedor.puzzleCollage.iap

sealed class PurchaseType
