package android.liqi.com.library.cmoney.client.service.requests

import com.github.kittinunf.fuel.core.ResponseDeserializable

/**
 * Reads a data-service answer from its JSON text; every such answer is read from text.
 */
interface IISResponseDeserializable<T : Any> : ResponseDeserializable<T> {
    override fun deserialize(content: String): T
}
