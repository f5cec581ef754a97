package app.network.converters

import java.io.IOException
import kotlin.reflect.KType
import kotlinx.serialization.ExperimentalSerializationApi
import kotlinx.serialization.json.Json
import kotlinx.serialization.serializer
import okhttp3.ResponseBody

/**
 * Converts a ResponseBody object to an object of the specified type T using kotlinx.serialization for JSON processing.
 *
 * @param T The type of the object to which the response will be converted.
 * @param kType The KType instance of the target type, used for serialization and deserialization.
 */
class JsonResponseConverter<T>(private val kType: KType) : Converter<ResponseBody, T> {

    /**
     * One Json instance is built once and shared by every converter.
     */
    companion object {
        /**
         * A Json object configured through kotlinx.serialization.json.
         */
        private val json = Json {
            ignoreUnknownKeys = true
            encodeDefaults = true
            explicitNulls = false
            allowStructuredMapKeys = true
        }
    }

    /**
     * Converts the provided ResponseBody to an object of type T using Json.
     *
     * @param value The ResponseBody to be converted.
     * @return An object of type T if the conversion was successful, null otherwise.
     */
    @OptIn(ExperimentalSerializationApi::class)
    @Throws(IOException::class)
    override fun convert(value: ResponseBody?): T? = value.use {
        // use closes the body even when decoding throws. A null body yields null. string() reads
        // the whole body into memory before decoding. The cast to T is unchecked, so kType must
        // describe T.
        it?.string()?.let { responseJson ->
            json.decodeFromString(
                deserializer = Json.serializersModule.serializer(kType),
                string = responseJson
            ) as T
        }
    }
}
