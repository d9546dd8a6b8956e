package com.torleren.ble;

/**
 * The kinds of command handled; HELPER is a member-less static instance.
 */
public enum CommandType {
    // personalize command
    PERSONALIZE,
    // download profile command
    DOWNLOAD,
    // enable command
    ENABLE,
    // disable command
    DISABLE,
    // delete profile command
    DELETE,
    // certificate issuance command
    ISSUE_CERT,
    // configuration command
    CONFIG,
    // push ac command
    PUSH_AC,
    // update command
    UPDATE,
    // device restart command
    REBOOT,
    // log command
    LOG,
    /**
     * The constants from INSPECT to DETECT carry no comments and are used as the names stand.
     */
    INSPECT,
    BLOCK,
    UNBLOCK,
    DETECT,
    // apn config
    APN_INFO;

    public static final CommandTypeHelper HELPER = new CommandTypeHelper();

    public static final class CommandTypeHelper {
    }
}
