/*
 * Seven ids, each used by NotificationScheduler as one daily reminder's request code.
 */
package app.injection

object NotificationIds {
    val ids = arrayOf(10101, 10102, 10103, 10104, 10105, 10106, 10107)
}
