package com.naver.prismplayer

/** A part of the player that is released with it ([PrismComponent]); no file names a member of it. */
interface Releasable
