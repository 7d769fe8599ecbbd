/*
 * Declares a BaseItem subtype that has no members and requires opt-in.
 */
package items

@ActionItem
@SinceKotlin("1.3")
@ContractsDsl
interface DialogItem : BaseItem
