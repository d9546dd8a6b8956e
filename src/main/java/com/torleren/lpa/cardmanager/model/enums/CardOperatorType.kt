/*
 * Gives each card operation a delay; delay is a var, so reassigning it changes that constant for
 * every user.
 */
package com.torleren.lpa.cardmanager.model.enums

enum class CardOperatorType(var delay: Long) {
    UNKNOWN(0),
    ENABLE_CARD(2 * 1000),
    DISABLE_CARD(2 * 1000),
    DELETE_CARD(2 * 1000),
    UPDATE_CARD_LIST(0),
    DOWNLOAD_CARD(2 * 1000),
    LOAD_CUSTOMIZE_DATA(10 * 1000),
    HANDLE_NOTIFICATION(0),
    RESET_MEMORY(2 * 1000)
}
