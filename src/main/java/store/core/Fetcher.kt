package store.core

/** Produces fresh data for a request. */
interface Fetcher<T> {
    fun fetch(params: FetchRequest): T
}
