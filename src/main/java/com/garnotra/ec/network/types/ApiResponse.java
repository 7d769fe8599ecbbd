package com.garnotra.ec.network.types;

import com.garnotra.ec.bottombarmenu.BottomBarMenu;
import com.garnotra.ec.popup.PopupInfo;
import com.garnotra.ec.themes.ThemeConfig;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Set;

import app.coupon.design.CouponBox;
import app.gnb.HomepageSettings;
import shop.AppMenu;

/**
 * The shop server's answers as the parsers build them: flat name to value maps plus the parts that
 * are lists or objects.
 */
public class ApiResponse {

    /** app-settings: service status, versions, splash, tab menu, shops, popup, benefits, status bar */
    public static class AppSettingsResponse extends HashMap<String, String> {
        private PopupInfo popup;
        private ArrayList<BottomBarMenu> tabMenus = new ArrayList<>();
        private Set<String> mileage = new HashSet<>();
        private ArrayList<AppMenu> shops = new ArrayList<>();
        private ThemeConfig theme;
        private HomepageSettings splash;
        private CouponBox benefit;

        public PopupInfo getPopup() {
            return popup;
        }

        public void setPopup(PopupInfo popup) {
            this.popup = popup;
        }

        public ArrayList<BottomBarMenu> getBottomBarMenus() {
            return tabMenus;
        }

        public void setTabMenus(ArrayList<BottomBarMenu> tabMenus) {
            this.tabMenus = tabMenus;
        }

        public Set<String> getFeatureFlags() {
            return mileage;
        }

        public void setMileage(Set<String> mileage) {
            this.mileage = mileage;
        }

        public ArrayList<AppMenu> getMenus() {
            return shops;
        }

        public void setShops(ArrayList<AppMenu> shops) {
            this.shops = shops;
        }

        public ThemeConfig getTheme() {
            return theme;
        }

        public void setTheme(ThemeConfig theme) {
            this.theme = theme;
        }

        public HomepageSettings getSplash() {
            return splash;
        }

        public void setSplash(HomepageSettings splash) {
            this.splash = splash;
        }

        public CouponBox getBenefit() {
            return benefit;
        }

        public void setBenefit(CouponBox benefit) {
            this.benefit = benefit;
        }
    }

    /** login: rtn_code, rtn_msg, group_no, provider, ... and the action events that follow a login */
    public static class LoginResponse extends HashMap<String, String> {
        private ArrayList<ExtraItem> extras;

        public ArrayList<ExtraItem> getExtras() {
            return extras;
        }

        public void setExtras(ArrayList<ExtraItem> extras) {
            this.extras = extras;
        }

        /** one action event: a message and the url it leads to */
        public class ExtraItem implements java.io.Serializable {
            private final String key;
            private final String value;

            public ExtraItem(String key, String value) {
                this.key = key;
                this.value = value;
            }

            public String getKey() {
                return key;
            }

            public String getValue() {
                return value;
            }
        }
    }
    /** settings menu (SettingsJsonParser): coupon_is_used, cs_center, signup_button, title, and the link menu */
    public static class MenuConfig extends HashMap<String, String> {
        private ArrayList<LinkItem> linkMenuItems = new ArrayList<>();

        public ArrayList<LinkItem> getLinkMenuItems() {
            return linkMenuItems;
        }

        public void setLinkMenuItems(ArrayList<LinkItem> linkMenuItems) {
            this.linkMenuItems = linkMenuItems;
        }
    }

    /** one entry of the settings link menu: its name and the page it opens */
    public static class LinkItem {
        public final String name;
        public final String url;

        public LinkItem(String name, String url) {
            this.name = name;
            this.url = url;
        }
    }

    /** one SNS login button (SnsJsonParser): provider, login url, label and its look */
    public static class SnsLoginInfo {
        private final String sns, url, text, textColorHex, backgroundImageUrl, type, clientSecret;

        public SnsLoginInfo(String sns, String url, String text, String textColorHex, String backgroundImageUrl,
                            String type, String clientSecret) {
            this.sns = sns;
            this.url = url;
            this.text = text;
            this.textColorHex = textColorHex;
            this.backgroundImageUrl = backgroundImageUrl;
            this.type = type;
            this.clientSecret = clientSecret;
        }

        public String getSns() {
            return sns;
        }

        public String getUrl() {
            return url;
        }

        public String getText() {
            return text;
        }

        public String getTextColorHex() {
            return textColorHex;
        }

        public String getBackgroundImageUrl() {
            return backgroundImageUrl;
        }
    }
}
