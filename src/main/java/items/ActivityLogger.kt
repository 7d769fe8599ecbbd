package items

/**
 * Represents a generic item.
 */
@ActionItem
@SinceKotlin("1.3")
@ContractsDsl
interface ActivityLogger : BaseItem
