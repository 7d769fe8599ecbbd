/*
 * Marker interface for the models that flatCallbackData serializes to JSON.
 */
package com.naver.prismplayer.analytics.pcpt.model

interface PctModel
