package app.coupon.design

/**
 * The kind of shop front the coupon box belongs to; a MOBILE_WEB shop has its coupon box on the web
 * (the settings screen opens its coupon url instead of the app's coupon box).
 */
enum class ShopType {
    MOBILE_WEB
}
