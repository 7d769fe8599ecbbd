/*
 * A RelativeLayout that inflates the bottom bar layout, finds its eight menu slots and their
 * icons, and fills them in one of two ways, chosen from AppSettings at construction. In style
 * mode, settingTheme takes one of the six prebuilt themes from BottomBarTheme and places fixed
 * icons with plain tags in six of the slots. In custom mode, settingCustomTheme reads a background
 * color and a list of BottomBarMenu entries from settings, darkens the background for the divider,
 * and has bindMenuItem load each entry's images through Glide. The tags set on the slots let
 * callers find a slot with findMenuByTag or indexOfTag.
 */
package com.garnotra.ec.bottombarmenu;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.StateListDrawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;
import com.garnotra.ec.data.source.AppSettings;
import com.garnotra.ec.utils.MyGlideModule;
import com.garnotra.ec.utils.RootAndUtilHelper;

import provider.SettingsProvider;
import res.R2;

import java.util.ArrayList;

public class BottomBarView extends RelativeLayout {

    private RelativeLayout barLayout;
    private View dividerView;
    private LinearLayout[] menuItems;
    private ImageView[] menuIcons;

    private BottomBarItemTheme currentTheme;
    /**
     * Divisor used by darken; for example, a channel value of 87 becomes 72.
     */
    private final double scaleFactor = 1.2;

    /**
     * Also carries the benefit flag, which the itemType constructor clears and bindMenuItem sets
     * again when a recently viewed item is bound.
     */
    private AppSettings settingsStore;
    private ArrayList<BottomBarMenu> customMenus;
    /**
     * Read through getContextOf from the Glide callbacks and cast to Activity there, so it must be
     * an Activity.
     */
    private Context context;

    /**
     * Only inflates the layout: it does not call findViews or read settings, so menuItems,
     * menuIcons, settingsStore and context stay null, and the lookup and binding methods depend on
     * the itemType constructor.
     */
    public BottomBarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        inflater.inflate(R2.AppLayouts.layout_bottom_bar, this, true);
    }

    /**
     * itemType is the theme index for style mode and must be 0 to 5, because settingTheme indexes
     * the six-element themes array with it.
     */
    public BottomBarView(Context context, int itemType) {
        super(context);

        this.context = context;
        this.settingsStore = SettingsProvider.getSettings(context);
        // Clears the benefit flag before binding; bindMenuItem sets it back to true only if a
        // RECENTLY_VIEWED_ITEMS entry is bound.
        settingsStore.setBenefitEnabled(false);
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Inflate Widget ID from Resource.
        inflater.inflate(R2.AppLayouts.layout_bottom_bar, this, true);
        // Find id and Array of view element in layout
        findViews();
        // Set theme
        if (settingsStore.getBottomMenuType().equals(BottomBarTheme.THEME_STYLE)) {
            settingTheme(itemType);
        } else {
            // Any menu type other than THEME_STYLE reads the custom list, and with no stored list
            // the bar falls back to theme 0, ignoring itemType.
            this.customMenus = settingsStore.getBottomMenuItems();
            if (customMenus == null) {
                settingTheme(0);
            }  else {
                settingCustomTheme(this.customMenus);
            }
        }
    }

    /**
     * Returns the first slot, in slot order 0 to 7, whose tag contains menuType, or null if none
     * does; slots without a tag are skipped. The match uses contains rather than equals because
     * custom slots are tagged with the type plus the slot index, such as "SHARE4".
     */
    public LinearLayout findMenuByTag(String menuType) {
        LinearLayout result = null;
        for ( LinearLayout menuItem : menuItems ) {
            if ( menuItem.getTag() != null && menuItem.getTag().toString().contains(menuType) ) {
                result = menuItem;
                break;
            }
        }
        return result;
    }

    /**
     * Counts up before testing, so the first slot yields 0. If nothing matches, -1 is returned.
     */
    public int indexOfTag(String menuType) {
        // Uses the same contains match as findMenuByTag. In style mode "SETTINGS" returns 7
        // because settingTheme tags slot 7.
        int result = -1;
        for ( LinearLayout menuItem : menuItems ) {
            result++;
            if ( menuItem.getTag() != null && menuItem.getTag().toString().contains(menuType) ) {
                return result;
            }
        }

        return -1;
    }

    /**
     * parsedBackgroundColor is an ARGB int from Color.parseColor and decides between the dark and
     * light icon variants; index must be 0 to 7, matching the eight slots from findViews.
     */
    public void bindMenuItem(BottomBarMenu bottomBarMenu, int parsedBackgroundColor, int index) {
        String menuType = bottomBarMenu.getMenuType();
        // BIND MENU ITEM
        menuItems[index].setTag(menuType + index);
        menuItems[index].setVisibility(View.VISIBLE);
        int whiteColor = Color.parseColor("#7F7F7F"); // mid-gray threshold
        int primaryIcon = 0;
        int secondaryIcon = 0;
        if (menuType.equalsIgnoreCase("PREVIOUS")) {
            // Compares packed ints, not brightness. When both alphas are FF, the order follows the
            // RGB value read as one number with red first: #575757 gives 0xFF575757, which is
            // below 0xFF7F7F7F, so the on_dark icons are used, while #ededed takes the on_light
            // icons.
            if (whiteColor > parsedBackgroundColor) {
                primaryIcon = R2.AppDrawables.bottom_previous_on_dark;
                secondaryIcon = R2.AppDrawables.bottom_previous_on_dark_pressed;
            } else {
                primaryIcon = R2.AppDrawables.bottom_previous_on_light;
                secondaryIcon = R2.AppDrawables.bottom_previous_on_light_pressed;
            }
        } else if (menuType.equalsIgnoreCase("NEXT")) {
            if (whiteColor > parsedBackgroundColor) {
                primaryIcon = R2.AppDrawables.bottom_next_on_dark;
                secondaryIcon = R2.AppDrawables.bottom_next_on_dark_pressed;
            } else {
                primaryIcon = R2.AppDrawables.bottom_next_on_light;
                secondaryIcon = R2.AppDrawables.bottom_next_on_light_pressed;
            }
        } else if (menuType.equalsIgnoreCase("HOME")) {
            // Home, share, notification, live shopping and settings have no pressed drawable, so
            // secondaryIcon repeats primaryIcon.
            if (whiteColor > parsedBackgroundColor) {
                primaryIcon = R2.AppDrawables.bottom_home_on_dark;
                secondaryIcon = primaryIcon;
            } else {
                primaryIcon = R2.AppDrawables.bottom_home_on_light;
                secondaryIcon = primaryIcon;
            }
        } else if (menuType.equalsIgnoreCase("REFRESH")) {
            if (whiteColor > parsedBackgroundColor) {
                primaryIcon = R2.AppDrawables.bottom_refresh_on_dark;
                secondaryIcon = R2.AppDrawables.bottom_refresh_on_dark_pressed;
            } else {
                primaryIcon = R2.AppDrawables.bottom_refresh_on_light;
                secondaryIcon = R2.AppDrawables.bottom_refresh_on_light_pressed;
            }
        } else if (menuType.equalsIgnoreCase("SHARE")) {
            if (whiteColor > parsedBackgroundColor) {
                primaryIcon = R2.AppDrawables.bottom_share_on_dark;
                secondaryIcon = primaryIcon;
            } else {
                primaryIcon = R2.AppDrawables.bottom_share_on_light;
                secondaryIcon = primaryIcon;
            }
        } else if (menuType.equalsIgnoreCase("NOTIFICATION")) {
            if (whiteColor > parsedBackgroundColor) {
                primaryIcon = R2.AppDrawables.bottom_notification_on_dark;
                secondaryIcon = primaryIcon;
            } else {
                primaryIcon = R2.AppDrawables.bottom_notification_on_light;
                secondaryIcon = primaryIcon;
            }
        } else if (menuType.equalsIgnoreCase("LIVE_SHOPPING")) {
            if (whiteColor > parsedBackgroundColor) {
                primaryIcon = R2.AppDrawables.bottom_live_shopping_on_dark;
                secondaryIcon = primaryIcon;
            } else {
                primaryIcon = R2.AppDrawables.bottom_live_shopping_on_light;
                secondaryIcon = primaryIcon;
            }
        } else if (menuType.equalsIgnoreCase("SETTINGS")) {
            if (whiteColor > parsedBackgroundColor) {
                primaryIcon = R2.AppDrawables.bottom_settings_on_dark;
                secondaryIcon = primaryIcon;
            } else {
                primaryIcon = R2.AppDrawables.bottom_settings_on_light;
                secondaryIcon = primaryIcon;
            }
        }


        // Fallback icon built from resource ids and used only if the image load below fails. A
        // type that matches none of the branches above, such as RECENTLY_VIEWED_ITEMS, leaves both
        // ids at 0 and this drawable empty.
        StateListDrawable bottomBarMenuIcon = new StateListDrawable();
        if ( secondaryIcon > 0 ) {
            bottomBarMenuIcon.addState(new int[] { android.R.attr.state_pressed }, getResources().getDrawable(secondaryIcon));
            bottomBarMenuIcon.addState(new int[] { android.R.attr.state_focused }, getResources().getDrawable(secondaryIcon));
        }
        if ( primaryIcon > 0) {
            // This entry matches only when the slot is neither pressed nor focused, so the two
            // entries above still handle those states.
            bottomBarMenuIcon.addState(new int[] { -android.R.attr.state_pressed, -android.R.attr.state_focused}, getResources().getDrawable(primaryIcon));
        }

        ImageView itemIcon = menuIcons[index];
        if ( itemIcon != null ) {
            String loadableUrl = null;
            // A recently viewed entry turns the benefit flag on. If a recent product image URL is
            // stored, it loads that image from the main URL's /web/product/tiny/ path, inside a
            // frame drawable chosen by the same dark or light test.
            if ( menuType.equalsIgnoreCase("RECENTLY_VIEWED_ITEMS") ) {
                settingsStore.setBenefitEnabled(true);
                if ( ! RootAndUtilHelper.getInstance().isEmpty(settingsStore.getRecentProductImageUrl()) ) {
                    loadableUrl = settingsStore.getMainUrl() + "/web/product/tiny/" + settingsStore.getRecentProductImageUrl();
                }
                if ( loadableUrl != null ) {
                    if ( whiteColor > parsedBackgroundColor ) {
                        itemIcon.setBackground(getResources().getDrawable(R2.AppDrawables.recent_item_frame_on_dark));
                    } else {
                        itemIcon.setBackground(getResources().getDrawable(R2.AppDrawables.recent_item_frame_on_light));
                    }
                    // Insets the image by 3 pixels on each side so the frame background shows
                    // around it.
                    itemIcon.setPadding(3, 3, 3, 3);
                }
            }
            // Any other type, or a recent item with no stored image, uses the entry's own image
            // URL.
            if ( loadableUrl == null ) {
                loadableUrl = bottomBarMenu.getImageUrl();
            }
            // Must not be null, because isEmpty is called on it in the load callback; an empty
            // string makes the main bitmap serve as the pressed image too.
            String backgroundUrl = bottomBarMenu.getBackgroundUrl();
            MyGlideModule.loadImage(context, loadableUrl, null, null,
                    new CustomTarget<Bitmap>() {
                        @Override
                        public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                            // The loaded bitmap becomes the normal state, and the pressed and
                            // focused states are added below from the background image or from the
                            // same bitmap.
                            StateListDrawable drawable = new StateListDrawable();
                            drawable.addState(new int[] { -android.R.attr.state_pressed, -android.R.attr.state_focused },
                                    new BitmapDrawable(getResources(), resource));
                            if ( ! backgroundUrl.isEmpty() ) {
                                // Second load for the pressed image; the icon is set only when
                                // this load arrives or fails, so the main image is not shown on
                                // its own while it is pending.
                                MyGlideModule.loadImage(getContextOf(BottomBarView.this), backgroundUrl, null, null,
                                        new CustomTarget<Bitmap>() {
                                            @Override
                                            public void onResourceReady(@NonNull Bitmap backgroundBitmap, @Nullable Transition<? super Bitmap> transition) {
                                                if ( backgroundBitmap != null ) {
                                                    drawable.addState(new int[] { android.R.attr.state_pressed }, new BitmapDrawable(getResources(), backgroundBitmap));
                                                    drawable.addState(new int[] { android.R.attr.state_focused }, new BitmapDrawable(getResources(), backgroundBitmap));
                                                    // Skips the update when the hosting Activity is
                                                    // finishing; the cast throws if the view was built
                                                    // with a non-Activity context.
                                                    if ( ! ((Activity) getContextOf(BottomBarView.this)).isFinishing() ) {
                                                        itemIcon.setImageDrawable(drawable);
                                                    }
                                                }
                                            }

                                            @Override
                                            public void onLoadCleared(@Nullable Drawable placeholder) {

                                            }

                                            @Override
                                            public void onLoadFailed(@Nullable Drawable errorDrawable) {
                                                super.onLoadFailed(errorDrawable);
                                                // If the pressed image fails, the drawable still
                                                // holds the normal state, so the icon appears
                                                // without a pressed look.
                                                if ( ! ((Activity) getContextOf(BottomBarView.this)).isFinishing() ) {
                                                    itemIcon.setImageDrawable(drawable);
                                                }
                                            }
                                        });
                            } else {
                                drawable.addState(new int[] { android.R.attr.state_pressed }, new BitmapDrawable(getResources(), resource));
                                drawable.addState(new int[] { android.R.attr.state_focused }, new BitmapDrawable(getResources(), resource));
                                if ( ! ((Activity) getContextOf(BottomBarView.this)).isFinishing() ) {
                                    itemIcon.setImageDrawable(drawable);
                                }
                            }
                        }

                        @Override
                        public void onLoadCleared(@Nullable Drawable placeholder) {

                        }

                        @Override
                        public void onLoadFailed(@Nullable Drawable errorDrawable) {
                            super.onLoadFailed(errorDrawable);
                            if ( ! ((Activity) getContextOf(BottomBarView.this)).isFinishing() ) {
                                // The main image failed, so the resource-based fallback is shown;
                                // it is empty for types with no matching drawable.
                                itemIcon.setImageDrawable(bottomBarMenuIcon);
                            }
                        }
                    });

        }
    }

    /**
     * Static accessor for the context field, used from the anonymous Glide targets; context is set
     * only in the itemType constructor.
     */
    static Context getContextOf(BottomBarView view) {
        return view.context;
    }

    /**
     * The background string is validated first because the bar color, the divider color and every
     * item's icon variant are all derived from it.
     */
    public void settingCustomTheme(ArrayList<BottomBarMenu> customMenus) {
        // SET CUSTOM BACKGROUND
        if ( settingsStore.getBottomMenuBackground() == null || settingsStore.getBottomMenuBackground().equals("null")) {
            settingsStore.setBottomMenuBackground("#575757");
        }
        // On a parse failure only the stored value is replaced: the bar keeps its current
        // background, and the parse below then reads the valid default.
        try {
            barLayout.setBackgroundColor(Color.parseColor(settingsStore.getBottomMenuBackground()));
        } catch (Exception e) {
            // REVERT BACK TO DEFAULT BACKGROUND
            settingsStore.setBottomMenuBackground("#575757");
        }
        // SET CUSTOM BORDER COLOR
        int parsedBackgroundColor = Color.parseColor(settingsStore.getBottomMenuBackground());
        // The divider is the background with each channel divided by 1.2; for example, #575757
        // gives #484848.
        int darkenedColor = darken(parsedBackgroundColor);
        this.dividerView.setBackgroundColor(darkenedColor);
        // BIND MENU ITEMS
        for ( int i = 0; i < customMenus.size(); i ++ ) {
            // Only eight slots exist, so entries from the ninth onward are ignored, and slots
            // beyond the list size are left untouched.
            if ( i < 8 ) {
                bindMenuItem(customMenus.get(i), parsedBackgroundColor, i);
            } else {
                break;
            }
        }
    }

    // Darkens a color by dividing each channel by the scale factor
    private int darken(int color) {
        // Truncates each quotient and returns an opaque color, so any alpha in the input is
        // dropped; for example, a red value of 200 becomes 166.
        return Color.rgb(
                (int) ((double) Color.red(color) / this.scaleFactor),
                (int) ((double) Color.green(color) / this.scaleFactor),
                (int) ((double) Color.blue(color) / this.scaleFactor)
        );
    }

    /**
     * The array order fixes the slot indexes used everywhere else, so menuItems[i] and
     * menuIcons[i] always refer to the same slot from 0 to 7.
     */
    private void findViews() {
        barLayout = findViewById(R2.AppIds.bottom_bar_layout);
        dividerView = findViewById(R2.AppIds.bottom_bar_divider);
        menuItems = new LinearLayout[]{
                findViewById(R2.AppIds.bottom_menu_1),
                findViewById(R2.AppIds.bottom_menu_2),
                findViewById(R2.AppIds.bottom_menu_3),
                findViewById(R2.AppIds.bottom_menu_4),
                findViewById(R2.AppIds.bottom_menu_5),
                findViewById(R2.AppIds.bottom_menu_6),
                findViewById(R2.AppIds.bottom_menu_7),
                findViewById(R2.AppIds.bottom_menu_8)
        };
        menuIcons = new ImageView[]{
                findViewById(R2.AppIds.bottom_menu_icon_1),
                findViewById(R2.AppIds.bottom_menu_icon_2),
                findViewById(R2.AppIds.bottom_menu_icon_3),
                findViewById(R2.AppIds.bottom_menu_icon_4),
                findViewById(R2.AppIds.bottom_menu_icon_5),
                findViewById(R2.AppIds.bottom_menu_icon_6),
                findViewById(R2.AppIds.bottom_menu_icon_7),
                findViewById(R2.AppIds.bottom_menu_icon_8)
        };

    }

    /**
     * tap_menu_type indexes the themes array, so a value outside 0 to 5 throws
     * ArrayIndexOutOfBoundsException. The tags set here are plain names such as "HOME", without
     * the index suffix that custom mode adds.
     */
    private void settingTheme(int tap_menu_type) {
        // getThemes is static; calling it through the instance also creates the singleton on first
        // use.
        BottomBarItemTheme [] themeSet = BottomBarTheme.getInstance().getThemes();
        currentTheme = themeSet[tap_menu_type];
        // SETTING BACKGROUND
        barLayout.setBackgroundColor(Color.parseColor(currentTheme.getBackgroundColor()));
        // SETTING BORDER
        dividerView.setBackgroundColor(Color.parseColor(currentTheme.getBorderColor()));

        // previous
        StateListDrawable previousMenuIcon = new StateListDrawable();
        // Pressed and focused both show the pressed icon. The empty state set added last matches
        // any state, so it must stay after them, or it would be matched first and hide them.
        previousMenuIcon.addState(new int[] { android.R.attr.state_pressed }, getResources().getDrawable(currentTheme.getSecondaryIconRes()));
        previousMenuIcon.addState(new int[] { android.R.attr.state_focused }, getResources().getDrawable(currentTheme.getSecondaryIconRes()));
        previousMenuIcon.addState(new int[] { }, getResources().getDrawable(currentTheme.getPrimaryIconRes()));
        menuIcons[0].setImageDrawable(previousMenuIcon);
        menuItems[0].setTag("PREVIOUS");
        menuItems[0].setVisibility(View.VISIBLE);

        // next
        StateListDrawable nextMenuIcon = new StateListDrawable();
        nextMenuIcon.addState(new int[] { android.R.attr.state_pressed }, getResources().getDrawable(currentTheme.getQuaternaryIconRes()));
        nextMenuIcon.addState(new int[] { android.R.attr.state_focused }, getResources().getDrawable(currentTheme.getQuaternaryIconRes()));
        nextMenuIcon.addState(new int[] { }, getResources().getDrawable(currentTheme.getTertiaryIconRes()));
        menuIcons[1].setImageDrawable(nextMenuIcon);
        menuItems[1].setTag("NEXT");
        menuItems[1].setVisibility(View.VISIBLE);

        // home
        StateListDrawable homeMenuIcon = new StateListDrawable();
        homeMenuIcon.addState(new int[] { android.R.attr.state_pressed }, getResources().getDrawable(currentTheme.getSenaryIconRes()));
        homeMenuIcon.addState(new int[] { android.R.attr.state_focused }, getResources().getDrawable(currentTheme.getSenaryIconRes()));
        homeMenuIcon.addState(new int[] { }, getResources().getDrawable(currentTheme.getQuinaryIconRes()));
        menuIcons[2].setImageDrawable(homeMenuIcon);
        menuItems[2].setTag("HOME");
        menuItems[2].setVisibility(View.VISIBLE);

        // refresh
        StateListDrawable refreshMenuIcon = new StateListDrawable();
        // Refresh icons come from the selected getters: selectedBadgeColor is the pressed id and
        // selectedTextColor the normal one.
        refreshMenuIcon.addState(new int[] { android.R.attr.state_pressed }, getResources().getDrawable(currentTheme.getSelectedBadgeColor()));
        refreshMenuIcon.addState(new int[] { android.R.attr.state_focused }, getResources().getDrawable(currentTheme.getSelectedBadgeColor()));
        refreshMenuIcon.addState(new int[] { }, getResources().getDrawable(currentTheme.getSelectedTextColor()));
        menuIcons[3].setImageDrawable(refreshMenuIcon);
        menuItems[3].setTag("REFRESH");
        menuItems[3].setVisibility(View.VISIBLE);

        // share
        StateListDrawable shareMenuIcon = new StateListDrawable();
        // Share uses the badge getters: badgeTextColor is the pressed id and badgeColor the normal
        // one.
        shareMenuIcon.addState(new int[] { android.R.attr.state_pressed }, getResources().getDrawable(currentTheme.getBadgeTextColor()));
        shareMenuIcon.addState(new int[] { android.R.attr.state_focused }, getResources().getDrawable(currentTheme.getBadgeTextColor()));
        shareMenuIcon.addState(new int[] { }, getResources().getDrawable(currentTheme.getBadgeColor()));
        menuIcons[4].setImageDrawable(shareMenuIcon);
        menuItems[4].setVisibility(View.VISIBLE);
        menuItems[4].setTag("SHARE");

        // settings
        StateListDrawable settingsMenuIcon = new StateListDrawable();
        settingsMenuIcon.addState(new int[] { android.R.attr.state_pressed }, getResources().getDrawable(currentTheme.getDividerAltColor()));
        settingsMenuIcon.addState(new int[] { android.R.attr.state_focused }, getResources().getDrawable(currentTheme.getDividerAltColor()));
        settingsMenuIcon.addState(new int[] { }, getResources().getDrawable(currentTheme.getDividerColor()));
        // Settings goes to the last slot, 7, so slots 5 and 6 keep whatever the inflated layout
        // gave them.
        menuIcons[7].setImageDrawable(settingsMenuIcon);
        menuItems[7].setTag("SETTINGS");
        menuItems[7].setVisibility(View.VISIBLE);
    }
}
