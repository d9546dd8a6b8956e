/*
 * Profile classes keyed by integer code, with reverse lookup from code.
 */
package com.torleren.lpa.cardmanager.model.enums

enum class ProfileClass(val type: Int) {
    PROFILE_TYPE_TEST(0),
    PROFILE_TYPE_PROVISIONING(1),
    PROFILE_TYPE_OPERATIONAL(2);

    companion object {
        /**
         * Any value other than 1 or 2 yields PROFILE_TYPE_TEST, e.g. 0, 7 or -1.
         */
        fun convert(type: Int): ProfileClass {
            return when (type) {
                PROFILE_TYPE_PROVISIONING.type -> PROFILE_TYPE_PROVISIONING
                PROFILE_TYPE_OPERATIONAL.type -> PROFILE_TYPE_OPERATIONAL
                else -> PROFILE_TYPE_TEST
            }
        }
    }
}
