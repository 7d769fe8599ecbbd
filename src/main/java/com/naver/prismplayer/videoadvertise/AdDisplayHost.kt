/*
 * Marker interface that adds no members to AdDisplayBase.
 */
package com.naver.prismplayer.videoadvertise

interface AdDisplayHost : AdDisplayBase
