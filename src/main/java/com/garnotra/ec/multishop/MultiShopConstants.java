/*
 * Declares no members; being final, it cannot be subclassed.
 */
package com.garnotra.ec.multishop;

public final class MultiShopConstants {
}
