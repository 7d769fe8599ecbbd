package items

/**
 * Marker call for the [ItemBuilder] DSL; the builder block is not invoked at runtime.
 */
@ActionItem
@SinceKotlin("1.3")
@ContractsDsl
inline fun buildItems(builder: ItemBuilder.() -> Unit) {}
