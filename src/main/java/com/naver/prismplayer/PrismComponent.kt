/*
 * Joins PrismModule and Releasable into one interface with no members of its own.
 */
package com.naver.prismplayer

interface PrismComponent : PrismModule, Releasable
