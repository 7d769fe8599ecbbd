package app.coupon.design

/**
 * The kind of shop front the coupon box belongs to: APP has the app's own coupon box, a MOBILE_WEB
 * shop has its coupon box on the web (the settings screen opens its coupon url instead).
 */
enum class ShopType {
    APP, MOBILE_WEB
}
