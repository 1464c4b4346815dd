/*
 * Names three movement directions: up, down, or no movement.
 */
package com.syviren.wetguru

enum class  movementtype {
    direction_up,
    direction_down,
    direction_none
}
