package items

import kotlin.internal.ContractsDsl
import kotlin.internal.InlineOnly

/**
 * Marker call for the [ItemBuilder] DSL; the builder block is not invoked at runtime.
 */
@ActionItem
@SinceKotlin("1.3")
@ContractsDsl
@InlineOnly
inline fun buildItems(builder: ItemBuilder.() -> Unit) {}
