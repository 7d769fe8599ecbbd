package items

import kotlin.internal.ContractsDsl

/**
 * Represents a generic item.
 */
@ActionItem
@SinceKotlin("1.3")
@ContractsDsl
interface ActivityLogger : BaseItem
