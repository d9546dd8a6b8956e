/*
 * Profile types keyed by integer code 0–4, with reverse lookup from code.
 */
package com.torleren.lpa.cardmanager.model.enums

enum class ProfileType(val type: Int) {
    TEST(0),
    PROVISIONING(1),
    OPERATIONAL(2),
    SIM(3),
    BLOCK(4);

    companion object {
        /**
         * Unmatched codes, such as 5 or -1, fall back to TEST rather than failing.
         */
        fun convert(type: Int): ProfileType {
            return when (type) {
                PROVISIONING.type -> PROVISIONING
                OPERATIONAL.type -> OPERATIONAL
                SIM.type -> SIM
                BLOCK.type -> BLOCK
                else -> TEST
            }
        }
    }
}
