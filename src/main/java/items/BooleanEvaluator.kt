package items

/**
 * Being infix, check can be written as "item check condition".
 */
@ActionItem
@SinceKotlin("1.3")
@ContractsDsl
interface BooleanEvaluator : BaseItem {
    /**
     * Check a condition and return a result.
     */
    @ActionItem
    @ContractsDsl
    infix fun check(booleanExpression: Boolean): ActivityLogger
}
