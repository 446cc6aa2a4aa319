package com.aldazo.sales.ui.instore;

/**
 * Links Hilt components to lazy-map bindings.
 * This class allows "StokMasukViewModel" to be used in lazy maps.
 */
public final class StokMasukViewModel_HiltModules_KeyModule_Provide_LazyMapKey {
    /**
     * Must equal StokMasukViewModel's fully qualified name, or the lazy key lookup fails.
     */
    public static String lazyClassKeyName = "com.aldazo.sales.ui.instore.StokMasukViewModel";

    static StokMasukViewModel keepFieldType;
}
