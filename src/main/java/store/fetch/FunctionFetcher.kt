/*
 * Turns a function into a Fetcher, and fetch calls it with the request.
 */
package store.fetch

import java.io.IOException
import store.core.FetchRequest
import store.core.Fetcher

class FunctionFetcher<T>(
    val produceNewData: (FetchRequest) -> T
) : Fetcher<T> {

    @Throws(IOException::class)
    override fun fetch(params: FetchRequest): T =
        produceNewData(params)
}
