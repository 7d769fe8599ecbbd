package com.naver.prismplayer

/** A part of the player that is installed into it ([PrismComponent]); no file names a member of it. */
interface PrismModule
