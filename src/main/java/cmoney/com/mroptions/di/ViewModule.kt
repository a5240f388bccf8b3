/*
 * Registers with Koin a factory for each screen's ViewModel, so Android components can obtain them
 * through Koin's ViewModel support. Each viewModel block runs only when its ViewModel is
 * requested, and its get() calls resolve constructor arguments from definitions in other loaded
 * modules at that moment. A missing definition therefore fails at runtime when that screen asks
 * for its ViewModel, not when this module is loaded.
 */
package cmoney.com.mroptions.di

import cmoney.com.mroptions.view.MainViewModel
import cmoney.com.mroptions.view.NotificationDialogViewModel
import cmoney.com.mroptions.view.diagnosis.DiagnosisMainViewModel
import cmoney.com.mroptions.view.launch.LaunchViewModel
import cmoney.com.mroptions.view.notificationsetting.NotificationSettingViewModel
import cmoney.com.mroptions.viewModel.ActualsDiagnosisViewModel
import cmoney.com.mroptions.viewModel.ForumMainViewModel
import cmoney.com.mroptions.viewModel.FuturesOptionDiagnosisViewModel
import cmoney.com.mroptions.viewModel.MarketLongShortViewModel
import cmoney.com.mroptions.viewModel.MoreMainViewModel
import cmoney.com.mroptions.viewModel.OptionsStethoscopeViewModel
import cmoney.com.mroptions.viewModel.StethoscopeMainViewModel
import cmoney.com.mroptions.viewModel.SubscriptionBillingViewModel
import cmoney.com.mroptions.viewModel.SummationIndexViewModel
import cmoney.com.mroptions.viewModel.TrendBandViewModel
import cmoney.com.mroptions.viewModel.TwStockIndexesStethoscopeViewModel
import com.privovio.backend2.base.di.BACKEND2_GSON
import com.privovio.backend2.base.di.BACKEND2_SETTING
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.dsl.module

/**
 * view module 的 koin dependency
 */
val viewModule = module {

    // 市場多空
    viewModel {
        // Named arguments tie each repository to its parameter, so the constructor's parameter
        // order can change without breaking this call.
        MarketLongShortViewModel(
            marketLongShortRepository = get(),
            candlestickRepository = get()
        )
    }

    // 首頁啟動畫面
    viewModel {
        LaunchViewModel(get(), get())
    }

    // 診股主頁
    viewModel {
        // No constructor arguments, so nothing is resolved from Koin here.
        DiagnosisMainViewModel()
    }

    // 論壇主頁面
    viewModel {
        // The BACKEND2_GSON qualifier selects that named definition instead of the unqualified one
        // of the same type.
        ForumMainViewModel(
            get(BACKEND2_GSON),
            get()
        )
    }

    // 期權聽診器
    viewModel {
        // Each bare get() infers its type from the constructor parameter in that position, so
        // changing the constructor's signature changes what Koin looks up.
        OptionsStethoscopeViewModel(
            get(), get(), get(), get(), get()
        )
    }

    // 期指聽診器
    viewModel {
        FuturesOptionDiagnosisViewModel(
            get(), get(), get()
        )
    }

    // 台股指數聽診器
    viewModel {
        TwStockIndexesStethoscopeViewModel(
            get(), get(), get(), get()
        )
    }

    // 現貨聽診器
    viewModel {
        ActualsDiagnosisViewModel(
            get(), get()
        )
    }

    // 更多頁面
    viewModel {
        // Only the middle argument carries the BACKEND2_SETTING qualifier; the other two resolve
        // by type alone.
        MoreMainViewModel(
            get(), get(BACKEND2_SETTING), get()
        )
    }

    // 通知設定
    viewModel {
        NotificationSettingViewModel(get())
    }

    // 趨動帶
    viewModel {
        TrendBandViewModel(get(), get())
    }

    // 出力指數
    viewModel {
        SummationIndexViewModel(
            get(), get(), get(), get(), get(), get()
        )
    }

    // 訂閱商品
    viewModel {
        SubscriptionBillingViewModel(
            get()
        )
    }

    // 聽診器主頁
    viewModel {
        StethoscopeMainViewModel()
    }

    // main activity
    viewModel {
        // All three arguments resolve by type, with no qualifier.
        MainViewModel(get(), get(), get())
    }

    // 通知彈窗
    viewModel {
        NotificationDialogViewModel(get())
    }
}
