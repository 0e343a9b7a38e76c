/*
 * One billing outcome sent over the EventBus: its type (null when billing was unavailable), a
 * success flag and optional transaction details.
 */
package com.seltedor.puzzleCollage.iap

import com.anjlab.android.iab.v3.TransactionDetails

data class PurchaseEvent(
    val purchaseType: PurchaseType?,
    val feedBackStatus: Boolean,
    val transactionDetails: TransactionDetails?
) {
    override fun toString(): String =
        "PurchaseEvent(purchaseType=$purchaseType, feedBackStatus=$feedBackStatus, transactionDetails=$transactionDetails)"
}
