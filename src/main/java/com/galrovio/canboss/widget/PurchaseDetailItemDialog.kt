/*
 * A bottom-sheet dialog for editing one purchase item: it shows the material name and unit, edits
 * the quantity and a remark, and lets the user pick a supplier from a list. Because cancelling is
 * turned off, the dialog closes only through the close, cancel or save controls. Save writes the
 * chosen supplier, quantity and remark back into the passed bean in place, then runs callBack,
 * then dismisses. Close and cancel leave the bean untouched.
 */
package com.galrovio.canboss.widget

import android.app.Activity
import android.os.Bundle
import android.support.design.widget.BottomSheetDialog
import android.support.v7.widget.LinearLayoutManager
import android.text.Editable
import android.text.InputFilter
import android.text.TextWatcher
import android.view.Gravity
import android.view.ViewGroup
import com.galrovio.canboss.R
import com.galrovio.canboss.model.bean.PurchaseMaterialListBean
import com.galrovio.canboss.utils.CustomToast
import com.galrovio.canboss.utils.StringUtils
import com.galrovio.canboss.utils.appContext
import com.galrovio.canboss.view.purchase.adapter.PurchaseDetailItemDialogAdapter
import kotlinx.android.synthetic.main.dialog_purchase_detail_item.*
import org.jetbrains.anko.sdk21.coroutines.onClick
import java.math.BigDecimal
import java.util.regex.Pattern

/**
 * 采购--商品详情Dialog
 */
class PurchaseDetailItemDialog(
        var context: Activity,
        val bean: PurchaseMaterialListBean.MaterialListBean,
        val callBack: (() -> Unit)
) : BottomSheetDialog(context, R.style.StyleBottomSheetDialog) {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.dialog_purchase_detail_item)
        val params = window?.attributes
        val emoji = Pattern.compile("[\ud83c\udc00-\ud83c\udfff]|[\ud83d\udc00-\ud83d\udfff]|[\u2600-\u27ff]",
                Pattern.UNICODE_CASE or Pattern.CASE_INSENSITIVE)
        setCanceledOnTouchOutside(false)
        setCancelable(false)
        // The attributes are edited on a copy and only take effect when assigned back to the
        // window below, which makes the sheet full width and anchored to the bottom.
        params?.width = ViewGroup.LayoutParams.MATCH_PARENT
        params?.gravity = Gravity.BOTTOM
        window?.attributes = params
        tvPurchaseDetailDialogName.text = StringUtils.isEmpty(bean.materialName)
        tvPurchaseDetailDialogUnit.text = StringUtils.isEmpty(bean.purchaseUnitName)
        letPurchaseDetailDialogNumber.setEditText(bean.materialNum.toString())
        etPurchaseDetailDialogRemarks.setText(StringUtils.isEmpty(bean.note))
        // Sets the counter once for the preloaded remark, because the watcher below only fires on
        // later edits.
        tvPurchaseDetailDialogRemarksLength.text = "${etPurchaseDetailDialogRemarks.text.length}/20"
        etPurchaseDetailDialogRemarks.addTextChangedListener(object : TextWatcher {
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun afterTextChanged(s: Editable?) {
                tvPurchaseDetailDialogRemarksLength.text =
                        "${etPurchaseDetailDialogRemarks.text.length}/20"
            }
        })
        // Reject emoji input and cap remarks at 20 characters
        etPurchaseDetailDialogRemarks.filters = arrayOf(InputFilter { source, start, end, dest, dstart, dend ->
            val emojiMatcher = emoji.matcher(source)
            // A match anywhere in the inserted chunk drops the whole chunk, not just the matched
            // characters, so a paste of text plus one emoji inserts nothing.
            if (emojiMatcher.find()) {
                CustomToast.showToastCenter(appContext(), "暂不支持输入表情")
                return@InputFilter ""
            }
            // Returning the source unchanged accepts the input, which then goes to the length
            // filter, since filters run in array order.
            source!!
        }, InputFilter.LengthFilter(20))
        rcySupplier.layoutManager = LinearLayoutManager(context)
        rcySupplier.isNestedScrollingEnabled = false
        // indexOfFirst yields -1 when no supplier is marked selected, and that value is handed to
        // the adapter as its starting selection.
        val position = bean.supplierList.indexOfFirst { it.isSelected }
        val dialogAdapter = PurchaseDetailItemDialogAdapter(bean.supplierList, position)
        rcySupplier.adapter = dialogAdapter
        ivPurchaseDetailDialogClose.onClick { dismiss() }
        tvPurchaseDetailDialogCancel.onClick { dismiss() }
        tvPurchaseDetailDialogSave.onClick {
            // Reads the adapter's current selection, which starts at the supplier found above and
            // changes as the user taps rows.
            val supplierBean = bean.supplierList[dialogAdapter.selectPosition]
            bean.supplierId = supplierBean.supplierId
            bean.supplierName = supplierBean.supplierName
            // BigDecimal keeps the typed value exactly, so "2.50" is stored with scale 2 rather
            // than as a rounded double.
            bean.materialNum =
                    BigDecimal(letPurchaseDetailDialogNumber.text.toString())
            bean.note = etPurchaseDetailDialogRemarks.text.toString()
            // Called after every field is written so the caller sees the updated bean.
            callBack()
            dismiss()
        }
    }
}
