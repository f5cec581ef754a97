package ads

/**
 * The ads entry point that the screens and the host activity hold; the provider does the work.
 */
class AdsPlugin(provider: AdsProvider) : AdsProvider by provider
