/*
 * Adds nothing to BooleanEvaluator, so implementers provide only the inherited check.
 */
package items

@ActionItem
@SinceKotlin("1.3")
@ContractsDsl
interface ShippingDetail : BooleanEvaluator
