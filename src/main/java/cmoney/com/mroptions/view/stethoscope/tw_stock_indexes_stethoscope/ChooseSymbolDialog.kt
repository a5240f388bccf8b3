/*
 * A dialog for picking one of four stethoscope targets. newInstance stores the current target in
 * the arguments, and setViews colours that option blue. setListeners wires a throttled click
 * stream to each option, and a tap hands the choice to returnResult. returnResult dismisses the
 * dialog and sends the target to the target fragment's onActivityResult. Subscriptions live in a
 * CompositeDisposable that is created in onCreateView and cleared in onDestroyView.
 */
package cmoney.com.mroptions.view.stethoscope.tw_stock_indexes_stethoscope

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.fragment.app.DialogFragment
import cmoney.com.mroptions.R
import cmoney.com.mroptions.extension.toRxClick
import cmoney.com.mroptions.module.EventHelper
import cmoney.com.mroptions.utils.Constant
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.rxkotlin.addTo
import java.util.concurrent.TimeUnit

class ChooseSymbolDialog : DialogFragment() {
    companion object {
        fun newInstance(target: Constant.StethoscopeTarget): ChooseSymbolDialog {
            val fragment = ChooseSymbolDialog()
            val bundle = Bundle()
            // The same key is read back in setViews and reused for the result Intent extra, so the
            // receiver reads the choice under this key.
            bundle.putSerializable("BundleKey:Data", target)
            fragment.arguments = bundle
            return fragment
        }
    }

    /**
     * Created in onCreateView, so touching it earlier throws an uninitialized-property exception.
     */
    private lateinit var disposable: CompositeDisposable

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // setStyle only takes effect before the dialog is built, which is why it is called here
        // rather than in onCreateView.
        setStyle(STYLE_NO_TITLE, R.style.FullTransparentDialogStyle)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // A fresh container per view means a recreated view does not reuse one that onDestroyView
        // already cleared.
        disposable = CompositeDisposable()

        val view = inflater.inflate(R.layout.dialog_choose_symbol, container, false)

        setViews(view)
        setListeners(view)

        // When there is no dialog window, the ?. chain skips this dimming step.
        dialog?.window?.setDimAmount(0.5f)

        return view
    }

    override fun onDestroyView() {
        // clear() disposes every click subscription, so taps stop producing results once the view
        // is gone.
        disposable.clear()

        super.onDestroyView()
    }

    private fun setViews(view: View) {
        // The fragment must be built through newInstance, because requireArguments throws without
        // arguments and the non-null cast fails if the key is absent.
        val type = requireArguments().getSerializable("BundleKey:Data") as Constant.StethoscopeTarget
        // Only the matching option is highlighted, and Stock maps to tv_tsea; any other value
        // leaves every option in its layout colour.
        when (type) {
            Constant.StethoscopeTarget.TXF -> {
                view.findViewById<TextView>(R.id.tv_txf).setTextColor(
                        ContextCompat.getColor(view.context, R.color.blue_007aff))
            }
            Constant.StethoscopeTarget.Stock -> {
                view.findViewById<TextView>(R.id.tv_tsea).setTextColor(
                        ContextCompat.getColor(view.context, R.color.blue_007aff))
            }
            Constant.StethoscopeTarget.EXF -> {
                view.findViewById<TextView>(R.id.tv_exf).setTextColor(
                        ContextCompat.getColor(view.context, R.color.blue_007aff))
            }
            Constant.StethoscopeTarget.FXF -> {
                view.findViewById<TextView>(R.id.tv_fxf).setTextColor(
                        ContextCompat.getColor(view.context, R.color.blue_007aff))
            }
            else -> {
            }
        }
    }

    private fun setListeners(view: View) {
        // throttleFirst passes the first tap and drops taps within the next 800 ms. For example,
        // taps at 0, 300 and 900 ms yield results at 0 and 900 only. The result is returned before
        // the event is logged.
        view.findViewById<TextView>(R.id.tv_txf).run {
            toRxClick()
                    .throttleFirst(800, TimeUnit.MILLISECONDS)
                    .subscribe({
                        returnResult(Constant.StethoscopeTarget.TXF)
                        EventHelper.logEvent("TSS_StockTarget_clicked", mapOf(
                                "which" to "TWIndex"
                        ))
                    })
                    .addTo(disposable)
        }

        // Stock is logged under the name "WeightIndex".
        view.findViewById<TextView>(R.id.tv_tsea).run {
            toRxClick()
                    .throttleFirst(800, TimeUnit.MILLISECONDS)
                    .subscribe({
                        returnResult(Constant.StethoscopeTarget.Stock)
                        EventHelper.logEvent("TSS_StockTarget_clicked", mapOf(
                                "which" to "WeightIndex"
                        ))
                    })
                    .addTo(disposable)
        }

        view.findViewById<TextView>(R.id.tv_exf).run {
            toRxClick()
                    .throttleFirst(800, TimeUnit.MILLISECONDS)
                    .subscribe({
                        returnResult(Constant.StethoscopeTarget.EXF)
                        EventHelper.logEvent("TSS_StockTarget_clicked", mapOf(
                                "which" to "ElectronicFuture"
                        ))
                    })
                    .addTo(disposable)
        }

        view.findViewById<TextView>(R.id.tv_fxf).run {
            toRxClick()
                    .throttleFirst(800, TimeUnit.MILLISECONDS)
                    .subscribe({
                        returnResult(Constant.StethoscopeTarget.FXF)
                        EventHelper.logEvent("TSS_StockTarget_clicked", mapOf(
                                "which" to "FinancialFuture"
                        ))
                    })
                    .addTo(disposable)
        }
    }

    /**
     * The dialog is dismissed first, and the result is still delivered afterwards within the same
     * call.
     */
    private fun returnResult(target: Constant.StethoscopeTarget) {
        // The AllowingStateLoss variant does not throw if the host state was already saved.
        dismissAllowingStateLoss()

        // Without a target fragment, the choice is dropped and only the dismissal happens.
        val fragment = targetFragment
        if (fragment != null) {
            val intent = Intent()
            intent.putExtra("BundleKey:Data", target)
            // Calls the target's onActivityResult directly with targetRequestCode and RESULT_OK,
            // so the caller must set a target fragment and request code.
            fragment.onActivityResult(targetRequestCode, Activity.RESULT_OK, intent)
        }
    }
}
