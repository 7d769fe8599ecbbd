/*
 * Gathers the app's R resource IDs into nested holders, one or two per resource kind, so callers
 * write R2.Strings.retry or R2.id.open_button in place of the R reference. No method runs here.
 * Each value is fixed when its nested class is initialised, or is inlined into callers when R's
 * field is a compile-time constant. Several kinds are split between a camel-case holder and a
 * lower-case one named like R's own nested class. A few resources appear under two field names, so
 * those fields always hold equal values.
 */
package res;

import com.garnotra.ec.R;

/** R2: names for the app's resources, each field the generated R field it names. */
public final class R2 {
    /**
     * The private constructor keeps R2 a namespace only: no code outside it can create an
     * instance. Each nested holder repeats the same pattern.
     */
    private R2() {}

    /**
     * Animation IDs from R.anim. The license and lock-screen animations live in the lower-case
     * anim holder instead, so a search for an R.anim entry has to cover both classes.
     */
    public static final class AnimIds {
        private AnimIds() {}

        /**
         * closeEnter and close_enter both read R.anim.close_enter, and closeExit and close_exit
         * both read R.anim.close_exit, so each pair always holds one value. Renaming or removing
         * either resource breaks both fields of its pair at once.
         */
        public static final int closeEnter = R.anim.close_enter;
        public static final int closeExit = R.anim.close_exit;
        public static final int close_enter = R.anim.close_enter;
        public static final int close_exit = R.anim.close_exit;
        /**
         * openEnter and openExit have no snake-case twins, unlike the close pair above, so
         * R2.AnimIds.open_enter would not compile.
         */
        public static final int openEnter = R.anim.open_enter;
        public static final int openExit = R.anim.open_exit;
        /**
         * slide_in and slide_out exist only in snake case, the reverse of openEnter and openExit.
         */
        public static final int slide_in = R.anim.slide_in;
        public static final int slide_out = R.anim.slide_out;
    }

    /**
     * Drawable IDs from R.drawable. No other holder in R2 reads R.drawable, so this class is the
     * only route to these images through R2.
     */
    public static final class AppDrawables {
        private AppDrawables() {}

        /**
         * bannerDrawable renames banner_drawable, while banner_placeholder keeps its resource
         * spelling. No single rule turns a resource name into its field name across this class, so
         * look the field up rather than derive it.
         */
        public static final int bannerDrawable = R.drawable.banner_drawable;
        public static final int banner_placeholder = R.drawable.banner_placeholder;
        public static final int bg_sns_default = R.drawable.bg_sns_default;
        /**
         * The bottom_* fields form families that differ only by suffix: on_dark, on_light,
         * pastel_bar and white_bar. Next, previous and refresh also have a _pressed drawable for
         * each of those four suffixes. Home, settings and share have none, and live_shopping and
         * notification exist only for on_dark and on_light. Code that builds a name from an item
         * and a suffix must handle the gaps. For example, there is no
         * bottom_live_shopping_pastel_bar field.
         */
        public static final int bottom_home_on_dark = R.drawable.bottom_home_on_dark;
        public static final int bottom_home_on_light = R.drawable.bottom_home_on_light;
        public static final int bottom_home_pastel_bar = R.drawable.bottom_home_pastel_bar;
        public static final int bottom_home_white_bar = R.drawable.bottom_home_white_bar;
        public static final int bottom_live_shopping_on_dark = R.drawable.bottom_live_shopping_on_dark;
        public static final int bottom_live_shopping_on_light = R.drawable.bottom_live_shopping_on_light;
        public static final int bottom_next_on_dark = R.drawable.bottom_next_on_dark;
        public static final int bottom_next_on_dark_pressed = R.drawable.bottom_next_on_dark_pressed;
        public static final int bottom_next_on_light = R.drawable.bottom_next_on_light;
        public static final int bottom_next_on_light_pressed = R.drawable.bottom_next_on_light_pressed;
        public static final int bottom_next_pastel_bar = R.drawable.bottom_next_pastel_bar;
        public static final int bottom_next_pastel_bar_pressed = R.drawable.bottom_next_pastel_bar_pressed;
        public static final int bottom_next_white_bar = R.drawable.bottom_next_white_bar;
        public static final int bottom_next_white_bar_pressed = R.drawable.bottom_next_white_bar_pressed;
        public static final int bottom_notification_on_dark = R.drawable.bottom_notification_on_dark;
        public static final int bottom_notification_on_light = R.drawable.bottom_notification_on_light;
        public static final int bottom_previous_on_dark = R.drawable.bottom_previous_on_dark;
        public static final int bottom_previous_on_dark_pressed = R.drawable.bottom_previous_on_dark_pressed;
        public static final int bottom_previous_on_light = R.drawable.bottom_previous_on_light;
        public static final int bottom_previous_on_light_pressed = R.drawable.bottom_previous_on_light_pressed;
        public static final int bottom_previous_pastel_bar = R.drawable.bottom_previous_pastel_bar;
        public static final int bottom_previous_pastel_bar_pressed = R.drawable.bottom_previous_pastel_bar_pressed;
        public static final int bottom_previous_white_bar = R.drawable.bottom_previous_white_bar;
        public static final int bottom_previous_white_bar_pressed = R.drawable.bottom_previous_white_bar_pressed;
        public static final int bottom_refresh_on_dark = R.drawable.bottom_refresh_on_dark;
        public static final int bottom_refresh_on_dark_pressed = R.drawable.bottom_refresh_on_dark_pressed;
        public static final int bottom_refresh_on_light = R.drawable.bottom_refresh_on_light;
        public static final int bottom_refresh_on_light_pressed = R.drawable.bottom_refresh_on_light_pressed;
        public static final int bottom_refresh_pastel_bar = R.drawable.bottom_refresh_pastel_bar;
        public static final int bottom_refresh_pastel_bar_pressed = R.drawable.bottom_refresh_pastel_bar_pressed;
        public static final int bottom_refresh_white_bar = R.drawable.bottom_refresh_white_bar;
        public static final int bottom_refresh_white_bar_pressed = R.drawable.bottom_refresh_white_bar_pressed;
        public static final int bottom_settings_on_dark = R.drawable.bottom_settings_on_dark;
        public static final int bottom_settings_on_light = R.drawable.bottom_settings_on_light;
        public static final int bottom_settings_pastel_bar = R.drawable.bottom_settings_pastel_bar;
        public static final int bottom_settings_white_bar = R.drawable.bottom_settings_white_bar;
        public static final int bottom_share_on_dark = R.drawable.bottom_share_on_dark;
        public static final int bottom_share_on_light = R.drawable.bottom_share_on_light;
        public static final int bottom_share_pastel_bar = R.drawable.bottom_share_pastel_bar;
        public static final int bottom_share_white_bar = R.drawable.bottom_share_white_bar;
        /**
         * The flag fields are camel case over snake-case resource names; flagChineseOther, for
         * instance, reads R.drawable.flag_chinese_other. Nine flags are listed.
         */
        public static final int flagBrazil = R.drawable.flag_brazil;
        public static final int flagChina = R.drawable.flag_china;
        public static final int flagChineseOther = R.drawable.flag_chinese_other;
        public static final int flagEnglish = R.drawable.flag_english;
        public static final int flagJapan = R.drawable.flag_japan;
        public static final int flagKorea = R.drawable.flag_korea;
        public static final int flagPhilippines = R.drawable.flag_philippines;
        public static final int flagSpain = R.drawable.flag_spain;
        public static final int flagVietnam = R.drawable.flag_vietnam;
        public static final int ic_tab_closed = R.drawable.ic_tab_closed;
        public static final int ic_tab_opened = R.drawable.ic_tab_opened;
        public static final int product_image_placeholder = R.drawable.product_image_placeholder;
        public static final int recent_item_frame_on_dark = R.drawable.recent_item_frame_on_dark;
        public static final int recent_item_frame_on_light = R.drawable.recent_item_frame_on_light;
        public static final int tab_first_indicator = R.drawable.tab_first_indicator;
        public static final int tab_second_indicator = R.drawable.tab_second_indicator;
        /**
         * themeImage, themeImageActive, themeImageInactive and themeOutlineImage are four separate
         * drawables. Code that moves between the active and inactive look must pick the field
         * itself, because no state selector is declared here.
         */
        public static final int themeImage = R.drawable.theme_image;
        public static final int themeImageActive = R.drawable.theme_image_active;
        public static final int themeImageInactive = R.drawable.theme_image_inactive;
        public static final int themeOutlineImage = R.drawable.theme_outline_image;
    }

    /**
     * View IDs from R.id. The lower-case id holder adds seven IDs found nowhere in this class,
     * from contentWebView to title_textview. Fields in every holder sit in character-code order,
     * with upper case before the underscore, so a new field keeps that order.
     */
    public static final class AppIds {
        private AppIds() {}

        /**
         * backButton reads R.id.topbar_left_button, the same ID as the topbar_left_button field
         * below and as id.back_button, so all three always hold one value. btn_back is a different
         * field that reads R.id.btn_back and cannot be swapped for backButton.
         */
        public static final int backButton = R.id.topbar_left_button;
        public static final int bannerImage = R.id.bannerImage;
        public static final int bottom_bar_divider = R.id.bottom_bar_divider;
        public static final int bottom_bar_layout = R.id.bottom_bar_layout;
        /**
         * bottom_menu_1 to bottom_menu_8 and bottom_menu_icon_1 to bottom_menu_icon_8 are numbered
         * in matching sets. They are separate constants, not an array, so code that loops over
         * them must list all eight of each itself. Adding a ninth means a new field here and a new
         * entry in every such list.
         */
        public static final int bottom_menu_1 = R.id.bottom_menu_1;
        public static final int bottom_menu_2 = R.id.bottom_menu_2;
        public static final int bottom_menu_3 = R.id.bottom_menu_3;
        public static final int bottom_menu_4 = R.id.bottom_menu_4;
        public static final int bottom_menu_5 = R.id.bottom_menu_5;
        public static final int bottom_menu_6 = R.id.bottom_menu_6;
        public static final int bottom_menu_7 = R.id.bottom_menu_7;
        public static final int bottom_menu_8 = R.id.bottom_menu_8;
        public static final int bottom_menu_icon_1 = R.id.bottom_menu_icon_1;
        public static final int bottom_menu_icon_2 = R.id.bottom_menu_icon_2;
        public static final int bottom_menu_icon_3 = R.id.bottom_menu_icon_3;
        public static final int bottom_menu_icon_4 = R.id.bottom_menu_icon_4;
        public static final int bottom_menu_icon_5 = R.id.bottom_menu_icon_5;
        public static final int bottom_menu_icon_6 = R.id.bottom_menu_icon_6;
        public static final int bottom_menu_icon_7 = R.id.bottom_menu_icon_7;
        public static final int bottom_menu_icon_8 = R.id.bottom_menu_icon_8;
        public static final int btn_back = R.id.btn_back;
        public static final int btn_close = R.id.btn_close;
        public static final int btn_share = R.id.btn_share;
        public static final int cb_auto_login = R.id.cb_auto_login;
        public static final int checkImage = R.id.checkImage;
        public static final int container_divider = R.id.container_divider;
        public static final int dividerImage = R.id.dividerImage;
        public static final int empty_view = R.id.empty_view;
        public static final int et_id = R.id.et_id;
        public static final int et_password = R.id.et_password;
        public static final int flagImage = R.id.flagImage;
        public static final int fragment_container = R.id.fragment_container;
        public static final int grid_footer = R.id.grid_footer;
        /**
         * grid_icon1 to grid_icon8 and grid_row1 to grid_row8 form the same kind of set, but have
         * no underscore before the digit, unlike bottom_menu_1. A name built by string joining
         * must follow each family's own spelling.
         */
        public static final int grid_icon1 = R.id.grid_icon1;
        public static final int grid_icon2 = R.id.grid_icon2;
        public static final int grid_icon3 = R.id.grid_icon3;
        public static final int grid_icon4 = R.id.grid_icon4;
        public static final int grid_icon5 = R.id.grid_icon5;
        public static final int grid_icon6 = R.id.grid_icon6;
        public static final int grid_icon7 = R.id.grid_icon7;
        public static final int grid_icon8 = R.id.grid_icon8;
        public static final int grid_row1 = R.id.grid_row1;
        public static final int grid_row2 = R.id.grid_row2;
        public static final int grid_row3 = R.id.grid_row3;
        public static final int grid_row4 = R.id.grid_row4;
        public static final int grid_row5 = R.id.grid_row5;
        public static final int grid_row6 = R.id.grid_row6;
        public static final int grid_row7 = R.id.grid_row7;
        public static final int grid_row8 = R.id.grid_row8;
        public static final int grid_separator = R.id.grid_separator;
        public static final int icon_bar_banner = R.id.icon_bar_banner;
        public static final int icon_bar_caption = R.id.icon_bar_caption;
        /**
         * The icon_bar images are lettered a to d rather than numbered, and they share the prefix
         * with one banner and one caption ID.
         */
        public static final int icon_bar_image_a = R.id.icon_bar_image_a;
        public static final int icon_bar_image_b = R.id.icon_bar_image_b;
        public static final int icon_bar_image_c = R.id.icon_bar_image_c;
        public static final int icon_bar_image_d = R.id.icon_bar_image_d;
        public static final int image_row_container = R.id.image_row_container;
        public static final int image_row_icon = R.id.image_row_icon;
        public static final int image_row_label = R.id.image_row_label;
        public static final int image_text_panel_divider = R.id.image_text_panel_divider;
        /**
         * The image_text_panel fields name icons and labels as one and two. Only the second has a
         * row field, because image_text_panel_row_one is not declared.
         */
        public static final int image_text_panel_icon_one = R.id.image_text_panel_icon_one;
        public static final int image_text_panel_icon_two = R.id.image_text_panel_icon_two;
        public static final int image_text_panel_label_one = R.id.image_text_panel_label_one;
        public static final int image_text_panel_label_two = R.id.image_text_panel_label_two;
        public static final int image_text_panel_row_two = R.id.image_text_panel_row_two;
        public static final int include_container = R.id.include_container;
        public static final int include_footer = R.id.include_footer;
        public static final int include_header = R.id.include_header;
        public static final int include_panel = R.id.include_panel;
        public static final int include_subtitle = R.id.include_subtitle;
        public static final int include_title = R.id.include_title;
        /**
         * The item fields spell their order in words: itemRowOne to itemRowThree, and itemIcon,
         * itemIconTwo and itemIconThree, where the first icon carries no number. Sorting puts
         * Three before Two.
         */
        public static final int itemContainer = R.id.itemContainer;
        public static final int itemContent = R.id.itemContent;
        public static final int itemIcon = R.id.itemIcon;
        public static final int itemIconThree = R.id.itemIconThree;
        public static final int itemIconTwo = R.id.itemIconTwo;
        public static final int itemLabel = R.id.itemLabel;
        public static final int itemRowOne = R.id.itemRowOne;
        public static final int itemRowThree = R.id.itemRowThree;
        public static final int itemRowTwo = R.id.itemRowTwo;
        public static final int korean_only_layout = R.id.korean_only_layout;
        public static final int linearSubtitle = R.id.linearSubtitle;
        public static final int linear_overlay_body = R.id.linear_overlay_body;
        public static final int linear_overlay_divider = R.id.linear_overlay_divider;
        public static final int linear_overlay_label = R.id.linear_overlay_label;
        /**
         * listLabel1 to listLabel7 are numbered, while the rows and icons beside them are spelled
         * First to Third. That gives seven labels against three rows and three icons, so the two
         * families do not index each other.
         */
        public static final int listFirstIcon = R.id.listFirstIcon;
        public static final int listFirstRow = R.id.listFirstRow;
        public static final int listLabel1 = R.id.listLabel1;
        public static final int listLabel2 = R.id.listLabel2;
        public static final int listLabel3 = R.id.listLabel3;
        public static final int listLabel4 = R.id.listLabel4;
        public static final int listLabel5 = R.id.listLabel5;
        public static final int listLabel6 = R.id.listLabel6;
        public static final int listLabel7 = R.id.listLabel7;
        public static final int listSecondIcon = R.id.listSecondIcon;
        public static final int listSecondRow = R.id.listSecondRow;
        public static final int listThirdIcon = R.id.listThirdIcon;
        public static final int listThirdRow = R.id.listThirdRow;
        public static final int list_header = R.id.list_header;
        public static final int list_recycler = R.id.list_recycler;
        public static final int login_view = R.id.login_view;
        public static final int multiShopView = R.id.multiShopView;
        /**
         * AppIds.multi_shop reads R.id.multi_shop, while AppLayouts.multi_shop reads
         * R.layout.multi_shop. The names match but the values belong to different resource kinds.
         * No field carries a resource-type annotation, so the compiler accepts either wherever an
         * int is taken, and only the holder name tells them apart.
         */
        public static final int multi_shop = R.id.multi_shop;
        public static final int nameText = R.id.nameText;
        public static final int pushSettingView = R.id.pushSettingView;
        public static final int push_box_empty = R.id.push_box_empty;
        public static final int push_box_list = R.id.push_box_list;
        public static final int push_item_action_top = R.id.push_item_action_top;
        public static final int push_item_banner = R.id.push_item_banner;
        public static final int push_item_body = R.id.push_item_body;
        public static final int push_item_date = R.id.push_item_date;
        public static final int push_item_image = R.id.push_item_image;
        public static final int push_item_layout = R.id.push_item_layout;
        public static final int push_item_points_label = R.id.push_item_points_label;
        public static final int push_item_request_button = R.id.push_item_request_button;
        public static final int push_item_share_button = R.id.push_item_share_button;
        public static final int push_item_title = R.id.push_item_title;
        public static final int recycler_view = R.id.recycler_view;
        public static final int scroll_text_body = R.id.scroll_text_body;
        public static final int scroll_text_scroll = R.id.scroll_text_scroll;
        public static final int scroll_text_title = R.id.scroll_text_title;
        public static final int settingDivider = R.id.settingDivider;
        /**
         * settingFirstPanel and settingSecondPanel have no third, while the rows run First to
         * Third and the labels 1 to 3. Mixing words and digits means each name has to be copied
         * exactly.
         */
        public static final int settingFirstPanel = R.id.settingFirstPanel;
        public static final int settingFirstRow = R.id.settingFirstRow;
        public static final int settingLabel1 = R.id.settingLabel1;
        public static final int settingLabel2 = R.id.settingLabel2;
        public static final int settingLabel3 = R.id.settingLabel3;
        public static final int settingSecondPanel = R.id.settingSecondPanel;
        public static final int settingSecondRow = R.id.settingSecondRow;
        public static final int settingThirdRow = R.id.settingThirdRow;
        public static final int settingToggle = R.id.settingToggle;
        public static final int setting_view = R.id.setting_view;
        public static final int settings_form_body = R.id.settings_form_body;
        public static final int settings_form_caption = R.id.settings_form_caption;
        public static final int settings_form_check_box = R.id.settings_form_check_box;
        public static final int settings_form_first_input = R.id.settings_form_first_input;
        public static final int settings_form_footer = R.id.settings_form_footer;
        public static final int settings_form_heading = R.id.settings_form_heading;
        public static final int settings_form_icon1 = R.id.settings_form_icon1;
        public static final int settings_form_icon2 = R.id.settings_form_icon2;
        public static final int settings_form_icon3 = R.id.settings_form_icon3;
        public static final int settings_form_included_panel = R.id.settings_form_included_panel;
        public static final int settings_form_left_panel = R.id.settings_form_left_panel;
        public static final int settings_form_right_panel = R.id.settings_form_right_panel;
        public static final int settings_form_scroll = R.id.settings_form_scroll;
        public static final int settings_form_second_input = R.id.settings_form_second_input;
        public static final int settings_form_subtitle = R.id.settings_form_subtitle;
        public static final int settings_form_title = R.id.settings_form_title;
        public static final int shopList = R.id.shopList;
        public static final int sign_in_action_button = R.id.sign_in_action_button;
        public static final int sign_in_button = R.id.sign_in_button;
        /**
         * The sign_in_*_label fields run first to eighth, but sorting places them as eighth,
         * fifth, first, fourth and so on. Count them by name, not by position in this list.
         */
        public static final int sign_in_eighth_label = R.id.sign_in_eighth_label;
        public static final int sign_in_fifth_label = R.id.sign_in_fifth_label;
        public static final int sign_in_first_label = R.id.sign_in_first_label;
        public static final int sign_in_footer = R.id.sign_in_footer;
        public static final int sign_in_fourth_label = R.id.sign_in_fourth_label;
        public static final int sign_in_icon = R.id.sign_in_icon;
        public static final int sign_in_options = R.id.sign_in_options;
        public static final int sign_in_second_label = R.id.sign_in_second_label;
        public static final int sign_in_secondary_button = R.id.sign_in_secondary_button;
        public static final int sign_in_seventh_label = R.id.sign_in_seventh_label;
        public static final int sign_in_sixth_label = R.id.sign_in_sixth_label;
        public static final int sign_in_status = R.id.sign_in_status;
        public static final int sign_in_third_label = R.id.sign_in_third_label;
        public static final int single_text_title = R.id.single_text_title;
        public static final int sns_container = R.id.sns_container;
        public static final int sns_header = R.id.sns_header;
        public static final int sns_label = R.id.sns_label;
        public static final int sns_text = R.id.sns_text;
        public static final int subtitle = R.id.subtitle;
        public static final int switch_settings_divider_one = R.id.switch_settings_divider_one;
        public static final int switch_settings_divider_two = R.id.switch_settings_divider_two;
        public static final int switch_settings_icon_one = R.id.switch_settings_icon_one;
        public static final int switch_settings_icon_two = R.id.switch_settings_icon_two;
        /**
         * As with the sign-in labels, sorting places switch_settings_label_five before _four and
         * _one. There are five labels against three rows, two icons and two dividers.
         */
        public static final int switch_settings_label_five = R.id.switch_settings_label_five;
        public static final int switch_settings_label_four = R.id.switch_settings_label_four;
        public static final int switch_settings_label_one = R.id.switch_settings_label_one;
        public static final int switch_settings_label_three = R.id.switch_settings_label_three;
        public static final int switch_settings_label_two = R.id.switch_settings_label_two;
        public static final int switch_settings_row_one = R.id.switch_settings_row_one;
        public static final int switch_settings_row_three = R.id.switch_settings_row_three;
        public static final int switch_settings_row_two = R.id.switch_settings_row_two;
        public static final int switch_settings_toggle = R.id.switch_settings_toggle;
        /**
         * tab_first and tab_second each have an _icon and a _text ID, plus one shared
         * tab_indicator ID. The drawables holder instead has two images, tab_first_indicator and
         * tab_second_indicator.
         */
        public static final int tab_first = R.id.tab_first;
        public static final int tab_first_icon = R.id.tab_first_icon;
        public static final int tab_first_text = R.id.tab_first_text;
        public static final int tab_indicator = R.id.tab_indicator;
        public static final int tab_second = R.id.tab_second;
        public static final int tab_second_icon = R.id.tab_second_icon;
        public static final int tab_second_text = R.id.tab_second_text;
        /**
         * title and subtitle are bare names. settings_form_title, top_menu_title, topbar_title and
         * linearSubtitle are separate IDs, so a lookup with the bare field finds only a view
         * declared with exactly that ID.
         */
        public static final int title = R.id.title;
        public static final int top_menu_center = R.id.top_menu_center;
        public static final int top_menu_divider1 = R.id.top_menu_divider1;
        public static final int top_menu_divider2 = R.id.top_menu_divider2;
        public static final int top_menu_icon1 = R.id.top_menu_icon1;
        public static final int top_menu_icon2 = R.id.top_menu_icon2;
        public static final int top_menu_label1 = R.id.top_menu_label1;
        public static final int top_menu_label2 = R.id.top_menu_label2;
        public static final int top_menu_label3 = R.id.top_menu_label3;
        public static final int top_menu_right = R.id.top_menu_right;
        public static final int top_menu_title = R.id.top_menu_title;
        /**
         * Holds the same value as backButton above and as id.back_button. Removing
         * R.id.topbar_left_button breaks all three fields at once.
         */
        public static final int topbar_left_button = R.id.topbar_left_button;
        public static final int topbar_right_button = R.id.topbar_right_button;
        public static final int topbar_title = R.id.topbar_title;
        /**
         * webView and web_view read two different R.id entries, and id.contentWebView is a third.
         * A view declared under one of these IDs is not found by a lookup with another, so each
         * lookup must use the ID its layout declares.
         */
        public static final int webView = R.id.webView;
        public static final int web_error_frame = R.id.web_error_frame;
        public static final int web_frame_container = R.id.web_frame_container;
        public static final int web_overlay_frame = R.id.web_overlay_frame;
        public static final int web_progress_bar = R.id.web_progress_bar;
        public static final int web_swipe_refresh = R.id.web_swipe_refresh;
        public static final int web_view = R.id.web_view;
    }

    /**
     * Layout IDs from R.layout. activity_license and activity_lock_screen sit in the lower-case
     * layout holder instead. Names mix camel case, as in activityMultiShop over
     * activity_multi_shop, with the resource spelling, as in activity_login.
     */
    public static final class AppLayouts {
        private AppLayouts() {}

        public static final int activityMultiShop = R.layout.activity_multi_shop;
        public static final int activity_login = R.layout.activity_login;
        public static final int bannerLayout = R.layout.banner_layout;
        public static final int container = R.layout.container;
        public static final int fragment_push_box = R.layout.fragment_push_box;
        public static final int grid = R.layout.grid;
        public static final int icon_bar = R.layout.icon_bar;
        public static final int imageListItem = R.layout.image_list_item;
        public static final int image_row = R.layout.image_row;
        public static final int image_text_panel = R.layout.image_text_panel;
        public static final int include_layout = R.layout.include_layout;
        /**
         * itemMultiShop, viewMultiShop, multi_shop and activityMultiShop read four different
         * layouts despite the shared stem. Inflating the wrong one yields a different view tree,
         * whose child IDs may not match what the caller looks up.
         */
        public static final int itemMultiShop = R.layout.item_multi_shop;
        public static final int item_push_box = R.layout.item_push_box;
        public static final int item_sns_login = R.layout.item_sns_login;
        public static final int layout_bottom_bar = R.layout.layout_bottom_bar;
        public static final int linear_overlay = R.layout.linear_overlay;
        public static final int list = R.layout.list;
        public static final int multi_shop = R.layout.multi_shop;
        public static final int pushSettingScreen = R.layout.push_setting_screen;
        public static final int scroll_text_layout = R.layout.scroll_text_layout;
        public static final int setting = R.layout.setting;
        public static final int settings_form = R.layout.settings_form;
        public static final int sign_in_layout = R.layout.sign_in_layout;
        public static final int single_text = R.layout.single_text;
        /**
         * switchSetting reads R.layout.switch_setting and switch_settings reads
         * R.layout.switch_settings. The names differ by one letter and point at two separate
         * layouts.
         */
        public static final int switchSetting = R.layout.switch_setting;
        public static final int switch_settings = R.layout.switch_settings;
        public static final int threeIconList = R.layout.three_icon_list;
        public static final int top_menu = R.layout.top_menu;
        /**
         * twoText and twoTextLinear are two separate layouts, as are threeIconList and the list
         * layout above.
         */
        public static final int twoText = R.layout.two_text;
        public static final int twoTextLinear = R.layout.two_text_linear;
        public static final int viewMultiShop = R.layout.view_multi_shop;
        public static final int view_login = R.layout.view_login;
        public static final int webActivity = R.layout.web_activity;
        /**
         * web_view_2 and web_view_page are layout IDs. The web_view and webView fields in AppIds
         * are view IDs, and the two kinds are not interchangeable.
         */
        public static final int web_view_2 = R.layout.web_view_2;
        public static final int web_view_page = R.layout.web_view_page;
    }

    /**
     * Colour IDs from R.color. statusBar here and status_bar in the lower-case color holder read
     * R.color.statusBar and R.color.status_bar, two different resources. Each of the six colour
     * fields in R2 reads its own R.color entry, so none is an alias of another.
     */
    public static final class ColorIds {
        private ColorIds() {}

        public static final int login_accent = R.color.login_accent;
        public static final int statusBar = R.color.statusBar;
        public static final int status_bar_default = R.color.status_bar_default;
        public static final int status_bar_light = R.color.status_bar_light;
        public static final int status_bar_secondary = R.color.status_bar_secondary;
    }

    /**
     * The only dimension ID in R2. It is a resource reference, not a size, so code must resolve it
     * through Resources to get a pixel value.
     */
    public static final class Dimens {
        private Dimens() {}

        public static final int font_size_medium = R.dimen.font_size_medium;
    }

    /**
     * String IDs from R.string; the license and lock-screen texts live in the lower-case string
     * holder. An API that takes a resource ID, such as setText with an int, resolves it. Joining
     * the field into text with + would print the number instead.
     */
    public static final class Strings {
        private Strings() {}

        public static final int alert_title = R.string.alert_title;
        public static final int auto_login_off_message = R.string.auto_login_off_message;
        public static final int cancel = R.string.cancel;
        public static final int close = R.string.close;
        public static final int confirm = R.string.confirm;
        public static final int defaultErrorMessage = R.string.defaultErrorMessage;
        public static final int defaultLinkMenuTitle = R.string.defaultLinkMenuTitle;
        /**
         * There are nine language strings and nine flag drawables, but the names do not line up.
         * For example, languageJapanese sits beside flagJapan and languagePortugueseBrazil beside
         * flagBrazil, so neither name can be derived from the other.
         */
        public static final int languageChineseChina = R.string.languageChineseChina;
        public static final int languageChineseOther = R.string.languageChineseOther;
        public static final int languageEnglish = R.string.languageEnglish;
        public static final int languageEnglishPhilippines = R.string.languageEnglishPhilippines;
        public static final int languageJapanese = R.string.languageJapanese;
        public static final int languageKorean = R.string.languageKorean;
        public static final int languagePortugueseBrazil = R.string.languagePortugueseBrazil;
        public static final int languageSpanish = R.string.languageSpanish;
        public static final int languageVietnamese = R.string.languageVietnamese;
        public static final int loading_message = R.string.loading_message;
        public static final int login_id_empty = R.string.login_id_empty;
        public static final int login_password_empty = R.string.login_password_empty;
        public static final int login_password_invalid = R.string.login_password_invalid;
        public static final int login_title = R.string.login_title;
        public static final int multiShopTitle = R.string.multiShopTitle;
        public static final int notice_message = R.string.notice_message;
        public static final int paypinCancelButton = R.string.paypinCancelButton;
        public static final int paypinCancelToast = R.string.paypinCancelToast;
        public static final int paypinDialogMessage = R.string.paypinDialogMessage;
        public static final int paypinDialogTitle = R.string.paypinDialogTitle;
        public static final int paypinInstallButton = R.string.paypinInstallButton;
        public static final int prompt_message = R.string.prompt_message;
        public static final int prompt_negative = R.string.prompt_negative;
        public static final int prompt_positive = R.string.prompt_positive;
        public static final int prompt_title = R.string.prompt_title;
        public static final int push_agree_result = R.string.push_agree_result;
        public static final int push_disagree_result = R.string.push_disagree_result;
        public static final int push_manual_disabled = R.string.push_manual_disabled;
        public static final int push_points_expired = R.string.push_points_expired;
        public static final int push_points_received = R.string.push_points_received;
        public static final int push_request_fail = R.string.push_request_fail;
        public static final int push_request_success = R.string.push_request_success;
        public static final int push_setting_fail = R.string.push_setting_fail;
        public static final int push_token_missing = R.string.push_token_missing;
        public static final int retry = R.string.retry;
        public static final int samsungCardInstallToast = R.string.samsungCardInstallToast;
        public static final int shopChangeFailedMessage = R.string.shopChangeFailedMessage;
        public static final int shopChangeMessage = R.string.shopChangeMessage;
        public static final int url_copied = R.string.url_copied;
        public static final int view_more = R.string.view_more;
    }

    /**
     * Style IDs from R.style, the only style entries in R2. A theme ID given to an Activity
     * through setTheme must be applied before its views are created to affect them.
     */
    public static final class Styles {
        private Styles() {}

        public static final int AppTheme = R.style.AppTheme;
        public static final int AppTheme_Light = R.style.AppTheme_Light;
        public static final int AppTheme_NoStatusBar = R.style.AppTheme_NoStatusBar;
        public static final int AppTheme_Secondary = R.style.AppTheme_Secondary;
        public static final int AppTheme_Tertiary = R.style.AppTheme_Tertiary;
    }

    /**
     * The lower-case holders from here on repeat the names of R's nested classes, so
     * R2.anim.lock_screen_enter is written like R.anim.lock_screen_enter apart from the outer
     * class. Each holds resources absent from the camel-case holders above, except id.back_button.
     */
    public static final class anim {
        private anim() {}

        /**
         * The license animations come as open and close pairs, each with enter and exit, four in
         * all, like the open and close fields of AnimIds. lock_screen has only an enter and an
         * exit.
         */
        public static final int license_close_enter = R.anim.license_close_enter;
        public static final int license_close_exit = R.anim.license_close_exit;
        public static final int license_open_enter = R.anim.license_open_enter;
        public static final int license_open_exit = R.anim.license_open_exit;
        public static final int lock_screen_enter = R.anim.lock_screen_enter;
        public static final int lock_screen_exit = R.anim.lock_screen_exit;
    }

    public static final class color {
        private color() {}

        /**
         * A different resource from ColorIds.statusBar and from the three status_bar_* colours, so
         * changing one leaves the others as they are.
         */
        public static final int status_bar = R.color.status_bar;
    }

    /**
     * Seven of these IDs appear nowhere else in R2. back_button is the third name for
     * R.id.topbar_left_button, alongside AppIds.backButton and AppIds.topbar_left_button.
     */
    public static final class id {
        private id() {}

        public static final int back_button = R.id.topbar_left_button;
        /**
         * contentWebView and content_layout read their own IDs; neither equals AppIds.webView or
         * AppIds.web_view.
         */
        public static final int contentWebView = R.id.contentWebView;
        public static final int content_layout = R.id.content_layout;
        public static final int fcm_imageview = R.id.fcm_imageview;
        public static final int finish_button = R.id.finish_button;
        public static final int message_textview = R.id.message_textview;
        public static final int open_button = R.id.open_button;
        public static final int title_textview = R.id.title_textview;
    }

    /**
     * The two layouts share name stems with the license_* and lock_screen_* entries in the
     * lower-case anim and string holders. Renaming one of these resources leaves counterparts to
     * check in the other holders.
     */
    public static final class layout {
        private layout() {}

        public static final int activity_license = R.layout.activity_license;
        public static final int activity_lock_screen = R.layout.activity_lock_screen;
    }

    /**
     * Nothing in R2 ties these strings to the layouts above. Each screen's code picks its string
     * by field name, so a renamed resource must be changed here and at every use.
     */
    public static final class string {
        private string() {}

        public static final int license_title = R.string.license_title;
        public static final int lock_screen_close = R.string.lock_screen_close;
        public static final int lock_screen_open = R.string.lock_screen_open;
    }
}
