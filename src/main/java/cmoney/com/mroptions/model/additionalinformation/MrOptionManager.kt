package cmoney.com.mroptions.model.additionalinformation

import com.privovio.additionalinformation.AdditionalInformationManager

/**
 * 期權料號管理員
 */
abstract class MrOptionManager : AdditionalInformationManager()
