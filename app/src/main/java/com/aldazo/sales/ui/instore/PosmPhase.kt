package com.aldazo.sales.ui.instore

/** Fase laporan POSM. */
enum class PosmPhase {
    /**
     * Declaration order sets ordinal and compareTo, with BEFORE ahead of AFTER.
     */
    BEFORE, AFTER
}
