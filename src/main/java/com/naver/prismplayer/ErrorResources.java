package com.naver.prismplayer;

import com.garnotra.ec.R;

/** ErrorResources: names for the app's resources, each field the generated R field it names. */
public final class ErrorResources {
    private ErrorResources() {}

    public static final class Messages {
        private Messages() {}

        public static final int ageRestricted = R.string.ageRestricted;
        public static final int deletedIllegal = R.string.deletedIllegal;
        public static final int deletedVideo = R.string.deletedVideo;
        public static final int expiredKey = R.string.expiredKey;
        public static final int invalidPlayAuth = R.string.invalidPlayAuth;
        public static final int invalidRequest = R.string.invalidRequest;
        public static final int noService = R.string.noService;
        public static final int nowEncoding = R.string.nowEncoding;
        public static final int suspendedPost = R.string.suspendedPost;
    }
}
