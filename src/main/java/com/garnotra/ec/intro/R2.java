/*
 * Gives the intro screen its own names for the app's resource ids. Each nested class groups one
 * kind of resource: drawables, view ids, layouts and strings. Every field holds the same int as
 * the generated R field on its right.
 */
package com.garnotra.ec.intro;

import com.garnotra.ec.R;

/** The intro screen's names for the app's resources: each field is the generated R field it names. */
public final class R2 {
    /**
     * The private constructors on this class and each nested class keep them from being
     * instantiated; they only carry constants.
     */
    private R2() {}

    public static final class Res {
        private Res() {}

        public static final class AppDrawables {
            private AppDrawables() {}

            /**
             * Holds the same id as the R field, so it can be passed wherever that resource id is
             * expected.
             */
            public static final int introPlaceholder = R.drawable.intro_placeholder;
        }

        public static final class AppIds {
            private AppIds() {}

            public static final int introLoadingBar = R.id.introLoadingBar;
            public static final int loadingImage = R.id.loadingImage;
        }

        public static final class AppLayouts {
            private AppLayouts() {}

            public static final int introView = R.layout.intro_view;
        }

        public static final class Strings {
            private Strings() {}

            /**
             * The string ids the intro screen uses for its dialogs and notices.
             */
            public static final int cancel = R.string.cancel;
            public static final int confirm = R.string.confirm;
            public static final int exit = R.string.exit;
            public static final int languageNotice = R.string.languageNotice;
            public static final int locationNotice = R.string.locationNotice;
            public static final int notificationPermissionMessage = R.string.notificationPermissionMessage;
            public static final int notificationPermissionTitle = R.string.notificationPermissionTitle;
            public static final int quitMessage = R.string.quitMessage;
            public static final int securitySettingsMessage = R.string.securitySettingsMessage;
            public static final int update = R.string.update;
        }
    }
}
