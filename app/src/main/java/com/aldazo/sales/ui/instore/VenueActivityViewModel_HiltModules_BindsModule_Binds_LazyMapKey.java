package com.aldazo.sales.ui.instore;

/**
 * Links Hilt components to lazy-map bindings.
 * This class allows "VenueActivityViewModel" to be used in lazy maps.
 */
public final class VenueActivityViewModel_HiltModules_BindsModule_Binds_LazyMapKey {
    /**
     * Must equal VenueActivityViewModel's fully qualified name, or the lazy key lookup fails.
     */
    public static String lazyClassKeyName = "com.aldazo.sales.ui.instore.VenueActivityViewModel";

    static VenueActivityViewModel keepFieldType;
}
