/*
 * Holds an ad-words setting: an on/off flag, a room id and a list of sensitive words.
 */
package cmoney.com.mroptions.model.remoteconfig

data class AdWords(
    val enable: Boolean,
    val roomId: Int,
    val sensitiveWordList: List<String>
)
