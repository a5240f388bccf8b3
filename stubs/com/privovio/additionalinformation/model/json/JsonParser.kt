/*
 * Stand-in for the realtime data library's (com.privovio.additionalinformation) JSON helper: reads and writes the
 * realtime channel's frames.
 */
package com.privovio.additionalinformation.model.json

import com.google.gson.Gson
import com.google.gson.JsonObject

class JsonParser(private val gson: Gson = Gson()) {
    fun toJson(value: Any): String = gson.toJson(value)
    fun toObject(json: String): JsonObject = gson.fromJson(json, JsonObject::class.java)
}
