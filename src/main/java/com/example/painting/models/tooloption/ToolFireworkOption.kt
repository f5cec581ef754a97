package com.example.painting.models.tooloption

/**
 * A firework: trail colour and width, how far it flies each frame, how long each flight and
 * explosion frame shows, how long the explosion lasts and how far it grows, and the frame
 * drawables of the flight and of the explosion.
 */
data class ToolFireworkOption(
    override val iconResId: Int,
    val color: Int,
    val strokeWidth: Float,
    val flightStep: Float,
    val flightFrameDuration: Float,
    val explosionDuration: Float,
    val explosionFrameDuration: Float,
    val maxExplosionScale: Float,
    val flightFrames: List<Int>,
    val explosionFrames: List<Int>,
) : ToolOption()
