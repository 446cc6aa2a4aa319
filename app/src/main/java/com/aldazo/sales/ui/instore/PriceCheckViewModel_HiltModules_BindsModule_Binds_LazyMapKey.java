package com.aldazo.sales.ui.instore;

/**
 * Links Hilt components to lazy-map bindings.
 * This class allows "PriceCheckViewModel" to be used in lazy maps.
 */
public final class PriceCheckViewModel_HiltModules_BindsModule_Binds_LazyMapKey {
    /**
     * Must equal PriceCheckViewModel's fully qualified name, or the lazy key lookup fails.
     */
    public static String lazyClassKeyName = "com.aldazo.sales.ui.instore.PriceCheckViewModel";

    static PriceCheckViewModel keepFieldType;
}
