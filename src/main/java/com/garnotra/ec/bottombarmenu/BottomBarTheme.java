/*
 * Holds the six prebuilt BottomBarItemTheme objects in a static array indexed by TapMenuId index,
 * along with string keys and the menu type enums. The array is created once when the class loads.
 * getInstance lazily creates a stateless singleton with double-checked locking, and BottomBarView
 * reads the array through it to pick the theme for a given id.
 */
package com.garnotra.ec.bottombarmenu;

public final class BottomBarTheme {

    /**
     * BottomBarView compares the stored bottom menu type against this value, and any other value,
     * not only THEME_CUSTOM, selects custom menus.
     */
    public static final String THEME_STYLE = "style";
    public static final String THEME_CUSTOM = "custom";
    public static final String TAP_MENU_01 = "tap_menu01";
    public static final String TAP_MENU_02 = "tap_menu02";
    public static final String TAP_MENU_03 = "tap_menu03";
    public static final String TAP_MENU_04 = "tap_menu04";
    public static final String TAP_MENU_05 = "tap_menu05";
    public static final String TAP_MENU_06 = "tap_menu06";
    /**
     * Slot i holds the theme built for id i, because each TapMenuId index equals its position from
     * 0 to 5.
     */
    private static final BottomBarItemTheme[] themes = {
            new BottomBarItemTheme(BottomBarMenuTypes.TapMenuId.tap_menu01.getIndex()),
            new BottomBarItemTheme(BottomBarMenuTypes.TapMenuId.tap_menu02.getIndex()),
            new BottomBarItemTheme(BottomBarMenuTypes.TapMenuId.tap_menu03.getIndex()),
            new BottomBarItemTheme(BottomBarMenuTypes.TapMenuId.tap_menu04.getIndex()),
            new BottomBarItemTheme(BottomBarMenuTypes.TapMenuId.tap_menu05.getIndex()),
            new BottomBarItemTheme(BottomBarMenuTypes.TapMenuId.tap_menu06.getIndex())
    };
    /**
     * Being volatile lets the second null check in getInstance see a fully built object.
     */
    private static volatile BottomBarTheme instance = null;

    private BottomBarTheme() {
    }

    /**
     * Returns the array itself, so a caller that writes into it changes the themes every later
     * caller sees.
     */
    public static BottomBarItemTheme[] getThemes() {
        return themes;
    }

    public static BottomBarTheme getInstance() {
        if ( instance == null ) {
            synchronized (BottomBarTheme.class) {
                if ( instance == null ) {
                    instance = new BottomBarTheme();
                }
            }
        }

        return instance;
    }

    public static class BottomBarMenuTypes {

        public enum MenuType {
            PREVIOUS(0),
            NEXT(1),
            HOME(2),
            REFRESH(3),
            SHARE(4),
            NOTIFICATION(5),
            SETTINGS(6);

            private int index;
            MenuType(int index) {
                this.index = index;
            }
            public int getIndex() {
                return index;
            }
        }

        public enum TapMenuId {
            tap_menu01(0),
            tap_menu02(1),
            tap_menu03(2),
            tap_menu04(3),
            tap_menu05(4),
            tap_menu06(5);

            private int index;
            TapMenuId(int index) {
                this.index = index;
            }
            public int getIndex() {
                return index;
            }
        }
    }
}
