package com.aldazo.sales.ui.instore;

/**
 * Links Hilt components to lazy-map bindings.
 * This class allows "SpgLeadViewModel" to be used in lazy maps.
 */
public final class SpgLeadViewModel_HiltModules_KeyModule_Provide_LazyMapKey {
    /**
     * Must equal SpgLeadViewModel's fully qualified name, or the lazy key lookup fails.
     */
    public static String lazyClassKeyName = "com.aldazo.sales.ui.instore.SpgLeadViewModel";

    static SpgLeadViewModel keepFieldType;
}
