package com.aldazo.sales.ui.instore;

/**
 * Links Hilt components to lazy-map bindings.
 * This class allows "StokAkhirViewModel" to be used in lazy maps.
 */
public final class StokAkhirViewModel_HiltModules_BindsModule_Binds_LazyMapKey {
    /**
     * Must equal StokAkhirViewModel's fully qualified name, or the lazy key lookup fails.
     */
    public static String lazyClassKeyName = "com.aldazo.sales.ui.instore.StokAkhirViewModel";

    static StokAkhirViewModel keepFieldType;
}
