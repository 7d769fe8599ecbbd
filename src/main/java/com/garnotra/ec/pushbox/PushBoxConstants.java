/*
 * Declares an empty, final class in the push box package.
 */
package com.garnotra.ec.pushbox;

public final class PushBoxConstants {
}
