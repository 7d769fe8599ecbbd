/*
 * Declares a final class with no fields or methods of its own.
 */
package com.naver.prismplayer.player;

public final class PlayerConstants {
}
