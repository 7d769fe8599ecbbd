package com.garnotra.ec.popup;

/**
 * The popup that app-settings announces: an image popup (IMAGE, with a link) or a notice
 * (NOTICE, with a title and text), its period and how often it shows.
 */
public class PopupInfo {
    private String popupId = "";
    private String shopNo = "";
    private String popupType = "";
    private String popupStatus = "";
    private String beginDatetime = "";
    private String endDatetime = "";
    private String popupImage = "";
    private boolean useLink;
    private String linkType = "";
    private String linkUrl = "";
    private String closeOptionType = "DAY";
    private String popupTitle = "";
    private String noticeContent = "";
    private String displayCycleType = "ALWAYS";

    public void setPopupId(String popupId) { this.popupId = popupId; }

    public void setShopNo(String shopNo) { this.shopNo = shopNo; }

    public void setPopupType(String popupType) { this.popupType = popupType; }

    public void setPopupStatus(String popupStatus) { this.popupStatus = popupStatus; }

    public void setBeginDatetime(String beginDatetime) { this.beginDatetime = beginDatetime; }

    public void setEndDatetime(String endDatetime) { this.endDatetime = endDatetime; }

    public void setPopupImage(String popupImage) { this.popupImage = popupImage; }

    public void setUseLink(boolean useLink) { this.useLink = useLink; }

    public void setLinkType(String linkType) { this.linkType = linkType; }

    public void setLinkUrl(String linkUrl) { this.linkUrl = linkUrl; }

    public void setCloseOptionType(String closeOptionType) { this.closeOptionType = closeOptionType; }

    public void setPopupTitle(String popupTitle) { this.popupTitle = popupTitle; }

    public void setNoticeContent(String noticeContent) { this.noticeContent = noticeContent; }

    public void setDisplayCycleType(String displayCycleType) { this.displayCycleType = displayCycleType; }

    /** "IMAGE" or "NOTICE" */
    public String getType() { return popupType; }

    public String getPopupType() { return popupType; }

    /** how a notice shows: "ALWAYS" or once a day */
    public String getDisplayType() { return displayCycleType; }

    /** how an image popup may be closed for a while: "DAY" ... */
    public String getCycle() { return closeOptionType; }

    public String getNo() { return popupId; }

    /** the key under which "don't show again" is stored: shop and popup number */
    public String getPopupKey() { return shopNo + "_" + popupId; }

    public String getTitle() { return popupTitle; }

    public String getContent() { return noticeContent; }

    public String getImage() { return popupImage; }

    public String getStatus() { return popupStatus; }

    public String getBeginDatetime() { return beginDatetime; }

    public String getEndDatetime() { return endDatetime; }

    public String getLinkType() { return linkType; }

    public String getLinkUrl() { return linkUrl; }

    public boolean isLinkEnabled() { return useLink; }
}
