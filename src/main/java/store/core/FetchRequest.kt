package store.core

/** A request for fresh data, passed to a [Fetcher]. */
class FetchRequest
