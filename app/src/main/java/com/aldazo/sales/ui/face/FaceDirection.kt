/*
 * Pairs a direction key with its displayed label and capture instruction.
 */
package com.aldazo.sales.ui.face

data class FaceDirection(val key: String, val label: String, val instruction: String)
