package shop;

/**
 * One shop of the mall as app-settings lists it (multi_shop): its number, language, country
 * (flag), currency and domains.
 */
public class AppMenu {
    private String id;
    private String name;
    private boolean isDefault;
    private String languageCode;
    private String languageName;
    private String currencyCode;
    private String flagCode;
    private String baseDomain;
    private String primaryDomain;
    private String timezoneName;
    private boolean redirectHttps;

    public void setId(String id) {
        this.id = id;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setDefault(boolean isDefault) {
        this.isDefault = isDefault;
    }

    public void setLanguageCode(String languageCode) {
        this.languageCode = languageCode;
    }

    public void setLanguageName(String languageName) {
        this.languageName = languageName;
    }

    public void setCurrencyCode(String currencyCode) {
        this.currencyCode = currencyCode;
    }

    public void setFlagCode(String flagCode) {
        this.flagCode = flagCode;
    }

    public void setBaseDomain(String baseDomain) {
        this.baseDomain = baseDomain;
    }

    public void setPrimaryDomain(String primaryDomain) {
        this.primaryDomain = primaryDomain;
    }

    public void setTimezoneName(String timezoneName) {
        this.timezoneName = timezoneName;
    }

    public void setRedirectHttps(boolean redirectHttps) {
        this.redirectHttps = redirectHttps;
    }

    public String getShopNo() {
        return id;
    }

    public String getName() {
        return name;
    }

    public boolean isDefault() {
        return isDefault;
    }

    /** language code, e.g. "ko" */
    public String getLanguage() {
        return languageCode;
    }

    public String getLanguageCode() {
        return languageCode;
    }

    public String getLanguageName() {
        return languageName;
    }

    /** country of the shop: its flag code, e.g. "KR" */
    public String getCountry() {
        return flagCode;
    }

    public String getCountryCode() {
        return flagCode;
    }

    public String getCurrency() {
        return currencyCode;
    }

    /** the primary domain where one is set, else the base domain */
    public String getDomain() {
        return primaryDomain != null && !primaryDomain.isEmpty() ? primaryDomain : baseDomain;
    }

    public String getTimezoneName() {
        return timezoneName;
    }

    /** true: the shop is reached over https */
    public boolean isShopProtocol() {
        return redirectHttps;
    }
}
