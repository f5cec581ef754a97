package app.network.converters

import okhttp3.ResponseBody

/**
 * Converts a ResponseBody object to null.
 * This converter assumes that the response body is unnecessary and always returns null.
 */
class VoidBodyConverter : Converter<ResponseBody, Void> {

    /**
     * Converts the provided ResponseBody to null.
     * If the ResponseBody is not null, it will be closed.
     *
     * @param value The ResponseBody to be converted.
     * @return null, as the conversion always results in null.
     */
    override fun convert(value: ResponseBody?): Void? {
        // The body is never read, but closing it releases the underlying connection; a null body
        // needs no cleanup.
        if (value !== null) value.close()
        return null
    }
}
