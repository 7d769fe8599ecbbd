package com.garnotra.ec.bottombarmenu;

/**
 * One item of a custom bottom bar (app-settings tab_menu.menus): what it does (link_code:
 * PREVIOUS, NEXT, HOME, REFRESH, SHARE, NOTIFICATION, LINK, ...), its images and link, and a
 * script for "javascript" items.
 */
public class BottomBarMenu {
    private final String linkCode;
    private final int sortOrder;
    private final boolean display;
    private final String title;
    private final String image;
    private final String link;
    private final String selectedTitle;
    private final String selectedImage;
    private final String selectedLink;
    private final String tabMenuType;
    private final String javascript;

    public BottomBarMenu(String linkCode, int sortOrder, boolean display, String title, String image, String link,
                         String selectedTitle, String selectedImage, String selectedLink, String tabMenuType, String javascript) {
        this.linkCode = linkCode;
        this.sortOrder = sortOrder;
        this.display = display;
        this.title = title;
        this.image = image;
        this.link = link;
        this.selectedTitle = selectedTitle;
        this.selectedImage = selectedImage;
        this.selectedLink = selectedLink;
        this.tabMenuType = tabMenuType;
        this.javascript = javascript;
    }

    public String getMenuType() { return linkCode; }

    public int getSortOrder() { return sortOrder; }

    public boolean isDisplay() { return display; }

    public String getTitle() { return title; }

    public String getImageUrl() { return image; }

    /** the image shown while pressed */
    public String getBackgroundUrl() { return selectedImage; }

    /** the icon shown in the bar */
    public String getIconUrl() { return image; }

    public String getPath() { return link; }

    public String getSelectedTitle() { return selectedTitle; }

    public String getSelectedLink() { return selectedLink; }

    /** "redirect" or "javascript" */
    public String getActionType() { return tabMenuType; }

    public String getScript() { return javascript; }
}
