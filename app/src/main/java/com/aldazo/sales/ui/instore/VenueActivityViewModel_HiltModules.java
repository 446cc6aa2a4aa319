/*
 * Registers VenueActivityViewModel in two class-keyed Dagger map multibindings: BindsModule maps
 * the class to the instance as a ViewModel, and KeyModule maps the same class to a boolean.
 */
package com.aldazo.sales.ui.instore;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Module;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

/**
 * Hilt-scanned module file for VenueActivityViewModel.
 */
public final class VenueActivityViewModel_HiltModules {
    private VenueActivityViewModel_HiltModules() {}

    @Module
    public abstract static class BindsModule {
        private BindsModule() {}

        @Binds
        @IntoMap
        @LazyClassKey(VenueActivityViewModel.class)
        public abstract ViewModel binds(VenueActivityViewModel vm);
    }

    @Module
    public static final class KeyModule {
        private KeyModule() {}

        @Provides
        @IntoMap
        @LazyClassKey(VenueActivityViewModel.class)
        public static boolean provide() {
            // Always true, so the entry records only that the class key is present.
            return true;
        }
    }
}
