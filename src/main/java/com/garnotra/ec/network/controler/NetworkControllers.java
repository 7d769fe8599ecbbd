/*
 * Declares an empty final class with no fields, methods or state.
 */
package com.garnotra.ec.network.controler;

public final class NetworkControllers {
}
