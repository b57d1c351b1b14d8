/*
 * Runs one voice search for inventory materials with the iFlytek SpeechRecognizer, from the start
 * of listening to a confirmation dialog. start() creates the recognizer, sets its parameters and
 * starts listening, and recognizerListener then gets the recognizer's callbacks. It shows a
 * waiting alert when speech begins and turns the first partial result into search text plus an
 * optional quantity. It matches that text against every material, sorts the hits by match kind and
 * shows them for confirmation. Failures and empty results show an alert, and that alert's choice
 * comes back through onCallBask, which either listens again or asks the host activity to start
 * activity 2.
 */
package com.galrovio.canboss.utils

import android.app.Activity
import android.os.Bundle
import android.text.TextUtils
import android.util.Log
import com.iflytek.cloud.InitListener
import com.iflytek.cloud.RecognizerListener
import com.iflytek.cloud.RecognizerResult
import com.iflytek.cloud.SpeechError
import com.iflytek.cloud.SpeechRecognizer
import com.galrovio.canboss.model.bean.inventory.InventoryRawBean
import com.galrovio.canboss.utils.functions.Action1
import com.galrovio.canboss.view.BaseActivity
import com.galrovio.canboss.view.inventory.widget.InventoryConfirmMaterialDialog
import com.galrovio.canboss.widget.VoiceNoResultAlert
import com.galrovio.canboss.widget.VoiceNoSearchMaterialAlert
import com.galrovio.canboss.widget.WaiterVoiceInputAlert
import org.json.JSONException
import org.json.JSONObject

/**
 * context is cast to Activity for the alerts, and the confirm dialog takes it unchanged.
 * mAllMaterialData is the searched catalogue: when it is null no item can match, so the no-match
 * alert appears. inventoryMaterial supplies fallback quantities by materialId. call receives the
 * single item the user confirms.
 */
class VoiceInputUtil(
        val context: BaseActivity,
        val mAllMaterialData: List<InventoryRawBean.MaterialListBean>?,
        var inventoryMaterial: List<InventoryRawBean.MaterialListBean>,
        val call:(InventoryRawBean.MaterialListBean) ->Unit) {
    private val mEngineType = "cloud"
    /**
     * Keyed by the sn field of each result JSON; as a LinkedHashMap it keeps insertion order, so
     * joining the values follows arrival order, and a repeated sn replaces its text in place.
     */
    private val mIatResults = LinkedHashMap<String, String>()
    /**
     * Assigned only in start(), so setParam and every listener callback that touches mIat require
     * start() to have run first.
     */
    private lateinit var mIat: SpeechRecognizer
    private var parserResult = false
    /**
     * The init callback is ignored, so an initialization failure is not handled here.
     */
    private val mInitListener = InitListener { }
    private lateinit var waitingInputAlert: WaiterVoiceInputAlert

    /**
     * Shared between searches: it is cleared at the start of each non-empty search and is the list
     * whose index the confirm dialog reports back.
     */
    private val mVoiceSearchList = ArrayList<InventoryRawBean.MaterialListBean>()

    private val recognizerListener = object : RecognizerListener {
        override fun onVolumeChanged(p0: Int, p1: ByteArray?) {

        }

        override fun onBeginOfSpeech() {
            Log.i("看看语音", "----------onBeginOfSpeech-------")
            // waitingInputAlert is only created here; onResult relies on speech having begun first,
            // while onError and onCallBask only dismiss it once it exists.
            waitingInputAlert = WaiterVoiceInputAlert(context as Activity) { mIat.cancel() }
            waitingInputAlert.show()
        }

        override fun onEvent(p0: Int, p1: Int, p2: Int, p3: Bundle?) {
            Log.i("看看语音", "----------onEvent-------")
        }

        override fun onEndOfSpeech() {
            Log.i("看看语音", "----------onEndOfSpeech-------")
        }

        override fun onError(p0: SpeechError?) {
            Log.i("看看语音", "----------onError-------")
            if (this@VoiceInputUtil::waitingInputAlert.isInitialized) waitingInputAlert.dismiss()
            // Both choices of this alert go to onCallBask: type 1 listens again, anything else
            // opens activity 2 on the host.
            val noReCog = VoiceNoResultAlert(
                    context as Activity, { type: Int -> onCallBask(type) })
            noReCog.show()
        }

        // Only the first partial result of a session is parsed; parserResult blocks later partials
        // until the final (isLast) callback or the next start clears it for the next session.
        override fun onResult(result: RecognizerResult?, isLast: Boolean) {
            Log.i("VoiceInputUtil","结果"+isLast)
            if (!isLast) {
                if (!parserResult) {
                    parserResult = true

                    var curResult = ""
                    val text = JsonParser.parseIatResult(result!!.resultString)

                    var sn: String? = null
                    // 读取json结果中的sn字段
                    try {
                        val resultJson = JSONObject(result.resultString)
                        sn = resultJson.optString("sn")
                    } catch (e: JSONException) {
                        e.printStackTrace()
                    }

                    // The text is stored under its sn before all stored texts are joined, so
                    // curResult holds everything in mIatResults, not just this result.
                    mIatResults[sn!!] = text

                    val resultBuffer = StringBuffer()
                    for (key in mIatResults.keys) {
                        resultBuffer.append(mIatResults[key])
                    }
                    curResult = resultBuffer.toString()
                    Log.i("看看：", "--$curResult---444----")
                    // Only the first matching branch runs, so at most one kind of numeral is
                    // converted. For example, "面粉三" becomes "面粉3", but "一百五" becomes "100五"
                    // because the 五 check is never reached. 七 is tested after 十, so text with both
                    // gets only 十 replaced.
                    if (curResult.contains("一百")) {
                        curResult = curResult.replace("一百", "100")
                    } else if (curResult.contains("一千")) {
                        curResult = curResult.replace("一千", "1000")
                    } else if (curResult.contains("1万")) {
                        curResult = curResult.replace("1万", "10000")
                    } else if (curResult.contains("2万")) {
                        curResult = curResult.replace("2万", "20000")
                    } else if (curResult.contains("3万")) {
                        curResult = curResult.replace("3万", "30000")
                    } else if (curResult.contains("4万")) {
                        curResult = curResult.replace("4万", "40000")
                    } else if (curResult.contains("5万")) {
                        curResult = curResult.replace("5万", "50000")
                    } else if (curResult.contains("6万")) {
                        curResult = curResult.replace("6万", "60000")
                    } else if (curResult.contains("7万")) {
                        curResult = curResult.replace("7万", "70000")
                    } else if (curResult.contains("8万")) {
                        curResult = curResult.replace("8万", "80000")
                    } else if (curResult.contains("9万")) {
                        curResult = curResult.replace("9万", "90000")
                    } else if (curResult.contains("一")) {
                        curResult = curResult.replace("一", "1")
                    } else if (curResult.contains("二")) {
                        curResult = curResult.replace("二", "2")
                    } else if (curResult.contains("三")) {
                        curResult = curResult.replace("三", "3")
                    } else if (curResult.contains("四")) {
                        curResult = curResult.replace("四", "4")
                    } else if (curResult.contains("五")) {
                        curResult = curResult.replace("五", "5")
                    } else if (curResult.contains("六")) {
                        curResult = curResult.replace("六", "6")
                    } else if (curResult.contains("八")) {
                        curResult = curResult.replace("八", "8")
                    } else if (curResult.contains("九")) {
                        curResult = curResult.replace("九", "9")
                    } else if (curResult.contains("十")) {
                        curResult = curResult.replace("十", "10")
                    } else if (curResult.contains("七")) {
                        curResult = curResult.replace("七", "7")
                    }

                    var quantity = getNumbers(curResult)
                    var string = splitNotNumber(curResult)
                    // When the utterance gives only a number part, that number becomes the search
                    // text and no quantity is kept, so a spoken code can still match names.
                    if (string.isEmpty() && quantity.isNotEmpty()) {
                        string = quantity
                        quantity = ""
                    }
                    // The lowercase result of toFirstSpell is what third-tier matching looks for
                    // inside each item's pinyin.
                    val pinyin = toFirstSpell(string).lowercase()

                    // The waiting alert closes before any follow-up dialog or alert is shown.
                    waitingInputAlert.dismiss()

                    if (!TextUtils.isEmpty(string)) {
                        mVoiceSearchList.clear()
                        // Each item gets one tier: exact name is 1, name containing the text is 2,
                        // and pinyin containing the toFirstSpell result is 3. A spoken quantity
                        // wins; without one, the matching inventoryMaterial entry's quantity is
                        // used, or 0.00 when there is none.
                        mAllMaterialData?.forEach {
                            if (string == it.materialName) {
                                it.tempQuantity = (
                                        if (quantity.isEmpty())
                                            inventoryMaterial.find { inventory ->
                                                inventory.materialId == it.materialId

                                            }?.quantity ?: 0.00
                                        else
                                            quantity.toDouble()
                                        )
                                it.sortType = 1
                                mVoiceSearchList.add(it)
                            } else if (it.materialName.contains(string)) {

                                it.tempQuantity = (
                                        if (quantity.isEmpty())
                                            inventoryMaterial.find { inventory ->
                                                inventory.materialId == it.materialId
                                            }?.quantity ?: 0.00
                                        else
                                            quantity.toDouble()
                                        )
                                it.sortType = 2
                                mVoiceSearchList.add(it)
                            } else if (it.pinyin.contains(pinyin)) {

                                it.tempQuantity = (
                                        if (quantity.isEmpty())
                                            inventoryMaterial.find { inventory ->
                                                inventory.materialId == it.materialId
                                            }?.quantity ?: 0.00
                                        else
                                            quantity.toDouble()
                                        )
                                it.sortType = 3
                                mVoiceSearchList.add(it)
                            } else {
                                // Items that do not match are reset to 0.00, so no quantity from
                                // an earlier search stays on them.
                                it.tempQuantity = 0.00
                            }
                        }
                        if (mVoiceSearchList.isNotEmpty()) {
                            if(mVoiceSearchList.size>1){
                                // sortBy is stable, so items of the same tier keep their
                                // mAllMaterialData order. Example: tiers [3,1,2] become [1,2,3].
                                mVoiceSearchList.sortBy { it.sortType }
                            }
                            var dialog = InventoryConfirmMaterialDialog(context)
                            dialog.show()
                            // The title joins search text and quantity, for example "牛肉" + "5"
                            // gives "牛肉5". The index the dialog returns is looked up in
                            // mVoiceSearchList to pick the item passed to call.
                            dialog.setData(string + quantity, mVoiceSearchList,
                                    Action1<Int> { call(mVoiceSearchList[it]) })
                        } else {
                            // Recognized text that matched no material gets this alert, which is
                            // given the searched text.
                            val nosearch = VoiceNoSearchMaterialAlert(context as Activity,
                                    { type: Int -> onCallBask(type) }, string)
                            nosearch.show()
                        }
                    } else {
                        // An empty search text gets the same no-result alert as a recognizer
                        // error.
                        val noReCog = VoiceNoResultAlert(
                                context as Activity, { type: Int -> onCallBask(type) })
                        noReCog.show()
                    }
                }
            } else {
                // The final callback reopens parsing, so a later session's first partial result is
                // handled again.
                parserResult = false
            }
        }
    }

    /**
     * A new recognizer is created on every start. parserResult is reset and parameters are applied
     * before startListening, so the new session's first partial result is parsed with these
     * settings.
     */
    fun start() {
        mIat = SpeechRecognizer.createRecognizer(appContext(), mInitListener)
        parserResult = false

        setParam()
        mIat.startListening(recognizerListener)
    }

    /**
     * Closes the waiting alert if it was ever created, then retries with type 1 or asks the host
     * activity for request 2 otherwise.
     */
    fun onCallBask(type: Int) {
        if (::waitingInputAlert.isInitialized) waitingInputAlert.dismiss()
        if (type == 1) {
            start()

        } else {
            context.onStartActivityForResult(2)
        }

    }

    /**
     * 参数设置
     */
    private fun setParam() {
        // The parameters are set on the recognizer one by one before listening begins; the cloud
        // engine type comes from mEngineType.
        mIat.setParameter("params", null)
        mIat.setParameter("engine_type", mEngineType)
        // JSON output is required because onResult reads the sn field with JSONObject and passes
        // resultString to JsonParser.
        mIat.setParameter("result_type", "json")
        // Mandarin Chinese matches the Chinese numerals that onResult converts to digits.
        mIat.setParameter("language", "zh_cn")
        mIat.setParameter("accent", "mandarin")
        mIat.setParameter("vad_bos", "3000")
        mIat.setParameter("vad_eos", "3000")
        mIat.setParameter("speech_timeout", "3000")
        mIat.setParameter("asr_ptt", "0")
        mIat.setParameter("nunum", "1")
    }
}
