/*
 * Registers SpgSalesViewModel in two class-keyed Dagger map multibindings: BindsModule maps the
 * class to the instance as a ViewModel, and KeyModule maps the same class to a boolean.
 */
package com.aldazo.sales.ui.instore;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Module;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

/**
 * Hilt-scanned module file for SpgSalesViewModel.
 */
public final class SpgSalesViewModel_HiltModules {
    private SpgSalesViewModel_HiltModules() {}

    @Module
    public abstract static class BindsModule {
        private BindsModule() {}

        @Binds
        @IntoMap
        @LazyClassKey(SpgSalesViewModel.class)
        public abstract ViewModel binds(SpgSalesViewModel vm);
    }

    @Module
    public static final class KeyModule {
        private KeyModule() {}

        @Provides
        @IntoMap
        @LazyClassKey(SpgSalesViewModel.class)
        public static boolean provide() {
            // Always true, so the entry records only that the class key is present.
            return true;
        }
    }
}
