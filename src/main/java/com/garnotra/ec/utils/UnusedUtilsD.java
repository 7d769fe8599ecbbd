/*
 * Declares an empty final class that has no fields or methods.
 */
package com.garnotra.ec.utils;

public final class UnusedUtilsD {
}
