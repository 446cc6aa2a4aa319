package com.aldazo.sales.ui.instore;

/**
 * Links Hilt components to lazy-map bindings.
 * This class allows "SurveyViewModel" to be used in lazy maps.
 */
public final class SurveyViewModel_HiltModules_BindsModule_Binds_LazyMapKey {
    /**
     * Must equal SurveyViewModel's fully qualified name, or the lazy key lookup fails.
     */
    public static String lazyClassKeyName = "com.aldazo.sales.ui.instore.SurveyViewModel";

    static SurveyViewModel keepFieldType;
}
