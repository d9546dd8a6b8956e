/*
 * Keeps a few runtime settings as ConfigItem entries keyed by ConfigKey, beside some plain
 * properties, and serves typed reads of them. setConfig resolves a setting name to a key and
 * checks the value's runtime class against the entry's default. It then lets the entry validate
 * the value and persists accepted values through PreferenceStore. Getters read the in-memory
 * value, and getAllConfigs snapshots all entries for reporting.
 */
package com.torleren.ble

import android.content.Context
import com.torleren.monitor.util.LogUtil
import com.torleren.monitor.util.log.LogLevel
import java.util.LinkedHashMap

object AppConfig {
    /**
     * Built on first access. mapOf keeps insertion order, so getAllConfigs lists keys in the order
     * written here.
     */
    private val configs: Map<ConfigKey, ConfigItem<*>> by lazy {
        mapOf(
            ConfigKey.OTI_ENVIRONMENT_ADDR to ConfigItem(
                validator = null,
                defaultValue = "service.vendor.example",
                annotation =
                "OTI server addr: stage(oti-staging.vendor.example) or prod(oti.vendor.example)"
            ),
            ConfigKey.PROXY_SERVER_ADDR to ConfigItem(
                validator = null,
                defaultValue = "proxy-v2-cn.vendor.example",
                annotation =
                "SMDP server addr: stage(smdp-test.vendor.example) prod(smdp.vendor.example)"
            ),
            ConfigKey.LOG_FILE_SIZE to ConfigItem(
                validator = ::isValidLogFileSize,
                defaultValue = 10,
                annotation = "The max size of rt_log file (0 < x <= 20 MB), just for android release,"
            ),
            ConfigKey.AGENT_LOG_LEVEL to ConfigItem(
                validator = ::isValidLogLevel,
                defaultValue = LogLevel.LOG_ALL.name,
                annotation = "The log level of agent (LOG_NONE LOG_ERR LOG_WARN LOG_INFO LOG_DBG LOG_TRACE)"
            )
        )
    }

    var enabled: Boolean = true

    var port: Int = 443

    var connectionMode: ConnectionMode = ConnectionMode.MQTT

    fun isValidPercent(value: Int) = value in 0..100

    private fun isValidLogFileSize(value: Int) = value in 1..20

    fun isValidLogLevel(value: String) = isLogLevelName(value)

    @Suppress("UNCHECKED_CAST")
    fun setConfig(context: Context, configName: String, value: Any?): Boolean {
        val configKey = try {
            // The name is upper-cased before lookup, so case does not matter. An unknown name
            // makes valueOf throw, which is logged and turned into false.
            ConfigKey.valueOf(configName.uppercase())
        } catch (e: Exception) {
            LogUtil.e("ConfigInfo", "ConfigName.valueOf failed: ", e)
            null
        } ?: return false
        configs[configKey]?.let { item ->
            val refValue = item.getDefaultValue()!!
            if (value != null) {
                // The exact class match guards the unchecked cast in trySetValue. For example, a
                // Long 10 sent for LOG_FILE_SIZE, whose default is a boxed Int, is refused here.
                if (refValue.javaClass == value.javaClass) {
                    val isSuccess = item.trySetValue(value)
                    if (isSuccess) {
                        // The value is persisted under configName as passed, not under the
                        // upper-cased enum name.
                        PreferenceStore.factory.getInstance(context).put2(configName, value)
                        return true
                    } else {
                        LogUtil.w(
                            "Config", "Data invalid, config failed!"
                        )
                    }
                } else {
                    LogUtil.w(
                        "Config", "Data type does not match!"
                    )
                }
            }
        }
        return false
    }

    @JvmStatic
    fun isStagingEnvironment(): Boolean {
        // Every address other than this one literal, the shipped default included, counts as
        // staging.
        return AppConfig.getOtiEnvironmentAddr() != "oti.vendor.example"
    }

    // MQTT and uploads go over TLS while enabled
    fun isSslEnabled(): Boolean = enabled

    fun isPullRequestMode(): Boolean {
        return connectionMode == ConnectionMode.PULL_REQUEST
    }

    fun getLogFileSizeBytes(): Long {
        // The default of 10 MB gives 10 × 1024 × 1024 = 10,485,760 bytes. The 1024L factors make
        // the product a Long.
        val size = configs[ConfigKey.LOG_FILE_SIZE]?.getValue() as Int
        return size * 1024L * 1024L
    }

    fun getAgentLogLevel(): String {
        val level = configs[ConfigKey.AGENT_LOG_LEVEL]?.getValue()
        return level.toString()
    }

    fun getOtiEnvironmentAddr(): String {
        val addr = configs[ConfigKey.OTI_ENVIRONMENT_ADDR]?.getValue()
        return addr.toString()
    }

    fun getAllConfigs(): LinkedHashMap<String, Any?> {
        val map = AppConfig.configs
        val result = LinkedHashMap<String, Any?>()
        for ((key, value) in map) {
            result[key.name] = value.getValue()
        }
        return result
    }

    /**
     * Accepts exactly seven LogLevel names, LOG_ALL included, and is the whole check behind
     * isValidLogLevel.
     */
    fun isLogLevelName(name: String): Boolean {
        return name == LogLevel.LOG_ALL.name ||
                name == LogLevel.LOG_DBG.name ||
                name == LogLevel.LOG_ERR.name ||
                name == LogLevel.LOG_INFO.name ||
                name == LogLevel.LOG_TRACE.name ||
                name == LogLevel.LOG_NONE.name ||
                name == LogLevel.LOG_WARN.name
    }
}
