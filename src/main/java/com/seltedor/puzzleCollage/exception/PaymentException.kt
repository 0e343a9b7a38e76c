package com.seltedor.puzzleCollage.exception

/**
 * A checkout that could not run; code tells why (-100: no activity to start it from).
 */
class PaymentException(message: String, val code: Int) : Exception(message)
