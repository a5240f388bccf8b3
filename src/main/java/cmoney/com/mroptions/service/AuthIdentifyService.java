/*
 * Keeps one app-wide pro flag. The constructor combines the paid state from UserService's user
 * stream with the trial relay and publishes their OR into relayIsPro. isPro reads that flag
 * synchronously.
 */
package cmoney.com.mroptions.service;

import android.liqi.com.library.cmoney.client.service.UserService;

import com.jakewharton.rxrelay2.BehaviorRelay;

import cmoney.com.mroptions.extension.AuthStateExtendKt;
import io.reactivex.Observable;

/**
 * 用戶是否可使用專業版功能：付費方案（UserService 的 auth state），或每日試用時間仍在進行
 * （TrialTimingUtil 寫入 relayIsTrialAvailable）。本身不給予任何權限。
 */
public class AuthIdentifyService {

    /**
     * Created eagerly at class load, so the constructor's subscription starts the first time the
     * class is used.
     */
    public static final AuthIdentifyService instance = new AuthIdentifyService();

    public static AuthIdentifyService getInstance() {
        return instance;
    }

    /**
     * 試用時間是否還在進行，由 TrialTimingUtil 依伺服器回覆的剩餘秒數與倒數計時寫入
     */
    private final BehaviorRelay<Boolean> relayIsTrialAvailable = BehaviorRelay.createDefault(false);

    /**
     * 付費或試用中為 true，其餘為 false；新的訂閱者先收到目前的值
     */
    private final BehaviorRelay<Boolean> relayIsPro = BehaviorRelay.createDefault(false);

    private AuthIdentifyService() {
        // No profile yet counts as unpaid.
        Observable<Boolean> isPaid = UserService.getInstance().getUserSubject()
                .map(profile -> AuthStateExtendKt.isPro(profile.getAuthState()))
                .startWith(false);
        // combineLatest waits for both sources. startWith(false) and the relay's default make it
        // emit false at once, and distinctUntilChanged forwards only real changes.
        Observable.combineLatest(isPaid, relayIsTrialAvailable,
                (paid, trialAvailable) -> paid || trialAvailable)
                .distinctUntilChanged()
                .subscribe(relayIsPro);
    }

    public BehaviorRelay<Boolean> getRelayIsPro() {
        return relayIsPro;
    }

    public BehaviorRelay<Boolean> getRelayIsTrialAvailable() {
        return relayIsTrialAvailable;
    }

    public boolean isPro() {
        // Boolean.TRUE.equals yields false if the relay ever holds null.
        return Boolean.TRUE.equals(relayIsPro.getValue());
    }
}
