package ads.banner

/**
 * The states that the screens and the banners keep as Int codes are numbered from 1 in their
 * declaration order; [ordinal] gives the position (from 0) that their `when` branches use.
 */
object ActionTypeMapper {
    fun ordinal(code: Int): Int = code - 1
}
