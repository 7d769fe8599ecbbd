package constants

/**
 * The service apps the viewer knows by their serviceAppName.
 */
enum class ActionItem(val appName: String) {
    NAVER("naver"),
    SHOPPINGLIVE("shoppinglive")
}
