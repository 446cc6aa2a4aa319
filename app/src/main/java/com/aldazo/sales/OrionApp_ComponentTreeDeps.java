package com.aldazo.sales;

/**
 * Marker class for the Hilt component tree rooted at OrionApp.
 */
public final class OrionApp_ComponentTreeDeps {
}
