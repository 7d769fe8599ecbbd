package app.solrera.constants;

import com.garnotra.ec.R;

/** AppResources: names for the app's resources, each field the generated R field it names. */
public final class AppResources {
    private AppResources() {}

    public static final class Anim {
        private Anim() {}

        public static final int defaultEnter = R.anim.default_enter;
        public static final int defaultExit = R.anim.default_exit;
        public static final int defaultPopEnter = R.anim.default_pop_enter;
        public static final int defaultPopExit = R.anim.default_pop_exit;
    }

    public static final class AnimRes {
        private AnimRes() {}

        public static final int scaleUp = R.anim.scale_up;
    }

    public static final class AppDrawables {
        private AppDrawables() {}

        public static final int video_loading_progress = R.drawable.video_loading_progress;
    }

    public static final class Color {
        private Color() {}

        public static final int chat_nickname_text = R.color.chat_nickname_text;
    }

    public static final class Colors {
        private Colors() {}

        public static final int delivery_dropbox_text = R.color.delivery_dropbox_text;
        public static final int delivery_dropbox_text_prepaid = R.color.delivery_dropbox_text_prepaid;
        public static final int productTipHighlight = R.color.productTipHighlight;
        public static final int statusBarBackground = R.color.statusBarBackground;
        public static final int todayDispatchHighlight = R.color.todayDispatchHighlight;
        public static final int todayDispatchHighlightDisabled = R.color.todayDispatchHighlightDisabled;
    }

    public static final class Drawables {
        private Drawables() {}

        public static final int dividerDrawable = R.drawable.divider_drawable;
        public static final int iconDisabled = R.drawable.icon_disabled;
        public static final int iconSelected = R.drawable.icon_selected;
        public static final int iconUnselected = R.drawable.icon_unselected;
        public static final int tooltipPointBottom = R.drawable.tooltip_point_bottom;
        public static final int tooltipPointEnd = R.drawable.tooltip_point_end;
        public static final int tooltipPointStart = R.drawable.tooltip_point_start;
        public static final int tooltipPointTop = R.drawable.tooltip_point_top;
    }

    public static final class ErrorCodes {
        private ErrorCodes() {}

        public static final int CART_ACTION = R.string.cart_action;
        public static final int CART_ADDED = R.string.cart_added;
        public static final int MAX_QUANTITY = R.string.max_quantity;
        public static final int MIN_QUANTITY = R.string.min_quantity;
        public static final int OPTION_ALREADY_ADDED = R.string.option_already_added;
        public static final int PRODUCT_TIP = R.string.product_tip;
        public static final int PURCHASE_NOT_ENABLED = R.string.purchase_not_enabled;
        public static final int REQUEST_FAILED = R.string.request_failed;
        public static final int TODAY_DISPATCH_UNAVAILABLE = R.string.today_dispatch_unavailable;
        public static final int ar_description = R.string.ar_description;
        public static final int defaultNegativeText = R.string.defaultNegativeText;
        public static final int defaultPositiveText = R.string.defaultPositiveText;
        public static final int defaultToolTipText = R.string.defaultToolTipText;
        public static final int delivery_fee_collect_value = R.string.delivery_fee_collect_value;
        public static final int delivery_fee_conditional_free_desc = R.string.delivery_fee_conditional_free_desc;
        public static final int delivery_fee_free = R.string.delivery_fee_free;
        public static final int delivery_fee_prepaid_value = R.string.delivery_fee_prepaid_value;
        public static final int delivery_fee_range_quantity_second_desc = R.string.delivery_fee_range_quantity_second_desc;
        public static final int delivery_fee_range_quantity_third_desc = R.string.delivery_fee_range_quantity_third_desc;
        public static final int delivery_fee_unit_quantity_desc = R.string.delivery_fee_unit_quantity_desc;
        public static final int discount_percent_description = R.string.discount_percent_description;
        public static final int discount_percent_description_format = R.string.discount_percent_description_format;
        public static final int emptyBroadcastUrl = R.string.emptyBroadcastUrl;
        public static final int error_json_parse = R.string.error_json_parse;
        public static final int error_network_not_connected = R.string.error_network_not_connected;
        public static final int error_timeout = R.string.error_timeout;
        public static final int error_unknown = R.string.error_unknown;
        public static final int error_unknown_host = R.string.error_unknown_host;
        public static final int fallbackNegativeText = R.string.fallbackNegativeText;
        public static final int fallbackPositiveText = R.string.fallbackPositiveText;
        public static final int goToSettings = R.string.goToSettings;
        public static final int invalidLiveUrl = R.string.invalidLiveUrl;
        public static final int invalidUrlMessage = R.string.invalidUrlMessage;
        public static final int live_discount_description = R.string.live_discount_description;
        public static final int max_purchase_quantity_per_id = R.string.max_purchase_quantity_per_id;
        public static final int max_purchase_quantity_per_order = R.string.max_purchase_quantity_per_order;
        public static final int min_purchase_quantity = R.string.min_purchase_quantity;
        public static final int naver_pay_description = R.string.naver_pay_description;
        public static final int negative_button = R.string.negative_button;
        public static final int option_name_with_price = R.string.option_name_with_price;
        public static final int out_of_stock_soon_description = R.string.out_of_stock_soon_description;
        public static final int permissionCameraMessage = R.string.permissionCameraMessage;
        public static final int permissionDefaultMessage = R.string.permissionDefaultMessage;
        public static final int permissionDialogTitle = R.string.permissionDialogTitle;
        public static final int permissionStorageMessage = R.string.permissionStorageMessage;
        public static final int positiveButtonText = R.string.positiveButtonText;
        public static final int positive_button = R.string.positive_button;
        public static final int price_format = R.string.price_format;
        public static final int price_replacement_text = R.string.price_replacement_text;
        public static final int price_replacement_text_alt = R.string.price_replacement_text_alt;
        public static final int price_unit = R.string.price_unit;
        public static final int product_item_description = R.string.product_item_description;
        public static final int regional_delivery_area2_fee_desc = R.string.regional_delivery_area2_fee_desc;
        public static final int regional_delivery_area3_fee_desc = R.string.regional_delivery_area3_fee_desc;
        public static final int sold_out_suffix = R.string.sold_out_suffix;
        public static final int special_price_text = R.string.special_price_text;
        public static final int special_price_text_alternate = R.string.special_price_text_alternate;
        public static final int todayDispatchLabel = R.string.todayDispatchLabel;
    }

    public static final class Icons {
        private Icons() {}

        public static final int ERROR = R.drawable.error;
    }

    public static final class LayoutIds {
        private LayoutIds() {}

        public static final int badge = R.layout.badge;
        public static final int cardImage = R.layout.card_image;
        public static final int cardItem = R.layout.card_item;
        public static final int card_image = R.layout.card_image;
        public static final int checkBoxListItem = R.layout.check_box_list_item;
        public static final int constraintDetail = R.layout.constraint_detail;
        public static final int constraintEdit = R.layout.constraint_edit;
        public static final int constraintIcon = R.layout.constraint_icon;
        public static final int constraintInput = R.layout.constraint_input;
        public static final int constraintPanel = R.layout.constraint_panel;
        public static final int constraint_root = R.layout.constraint_root;
        public static final int containerLayout = R.layout.container_layout;
        public static final int controlPanel = R.layout.control_panel;
        public static final int coordinator = R.layout.coordinator;
        public static final int detailPanel = R.layout.detail_panel;
        public static final int detailSections = R.layout.detail_sections;
        public static final int dialogContent = R.layout.dialog_content;
        public static final int dialogTextElement = R.layout.dialog_text_element;
        public static final int dialogTimeSetBody = R.layout.dialog_time_set_body;
        public static final int dialog_item_buttons = R.layout.dialog_item_buttons;
        public static final int dialog_item_options = R.layout.dialog_item_options;
        public static final int dialog_item_title = R.layout.dialog_item_title;
        public static final int dividerSpace = R.layout.divider_space;
        public static final int doubleTapEffectPair = R.layout.double_tap_effect_pair;
        public static final int editText = R.layout.edit_text;
        public static final int edit_form_layout = R.layout.edit_form_layout;
        public static final int emptyLayout = R.layout.empty_layout;
        public static final int formScreen = R.layout.form_screen;
        public static final int four_view = R.layout.four_view;
        public static final int fragment_dialog_common = R.layout.fragment_dialog_common;
        public static final int frame = R.layout.frame;
        public static final int frameContainer2 = R.layout.frame_container2;
        public static final int frameContent = R.layout.frame_content;
        public static final int frameImageText = R.layout.frame_image_text;
        public static final int frameImages = R.layout.frame_images;
        public static final int frame_layout_2 = R.layout.frame_layout_2;
        public static final int groupList = R.layout.group_list;
        public static final int guideline_item = R.layout.guideline_item;
        public static final int iconLabel = R.layout.icon_label;
        public static final int iconText = R.layout.icon_text;
        public static final int iconTextCard = R.layout.icon_text_card;
        public static final int icon_bar_layout = R.layout.icon_bar_layout;
        public static final int imageCard = R.layout.image_card;
        public static final int imageGrid = R.layout.image_grid;
        public static final int imageOnly = R.layout.image_only;
        public static final int imageRecycler = R.layout.image_recycler;
        public static final int imageRecyclerText = R.layout.image_recycler_text;
        public static final int imageRecyclerTooltip = R.layout.image_recycler_tooltip;
        public static final int imageStub = R.layout.image_stub;
        public static final int imageText = R.layout.image_text;
        public static final int imageTwoText = R.layout.image_two_text;
        public static final int image_text_3 = R.layout.image_text_3;
        public static final int imagesRecyclerText = R.layout.images_recycler_text;
        public static final int includedSpace = R.layout.included_space;
        public static final int infoCard = R.layout.info_card;
        public static final int infoPanel = R.layout.info_panel;
        public static final int info_panel_layout = R.layout.info_panel_layout;
        public static final int inputRow = R.layout.input_row;
        public static final int item = R.layout.item;
        public static final int itemFooter = R.layout.item_footer;
        public static final int itemSystemChat = R.layout.item_system_chat;
        public static final int itemUserChat = R.layout.item_user_chat;
        public static final int item_ar_product = R.layout.item_ar_product;
        public static final int item_overlay = R.layout.item_overlay;
        public static final int labelLayout = R.layout.label_layout;
        public static final int layout_checkbox_option = R.layout.layout_checkbox_option;
        public static final int layout_radio_option_group = R.layout.layout_radio_option_group;
        public static final int likeLottie = R.layout.like_lottie;
        public static final int linearContainer = R.layout.linear_container;
        public static final int linearIcon = R.layout.linear_icon;
        public static final int linearTexts = R.layout.linear_texts;
        public static final int listPanel = R.layout.list_panel;
        public static final int liveBarrier = R.layout.live_barrier;
        public static final int liveCheck = R.layout.live_check;
        public static final int liveItem = R.layout.live_item;
        public static final int lottieOverlay = R.layout.lottie_overlay;
        public static final int modal_web_view = R.layout.modal_web_view;
        public static final int multiImageText = R.layout.multi_image_text;
        public static final int panel = R.layout.panel;
        public static final int pill = R.layout.pill;
        public static final int pipLayout = R.layout.pip_layout;
        public static final int pipPlayer = R.layout.pip_player;
        public static final int pip_player_layout = R.layout.pip_player_layout;
        public static final int player_layout = R.layout.player_layout;
        public static final int productInfo = R.layout.product_info;
        public static final int product_card = R.layout.product_card;
        public static final int product_item = R.layout.product_item;
        public static final int radio_group = R.layout.radio_group;
        public static final int reaction_bar = R.layout.reaction_bar;
        public static final int recyclerText = R.layout.recycler_text;
        public static final int rootActivity = R.layout.root_activity;
        public static final int rootOnly = R.layout.root_only;
        public static final int scrollCard = R.layout.scroll_card;
        public static final int scrollList = R.layout.scroll_list;
        public static final int scrollText = R.layout.scroll_text;
        public static final int searchBar = R.layout.search_bar;
        public static final int shoppingSolreRa = R.layout.shopping_solre_ra;
        public static final int shopping_live_product = R.layout.shopping_live_product;
        public static final int singleImage = R.layout.single_image;
        public static final int single_text_layout = R.layout.single_text_layout;
        public static final int splash = R.layout.splash;
        public static final int stubContainer = R.layout.stub_container;
        public static final int tabPager = R.layout.tab_pager;
        public static final int textDivider = R.layout.text_divider;
        public static final int textOnly = R.layout.text_only;
        public static final int textOnly2 = R.layout.text_only2;
        public static final int textOnlyAlt = R.layout.text_only_alt;
        public static final int textOnlyThird = R.layout.text_only_third;
        public static final int text_only_3 = R.layout.text_only_3;
        public static final int threeText = R.layout.three_text;
        public static final int thumbnailCard = R.layout.thumbnail_card;
        public static final int tickerFlipper = R.layout.ticker_flipper;
        public static final int titleBar = R.layout.title_bar;
        public static final int toolTip = R.layout.tool_tip;
        public static final int tool_tip_view = R.layout.tool_tip_view;
        public static final int twoImageText = R.layout.two_image_text;
        public static final int twoImagesText = R.layout.two_images_text;
        public static final int two_text_view = R.layout.two_text_view;
        public static final int viewPanel = R.layout.view_panel;
        public static final int viewStubInclude = R.layout.view_stub_include;
        public static final int viewer_controls = R.layout.viewer_controls;
        public static final int viewer_pager = R.layout.viewer_pager;
        public static final int webView = R.layout.web_view;
    }

    public static final class ShoppingSolreRaTrDefaults {
        private ShoppingSolreRaTrDefaults() {}

        public static final int ic_my_question = R.drawable.ic_my_question;
        public static final int zoomInGuide = R.drawable.zoom_in_guide;
        public static final int zoomOutGuide = R.drawable.zoom_out_guide;
    }

    public static final class Styleable {
        private Styleable() {}

        public static final int[] ShoppingSolreRaToolTipView = R.styleable.ShoppingSolreRaToolTipView;
        public static final int ShoppingSolreRaToolTipView_pointMarginFromEnd = R.styleable.ShoppingSolreRaToolTipView_pointMarginFromEnd;
        public static final int ShoppingSolreRaToolTipView_pointOffset = R.styleable.ShoppingSolreRaToolTipView_pointOffset;
        public static final int ShoppingSolreRaToolTipView_pointWhere = R.styleable.ShoppingSolreRaToolTipView_pointWhere;
        public static final int ShoppingSolreRaToolTipView_toolTipText = R.styleable.ShoppingSolreRaToolTipView_toolTipText;
    }

    public static final class TextStyles {
        private TextStyles() {}

        public static final int dialog_title = R.style.dialog_title;
        public static final int title = R.style.title;
        public static final int toolTipTextStyle = R.style.toolTipTextStyle;
    }

    public static final class Theme {
        private Theme() {}

        public static final int CommonDialog = R.style.CommonDialog;
    }

    public static final class ThemeIds {
        private ThemeIds() {}

        public static final int BottomSheetDialogTheme = R.style.BottomSheetDialogTheme;
    }

    public static final class ViewIds {
        private ViewIds() {}

        public static final int actionIcon = R.id.actionIcon;
        public static final int animation = R.id.animation;
        public static final int animationView = R.id.animationView;
        public static final int arrowIcon = R.id.arrowIcon;
        public static final int badgeIcon = R.id.badgeIcon;
        public static final int badge_icon = R.id.badge_icon;
        public static final int badge_label = R.id.badge_label;
        public static final int bannerImage = R.id.bannerImage;
        public static final int bar_title_text = R.id.bar_title_text;
        public static final int baseWebView = R.id.baseWebView;
        public static final int bottomIcon = R.id.bottomIcon;
        public static final int bottomLayout = R.id.bottomLayout;
        public static final int bottomPanel = R.id.bottomPanel;
        public static final int bottom_controls = R.id.bottom_controls;
        public static final int button_row = R.id.button_row;
        public static final int cardIcon = R.id.cardIcon;
        public static final int cardImage1 = R.id.cardImage1;
        public static final int cardImage2 = R.id.cardImage2;
        public static final int cardLabel = R.id.cardLabel;
        public static final int cardPanel1 = R.id.cardPanel1;
        public static final int cardPanel2 = R.id.cardPanel2;
        public static final int cardSpacer = R.id.cardSpacer;
        public static final int cardText1 = R.id.cardText1;
        public static final int cardText2 = R.id.cardText2;
        public static final int cardThumbnail = R.id.cardThumbnail;
        public static final int cardView = R.id.cardView;
        public static final int card_image_one = R.id.card_image_one;
        public static final int card_image_two = R.id.card_image_two;
        public static final int cartIcon = R.id.cartIcon;
        public static final int chat_panel = R.id.chat_panel;
        public static final int checkCountText = R.id.checkCountText;
        public static final int checkFirstLayout = R.id.checkFirstLayout;
        public static final int checkIcon = R.id.checkIcon;
        public static final int checkPriceText = R.id.checkPriceText;
        public static final int checkSecondLayout = R.id.checkSecondLayout;
        public static final int checkSubtitleText = R.id.checkSubtitleText;
        public static final int checkTitleText = R.id.checkTitleText;
        public static final int closeButton = R.id.closeButton;
        public static final int closeIcon = R.id.closeIcon;
        public static final int commentText = R.id.commentText;
        public static final int constraintLayout = R.id.constraintLayout;
        public static final int constraint_container = R.id.constraint_container;
        public static final int container = R.id.container;
        public static final int containerOne = R.id.containerOne;
        public static final int containerTwo = R.id.containerTwo;
        public static final int content = R.id.content;
        public static final int contentGroup = R.id.contentGroup;
        public static final int contentLayout = R.id.contentLayout;
        public static final int content_text = R.id.content_text;
        public static final int controlContainer = R.id.controlContainer;
        public static final int controlImage = R.id.controlImage;
        public static final int coordinatorContainer = R.id.coordinatorContainer;
        public static final int coordinatorLayout = R.id.coordinatorLayout;
        public static final int coordinatorOverlay = R.id.coordinatorOverlay;
        public static final int countText = R.id.countText;
        public static final int count_text = R.id.count_text;
        public static final int coverImage = R.id.coverImage;
        public static final int descriptionText = R.id.descriptionText;
        public static final int description_input = R.id.description_input;
        public static final int description_text = R.id.description_text;
        public static final int designBottomSheet = R.id.designBottomSheet;
        public static final int detailDivider = R.id.detailDivider;
        public static final int detailFifthText = R.id.detailFifthText;
        public static final int detailFirstImage = R.id.detailFirstImage;
        public static final int detailFirstPanel = R.id.detailFirstPanel;
        public static final int detailFirstText = R.id.detailFirstText;
        public static final int detailFourthText = R.id.detailFourthText;
        public static final int detailIcon = R.id.detailIcon;
        public static final int detailSecondImage = R.id.detailSecondImage;
        public static final int detailSecondPanel = R.id.detailSecondPanel;
        public static final int detailSecondText = R.id.detailSecondText;
        public static final int detailSection1 = R.id.detailSection1;
        public static final int detailSection2 = R.id.detailSection2;
        public static final int detailSection3 = R.id.detailSection3;
        public static final int detailSection4 = R.id.detailSection4;
        public static final int detailSection5 = R.id.detailSection5;
        public static final int detailText1 = R.id.detailText1;
        public static final int detailText2 = R.id.detailText2;
        public static final int detailText3 = R.id.detailText3;
        public static final int detailText4 = R.id.detailText4;
        public static final int detailText5 = R.id.detailText5;
        public static final int detailText6 = R.id.detailText6;
        public static final int detailText7 = R.id.detailText7;
        public static final int detailThirdImage = R.id.detailThirdImage;
        public static final int detailThirdText = R.id.detailThirdText;
        public static final int detail_text = R.id.detail_text;
        public static final int discountText = R.id.discountText;
        public static final int discount_text = R.id.discount_text;
        public static final int divider = R.id.divider;
        public static final int dividerSubtitle = R.id.dividerSubtitle;
        public static final int dividerText = R.id.dividerText;
        public static final int dividerTitle = R.id.dividerTitle;
        public static final int dividerView = R.id.dividerView;
        public static final int dotIcon = R.id.dotIcon;
        public static final int double_tap_view = R.id.double_tap_view;
        public static final int editInput = R.id.editInput;
        public static final int editLabel = R.id.editLabel;
        public static final int eighthLabel = R.id.eighthLabel;
        public static final int fifthInfoText = R.id.fifthInfoText;
        public static final int fifthLabel = R.id.fifthLabel;
        public static final int fifthRow = R.id.fifthRow;
        public static final int firstCaption = R.id.firstCaption;
        public static final int firstCheckBox = R.id.firstCheckBox;
        public static final int firstDivider = R.id.firstDivider;
        public static final int firstFooter = R.id.firstFooter;
        public static final int firstHeader = R.id.firstHeader;
        public static final int firstIcon = R.id.firstIcon;
        public static final int firstImage = R.id.firstImage;
        public static final int firstInfoText = R.id.firstInfoText;
        public static final int firstInput = R.id.firstInput;
        public static final int firstLabel = R.id.firstLabel;
        public static final int firstLayout = R.id.firstLayout;
        public static final int firstRow = R.id.firstRow;
        public static final int firstText = R.id.firstText;
        public static final int firstTooltip = R.id.firstTooltip;
        public static final int first_icon = R.id.first_icon;
        public static final int footerImage1 = R.id.footerImage1;
        public static final int footerImage2 = R.id.footerImage2;
        public static final int footerImage3 = R.id.footerImage3;
        public static final int footerImage4 = R.id.footerImage4;
        public static final int footerImage5 = R.id.footerImage5;
        public static final int footerImage6 = R.id.footerImage6;
        public static final int footerImage7 = R.id.footerImage7;
        public static final int footerLayout = R.id.footerLayout;
        public static final int footerText1 = R.id.footerText1;
        public static final int footerText2 = R.id.footerText2;
        public static final int formContent = R.id.formContent;
        public static final int formFooter = R.id.formFooter;
        public static final int formScroll = R.id.formScroll;
        public static final int form_layout = R.id.form_layout;
        public static final int four_view_content_layout = R.id.four_view_content_layout;
        public static final int four_view_four = R.id.four_view_four;
        public static final int four_view_one = R.id.four_view_one;
        public static final int four_view_three = R.id.four_view_three;
        public static final int four_view_two = R.id.four_view_two;
        public static final int fourthImage = R.id.fourthImage;
        public static final int fourthInfoText = R.id.fourthInfoText;
        public static final int fourthLabel = R.id.fourthLabel;
        public static final int fourthRow = R.id.fourthRow;
        public static final int fourth_icon = R.id.fourth_icon;
        public static final int fragmentContainer = R.id.fragmentContainer;
        public static final int frameContainer = R.id.frameContainer;
        public static final int frameContainerFrame = R.id.frameContainerFrame;
        public static final int frameContent = R.id.frameContent;
        public static final int frameDivider = R.id.frameDivider;
        public static final int frameImage = R.id.frameImage;
        public static final int frameLayout = R.id.frameLayout;
        public static final int frameTextView = R.id.frameTextView;
        public static final int frame_content_layout = R.id.frame_content_layout;
        public static final int frame_text_four = R.id.frame_text_four;
        public static final int frame_text_one = R.id.frame_text_one;
        public static final int frame_text_three = R.id.frame_text_three;
        public static final int frame_text_two = R.id.frame_text_two;
        public static final int frame_view_one = R.id.frame_view_one;
        public static final int frame_view_two = R.id.frame_view_two;
        public static final int framesImage1 = R.id.framesImage1;
        public static final int framesImage2 = R.id.framesImage2;
        public static final int framesImage3 = R.id.framesImage3;
        public static final int framesImage4 = R.id.framesImage4;
        public static final int framesText = R.id.framesText;
        public static final int giftIcon = R.id.giftIcon;
        public static final int gridContentLayout = R.id.gridContentLayout;
        public static final int gridIconFour = R.id.gridIconFour;
        public static final int gridIconOne = R.id.gridIconOne;
        public static final int gridIconThree = R.id.gridIconThree;
        public static final int gridIconTwo = R.id.gridIconTwo;
        public static final int gridImage1 = R.id.gridImage1;
        public static final int gridImage2 = R.id.gridImage2;
        public static final int gridImage3 = R.id.gridImage3;
        public static final int gridImage4 = R.id.gridImage4;
        public static final int gridImage5 = R.id.gridImage5;
        public static final int gridImage6 = R.id.gridImage6;
        public static final int gridImage7 = R.id.gridImage7;
        public static final int gridSubtitleText = R.id.gridSubtitleText;
        public static final int gridTitle = R.id.gridTitle;
        public static final int gridTitleText = R.id.gridTitleText;
        public static final int groupFirst = R.id.groupFirst;
        public static final int groupSecond = R.id.groupSecond;
        public static final int guideline_image_one = R.id.guideline_image_one;
        public static final int guideline_image_three = R.id.guideline_image_three;
        public static final int guideline_image_two = R.id.guideline_image_two;
        public static final int guideline_one = R.id.guideline_one;
        public static final int guideline_text_one = R.id.guideline_text_one;
        public static final int guideline_text_two = R.id.guideline_text_two;
        public static final int guideline_three = R.id.guideline_three;
        public static final int guideline_two = R.id.guideline_two;
        public static final int heartAnimation = R.id.heartAnimation;
        public static final int heartIcon = R.id.heartIcon;
        public static final int hiddenLayout = R.id.hiddenLayout;
        public static final int hourEdit = R.id.hourEdit;
        public static final int icon = R.id.icon;
        public static final int iconFirst = R.id.iconFirst;
        public static final int iconImage = R.id.iconImage;
        public static final int iconLabel = R.id.iconLabel;
        public static final int iconSecond = R.id.iconSecond;
        public static final int iconThird = R.id.iconThird;
        public static final int imageContainer = R.id.imageContainer;
        public static final int imageFive = R.id.imageFive;
        public static final int imageFour = R.id.imageFour;
        public static final int imageOne = R.id.imageOne;
        public static final int imageOnlyImage = R.id.imageOnlyImage;
        public static final int imageRecyclerImage = R.id.imageRecyclerImage;
        public static final int imageRecyclerList = R.id.imageRecyclerList;
        public static final int imageRecyclerTextContent = R.id.imageRecyclerTextContent;
        public static final int imageRecyclerTextFooter = R.id.imageRecyclerTextFooter;
        public static final int imageRecyclerTextImage = R.id.imageRecyclerTextImage;
        public static final int imageRecyclerTextLabel = R.id.imageRecyclerTextLabel;
        public static final int imageRecyclerTooltipImage = R.id.imageRecyclerTooltipImage;
        public static final int imageSeven = R.id.imageSeven;
        public static final int imageSix = R.id.imageSix;
        public static final int imageTextImage = R.id.imageTextImage;
        public static final int imageTextTitle = R.id.imageTextTitle;
        public static final int imageThree = R.id.imageThree;
        public static final int imageTwo = R.id.imageTwo;
        public static final int imageTwoTextImage = R.id.imageTwoTextImage;
        public static final int imageTwoTextSubtitle = R.id.imageTwoTextSubtitle;
        public static final int imageTwoTextTitle = R.id.imageTwoTextTitle;
        public static final int imageView = R.id.imageView;
        public static final int image_text_first = R.id.image_text_first;
        public static final int image_text_image = R.id.image_text_image;
        public static final int image_text_second = R.id.image_text_second;
        public static final int imagesRecyclerTextContainer = R.id.imagesRecyclerTextContainer;
        public static final int imagesRecyclerTextImage = R.id.imagesRecyclerTextImage;
        public static final int imagesRecyclerTextLabel = R.id.imagesRecyclerTextLabel;
        public static final int imagesRecyclerTextList = R.id.imagesRecyclerTextList;
        public static final int imagesRecyclerTextSecondImage = R.id.imagesRecyclerTextSecondImage;
        public static final int included = R.id.included;
        public static final int includedFooter = R.id.includedFooter;
        public static final int includedHeader = R.id.includedHeader;
        public static final int includedPanel = R.id.includedPanel;
        public static final int includedSpace = R.id.includedSpace;
        public static final int infoCaptionText = R.id.infoCaptionText;
        public static final int infoCard = R.id.infoCard;
        public static final int infoCardInclude = R.id.infoCardInclude;
        public static final int infoContainer = R.id.infoContainer;
        public static final int infoDivider = R.id.infoDivider;
        public static final int infoFirstImage = R.id.infoFirstImage;
        public static final int infoFooterLayout = R.id.infoFooterLayout;
        public static final int infoLayout = R.id.infoLayout;
        public static final int infoSecondImage = R.id.infoSecondImage;
        public static final int infoSectionLayout = R.id.infoSectionLayout;
        public static final int infoSubtitleText = R.id.infoSubtitleText;
        public static final int infoTitleText = R.id.infoTitleText;
        public static final int infoValueText = R.id.infoValueText;
        public static final int innerLayout = R.id.innerLayout;
        public static final int inputField = R.id.inputField;
        public static final int inputRowDivider = R.id.inputRowDivider;
        public static final int inputRowIcon = R.id.inputRowIcon;
        public static final int inputRowInput = R.id.inputRowInput;
        public static final int inputRowLabel = R.id.inputRowLabel;
        public static final int itemList = R.id.itemList;
        public static final int item_overlay_image = R.id.item_overlay_image;
        public static final int item_overlay_text = R.id.item_overlay_text;
        public static final int ivCloseIcon = R.id.ivCloseIcon;
        public static final int ivDivider = R.id.ivDivider;
        public static final int ivGoBackward = R.id.ivGoBackward;
        public static final int ivGoForward = R.id.ivGoForward;
        public static final int ivModalBack = R.id.ivModalBack;
        public static final int ivPoint = R.id.ivPoint;
        public static final int ivRightIcon = R.id.ivRightIcon;
        public static final int ivTitle = R.id.ivTitle;
        public static final int iv_ar = R.id.iv_ar;
        public static final int iv_detail = R.id.iv_detail;
        public static final int iv_image = R.id.iv_image;
        public static final int iv_item_icon = R.id.iv_item_icon;
        public static final int iv_item_play = R.id.iv_item_play;
        public static final int iv_naver_pay = R.id.iv_naver_pay;
        public static final int iv_option_check = R.id.iv_option_check;
        public static final int iv_out_of_stock_soon = R.id.iv_out_of_stock_soon;
        public static final int iv_product_flag = R.id.iv_product_flag;
        public static final int iv_product_image = R.id.iv_product_image;
        public static final int iv_represent_product_discount_mark = R.id.iv_represent_product_discount_mark;
        public static final int iv_shadow = R.id.iv_shadow;
        public static final int iv_tooltip_arrow = R.id.iv_tooltip_arrow;
        public static final int label = R.id.label;
        public static final int labelBarrier = R.id.labelBarrier;
        public static final int labelIcon = R.id.labelIcon;
        public static final int labelText = R.id.labelText;
        public static final int labelTextView = R.id.labelTextView;
        public static final int label_text = R.id.label_text;
        public static final int layoutBottomNavigation = R.id.layoutBottomNavigation;
        public static final int layoutFive = R.id.layoutFive;
        public static final int layoutFour = R.id.layoutFour;
        public static final int layoutHeader = R.id.layoutHeader;
        public static final int layoutOne = R.id.layoutOne;
        public static final int layoutThree = R.id.layoutThree;
        public static final int layoutToolTip = R.id.layoutToolTip;
        public static final int layoutTwo = R.id.layoutTwo;
        public static final int layout_shopping_product_info = R.id.layout_shopping_product_info;
        public static final int leadingIcon = R.id.leadingIcon;
        public static final int leftEffect = R.id.leftEffect;
        public static final int leftIcon = R.id.leftIcon;
        public static final int leftSpace = R.id.leftSpace;
        public static final int likeAnimation = R.id.likeAnimation;
        public static final int likeButton = R.id.likeButton;
        public static final int likeIcon = R.id.likeIcon;
        public static final int likeLottieView = R.id.likeLottieView;
        public static final int linearContent = R.id.linearContent;
        public static final int linearLayout = R.id.linearLayout;
        public static final int listAnimation = R.id.listAnimation;
        public static final int listBottomLayout = R.id.listBottomLayout;
        public static final int listDivider = R.id.listDivider;
        public static final int listGroup1 = R.id.listGroup1;
        public static final int listGroup2 = R.id.listGroup2;
        public static final int listHeaderText = R.id.listHeaderText;
        public static final int listImage1 = R.id.listImage1;
        public static final int listImage2 = R.id.listImage2;
        public static final int listItemBottomDivider = R.id.listItemBottomDivider;
        public static final int listItemCheckBox = R.id.listItemCheckBox;
        public static final int listItemContainer = R.id.listItemContainer;
        public static final int listItemCount = R.id.listItemCount;
        public static final int listItemDiscount = R.id.listItemDiscount;
        public static final int listItemName = R.id.listItemName;
        public static final int listItemOption = R.id.listItemOption;
        public static final int listItemPrice = R.id.listItemPrice;
        public static final int listItemStatus = R.id.listItemStatus;
        public static final int listItemTopDivider = R.id.listItemTopDivider;
        public static final int listItems = R.id.listItems;
        public static final int listLayout = R.id.listLayout;
        public static final int listLeadingImage = R.id.listLeadingImage;
        public static final int listNameText = R.id.listNameText;
        public static final int listPriceText = R.id.listPriceText;
        public static final int listRecyclerView = R.id.listRecyclerView;
        public static final int listScrollView = R.id.listScrollView;
        public static final int listStatusText = R.id.listStatusText;
        public static final int listText1 = R.id.listText1;
        public static final int listText2 = R.id.listText2;
        public static final int listText3 = R.id.listText3;
        public static final int listText4 = R.id.listText4;
        public static final int listTitleText = R.id.listTitleText;
        public static final int listTopLayout = R.id.listTopLayout;
        public static final int listTrailingImage = R.id.listTrailingImage;
        public static final int listView = R.id.listView;
        public static final int llContents = R.id.llContents;
        public static final int ll_content = R.id.ll_content;
        public static final int loading_animation = R.id.loading_animation;
        public static final int lottieGift = R.id.lottieGift;
        public static final int lottieLike = R.id.lottieLike;
        public static final int messageText = R.id.messageText;
        public static final int minuteEdit = R.id.minuteEdit;
        public static final int modalCard = R.id.modalCard;
        public static final int modal_fragment_container = R.id.modal_fragment_container;
        public static final int modal_web_view = R.id.modal_web_view;
        public static final int modal_web_view_animation = R.id.modal_web_view_animation;
        public static final int moreIcon = R.id.moreIcon;
        public static final int multiImageOne = R.id.multiImageOne;
        public static final int multiImageThree = R.id.multiImageThree;
        public static final int multiImageTwo = R.id.multiImageTwo;
        public static final int muteIcon = R.id.muteIcon;
        public static final int nameText = R.id.nameText;
        public static final int name_text = R.id.name_text;
        public static final int option_text = R.id.option_text;
        public static final int overlay = R.id.overlay;
        public static final int overlayIconFour = R.id.overlayIconFour;
        public static final int overlayIconOne = R.id.overlayIconOne;
        public static final int overlayIconThree = R.id.overlayIconThree;
        public static final int overlayIconTwo = R.id.overlayIconTwo;
        public static final int overlayLayout = R.id.overlayLayout;
        public static final int pager = R.id.pager;
        public static final int panelDivider = R.id.panelDivider;
        public static final int panelFirstView = R.id.panelFirstView;
        public static final int panelFooter = R.id.panelFooter;
        public static final int panelFourthView = R.id.panelFourthView;
        public static final int panelFrame = R.id.panelFrame;
        public static final int panelImage = R.id.panelImage;
        public static final int panelInclude = R.id.panelInclude;
        public static final int panelLayout = R.id.panelLayout;
        public static final int panelSecondView = R.id.panelSecondView;
        public static final int panelStub = R.id.panelStub;
        public static final int panelText = R.id.panelText;
        public static final int panelThirdView = R.id.panelThirdView;
        public static final int pill_icon = R.id.pill_icon;
        public static final int pill_label = R.id.pill_label;
        public static final int pipAnimation = R.id.pipAnimation;
        public static final int pipBackButton = R.id.pipBackButton;
        public static final int pipBackground = R.id.pipBackground;
        public static final int pipCloseButton = R.id.pipCloseButton;
        public static final int pipOverlayLayout = R.id.pipOverlayLayout;
        public static final int pipPlayButton = R.id.pipPlayButton;
        public static final int pipProduct = R.id.pipProduct;
        public static final int pipSizeLayout = R.id.pipSizeLayout;
        public static final int pipTopLayout = R.id.pipTopLayout;
        public static final int pipVideoView = R.id.pipVideoView;
        public static final int pip_controls = R.id.pip_controls;
        public static final int pip_overlay = R.id.pip_overlay;
        public static final int pip_play_button = R.id.pip_play_button;
        public static final int pip_top_layout = R.id.pip_top_layout;
        public static final int pip_video_view = R.id.pip_video_view;
        public static final int playIcon = R.id.playIcon;
        public static final int player_view = R.id.player_view;
        public static final int priceText = R.id.priceText;
        public static final int price_text = R.id.price_text;
        public static final int primaryText = R.id.primaryText;
        public static final int productBadge = R.id.productBadge;
        public static final int productCountText = R.id.productCountText;
        public static final int productDetailContainer = R.id.productDetailContainer;
        public static final int productDiscountText = R.id.productDiscountText;
        public static final int productIcon = R.id.productIcon;
        public static final int productImage = R.id.productImage;
        public static final int productPriceText = R.id.productPriceText;
        public static final int productStatusText = R.id.productStatusText;
        public static final int productSubtitleText = R.id.productSubtitleText;
        public static final int productTimeText = R.id.productTimeText;
        public static final int productTitleText = R.id.productTitleText;
        public static final int product_card_badge = R.id.product_card_badge;
        public static final int product_card_discount_text = R.id.product_card_discount_text;
        public static final int product_card_image = R.id.product_card_image;
        public static final int product_card_original_price_text = R.id.product_card_original_price_text;
        public static final int product_card_price_text = R.id.product_card_price_text;
        public static final int product_card_subtitle_text = R.id.product_card_subtitle_text;
        public static final int product_card_thumbnail = R.id.product_card_thumbnail;
        public static final int product_card_title_text = R.id.product_card_title_text;
        public static final int product_card_view = R.id.product_card_view;
        public static final int product_panel = R.id.product_panel;
        public static final int reaction_bar_count_text = R.id.reaction_bar_count_text;
        public static final int reaction_bar_fifth_icon = R.id.reaction_bar_fifth_icon;
        public static final int reaction_bar_first_icon = R.id.reaction_bar_first_icon;
        public static final int reaction_bar_fourth_icon = R.id.reaction_bar_fourth_icon;
        public static final int reaction_bar_label_text = R.id.reaction_bar_label_text;
        public static final int reaction_bar_second_icon = R.id.reaction_bar_second_icon;
        public static final int reaction_bar_third_icon = R.id.reaction_bar_third_icon;
        public static final int recyclerView = R.id.recyclerView;
        public static final int rightEffect = R.id.rightEffect;
        public static final int rightIcon = R.id.rightIcon;
        public static final int rightSpace = R.id.rightSpace;
        public static final int rowContainer = R.id.rowContainer;
        public static final int rowFirstIcon = R.id.rowFirstIcon;
        public static final int rowLabel = R.id.rowLabel;
        public static final int rowSecondIcon = R.id.rowSecondIcon;
        public static final int scrollCardView = R.id.scrollCardView;
        public static final int scrollHandler = R.id.scrollHandler;
        public static final int scrollText = R.id.scrollText;
        public static final int scrollTextView = R.id.scrollTextView;
        public static final int scrollView = R.id.scrollView;
        public static final int scroll_view = R.id.scroll_view;
        public static final int searchBarIcon = R.id.searchBarIcon;
        public static final int searchBarInput = R.id.searchBarInput;
        public static final int searchBarLabel = R.id.searchBarLabel;
        public static final int secondCaption = R.id.secondCaption;
        public static final int secondCheckBox = R.id.secondCheckBox;
        public static final int secondDivider = R.id.secondDivider;
        public static final int secondFooter = R.id.secondFooter;
        public static final int secondHeader = R.id.secondHeader;
        public static final int secondIcon = R.id.secondIcon;
        public static final int secondImage = R.id.secondImage;
        public static final int secondInfoText = R.id.secondInfoText;
        public static final int secondInput = R.id.secondInput;
        public static final int secondLabel = R.id.secondLabel;
        public static final int secondLayout = R.id.secondLayout;
        public static final int secondRow = R.id.secondRow;
        public static final int secondText = R.id.secondText;
        public static final int secondTooltip = R.id.secondTooltip;
        public static final int second_icon = R.id.second_icon;
        public static final int secondaryActionIcon = R.id.secondaryActionIcon;
        public static final int secondaryText = R.id.secondaryText;
        public static final int sectionLayout = R.id.sectionLayout;
        public static final int seller_text = R.id.seller_text;
        public static final int shareButton = R.id.shareButton;
        public static final int shareIcon = R.id.shareIcon;
        public static final int shopping_live_product_card = R.id.shopping_live_product_card;
        public static final int shopping_live_product_description_text = R.id.shopping_live_product_description_text;
        public static final int shopping_live_product_footer = R.id.shopping_live_product_footer;
        public static final int shopping_live_product_image = R.id.shopping_live_product_image;
        public static final int shopping_live_product_layout = R.id.shopping_live_product_layout;
        public static final int shopping_live_product_name_text = R.id.shopping_live_product_name_text;
        public static final int shopping_live_product_price_text = R.id.shopping_live_product_price_text;
        public static final int singleIcon = R.id.singleIcon;
        public static final int sixthInfoText = R.id.sixthInfoText;
        public static final int sixthLabel = R.id.sixthLabel;
        public static final int soundIcon = R.id.soundIcon;
        public static final int spaceEnd = R.id.spaceEnd;
        public static final int spaceStart = R.id.spaceStart;
        public static final int spacer = R.id.spacer;
        public static final int starIcon = R.id.starIcon;
        public static final int statusText = R.id.statusText;
        public static final int stub = R.id.stub;
        public static final int stubIcon = R.id.stubIcon;
        public static final int stub_bottom = R.id.stub_bottom;
        public static final int stub_left = R.id.stub_left;
        public static final int stub_right = R.id.stub_right;
        public static final int stub_top = R.id.stub_top;
        public static final int subtitleText = R.id.subtitleText;
        public static final int subtitle_input = R.id.subtitle_input;
        public static final int subtitle_text = R.id.subtitle_text;
        public static final int tabLayout = R.id.tabLayout;
        public static final int textEight = R.id.textEight;
        public static final int textFive = R.id.textFive;
        public static final int textFour = R.id.textFour;
        public static final int textNine = R.id.textNine;
        public static final int textOne = R.id.textOne;
        public static final int textOnlyLabel = R.id.textOnlyLabel;
        public static final int textOnlyText = R.id.textOnlyText;
        public static final int textSeven = R.id.textSeven;
        public static final int textSix = R.id.textSix;
        public static final int textThree = R.id.textThree;
        public static final int textTwo = R.id.textTwo;
        public static final int textView = R.id.textView;
        public static final int text_only_text = R.id.text_only_text;
        public static final int thirdCaption = R.id.thirdCaption;
        public static final int thirdDivider = R.id.thirdDivider;
        public static final int thirdImage = R.id.thirdImage;
        public static final int thirdInfoText = R.id.thirdInfoText;
        public static final int thirdInput = R.id.thirdInput;
        public static final int thirdLabel = R.id.thirdLabel;
        public static final int thirdRow = R.id.thirdRow;
        public static final int third_icon = R.id.third_icon;
        public static final int threeText1 = R.id.threeText1;
        public static final int threeText2 = R.id.threeText2;
        public static final int threeText3 = R.id.threeText3;
        public static final int thumbnail = R.id.thumbnail;
        public static final int tickerCountText = R.id.tickerCountText;
        public static final int tickerFlipper = R.id.tickerFlipper;
        public static final int tickerIconEnd = R.id.tickerIconEnd;
        public static final int tickerIconStart = R.id.tickerIconStart;
        public static final int tickerSubtitleText = R.id.tickerSubtitleText;
        public static final int tickerTitleText = R.id.tickerTitleText;
        public static final int tileLayout = R.id.tileLayout;
        public static final int tileTileImageEight = R.id.tileTileImageEight;
        public static final int timeText = R.id.timeText;
        public static final int title = R.id.title;
        public static final int titleDivider = R.id.titleDivider;
        public static final int titleText = R.id.titleText;
        public static final int title_input = R.id.title_input;
        public static final int title_text = R.id.title_text;
        public static final int toolTipImage = R.id.toolTipImage;
        public static final int toolTipView = R.id.toolTipView;
        public static final int tool_tip_image = R.id.tool_tip_image;
        public static final int tool_tip_recycler_view = R.id.tool_tip_recycler_view;
        public static final int tool_tip_view = R.id.tool_tip_view;
        public static final int tooltipPointer = R.id.tooltipPointer;
        public static final int tooltipView = R.id.tooltipView;
        public static final int topIcon = R.id.topIcon;
        public static final int topLayout = R.id.topLayout;
        public static final int topPanel = R.id.topPanel;
        public static final int top_controls = R.id.top_controls;
        public static final int tvBox = R.id.tvBox;
        public static final int tvSubTitle = R.id.tvSubTitle;
        public static final int tvTitle = R.id.tvTitle;
        public static final int tv_discount_percent = R.id.tv_discount_percent;
        public static final int tv_option_text = R.id.tv_option_text;
        public static final int tv_price = R.id.tv_price;
        public static final int tv_product_name = R.id.tv_product_name;
        public static final int tv_title = R.id.tv_title;
        public static final int twoImageTextContainer = R.id.twoImageTextContainer;
        public static final int twoImageTextIcon = R.id.twoImageTextIcon;
        public static final int twoImageTextThumbnail = R.id.twoImageTextThumbnail;
        public static final int twoImageTextTitle = R.id.twoImageTextTitle;
        public static final int twoImagesTextImage = R.id.twoImagesTextImage;
        public static final int valueText = R.id.valueText;
        public static final int video_view = R.id.video_view;
        public static final int viewShadowFirst = R.id.viewShadowFirst;
        public static final int viewShadowSecond = R.id.viewShadowSecond;
        public static final int view_top_border = R.id.view_top_border;
        public static final int viewerContent = R.id.viewerContent;
        public static final int viewerControls = R.id.viewerControls;
        public static final int viewerCover = R.id.viewerCover;
        public static final int viewerFrame = R.id.viewerFrame;
        public static final int viewerHeader = R.id.viewerHeader;
        public static final int viewerList = R.id.viewerList;
        public static final int viewerOverlay = R.id.viewerOverlay;
        public static final int viewerPanel = R.id.viewerPanel;
        public static final int viewerTitle = R.id.viewerTitle;
        public static final int viewer_controls_close_button = R.id.viewer_controls_close_button;
        public static final int viewer_controls_content = R.id.viewer_controls_content;
        public static final int viewer_controls_header = R.id.viewer_controls_header;
        public static final int viewer_controls_like_button = R.id.viewer_controls_like_button;
        public static final int viewer_controls_more_button = R.id.viewer_controls_more_button;
        public static final int viewer_controls_share_button = R.id.viewer_controls_share_button;
        public static final int viewer_pager = R.id.viewer_pager;
        public static final int webLoadingAnimation = R.id.webLoadingAnimation;
        public static final int zoom_guide_view = R.id.zoom_guide_view;
        public static final int zoom_layout = R.id.zoom_layout;
    }

    public static final class drawable {
        private drawable() {}

        public static final int report_complete_icon = R.drawable.report_complete_icon;
    }

    public static final class id {
        private id() {}

        public static final int edit_form_email = R.id.edit_form_email;
        public static final int edit_form_fields = R.id.edit_form_fields;
        public static final int edit_form_hint = R.id.edit_form_hint;
        public static final int edit_form_label = R.id.edit_form_label;
        public static final int edit_form_name = R.id.edit_form_name;
        public static final int frame_layout_container = R.id.frame_layout_container;
        public static final int live_viewer_animation = R.id.live_viewer_animation;
        public static final int live_viewer_banner = R.id.live_viewer_banner;
        public static final int live_viewer_banner_close_detect_layout = R.id.live_viewer_banner_close_detect_layout;
        public static final int live_viewer_bottom = R.id.live_viewer_bottom;
        public static final int live_viewer_bottom_layout = R.id.live_viewer_bottom_layout;
        public static final int live_viewer_card = R.id.live_viewer_card;
        public static final int live_viewer_chat = R.id.live_viewer_chat;
        public static final int live_viewer_content_layout = R.id.live_viewer_content_layout;
        public static final int live_viewer_controls = R.id.live_viewer_controls;
        public static final int live_viewer_count = R.id.live_viewer_count;
        public static final int live_viewer_description = R.id.live_viewer_description;
        public static final int live_viewer_divider = R.id.live_viewer_divider;
        public static final int live_viewer_footer = R.id.live_viewer_footer;
        public static final int live_viewer_guideline = R.id.live_viewer_guideline;
        public static final int live_viewer_image = R.id.live_viewer_image;
        public static final int live_viewer_info = R.id.live_viewer_info;
        public static final int live_viewer_overlay = R.id.live_viewer_overlay;
        public static final int live_viewer_product = R.id.live_viewer_product;
        public static final int live_viewer_progress = R.id.live_viewer_progress;
        public static final int live_viewer_second_tool_tip = R.id.live_viewer_second_tool_tip;
        public static final int live_viewer_spacer = R.id.live_viewer_spacer;
        public static final int live_viewer_status = R.id.live_viewer_status;
        public static final int live_viewer_stub = R.id.live_viewer_stub;
        public static final int live_viewer_subtitle = R.id.live_viewer_subtitle;
        public static final int live_viewer_subtitle_text_view = R.id.live_viewer_subtitle_text_view;
        public static final int live_viewer_time = R.id.live_viewer_time;
        public static final int live_viewer_title = R.id.live_viewer_title;
        public static final int live_viewer_tool_tip = R.id.live_viewer_tool_tip;
        public static final int live_viewer_top_bar = R.id.live_viewer_top_bar;
        public static final int v_text_message = R.id.v_text_message;
        public static final int web_view_body = R.id.web_view_body;
        public static final int web_view_bottom_guideline = R.id.web_view_bottom_guideline;
        public static final int web_view_content_layout = R.id.web_view_content_layout;
        public static final int web_view_footer = R.id.web_view_footer;
        public static final int web_view_link = R.id.web_view_link;
        public static final int web_view_page = R.id.web_view_page;
        public static final int web_view_title = R.id.web_view_title;
        public static final int web_view_top_guideline = R.id.web_view_top_guideline;
    }

    public static final class layout {
        private layout() {}

        public static final int edit_form_layout = R.layout.edit_form_layout;
        public static final int frame_layout = R.layout.frame_layout;
        public static final int item_ar_product_setting = R.layout.item_ar_product_setting;
        public static final int item_shopping_live_viewer_chat_notice = R.layout.item_shopping_live_viewer_chat_notice;
        public static final int live_viewer_layout = R.layout.live_viewer_layout;
        public static final int web_view_layout = R.layout.web_view_layout;
    }

    public static final class string {
        private string() {}

        public static final int report_complete_message = R.string.report_complete_message;
    }
}
