/*
 * Derives the next doJumpId as one past the last mission item's id, or a caller fallback when none
 * exists.
 */
package ch.linia.mission_converter.mavlink.qgc_plan.plan_model.utils

import ch.linia.mission_converter.mavlink.qgc_plan.plan_model.MissionItem

fun List<MissionItem>.getNextDoJumpId(): Int? = if (isEmpty()) null else last().doJumpId + 1

fun List<MissionItem>.nextDoJumpIdWithFallback(fallback: Int): Int = getNextDoJumpId() ?: fallback

/**
 * Only the last map value is read, so an empty last list yields the fallback even when earlier
 * lists hold items.
 */
fun Map<*, List<MissionItem>>.nextDoJumpIdWithFallback(fallback: Int): Int =
    values.lastOrNull()?.lastOrNull()?.let { it.doJumpId + 1 } ?: fallback
