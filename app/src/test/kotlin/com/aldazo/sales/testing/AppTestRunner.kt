package com.aldazo.sales.testing

import org.robolectric.RobolectricTestRunner

/** Robolectric with an in-memory AndroidKeyStore in place before the app's session store is built. */
class AppTestRunner(testClass: Class<*>) : RobolectricTestRunner(testClass) {
    init { FakeAndroidKeyStore.install() }
}
