/*
 * Maps a theme id to one fixed set of bottom bar resources: drawable resource ids for the
 * previous, next, home, refresh, share and settings buttons in normal and pressed form, plus
 * background and border colors as hex strings. The constructor fills every field once from a
 * switch, and the getters only read the fields back, so an instance never changes after
 * construction. BottomBarTheme builds one instance for each id from 0 to 5.
 * BottomBarView.settingTheme reads the getters to build pressed, focused and default state
 * drawables for six menu slots.
 */
package com.garnotra.ec.bottombarmenu;

import res.R2;

/**
 * Several fields are named as colors but hold drawable resource ids: badgeColor and badgeTextColor
 * carry the share icons, selectedTextColor and selectedBadgeColor the refresh icons, and
 * dividerColor and dividerAltColor the settings icons. Only backgroundColor and borderColor hold
 * color values, stored as strings for Color.parseColor.
 */
public class BottomBarItemTheme {

    // previous icon
    private int primaryIconRes;
    // previous icon, pressed
    private int secondaryIconRes;
    // next icon
    private int tertiaryIconRes;
    // next icon, pressed
    private int quaternaryIconRes;
    // home icon
    private int quinaryIconRes;
    // home icon, pressed
    private int senaryIconRes;

    /**
     * Hex color string that settingTheme passes to Color.parseColor for the bar layout background;
     * it is null only in the default branch.
     */
    private String backgroundColor;
    // share icon
    private int badgeColor;
    // share icon, pressed
    private int badgeTextColor;
    /**
     * Hex color string applied to the divider view. Themes 0 and 2 use the same string as their
     * background, and the other four themes use "#cccccc".
     */
    private String borderColor;
    // refresh icon
    private int selectedTextColor;
    // refresh icon, pressed
    private int selectedBadgeColor;
    // settings icon
    private int dividerColor;
    // settings icon, pressed
    private int dividerAltColor;

    /**
     * Every branch, default included, assigns all fourteen fields, so the object is fully set
     * after construction. An id outside 0 to 5 gives zero resource ids and null color strings.
     */
    public BottomBarItemTheme(int themeId) { // themeId from 0 to 5
        switch ( themeId ) {
            // Themes 0 and 2 use the same on_dark icon set and differ only in their background and
            // border strings.
            case 0: {
                // theme style gray
                this.primaryIconRes = R2.AppDrawables.bottom_previous_on_dark;
                this.secondaryIconRes = R2.AppDrawables.bottom_previous_on_dark_pressed;
                this.tertiaryIconRes = R2.AppDrawables.bottom_next_on_dark;
                this.quaternaryIconRes = R2.AppDrawables.bottom_next_on_dark_pressed;
                this.quinaryIconRes = R2.AppDrawables.bottom_home_on_dark;
                // Home has no pressed variant, so the pressed field gets the same id as the normal
                // one and the state drawable looks the same when pressed; share and settings below
                // follow the same pattern.
                this.senaryIconRes = R2.AppDrawables.bottom_home_on_dark;

                this.backgroundColor = "#5d5d5d";
                // The share pair is stored in the badge fields: settingTheme reads badgeColor as
                // the normal share icon and badgeTextColor as the pressed one.
                this.badgeColor = R2.AppDrawables.bottom_share_on_dark;
                this.badgeTextColor = R2.AppDrawables.bottom_share_on_dark;
                this.borderColor = "#5d5d5d";

                this.selectedTextColor = R2.AppDrawables.bottom_refresh_on_dark;
                this.selectedBadgeColor = R2.AppDrawables.bottom_refresh_on_dark_pressed;
                // Settings icons live in the divider fields, which settingTheme places in slot 7
                // rather than slot 5.
                this.dividerColor = R2.AppDrawables.bottom_settings_on_dark;
                this.dividerAltColor = R2.AppDrawables.bottom_settings_on_dark;
                break;
            }
            // Uses the on_light icons, the same set bindMenuItem picks for custom backgrounds at
            // or above its mid-gray threshold.
            case 1: {
                // theme style light
                this.primaryIconRes = R2.AppDrawables.bottom_previous_on_light;
                this.secondaryIconRes = R2.AppDrawables.bottom_previous_on_light_pressed;
                this.tertiaryIconRes = R2.AppDrawables.bottom_next_on_light;
                this.quaternaryIconRes = R2.AppDrawables.bottom_next_on_light_pressed;
                this.quinaryIconRes = R2.AppDrawables.bottom_home_on_light;
                this.senaryIconRes = R2.AppDrawables.bottom_home_on_light;

                this.backgroundColor = "#ededed";
                this.badgeColor = R2.AppDrawables.bottom_share_on_light;
                this.badgeTextColor = R2.AppDrawables.bottom_share_on_light;
                this.borderColor = "#cccccc";

                this.selectedTextColor = R2.AppDrawables.bottom_refresh_on_light;
                this.selectedBadgeColor = R2.AppDrawables.bottom_refresh_on_light_pressed;
                this.dividerColor = R2.AppDrawables.bottom_settings_on_light;
                this.dividerAltColor = R2.AppDrawables.bottom_settings_on_light;
                break;
            }
            case 2: {
                // theme style dark
                this.primaryIconRes = R2.AppDrawables.bottom_previous_on_dark;
                this.secondaryIconRes = R2.AppDrawables.bottom_previous_on_dark_pressed;
                this.tertiaryIconRes = R2.AppDrawables.bottom_next_on_dark;
                this.quaternaryIconRes = R2.AppDrawables.bottom_next_on_dark_pressed;
                this.quinaryIconRes = R2.AppDrawables.bottom_home_on_dark;
                this.senaryIconRes = R2.AppDrawables.bottom_home_on_dark;

                this.backgroundColor = "#2d2e2f";
                this.badgeColor = R2.AppDrawables.bottom_share_on_dark;
                this.badgeTextColor = R2.AppDrawables.bottom_share_on_dark;
                this.borderColor = "#2d2e2f";

                this.selectedTextColor = R2.AppDrawables.bottom_refresh_on_dark;
                this.selectedBadgeColor = R2.AppDrawables.bottom_refresh_on_dark_pressed;
                this.dividerColor = R2.AppDrawables.bottom_settings_on_dark;
                this.dividerAltColor = R2.AppDrawables.bottom_settings_on_dark;
                break;
            }
            // Uses a separate white_bar icon set rather than the on_light set used by theme 1.
            case 3: {
                // theme style white
                this.primaryIconRes = R2.AppDrawables.bottom_previous_white_bar;
                this.secondaryIconRes = R2.AppDrawables.bottom_previous_white_bar_pressed;
                this.tertiaryIconRes = R2.AppDrawables.bottom_next_white_bar;
                this.quaternaryIconRes = R2.AppDrawables.bottom_next_white_bar_pressed;
                this.quinaryIconRes = R2.AppDrawables.bottom_home_white_bar;
                this.senaryIconRes = R2.AppDrawables.bottom_home_white_bar;

                this.backgroundColor = "#ffffff";
                this.badgeColor = R2.AppDrawables.bottom_share_white_bar;
                this.badgeTextColor = R2.AppDrawables.bottom_share_white_bar;
                this.borderColor = "#cccccc";

                this.selectedTextColor = R2.AppDrawables.bottom_refresh_white_bar;
                this.selectedBadgeColor = R2.AppDrawables.bottom_refresh_white_bar_pressed;
                this.dividerColor = R2.AppDrawables.bottom_settings_white_bar;
                this.dividerAltColor = R2.AppDrawables.bottom_settings_white_bar;
                break;
            }
            // Themes 4 and 5 share the pastel_bar icon set and border string and differ only in
            // backgroundColor.
            case 4: {
                // theme style pink
                this.primaryIconRes = R2.AppDrawables.bottom_previous_pastel_bar;
                this.secondaryIconRes = R2.AppDrawables.bottom_previous_pastel_bar_pressed;
                this.tertiaryIconRes = R2.AppDrawables.bottom_next_pastel_bar;
                this.quaternaryIconRes = R2.AppDrawables.bottom_next_pastel_bar_pressed;
                this.quinaryIconRes = R2.AppDrawables.bottom_home_pastel_bar;
                this.senaryIconRes = R2.AppDrawables.bottom_home_pastel_bar;

                this.backgroundColor = "#eb8ca6";
                this.badgeColor = R2.AppDrawables.bottom_share_pastel_bar;
                this.badgeTextColor = R2.AppDrawables.bottom_share_pastel_bar;
                this.borderColor = "#cccccc";

                this.selectedTextColor = R2.AppDrawables.bottom_refresh_pastel_bar;
                this.selectedBadgeColor = R2.AppDrawables.bottom_refresh_pastel_bar_pressed;
                this.dividerColor = R2.AppDrawables.bottom_settings_pastel_bar;
                this.dividerAltColor = R2.AppDrawables.bottom_settings_pastel_bar;
                break;
            }
            case 5: {
                // theme style blue
                this.primaryIconRes = R2.AppDrawables.bottom_previous_pastel_bar;
                this.secondaryIconRes = R2.AppDrawables.bottom_previous_pastel_bar_pressed;
                this.tertiaryIconRes = R2.AppDrawables.bottom_next_pastel_bar;
                this.quaternaryIconRes = R2.AppDrawables.bottom_next_pastel_bar_pressed;
                this.quinaryIconRes = R2.AppDrawables.bottom_home_pastel_bar;
                this.senaryIconRes = R2.AppDrawables.bottom_home_pastel_bar;

                this.backgroundColor = "#99cbee";
                this.badgeColor = R2.AppDrawables.bottom_share_pastel_bar;
                this.badgeTextColor = R2.AppDrawables.bottom_share_pastel_bar;
                this.borderColor = "#cccccc";

                this.selectedTextColor = R2.AppDrawables.bottom_refresh_pastel_bar;
                this.selectedBadgeColor = R2.AppDrawables.bottom_refresh_pastel_bar_pressed;
                this.dividerColor = R2.AppDrawables.bottom_settings_pastel_bar;
                this.dividerAltColor = R2.AppDrawables.bottom_settings_pastel_bar;
                break;
            }
            // BottomBarTheme passes only ids 0 to 5, so this branch is reached only when a caller
            // constructs the class directly with another id.
            default: {
                this.primaryIconRes = 0;
                this.secondaryIconRes = 0;
                this.tertiaryIconRes = 0;
                this.quaternaryIconRes = 0;
                this.quinaryIconRes = 0;
                this.senaryIconRes = 0;

                this.backgroundColor = null;
                this.badgeColor = 0;
                this.badgeTextColor = 0;
                this.borderColor = null;

                this.selectedTextColor = 0;
                this.selectedBadgeColor = 0;
                this.dividerColor = 0;
                this.dividerAltColor = 0;
                break;
            }
        }
    }

    public String getBackgroundColor() {
        return backgroundColor;
    }

    /**
     * Returns the normal share icon drawable id, not a color.
     */
    public int getBadgeColor() {
        return badgeColor;
    }

    public int getBadgeTextColor() {
        return badgeTextColor;
    }

    /**
     * Returns the normal refresh icon drawable id, which settingTheme uses as the default state.
     */
    public int getSelectedTextColor() {
        return selectedTextColor;
    }

    /**
     * Returns the pressed refresh icon id, which settingTheme uses for both the pressed and
     * focused states.
     */
    public int getSelectedBadgeColor() {
        return selectedBadgeColor;
    }

    public String getBorderColor() {
        return borderColor;
    }

    /**
     * Returns the normal previous icon id, shown in slot 0 when the slot is neither pressed nor
     * focused.
     */
    public int getPrimaryIconRes() {
        return primaryIconRes;
    }

    public int getSecondaryIconRes() {
        return secondaryIconRes;
    }

    /**
     * Returns the normal settings icon id, which equals getDividerAltColor in every theme.
     */
    public int getDividerColor() {
        return dividerColor;
    }

    public int getDividerAltColor() {
        return dividerAltColor;
    }

    /**
     * Returns the home icon id, which equals getSenaryIconRes in every theme, the default
     * included.
     */
    public int getQuinaryIconRes() {
        return quinaryIconRes;
    }

    public int getSenaryIconRes() {
        return senaryIconRes;
    }

    public int getTertiaryIconRes() {
        return tertiaryIconRes;
    }

    public int getQuaternaryIconRes() {
        return quaternaryIconRes;
    }
}
