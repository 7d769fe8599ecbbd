/*
 * An empty interface with no members, serving as a marker type.
 */
package com.naver.prismplayer.ui

interface UiMarker
