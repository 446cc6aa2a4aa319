/*
 * Three-valued internal state: Done, Ongoing or Empty.
 */
package com.aldazo.sales.ui.visit

internal enum class ActState { Done, Ongoing, Empty }
