package com.torleren.ble;

/**
 * Keys of configuration items. Comments give the meaning only where known.
 */
public enum ConfigKey{
    // environment address
    OTI_ENVIRONMENT_ADDR,

    // EMQ server address
    EMQ_SERVER_ADDR,

    // http proxy address
    PROXY_SERVER_ADDR,

    /**
     * Some entries carry no comment; they are used as the names stand.
     */
    INIT_PROFILE_TYPE,

    RPLMN_ENABLE,

    // log file size
    LOG_FILE_SIZE,

    UICC_MODE,

    PROJ_MODE,

    // monitor log level
    MONITOR_LOG_LEVEL,

    // agent log level
    AGENT_LOG_LEVEL,

    // usage switch
    USAGE_ENABLE,

    // usage frequency
    USAGE_FREQ,

    // switch card flow
    CARD_FLOW_SWITCH,

    // profile control limit
    PROV_CONTROL_LIMIT,

    // ping test times
    PING_CHECK_COUNT,

    PING_CHECK_THRESHOLD,

    // device send ping count
    PING_SEND_COUNT,

    DEFAULT_DOMAIN,

    // ping detect network type
    PING_CHECK_NETWORK_TYPE,

    MAX_BOOTSTRAP_COUNT,

    BOOTSTRAP_DOMAIN,

    BOOTSTRAP_FLOW_ENABLE_TIME,

    VERSION,

    // ping interval
    PING_INTERVAL,

    // ping test switch
    PING_ENABLE,

    /**
     * DOMAIN1 and DOMAIN2 are distinct keys alongside DEFAULT_DOMAIN.
     */
    DOMAIN1,

    DOMAIN2;
}
