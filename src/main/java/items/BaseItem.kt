package items

@DslMarker
internal annotation class ContractsDsl

/**
 * Represents an item. It is the root of the item hierarchy.
 */
@ActionItem
@SinceKotlin("1.3")
@ContractsDsl
interface BaseItem
