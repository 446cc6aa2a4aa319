package com.aldazo.sales.ui.order

/** Payment methods available for an order. */
val PAYMENT_METHODS: List<String> = listOf("Tunai", "Kredit", "Transfer", "QR")
