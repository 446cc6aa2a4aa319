package com.aldazo.sales.util

/** Role 'staff' tampil sbg "Internal". */
fun roleLabel(role: String?): String = if (role == "staff") "Internal" else (role ?: "-")
