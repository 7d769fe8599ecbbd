/*
 * Names two animations and five strings of the app, in AnimIds and Strings, by the generated R
 * values they copy.
 */
package u;

import com.garnotra.ec.R;

/** R2: names for the app's resources, each field the generated R field it names. */
public final class R2 {
    private R2() {}

    public static final class AnimIds {
        private AnimIds() {}

        /**
         * These two fields use camelCase names for resources named enter_anim and exit_anim, while
         * the Strings fields keep their resource names as they are.
         */
        public static final int enterAnim = R.anim.enter_anim;
        public static final int exitAnim = R.anim.exit_anim;
    }

    public static final class Strings {
        private Strings() {}

        public static final int cookie_url_format = R.string.cookie_url_format;
        public static final int default_app_name = R.string.default_app_name;
        public static final int default_app_store_domain = R.string.default_app_store_domain;
        public static final int default_mall_id = R.string.default_mall_id;
        public static final int view_all = R.string.view_all;
    }
}
