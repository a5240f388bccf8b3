package cmoney.com.mroptions.utils.billing

import android.content.Intent
import io.reactivex.subjects.PublishSubject

/**
 * An activity that hands each onActivityResult on to whoever subscribes, e.g. the billing flow.
 */
interface IPassActivityResult {

    val resultPublisher: PublishSubject<Result>

    class Result(val requestCode: Int, val resultCode: Int, val data: Intent?)
}
