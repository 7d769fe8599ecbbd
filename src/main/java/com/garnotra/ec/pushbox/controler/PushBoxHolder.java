/*
 * Declares an empty final class with no fields or methods.
 */
package com.garnotra.ec.pushbox.controler;

public final class PushBoxHolder {
}
