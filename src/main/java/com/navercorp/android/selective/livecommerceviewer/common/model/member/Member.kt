/*
 * A mutable member record whose fields all start with placeholder values; its nullable text fields
 * still read back as strings, never null.
 */
package com.navercorp.android.selective.livecommerceviewer.common.model.member

class Member {
    /**
     * -1 marks an id that was never set; idNo and nickname start empty.
     */
    var id: Long = -1L
    var idNo: String = ""
    var nickname: String = ""
    var profileUrl: String? = ""
        get() = field ?: ""
    var profileVid: String? = ""
        get() = field ?: ""
    var description: String? = ""
        get() = field ?: ""
    var status: String? = ""
        get() = field ?: ""
    var grade: String? = ""
        get() = field ?: ""
    var subGrade: String? = ""
        get() = field ?: ""
    var createdAt: String? = ""
        get() = field ?: ""
    var backgroundSkin: String? = ""
        get() = field ?: ""
    var backgroundImageUrl: String? = ""
        get() = field ?: ""
    var urlDescription: String? = ""
        get() = field ?: ""
    var gender: String? = ""
        get() = field ?: ""
    var serviceGender: String? = ""
        get() = field ?: ""
}
