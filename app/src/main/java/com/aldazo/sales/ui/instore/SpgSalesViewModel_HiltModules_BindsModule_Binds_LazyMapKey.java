package com.aldazo.sales.ui.instore;

/**
 * Links Hilt components to lazy-map bindings.
 * This class allows "SpgSalesViewModel" to be used in lazy maps.
 */
public final class SpgSalesViewModel_HiltModules_BindsModule_Binds_LazyMapKey {
    /**
     * Must equal SpgSalesViewModel's fully qualified name, or the lazy key lookup fails.
     */
    public static String lazyClassKeyName = "com.aldazo.sales.ui.instore.SpgSalesViewModel";

    static SpgSalesViewModel keepFieldType;
}
