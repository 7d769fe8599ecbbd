/*
 * Robolectric tests for the product-detail option flow: group and item lists computed from a
 * detail and a selected-info value, the view holders for groups, completed rows and typed
 * quantity, and the rules for price, quantity limits, visibility, request bodies, delivery texts
 * and DiffUtil identity. Most tests copy the fixed combinationDetail or product with one field
 * changed to isolate a rule. Selection is driven by hand: a tapped item's index and name go
 * through updateOptionInfo, and the result is fed back into getOptionDisplayData. setUp fixes the
 * default locale to US, restored afterwards, and builds a fresh activity.
 */
package com.navercorp.android.selective.livecommerceviewer.ui.product.detail

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import android.view.inputmethod.EditorInfo
import app.binding2.ConstraintEditBinding
import app.binding2.ConstraintInputBinding
import app.binding2.GroupListBinding
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import com.navercorp.android.selective.livecommerceviewer.common.configs.CommonConfigs
import com.navercorp.android.selective.livecommerceviewer.common.configs.CommonManager
import com.navercorp.android.selective.livecommerceviewer.model.result.product.ShoppingLiveProductDetailDeliveryAreaType
import com.navercorp.android.selective.livecommerceviewer.model.result.product.ShoppingLiveProductDetailDeliveryFeePayType
import com.navercorp.android.selective.livecommerceviewer.model.result.product.ShoppingLiveProductDetailDeliveryFeeType
import com.navercorp.android.selective.livecommerceviewer.model.result.product.ShoppingLiveProductDetailDeliveryMethodType
import com.navercorp.android.selective.livecommerceviewer.model.result.product.ShoppingLiveProductDetailOptionType
import com.navercorp.android.selective.livecommerceviewer.model.result.product.ShoppingLiveProductItemElementType
import com.navercorp.android.selective.livecommerceviewer.model.result.product.ShoppingLiveProductItemType
import com.navercorp.android.selective.livecommerceviewer.model.result.product.display.ShoppingLiveProductDetailDisplayOptionGroupInfo
import com.navercorp.android.selective.livecommerceviewer.model.result.product.display.ShoppingLiveProductDetailDisplayOptionItemInfo
import com.navercorp.android.selective.livecommerceviewer.model.result.product.display.ShoppingLiveProductDetailDisplayOptionSelectedInfo
import com.navercorp.android.selective.livecommerceviewer.model.result.product.display.ShoppingLiveProductOptionCompleteInfo
import com.navercorp.android.selective.livecommerceviewer.model.result.product.display.getCompleteOptionDisplayName
import com.navercorp.android.selective.livecommerceviewer.model.result.product.display.getTotalPriceByItemType
import com.navercorp.android.selective.livecommerceviewer.model.result.product.display.updateOptionInfo
import com.navercorp.android.selective.livecommerceviewer.model.result.product.response.*
import okhttp3.RequestBody
import okio.Buffer
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Assert.fail
import org.junit.After
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowLooper
import java.util.Locale

/**
 * The product detail's options: choosing a value in each option group (combination and simple options), the
 * completed row's price and quantity, the quantity limits, when the purchase layout and the cart, gift and
 * purchase buttons show, the request bodies, the delivery texts and the lists' diff rules.
 */
@RunWith(RobolectricTestRunner::class)
class ProductDetailOptionsTest {

    private val app = RuntimeEnvironment.getApplication()
    private lateinit var screen: AppCompatActivity

    /** Colour (Red, Blue) x Size (S, M): Red/M sold out and 1,000 more, Blue/S 500 more. */
    private val combinationDetail = ShoppingLiveProductDetailResult(
        optionUsable = true,
        options = listOf(
            ShoppingLiveProductDetailOptionResult(groupName = "Color", optionType = ShoppingLiveProductDetailOptionType.COMBINATION),
            ShoppingLiveProductDetailOptionResult(groupName = "Size", optionType = ShoppingLiveProductDetailOptionType.COMBINATION),
        ),
        optionCombinations = listOf(
            ShoppingLiveProductOptionCombinationResult(id = 1, optionName1 = "Red", optionName2 = "S", price = 0, stockQuantity = 5),
            ShoppingLiveProductOptionCombinationResult(id = 2, optionName1 = "Red", optionName2 = "M", price = 1000, stockQuantity = 0),
            ShoppingLiveProductOptionCombinationResult(id = 3, optionName1 = "Blue", optionName2 = "S", price = 500, stockQuantity = 3),
        ),
        productDeliveryInfo = ShoppingLiveProductDetailDeliveryInfoResult(
            deliveryFeePayType = ShoppingLiveProductDetailDeliveryFeePayType.PREPAID,
            deliveryMethodTypes = listOf(ShoppingLiveProductDetailDeliveryMethodType.NONE),
        ),
        channel = ShoppingLiveProductDetailChannelResult(channelType = "STORE", naverPaySellerNo = "510"),
        payExposure = true,
    )

    /**
     * Price 10,000 and stock 8; channelNo, merchantNo and naSiteId are the values the request-body
     * checks below read back.
     */
    private val product = ShoppingLiveProductOptionSelectResult(
        key = "p-77", productNo = 77, productName = "Shirt", price = 10000, salePrice = 10000, stock = 8,
        channelNo = 9, merchantNo = "m-1", naSiteId = "site", shoppingProductDetail = combinationDetail,
    )

    private val locale = Locale.getDefault()

    @After
    fun restoreLocale() = Locale.setDefault(locale)

    @Before
    fun setUp() {
        // The expected texts use comma grouping such as 1,000; the earlier default is saved in
        // locale and put back by restoreLocale.
        Locale.setDefault(Locale.US)
        CommonManager.init(app, CommonConfigs("1.0", "user", "shop.ace", "ua", "inapp", "img.test"))
        screen = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
    }

    /**
     * Wraps the view full width and wrap height in a FrameLayout as the content, then idles the
     * looper so it is attached and laid out before rows are read; returns the same view.
     */
    private fun <T : View> shown(view: T): T {
        screen.setContentView(FrameLayout(screen).apply { addView(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT) })
        ShadowLooper.idleMainLooper()
        return view
    }

    /**
     * Only children the RecyclerView has laid out are counted, and each must be a TextView.
     */
    private fun rowsOf(binding: GroupListBinding): List<TextView> =
        (0 until binding.rvOptionList.childCount).map { binding.rvOptionList.getChildAt(it) as TextView }

    /**
     * Writes the request body into an okio Buffer, reads it as UTF-8 and parses it; a body that is
     * not a JSON object throws.
     */
    private fun json(body: RequestBody): JsonObject = JsonParser.parseString(Buffer().also { body.writeTo(it) }.readUtf8()).asJsonObject

    @Test
    fun choosingAColourThenASizeInTheGroupRowsCompletesTheCombinationWithItsPriceAndQuantity() {
        val inflater = LayoutInflater.from(screen)
        // Level 0 is the open one.
        var selected = ShoppingLiveProductDetailDisplayOptionSelectedInfo(postEnableRegOrder = 0)
        // Holds the last item a group row handed to its click callback.
        var clicked: ShoppingLiveProductDetailDisplayOptionItemInfo? = null

        // The colour group is open; choosing Blue in it opens the size group.
        val colour = combinationDetail.getOptionDisplayData(selected)[0]
        val colourRow = GroupListBinding.inflate(inflater, null, false)
        shown(colourRow.root)
        OptionGroupViewHolder(colourRow).bind(colour, { clicked = it })
        // Idled so the option list has laid out its rows before they are searched.
        ShadowLooper.idleMainLooper()
        assertEquals("Color", colourRow.titleText.text.toString())
        assertEquals(View.VISIBLE, colourRow.rvOptionList.visibility)
        rowsOf(colourRow).first { it.text.toString() == "Blue" }.performClick()
        // The call returns the updated info, so it is reassigned; the chosen value is recorded and
        // the next level opens, as the size group below shows.
        selected = selected.updateOptionInfo(clicked!!.optionIndex, clicked!!.optionName)

        val groups = combinationDetail.getOptionDisplayData(selected)
        assertEquals("Blue", groups[0].selectedOptionValue)
        assertFalse(groups[0].isSelected)
        val size = groups[1]
        assertTrue(size.isEnable && size.isSelected)
        // Only the sizes there are in blue; a sold-out last value is named with its price and disabled.
        assertEquals(listOf("S"), size.optionItems.map { it.optionName })
        // Red/M has price 1,000 and stock 0 in combinationDetail, so its display name carries the
        // +1,000 and it is not complete; Red/S with stock 5 keeps its plain name.
        val redSizes = combinationDetail.getOptionDisplayData(ShoppingLiveProductDetailDisplayOptionSelectedInfo(1, listOf("Red", null, null, null, null)))[1].optionItems
        assertEquals(listOf("S" to true, "M (+1,000원) (품절)" to false), redSizes.map { it.displayOptionName to it.isComplete })

        val sizeRow = GroupListBinding.inflate(inflater, null, false)
        shown(sizeRow.root)
        OptionGroupViewHolder(sizeRow).bind(size, { clicked = it })
        ShadowLooper.idleMainLooper()
        // single() fails unless exactly one row is shown; Blue has only S in the combinations.
        rowsOf(sizeRow).single().performClick()
        selected = selected.updateOptionInfo(clicked!!.optionIndex, clicked!!.optionName)

        // The last level chosen: the combination is Blue / S, at the product's price plus the combination's.
        val combination = product.getCompleteCombinationOptionInfo(selected)!!
        // Id 3 is the Blue / S combination, price 500, stock 3.
        assertEquals(3L, combination.id)
        // totalPrice is the unit price: 10,000 + 500 = 10,500, with 500 kept as addPrice.
        val row = ShoppingLiveProductOptionCompleteInfo(
            optionId = listOf(combination.id!!), optionName = selected.getCompleteOptionDisplayName(), quantity = 2,
            totalPrice = product.price!! + combination.price!!, addPrice = combination.price!!,
            optionGroupInfo = listOf("Color", "Size"), selectedOptionList = listOf("Blue", "S"),
            priceIncreaseSelectOptionType = ShoppingLiveProductItemElementType.COMBINATION,
            itemType = ShoppingLiveProductItemType.PRICING_OPTIONAL,
        )
        val rowBinding = ConstraintEditBinding.inflate(inflater)
        shown(rowBinding.root)
        var change: Pair<List<Long>, Int>? = null
        CompleteOptionViewHolder(rowBinding).bind(row, null) { ids, quantity -> change = ids to quantity }
        assertEquals("Blue / S", rowBinding.primaryText.text.toString())
        assertEquals("2", rowBinding.input.text.toString())
        // Unit price times quantity: 10,500 × 2 = 21,000.
        assertEquals("21,000원", rowBinding.secondaryText.text.toString())
        rowBinding.ivPlus.performClick()
        // One plus tap reports the row's ids with quantity 2 + 1 = 3.
        assertEquals(listOf(3L) to 3, change)

        // The purchase request carries the row: the combination's id, its extra price, the groups and values chosen.
        val body = json(product.getPurchaseRequestBody(listOf(row), "tr-1", product.getDeliveryFeePayTypeFromServer()))
        val item = body.getAsJsonArray("shoppingLiveProductOptions")[0].asJsonObject
        // A combination row carries its combination id, 3, not the productNo 77, and its price is
        // the 500 addPrice, not the 10,500 total.
        assertEquals(3, item["productId"].asInt)
        assertEquals(500, item["price"].asInt)
        assertEquals(2, item["quantity"].asInt)
        val element = item.getAsJsonArray("elements")[0].asJsonObject
        // Group names and chosen values go out as parallel JSON arrays in level order.
        assertEquals("[\"Color\",\"Size\"]", element["names"].toString())
        assertEquals("[\"Blue\",\"S\"]", element["values"].toString())
        // Taken from combinationDetail's PREPAID pay type via getDeliveryFeePayTypeFromServer.
        assertEquals("PREPAID", body["deliveryFeePayType"].asString)
    }

    @Test
    fun quantityIsKeptWithinTheProductsLimitsAndTheLimitsAreSpelledOut() {
        val limits = ShoppingLiveProductDetailPurchaseQuantityInfoResult(minPurchaseQuantity = 2, maxPurchaseQuantityPerOrder = 5, maxPurchaseQuantityPerId = 1000)
        val detail = ShoppingLiveProductDetailResult(purchaseQuantityInfo = limits)
        val errors = mutableListOf<Pair<ShoppingLiveProductQuantityMinMAx, Int>>()
        val single = ShoppingLiveProductItemType.SINGLE

        // 1 is below the minimum of 2, so 2 comes back and MIN with 2 is reported; 9 above the
        // per-order maximum of 5 gives 5 and MAX with 5; 3 is within range and reports nothing,
        // leaving exactly two errors.
        assertEquals(2, detail.checkValidQuantityIfNeeded(single, 1) { minMax, value -> errors += minMax to value })
        assertEquals(5, detail.checkValidQuantityIfNeeded(single, 9) { minMax, value -> errors += minMax to value })
        assertEquals(3, detail.checkValidQuantityIfNeeded(single, 3) { minMax, value -> errors += minMax to value })
        assertEquals(listOf(ShoppingLiveProductQuantityMinMAx.MIN to 2, ShoppingLiveProductQuantityMinMAx.MAX to 5), errors)
        // An option's row is held to 1..10,000 whatever the product's limits.
        assertEquals(1, detail.checkValidQuantityIfNeeded(ShoppingLiveProductItemType.OPTIONAL, 0))
        assertEquals(10000, detail.checkValidQuantityIfNeeded(ShoppingLiveProductItemType.OPTIONAL, 20000))
        // Called on a null detail, 0 still comes back as 1.
        assertEquals(1, null.checkValidQuantityIfNeeded(single, 0))

        // Every limit set appears in the text, each number comma-grouped; with only the per-id
        // limit set, only that part appears.
        assertEquals("최소 2개 / 1회 최대 5개 / 1인 최대 1,000개", limits.getOptionDisplayText())
        assertEquals("1인 최대 3개", ShoppingLiveProductDetailPurchaseQuantityInfoResult(maxPurchaseQuantityPerId = 3).getOptionDisplayText())
        assertTrue(limits.isVisible())
        // A quantity info with only a zero minimum is not shown.
        assertFalse(ShoppingLiveProductDetailPurchaseQuantityInfoResult(minPurchaseQuantity = 0).isVisible())
    }

    @Test
    fun aTypedQuantityIsCommittedWhenTheFieldIsLeftOrDoneIsPressed() {
        val binding = ConstraintInputBinding.inflate(LayoutInflater.from(screen))
        shown(binding.root)
        val changes = mutableListOf<Pair<List<Long>, Int>>()
        val row = ShoppingLiveProductOptionCompleteInfo(emptyList(), "Shirt", 2, 10000, 0, itemType = ShoppingLiveProductItemType.SINGLE)
        ProductOptionQuantityViewHolder(binding).bind(row, null) { ids, quantity -> changes += ids to quantity }
        assertEquals("2", binding.input.text.toString())

        binding.input.requestFocus()
        binding.input.setText("1,200")
        // Done commits the typed text, and the comma-grouped 1,200 is read as 1200.
        binding.input.onEditorAction(EditorInfo.IME_ACTION_DONE)
        binding.input.requestFocus()
        binding.input.setText("many")
        // Losing focus commits too; text that is not a number commits 0.
        binding.input.clearFocus()
        binding.ivMinus.performClick()
        // A SINGLE row reports empty ids; the third change, 1, comes from the minus tap.
        assertEquals(listOf(emptyList<Long>() to 1200, emptyList<Long>() to 0, emptyList<Long>() to 1), changes)
    }

    @Test
    fun simpleOptionsOpenInOrderAndTheChosenValuesGiveTheirIdsAndTodayDispatch() {
        val simple = ShoppingLiveProductDetailResult(
            optionUsable = true,
            options = listOf(
                ShoppingLiveProductDetailOptionResult(11, "Color", "Red", ShoppingLiveProductDetailOptionType.SIMPLE, todayDispatch = true),
                ShoppingLiveProductDetailOptionResult(12, "Color", "Blue", ShoppingLiveProductDetailOptionType.SIMPLE),
                ShoppingLiveProductDetailOptionResult(21, "Size", "S", ShoppingLiveProductDetailOptionType.SIMPLE),
                ShoppingLiveProductDetailOptionResult(22, "", "orphan", ShoppingLiveProductDetailOptionType.SIMPLE),
            ),
        )
        // Two groups, Color and Size; the option with an empty group name does not add one.
        assertEquals(2, simple.getOptionGroupCount())
        // Without optionUsable set, no group is counted.
        assertEquals(0, simple.copy(optionUsable = null).getOptionGroupCount())

        val start = simple.getOptionDisplayData(ShoppingLiveProductDetailDisplayOptionSelectedInfo())
        assertEquals(listOf("Color", "Size"), start.map { it.title })
        // At the start only the first level is enabled, and its items keep the list's order.
        assertEquals(listOf(true, false), start.map { it.isEnable })
        assertEquals(listOf("Red", "Blue"), start[0].optionItems.map { it.optionName })

        val chosen = ShoppingLiveProductDetailDisplayOptionSelectedInfo().updateOptionInfo(0, "Blue").updateOptionInfo(1, "S")
        // Two levels chosen in order leave postEnableRegOrder at 2, past the last level.
        assertEquals(2, chosen.postEnableRegOrder)
        val result = product.copy(shoppingProductDetail = simple)
        // Ids of the chosen values in level order: Blue is 11's sibling 12, S is 21.
        assertEquals(listOf(12L, 21L), result.getCompleteSimpleOptionIdList(chosen))
        assertFalse(result.getCompleteSimpleTodayDispatch(chosen))
        // Only Red has todayDispatch, so swapping level 0 from Blue to Red turns it on.
        assertTrue(result.getCompleteSimpleTodayDispatch(chosen.updateOptionInfo(0, "Red")))
        // Going back to the first level keeps the second open, as the first has a value.
        val back = ShoppingLiveProductDetailDisplayOptionSelectedInfo(0, listOf("Blue", "S", null, null, null))
        assertEquals(listOf(true, true), simple.getOptionDisplayData(back).map { it.isEnable })
        // Both levels are enabled, but only level 0 is the open one.
        assertEquals(listOf(true, false), simple.getOptionDisplayData(back).map { it.isSelected })
    }

    @Test
    fun purchaseLayoutShowsOnceEveryRequiredChoiceIsMadeAndSupplementsAreClosed() {
        // open still has level 1 to choose; done has no pending level.
        val open = ShoppingLiveProductDetailDisplayOptionSelectedInfo(postEnableRegOrder = 1)
        val done = ShoppingLiveProductDetailDisplayOptionSelectedInfo(postEnableRegOrder = null)
        val row = listOf(ShoppingLiveProductOptionCompleteInfo(listOf(1L), "Red / S", 1, 10000, 0, itemType = ShoppingLiveProductItemType.PRICING_OPTIONAL))

        // Out of stock shows the layout even with a choice pending and no rows.
        assertTrue(combinationDetail.isShowLayoutPurchase(open, null, null, isOutOfStock = true))
        assertFalse(combinationDetail.isShowLayoutPurchase(done, null, emptyList(), false))
        // A completed row is not enough while a choice is still pending.
        assertFalse(combinationDetail.isShowLayoutPurchase(open, null, row, false))
        assertTrue(combinationDetail.isShowLayoutPurchase(done, null, row, false))
        val withSupplements = combinationDetail.copy(supplementProductUsable = true)
        // With supplements usable, a non-null second argument (0 here) hides the layout and null
        // shows it.
        assertFalse(withSupplements.isShowLayoutPurchase(done, 0, row, false))
        assertTrue(withSupplements.isShowLayoutPurchase(done, null, row, false))
        val noOptions = ShoppingLiveProductDetailResult(optionUsable = false, supplementProductUsable = true)
        assertFalse(noOptions.isShowLayoutPurchase(null, 0, null, false))
        // Without options, the second argument alone decides, with no rows at all.
        assertTrue(noOptions.isShowLayoutPurchase(null, null, null, false))
        // A detail with nothing set never shows it.
        assertFalse(ShoppingLiveProductDetailResult().isShowLayoutPurchase(done, null, row, false))
    }

    @Test
    fun cartGiftAndPurchaseButtonsNeedStockAboveOneAndWhatTheSellerAllows() {
        assertTrue(product.showCartButton() && product.showGiftButton() && product.showPurchaseButton())
        // At stock 1 the cart and gift buttons hide; stock 8 shows all three.
        assertFalse(product.copy(stock = 1).showCartButton())
        assertFalse(product.copy(stock = 1).showGiftButton())
        assertFalse(product.copy(shoppingProductDetail = combinationDetail.copy(isRestrictCart = true)).showCartButton())
        assertFalse(product.copy(shoppingProductDetail = combinationDetail.copy(coupon = ShoppingLiveProductDetailCouponResult(restrictCart = true))).showCartButton())
        // A coupon with restrictCart unset keeps the cart button.
        assertTrue(product.copy(shoppingProductDetail = combinationDetail.copy(coupon = ShoppingLiveProductDetailCouponResult())).showCartButton())
        assertFalse(product.copy(shoppingProductDetail = combinationDetail.copy(payExposure = null)).showPurchaseButton())
        assertFalse(product.copy(shoppingProductDetail = combinationDetail.copy(benefitsView = ShoppingLiveProductDetailBenefitsViewResult(givePresent = false))).showGiftButton())
        assertFalse(product.copy(shoppingProductDetail = null).showCartButton())

        // The viewer buys a product with simple or combination options, delivered in a supported way.
        assertTrue(product.isSupportProduct())
        assertFalse(product.copy(shoppingLivePurchaseView = false).isSupportProduct())
        val direct = combinationDetail.copy(productDeliveryInfo = ShoppingLiveProductDetailDeliveryInfoResult(deliveryMethodTypes = listOf(ShoppingLiveProductDetailDeliveryMethodType.DIRECT)))
        assertFalse(product.copy(shoppingProductDetail = direct).isSupportProduct())
        // DIRECT delivery rules the product out only while its options are used.
        assertTrue(product.copy(shoppingProductDetail = direct.copy(optionUsable = false)).isSupportProduct())
        val custom = combinationDetail.copy(options = listOf(ShoppingLiveProductDetailOptionResult(optionType = ShoppingLiveProductDetailOptionType.CUSTOM)))
        assertFalse(product.copy(shoppingProductDetail = custom).isSupportProduct())

        val either = ShoppingLiveProductDetailDeliveryInfoResult(deliveryFeePayType = ShoppingLiveProductDetailDeliveryFeePayType.COLLECT_OR_PREPAID)
        // A COLLECT_OR_PREPAID product is sent to the server as PREPAID.
        assertEquals(ShoppingLiveProductDetailDeliveryFeePayType.PREPAID, product.copy(shoppingProductDetail = combinationDetail.copy(productDeliveryInfo = either)).getDeliveryFeePayTypeFromServer())
    }

    @Test
    fun requestRowsFollowTheirItemTypeAndAMissingRequiredFieldStopsTheRequest() {
        val single = ShoppingLiveProductOptionCompleteInfo(emptyList(), "Shirt", 3, 10000, 0, itemType = ShoppingLiveProductItemType.SINGLE)
        val supplement = ShoppingLiveProductOptionCompleteInfo(
            listOf(40L), "Socks", 2, 10000, 3000, optionGroupInfo = listOf("Extra"), selectedOptionList = listOf("Socks"),
            priceIncreaseSelectOptionType = ShoppingLiveProductItemElementType.SUPPLEMENT, itemType = ShoppingLiveProductItemType.SUPPLEMENTED,
        )
        // SINGLE counts the whole price: 3 × 10,000 = 30,000.
        assertEquals(30000L, single.getTotalPriceByItemType())
        // SUPPLEMENTED counts only the add price: 2 × 3,000 = 6,000, the 10,000 ignored.
        assertEquals(6000L, supplement.getTotalPriceByItemType())

        val cart = json(product.getCartRequestBody(listOf(single, supplement), "tr-2", null))
        assertEquals(9, cart["channelNo"].asInt)
        val rows = cart.getAsJsonObject("product").getAsJsonArray("shoppingLiveProductOptions").map { it.asJsonObject }
        // The single row goes out with the productNo 77, the supplement with its own option id 40.
        assertEquals(listOf(77, 40), rows.map { it["productId"].asInt })
        // Each row's price: the single row's 10,000 total, the supplement's 3,000 add price.
        assertEquals(listOf(10000, 3000), rows.map { it["price"].asInt })
        // A SINGLE row sends no elements; the supplement sends one of type SUPPLEMENT.
        assertEquals(0, rows[0].getAsJsonArray("elements").size())
        assertEquals("SUPPLEMENT", rows[1].getAsJsonArray("elements")[0].asJsonObject["type"].asString)

        try {
            // Without naSiteId the gift body throws NullPointerException; if it returns, fail ends
            // the test.
            product.copy(naSiteId = null).getGiftRequestBody(listOf(single), "tr", null)
            fail("a gift without the site id was built")
        } catch (expected: NullPointerException) {
        }
        // The error message names the missing field with its null value.
        assertTrue(product.copy(naSiteId = null).getRequiredBodyErrorMessage(ShoppingLiveProductOptionSelectRequestType.GIFT).contains("naSiteId=null"))
        assertEquals("m-1", json(product.getLogEyeRequestBody("tr"))["merchantNo"].asString)
    }

    @Test
    fun deliveryTextsFollowTheFeeKindItsTiersAndTheExtraFeeAreas() {
        val conditional = ShoppingLiveProductDetailDeliveryInfoResult(
            deliveryFeeType = ShoppingLiveProductDetailDeliveryFeeType.CONDITIONAL_FREE,
            deliveryFeePayType = ShoppingLiveProductDetailDeliveryFeePayType.PREPAID, baseFee = 3000, freeConditionalAmount = 50000,
        )
        assertEquals("50,000원 이상 구매 시 무료", conditional.getDeliveryFeeConditionDescText())
        // A conditional fee shows the 3,000 base fee, with a prefix when paid on collection; a
        // FREE fee type gives fixed text whatever the base.
        assertEquals("3,000원", conditional.getTvDeliveryFeeValueText())
        assertEquals("착불 3,000원", conditional.copy(deliveryFeePayType = ShoppingLiveProductDetailDeliveryFeePayType.COLLECT).getTvDeliveryFeeValueText())
        assertEquals("무료배송", conditional.copy(deliveryFeeType = ShoppingLiveProductDetailDeliveryFeeType.FREE).getTvDeliveryFeeValueText())
        val either = conditional.copy(deliveryFeePayType = ShoppingLiveProductDetailDeliveryFeePayType.COLLECT_OR_PREPAID)
        assertFalse(either.isDeliveryFeeValueVisible())
        // When either payment is allowed, the plain fee value hides and the dropbox value shows.
        assertTrue(either.isDeliveryFeeDropboxValueVisible())

        val tiers = ShoppingLiveProductDetailDeliveryInfoResult(
            deliveryFeeType = ShoppingLiveProductDetailDeliveryFeeType.RANGE_QUANTITY_PAID, baseFee = 3000, secondBaseQuantity = 3, secondExtraFee = 2000,
        )
        // The added fee is base plus extra: 3,000 + 2,000 = 5,000 from 3 items.
        assertEquals("3개 이상 구매 시 5,000원 추가", tiers.getDeliveryFeeConditionDescText())
        // A third tier at 10 ends the second range at 9; the third fee is 3,000 + 4,000 = 7,000.
        assertEquals(
            "3개~9개 구매 시 5,000원, 10개 이상 구매 시 7,000원 추가",
            tiers.copy(thirdBaseQuantity = 10, thirdExtraFee = 4000).getDeliveryFeeConditionDescText(),
        )
        // Without the second extra fee the condition text is empty.
        assertEquals("", tiers.copy(secondExtraFee = null).getDeliveryFeeConditionDescText())

        val islands = ShoppingLiveProductDetailDeliveryInfoResult(deliveryAreaType = ShoppingLiveProductDetailDeliveryAreaType.AREA_3, area2ExtraFee = 3000)
        // With only area2ExtraFee set, the fee line stays hidden.
        assertFalse(islands.isRegionalDeliveryAreaFeeVisible())
        assertTrue(islands.copy(differentialFeeByArea = "by area").isRegionalDeliveryAreaVisible())
        // Both area fees appear, 3,000 and 5,000, each comma-grouped.
        assertEquals("제주 추가 3,000원, 제주 외 도서산간 추가 5,000원", islands.copy(area3ExtraFee = 5000).getTvRegionalDeliveryAreaFeeDescText())
    }

    @Test
    fun listsTellTheSameRowByGroupTitleValueNameAndOptionIds() {
        val colour = ShoppingLiveProductDetailDisplayOptionGroupInfo(title = "Color")
        val chosen = colour.copy(selectedOptionValue = "Red")
        // Groups are the same item by title; a changed selected value changes the content.
        assertTrue(diffUtilProductDisplayOptionGroup.areItemsTheSame(colour, chosen))
        assertFalse(diffUtilProductDisplayOptionGroup.areContentsTheSame(colour, chosen))

        val red = ShoppingLiveProductDetailDisplayOptionItemInfo("Red")
        // Items are the same by optionName; a selection change keeps the identity.
        assertTrue(diffUtilProductDisplayOption.areItemsTheSame(red, red.copy(isSelected = true)))
        assertFalse(diffUtilProductDisplayOption.areItemsTheSame(red, red.copy(optionName = "Blue")))

        val row = ShoppingLiveProductOptionCompleteInfo(listOf(1L, 2L), "Red / S", 1, 10000, 0, itemType = ShoppingLiveProductItemType.OPTIONAL)
        // Completed rows are the same item by their optionId list; a quantity change alters only
        // content.
        assertTrue(diffUtilProductDisplayOptionComplete.areItemsTheSame(row, row.copy(quantity = 4)))
        assertFalse(diffUtilProductDisplayOptionComplete.areContentsTheSame(row, row.copy(quantity = 4)))
        assertFalse(diffUtilProductDisplayOptionComplete.areItemsTheSame(row, row.copy(optionId = listOf(1L))))
        // Called on a null product, no combination is found.
        assertNull(null.getCompleteCombinationOptionInfo(ShoppingLiveProductDetailDisplayOptionSelectedInfo()))
    }
}
