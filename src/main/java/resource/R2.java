/*
 * Gives nine of the app's resources a second set of names, two view ids in AppIds and seven
 * strings in Strings, each field reading the generated R value of the same name. The nested
 * classes only group the fields, and nothing here is ever instantiated.
 */
package resource;

import com.garnotra.ec.R;

/** R2: names for the app's resources, each field the generated R field it names. */
public final class R2 {
    private R2() {}

    /**
     * These ids sit in this package's AppIds. Classes in other packages are also named R2 and
     * AppIds, so a file that needs more than one must write the package out.
     */
    public static final class AppIds {
        private AppIds() {}

        public static final int bannerCloseButton = R.id.bannerCloseButton;
        public static final int introLayout = R.id.introLayout;
    }

    public static final class Strings {
        private Strings() {}

        public static final int defaultApiAddress = R.string.defaultApiAddress;
        public static final int defaultMainUrl = R.string.defaultMainUrl;
        public static final int forceUpdateMessage = R.string.forceUpdateMessage;
        public static final int loginFailedMessage = R.string.loginFailedMessage;
        public static final int maintenanceMessage = R.string.maintenanceMessage;
        public static final int optionalUpdateMessage = R.string.optionalUpdateMessage;
        public static final int serviceStoppedMessage = R.string.serviceStoppedMessage;
    }
}
