/*
 * Profile disabled and enabled states, each carrying its integer state code.
 */
package com.torleren.lpa.cardmanager.model.enums

enum class ProfileState(val state: Int) {
    DISABLED(0),
    ENABLED(1)
}
