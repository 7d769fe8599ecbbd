/*
 * Turns a JSON object of per-frame pixel boxes, keyed by object id, into one track per id with
 * coordinates scaled to [0,1]. Frames are read as "0","1",… until one is missing, and any
 * exception yields an empty list.
 */
package com.naver.prismplayer.multiview

import org.json.JSONObject

fun parseTracks(json: String, width: Int, height: Int, fps: Int = 30): List<TimedRectFTrack> {
    return try {
        // frame duration in us
        val duration = (1_000_000L / fps)
        val tracks = mutableListOf<TimedRectFTrack>()
        val data = JSONObject(json)

        data.keys().forEach { id ->
            tracks += TimedRectFTrack(id)
        }

        // id -> [ left, top, width, height ]
        var timeUs = 0L
        var frame = 0

        // 1. frame 순회
        loop@ while (true) {
            val key = "$frame"
            // At fps 30, frame 2 is 66666 µs, stored as 66.
            val us = timeUs / 1000
            var index = 0

            // 2. 오브젝트 순회
            for (track in tracks) {
                // The first track lacking this frame stops parsing for all tracks.
                val rect = data.getJSONObject(track.name).optJSONArray(key) ?: break@loop
                var left = rect.getLong(0).toFloat()
                var top = rect.getLong(1).toFloat()
                var right = rect.getLong(2).toFloat()
                var bottom = rect.getLong(3).toFloat()

                // 3. [0,1] 스케일로 정규화
                left /= width
                top /= height
                // Width 1920 and box [960,0,480,270] give left 0.5, right 0.75.
                right = right / width + left
                bottom = top + bottom / height

                track += TimedRectF(us, left, top, right, bottom)
                index += 1
            }

            // Without the isEmpty check, an empty JSON object would loop forever.
            if (index != tracks.size || tracks.isEmpty()) {
                break
            }

            timeUs += duration
            frame += 1
        }


        tracks
    } catch (e: Throwable) {
        emptyList()
    }
}
