package app.network.converters

import java.io.IOException

/**
 * Interface for converting API responses
 *
 * @param In The type of the input data to be converted.
 * @param Out The type of the output data after conversion.
 */
interface Converter<in In, out Out> {
    /**
     * Converts input data to output data according to the implemented logic.
     *
     * @param value The input data of type In to be converted.
     * @return The output data of type Out after conversion.
     */
    @Throws(IOException::class)
    fun convert(value: In?): Out?
}
