package app.cyromex

/**
 * The live-shopping provider that app-settings names (tab_menu.live_shopping_service).
 */
enum class LiveService {
    Naver,
    Live24
}
