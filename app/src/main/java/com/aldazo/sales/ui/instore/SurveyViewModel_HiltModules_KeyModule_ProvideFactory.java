package com.aldazo.sales.ui.instore;

import dagger.internal.Factory;

public final class SurveyViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
    /**
     * Returns the boxed constant from provide; never null.
     */
    @Override
    public Boolean get() {
        return provide();
    }

    public static SurveyViewModel_HiltModules_KeyModule_ProvideFactory create() {
        return InstanceHolder.INSTANCE;
    }

    public static boolean provide() {
        return SurveyViewModel_HiltModules.KeyModule.provide();
    }

    /**
     * Holder idiom: the single instance is built on first create call, thread-safe through class
     * initialisation.
     */
    private static final class InstanceHolder {
        private static final SurveyViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new SurveyViewModel_HiltModules_KeyModule_ProvideFactory();
    }
}
