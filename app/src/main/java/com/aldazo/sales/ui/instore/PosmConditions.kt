/*
 * Holds a fixed, ordered list of three condition labels as strings.
 */
package com.aldazo.sales.ui.instore

val POSM_CONDITIONS = listOf("Baik", "Rusak", "Habis")
