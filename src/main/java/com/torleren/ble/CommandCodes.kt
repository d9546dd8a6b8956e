/*
 * Turns 1-based command numbers into CommandType names by their position in one array, and turns a
 * method name back into its number.
 */
package com.torleren.ble

/**
 * The numbered commands the profile server sends, and the method names they travel under.
 * Numbers start at 1; 0 means the method is not known.
 */
object CommandCodes {
    /**
     * The order is the numbering, since a code is its index plus one, so inserting or reordering
     * an entry renumbers every command after it.
     */
    private val COMMANDS = arrayOf(
        CommandType.PERSONALIZE,  // 1
        CommandType.DOWNLOAD,     // 2
        CommandType.ENABLE,       // 3
        CommandType.DISABLE,      // 4
        CommandType.DELETE,       // 5
        CommandType.ISSUE_CERT,   // 6
        CommandType.CONFIG,       // 7
        CommandType.PUSH_AC,      // 8
        CommandType.UPDATE,       // 9
        CommandType.REBOOT,       // 10
        CommandType.LOG,          // 11
        CommandType.INSPECT,      // 12
        CommandType.BLOCK,        // 13
        CommandType.UNBLOCK,      // 14
        CommandType.APN_INFO,     // 15
        CommandType.DETECT        // 16
    )

    /**
     * There is no range check here, so code 0, a negative code or anything above 16 throws
     * ArrayIndexOutOfBoundsException; describe is the checked form.
     */
    fun methodName(code: Int): String = COMMANDS[code - 1].name

    fun commandType(code: Int): String = methodName(code)

    fun commandName(code: Int): String = methodName(code)

    /**
     * indexOfFirst gives -1 on a miss or a null method, so the +1 yields 0; "DOWNLOAD" sits at
     * index 1 and gives 2.
     */
    fun parseResultCode(method: String?): Int = COMMANDS.indexOfFirst { it.name == method } + 1

    fun describe(code: Int): String =
        if (code in 1..COMMANDS.size) "${COMMANDS[code - 1].name}($code)" else "UNKNOWN($code)"
}
