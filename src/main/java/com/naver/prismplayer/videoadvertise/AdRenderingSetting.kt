package com.naver.prismplayer.videoadvertise

/** How the player's ads are drawn, as `AdLayout` hands it to the player; nothing in the tree sets or reads a field. */
class AdRenderingSetting
