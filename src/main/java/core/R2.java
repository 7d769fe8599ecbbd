/*
 * Gathers the app's generated resource ids under grouped names, with view ids in AppIds and
 * layouts in AppLayouts. Each field holds the same int as the R field it names, so either name can
 * be passed wherever an id is expected.
 */
package core;

import com.garnotra.ec.R;

/** R2: names for the app's resources, each field the generated R field it names. */
public final class R2 {
    /**
     * The private constructors here and in both nested classes keep these holder classes from
     * being instantiated.
     */
    private R2() {}

    public static final class AppIds {
        private AppIds() {}

        public static final int bottomLayout = R.id.bottomLayout;
        public static final int footerLayout = R.id.footerLayout;
        public static final int icon = R.id.icon;
        public static final int imageView = R.id.imageView;
        public static final int labelText = R.id.labelText;
        public static final int leftLayout = R.id.leftLayout;
        public static final int middleLayout = R.id.middleLayout;
        public static final int primaryText = R.id.primaryText;
        public static final int progressBar = R.id.progressBar;
        public static final int secondaryImageView = R.id.secondaryImageView;
        public static final int secondaryText = R.id.secondaryText;
        public static final int titleText = R.id.titleText;
        public static final int topLayout = R.id.topLayout;
    }

    public static final class AppLayouts {
        private AppLayouts() {}

        /**
         * These names differ from the layout file names: iconText is icon_text_item, imageCard is
         * image_card_item and progressLayout is progress_layout.
         */
        public static final int iconText = R.layout.icon_text_item;
        public static final int imageCard = R.layout.image_card_item;
        public static final int progressLayout = R.layout.progress_layout;
    }
}
