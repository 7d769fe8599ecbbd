package app.theme.attr

import androidx.annotation.DrawableRes
import com.garnotra.ec.data.themes.ThemeAttributeKey
import com.garnotra.ec.themes.BackgroundColorStyle
import com.garnotra.ec.themes.ThemeAttribute

/** An image style: its IMAGE_SOURCE (a drawable id, 0 = none) and, through the superclass, a colour. */
class ImageAttribute(vararg attributes: ThemeAttribute) : BackgroundColorStyle(*attributes) {
    @DrawableRes
    var imageSource = 0

    init {
        attributes.forEach { if (it.key == ThemeAttributeKey.IMAGE_SOURCE) imageSource = it.value as Int }
    }
}
