/*
 * Gives the app's view ids, layouts and strings a second set of names, grouped as AppIds,
 * AppLayouts and Strings, where each field reads the generated R value of the resource it is named
 * after. Code that inflates a layout or looks up a view or string can read these fields in place
 * of R. The values are the same integers R holds, so the two can be mixed. Other packages also
 * have a class named R2 with other fields, so a file that needs more than one must write the
 * package name out.
 */
package resources;

import com.garnotra.ec.R;

/** R2: names for the app's resources, each field the generated R field it names. */
public final class R2 {
    /**
     * The private constructors, here and in each nested class, leave these as holders of static
     * fields only; nothing creates an instance.
     */
    private R2() {}

    /**
     * View ids. Each field copies its resource's name exactly, whether camelCase or snake_case,
     * and reads R.id of that name. Renaming an id in a layout without renaming it here leaves the
     * line pointing at an R field that no longer exists, and the build stops.
     */
    public static final class AppIds {
        private AppIds() {}

        public static final int action_text = R.id.action_text;
        public static final int backButton = R.id.backButton;
        public static final int badge_view = R.id.badge_view;
        public static final int bottom_panel = R.id.bottom_panel;
        public static final int center_panel = R.id.center_panel;
        public static final int container = R.id.container;
        public static final int coordinator_layout = R.id.coordinator_layout;
        /**
         * Twelve ids end in Area: couponArea, csCenterArea, licenseArea, loginArea, menuArea,
         * multiShopArea, noticeSettingArea, optionArea, pushBoxArea, pushSettingArea,
         * pushTokenArea and signupArea. They are spread through the list by name rather than kept
         * together.
         */
        public static final int couponArea = R.id.couponArea;
        public static final int csCenterArea = R.id.csCenterArea;
        public static final int description_text = R.id.description_text;
        public static final int first_image = R.id.first_image;
        public static final int first_input = R.id.first_input;
        public static final int footer_panel = R.id.footer_panel;
        public static final int frame_layout = R.id.frame_layout;
        public static final int icon_view = R.id.icon_view;
        public static final int image_view = R.id.image_view;
        public static final int included_item = R.id.included_item;
        public static final int intro_view = R.id.intro_view;
        public static final int label_text = R.id.label_text;
        public static final int left_panel = R.id.left_panel;
        public static final int licenseArea = R.id.licenseArea;
        public static final int list_title_text = R.id.list_title_text;
        public static final int loading_image = R.id.loading_image;
        public static final int loading_inner_layout = R.id.loading_inner_layout;
        public static final int loading_progress = R.id.loading_progress;
        public static final int loginArea = R.id.loginArea;
        public static final int menuArea = R.id.menuArea;
        public static final int multiShopArea = R.id.multiShopArea;
        public static final int noticeSettingArea = R.id.noticeSettingArea;
        /**
         * Nine notification ids follow: four have big in their names and five do not. The layouts
         * notification_big, notification_big_picture and notification_small are listed separately
         * in AppLayouts.
         */
        public static final int notification_big_body = R.id.notification_big_body;
        public static final int notification_big_image = R.id.notification_big_image;
        public static final int notification_big_image_body = R.id.notification_big_image_body;
        public static final int notification_big_title = R.id.notification_big_title;
        public static final int notification_body = R.id.notification_body;
        public static final int notification_icon = R.id.notification_icon;
        public static final int notification_thumbnail = R.id.notification_thumbnail;
        public static final int notification_time = R.id.notification_time;
        public static final int notification_title = R.id.notification_title;
        public static final int optionArea = R.id.optionArea;
        public static final int pushBoxArea = R.id.pushBoxArea;
        public static final int pushSettingArea = R.id.pushSettingArea;
        public static final int pushTokenArea = R.id.pushTokenArea;
        /**
         * This field has the same name as AppLayouts.push_noti_box but is a different kind of
         * value: this one is R.id and that one is R.layout. Code must say which nested class it
         * reads, because passing one where the other is expected gives a wrong resource.
         */
        public static final int push_noti_box = R.id.push_noti_box;
        public static final int recycler_view = R.id.recycler_view;
        public static final int right_panel = R.id.right_panel;
        public static final int second_image = R.id.second_image;
        public static final int second_input = R.id.second_input;
        /**
         * Apart from settings_content_layout and settings_scroll_view, the settings ids use
         * ordinal words, which sort alphabetically here, so eighth comes before first. Labels run
         * from first to fifteenth, rows from first to tenth, dividers from first to eighth and
         * switches from first to sixth. Only first and second have edit texts. An ordinal missing
         * from a kind has no field; for example, there is no settings_ninth_divider.
         */
        public static final int settings_content_layout = R.id.settings_content_layout;
        public static final int settings_eighth_divider = R.id.settings_eighth_divider;
        public static final int settings_eighth_label = R.id.settings_eighth_label;
        public static final int settings_eighth_row = R.id.settings_eighth_row;
        public static final int settings_eleventh_label = R.id.settings_eleventh_label;
        public static final int settings_fifteenth_label = R.id.settings_fifteenth_label;
        public static final int settings_fifth_divider = R.id.settings_fifth_divider;
        public static final int settings_fifth_label = R.id.settings_fifth_label;
        public static final int settings_fifth_row = R.id.settings_fifth_row;
        public static final int settings_fifth_switch = R.id.settings_fifth_switch;
        public static final int settings_first_divider = R.id.settings_first_divider;
        public static final int settings_first_edit_text = R.id.settings_first_edit_text;
        public static final int settings_first_label = R.id.settings_first_label;
        public static final int settings_first_row = R.id.settings_first_row;
        public static final int settings_first_switch = R.id.settings_first_switch;
        public static final int settings_fourteenth_label = R.id.settings_fourteenth_label;
        public static final int settings_fourth_divider = R.id.settings_fourth_divider;
        public static final int settings_fourth_label = R.id.settings_fourth_label;
        public static final int settings_fourth_row = R.id.settings_fourth_row;
        public static final int settings_fourth_switch = R.id.settings_fourth_switch;
        public static final int settings_ninth_label = R.id.settings_ninth_label;
        public static final int settings_ninth_row = R.id.settings_ninth_row;
        public static final int settings_scroll_view = R.id.settings_scroll_view;
        public static final int settings_second_divider = R.id.settings_second_divider;
        public static final int settings_second_edit_text = R.id.settings_second_edit_text;
        public static final int settings_second_label = R.id.settings_second_label;
        public static final int settings_second_row = R.id.settings_second_row;
        public static final int settings_second_switch = R.id.settings_second_switch;
        public static final int settings_seventh_divider = R.id.settings_seventh_divider;
        public static final int settings_seventh_label = R.id.settings_seventh_label;
        public static final int settings_seventh_row = R.id.settings_seventh_row;
        public static final int settings_sixth_divider = R.id.settings_sixth_divider;
        public static final int settings_sixth_label = R.id.settings_sixth_label;
        public static final int settings_sixth_row = R.id.settings_sixth_row;
        public static final int settings_sixth_switch = R.id.settings_sixth_switch;
        public static final int settings_tenth_label = R.id.settings_tenth_label;
        public static final int settings_tenth_row = R.id.settings_tenth_row;
        public static final int settings_third_divider = R.id.settings_third_divider;
        public static final int settings_third_label = R.id.settings_third_label;
        public static final int settings_third_row = R.id.settings_third_row;
        public static final int settings_third_switch = R.id.settings_third_switch;
        public static final int settings_thirteenth_label = R.id.settings_thirteenth_label;
        public static final int settings_twelfth_label = R.id.settings_twelfth_label;
        public static final int signupArea = R.id.signupArea;
        public static final int subtitle_text = R.id.subtitle_text;
        public static final int text_view = R.id.text_view;
        public static final int title_text = R.id.title_text;
        /**
         * The toggle_list ids do not form a full set. There are labels one to four, rows only for
         * two and three, dividers one and two, and a single switch with no number.
         */
        public static final int toggle_list_divider_one = R.id.toggle_list_divider_one;
        public static final int toggle_list_divider_two = R.id.toggle_list_divider_two;
        public static final int toggle_list_label_four = R.id.toggle_list_label_four;
        public static final int toggle_list_label_one = R.id.toggle_list_label_one;
        public static final int toggle_list_label_three = R.id.toggle_list_label_three;
        public static final int toggle_list_label_two = R.id.toggle_list_label_two;
        public static final int toggle_list_row_three = R.id.toggle_list_row_three;
        public static final int toggle_list_row_two = R.id.toggle_list_row_two;
        public static final int toggle_list_switch = R.id.toggle_list_switch;
        public static final int top_panel = R.id.top_panel;
        public static final int value_text = R.id.value_text;
    }

    /**
     * Layout ids, each read from R.layout, with the field named after its layout except for
     * image_text.
     */
    public static final class AppLayouts {
        private AppLayouts() {}

        public static final int card_menu = R.layout.card_menu;
        /**
         * This is the one field whose name differs from its resource's. The layout is
         * image_text_item, so looking up image_text in R.layout finds nothing.
         */
        public static final int image_text = R.layout.image_text_item;
        public static final int intro = R.layout.intro;
        public static final int list_header = R.layout.list_header;
        public static final int list_page = R.layout.list_page;
        public static final int loading = R.layout.loading;
        public static final int menu_panel = R.layout.menu_panel;
        public static final int notification_big = R.layout.notification_big;
        public static final int notification_big_picture = R.layout.notification_big_picture;
        public static final int notification_small = R.layout.notification_small;
        public static final int push_noti_box = R.layout.push_noti_box;
        public static final int settings_panel = R.layout.settings_panel;
        public static final int toggle_list = R.layout.toggle_list;
        public static final int two_input_form = R.layout.two_input_form;
    }

    /**
     * String ids, mixing snake_case (app_id, error_message) and camelCase (dataLoadError) names,
     * each as its resource is named.
     */
    public static final class Strings {
        private Strings() {}

        public static final int app_id = R.string.app_id;
        public static final int dataLoadError = R.string.dataLoadError;
        public static final int error_message = R.string.error_message;
        public static final int notification_channel = R.string.notification_channel;
        public static final int notification_message = R.string.notification_message;
        /**
         * The field name matches the resource name character for character, so a rename has to be
         * made in both places.
         */
        public static final int push_noti_shopingmall_news = R.string.push_noti_shopingmall_news;
    }
}
