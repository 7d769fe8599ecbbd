package com.naver.prismplayer.resource;

import com.garnotra.ec.R;

/** StringIds: names for the app's resources, each field the generated R field it names. */
public final class StringIds {
    private StringIds() {}
    public static final int HTTP_ERROR = R.string.http_error;
    public static final int PLAYER_ERROR = R.string.player_error;
    public static final int UNKNOWN_ERROR = R.string.unknown_error;
}
