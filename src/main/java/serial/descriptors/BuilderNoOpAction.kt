/*
 * Empty builder lambda for descriptors that need no elements or annotations.
 */
package serial.descriptors

internal val BuilderNoOpAction: SerialDescriptorBuilder.() -> Unit = {}
