/*
 * Brings the manager's MQTT client to a connected state and returns true once it reports
 * connected, or false when it gives up. It checks the network first, then obtains a client from
 * the manager's connection. A client that already reports connected is reused as it is. Otherwise
 * it builds the connect options, adding an SSL socket factory when SSL is enabled, and makes up to
 * five connect attempts. Every success path writes MQTT_CONNECT_SUCCESS into the shared
 * MqttConfig.connectStatus and calls saveConnectionStateFor with the keep-alive interval. It
 * suspends between steps and checks for cancellation before each attempt, so it must run inside a
 * coroutine.
 */
package com.torleren.ble

import com.torleren.monitor.mqtt.MqttManager
import com.torleren.monitor.util.LogUtil
import javax.net.ssl.HttpsURLConnection
import kotlinx.coroutines.currentCoroutineContext
import kotlinx.coroutines.delay
import kotlinx.coroutines.ensureActive
import org.eclipse.paho.client.mqttv3.MqttConnectOptions
import org.eclipse.paho.client.mqttv3.MqttException
import org.koin.java.KoinJavaComponent

suspend fun MqttManager.checkAndConnectMqtt(): Boolean {
    LogUtil.i("MQTT", "ConnectMqtt [instanceId=$instanceId, url=${MqttConfig.url}, clientId=${MqttConfig.clientId}]")

    // When offline it fails fast without creating a client, and it sets the error status so
    // readers of MqttConfig can see that no connection exists.
    if (!NetworkUtil.HOLDER.getInstance(context).hasNetworkConnection()) {
        LogUtil.w("MQTT", "Network is offline, cannot connect MQTT")
        MqttConfig.connectStatus = MqttConnectState.MQTT_CONNECT_EMQ_ERROR.code
        return false
    }
    LogUtil.i("MQTT", "Network is online, proceeding with MQTT connection")

    // A null client from createClient ends the call with false and leaves connectStatus unchanged.
    mqttClient = connection.createClient(MqttConfig.url, MqttConfig.clientId) ?: return false
    LogUtil.i("MQTT", "emqClient = $mqttClient")

    // This flag stays true only when the isConnected probe throws IllegalArgumentException; in
    // that case, after waitForRetry, a fresh client replaces the one that could not be queried.
    var needRecreate = true
    try {
        if (mqttClient!!.isConnected) {
            LogUtil.i("MQTT", "MQTT already connected")
            MqttConfig.connectStatus = MqttConnectState.MQTT_CONNECT_SUCCESS.code
            return true
        }
        needRecreate = false
    } catch (e: IllegalArgumentException) {
        LogUtil.e("MQTT", "check mqtt connected failed: $e")
        connection.waitForRetry()
    }

    if (needRecreate) {
        mqttClient = connection.createClient(MqttConfig.url, MqttConfig.clientId) ?: return false
    }

    // Clean session and automatic reconnect are enabled, and the 60-second connection timeout also
    // sets how long each attempt below waits.
    val options = MqttConnectOptions().apply {
        userName = MqttConfig.username
        password = MqttConfig.password.toCharArray()
        isCleanSession = true
        isAutomaticReconnect = true
        mqttVersion = MqttConnectOptions.MQTT_VERSION_3_1
        connectionTimeout = 60
        keepAliveInterval = 60
    }

    KoinJavaComponent.get<CardManager>(CardManager::class.java)

    LogUtil.i("MQTT", "Connecting to: ${MqttConfig.url}, clientId: ${MqttConfig.clientId}")
    LogUtil.i("MQTT", "Connection timeout: ${options.connectionTimeout}s, KeepAlive: ${options.keepAliveInterval}s")

    // With SSL on, the factory is installed both as the process-wide default for
    // HttpsURLConnection and on the MQTT options; a null factory aborts before any connect
    // attempt.
    val sslLogMsg = if (AppConfig.isSslEnabled()) {
        val socketFactory = SslProviderHolder.provider.socketFactory
        if (socketFactory == null) {
            LogUtil.e("MQTT", "SSL SocketFactory is null! Cannot establish SSL connection.")
            MqttConfig.connectStatus = MqttConnectState.MQTT_CONNECT_EMQ_ERROR.code
            return false
        }
        LogUtil.i("MQTT", "Setting SSL SocketFactory for MQTT connection")
        HttpsURLConnection.setDefaultSSLSocketFactory(socketFactory)
        options.socketFactory = socketFactory
        "SSL SocketFactory set successfully: ${socketFactory.javaClass.name}"
    } else {
        "Using TCP connection (SSL disabled)"
    }

    LogUtil.i("MQTT", sslLogMsg)
    LogUtil.i("MQTT", "ops:${options}")
    LogUtil.i("MQTT", "SocketFactory set: ${options.socketFactory != null}")
    LogUtil.i("MQTT", "Connection options - CleanSession: ${options.isCleanSession}, KeepAlive: ${options.keepAliveInterval}, Timeout: ${options.connectionTimeout}")

    // retry counts attempts 0 to 4 and grows only at the end of the loop body, so an attempt that
    // takes the in-progress path below is repeated with the same count.
    var retry = 0
    while (retry < 5) {
        // This throws CancellationException if the calling coroutine was cancelled, which ends the
        // retries.
        currentCoroutineContext().ensureActive()
        try {
            LogUtil.i("MQTT", "Attempting to connect MQTT server (attempt ${retry + 1}/5)")
            LogUtil.i("MQTT", "URL: ${MqttConfig.url}, ClientId: ${MqttConfig.clientId}, Username: ${MqttConfig.username}")
            // connect hands back a token straight away, so the outcome is judged afterwards from
            // the token and from isConnected.
            val token = mqttClient!!.connect(options, null, actionListener)
            LogUtil.i("MQTT", "Connection token created: $token")
            // The wait runs 10 seconds past the options timeout; with 60 seconds that is
            // 60*1000+10000 = 70000 ms.
            val timeoutMs = (options.connectionTimeout * 1000 + 10000).toLong()
            LogUtil.i("MQTT", "Waiting for connection completion, timeout: ${timeoutMs}ms")
            var timeoutException: MqttException? = null
            // Exceptions from the wait are caught here so the isConnected check below still runs;
            // a connection completed through the listener counts as success even if the wait
            // failed.
            try {
                token.waitForCompletion(timeoutMs)
                LogUtil.i("MQTT", "waitForCompletion returned, token.isComplete: ${token.isComplete}, exception: ${token.exception?.toString()}")
            } catch (e: MqttException) {
                timeoutException = e
                LogUtil.w("MQTT", "waitForCompletion threw MqttException: reasonCode=${e.reasonCode}, message=${e.message}")
            } catch (e: Exception) {
                LogUtil.w("MQTT", "waitForCompletion threw unexpected exception: $e")
            }
            try {
                val connected = mqttClient!!.isConnected
                LogUtil.i("MQTT", "isConnected check result: $connected")
                if (connected) {
                    LogUtil.i("MQTT", "MQTT is connected (verified via isConnected)")
                    MqttConfig.connectStatus = MqttConnectState.MQTT_CONNECT_SUCCESS.code
                    saveConnectionStateFor(MqttConnectSource.DEFAULT.value, options.keepAliveInterval)
                    return true
                }
            } catch (e: Exception) {
                LogUtil.w("MQTT", "Check isConnected failed: $e")
            }
            LogUtil.i("MQTT", "Token state - isComplete: ${token.isComplete}, exception: ${token.exception?.toString()}")
            // If the token completed with no exception but the client is not connected, there is
            // one more check after a one-second pause; if it completed with an exception, that
            // exception is only logged and the loop moves on to the next attempt.
            if (token.isComplete) {
                if (token.exception == null) {
                    LogUtil.i("MQTT", "Token completed without exception, verifying connection...")
                    try {
                        if (mqttClient!!.isConnected) {
                            LogUtil.i("MQTT", "Connect mqtt server ok! (verified)")
                            MqttConfig.connectStatus = MqttConnectState.MQTT_CONNECT_SUCCESS.code
                            saveConnectionStateFor(MqttConnectSource.DEFAULT.value, options.keepAliveInterval)
                            return true
                        }
                        LogUtil.w("MQTT", "Token completed but isConnected is false, connection may be in progress")
                        delay(1000)
                        if (mqttClient!!.isConnected) {
                            LogUtil.i("MQTT", "Connection established after delay")
                            MqttConfig.connectStatus = MqttConnectState.MQTT_CONNECT_SUCCESS.code
                            saveConnectionStateFor(MqttConnectSource.DEFAULT.value, options.keepAliveInterval)
                            return true
                        }
                    } catch (e: Exception) {
                        LogUtil.w("MQTT", "Re-check isConnected failed: $e")
                    }
                } else {
                    val exception = token.exception
                    LogUtil.e("MQTT", "Connect mqtt completed with exception: $exception")
                    if (exception != null) {
                        LogUtil.e("MQTT", "MqttException reasonCode: ${exception.reasonCode}, message: ${exception.message}")
                    }
                }
            } else {
                // The token did not complete within the wait, so a final check after two seconds
                // catches a connection that finished asynchronously.
                LogUtil.w("MQTT", "Connect mqtt token not complete after timeout (${timeoutMs}ms)")
                if (timeoutException != null) {
                    LogUtil.w("MQTT", "Timeout exception reasonCode: ${timeoutException.reasonCode}")
                }
                try {
                    delay(2000)
                    if (mqttClient!!.isConnected) {
                        LogUtil.i("MQTT", "Connection established via async callback")
                        MqttConfig.connectStatus = MqttConnectState.MQTT_CONNECT_SUCCESS.code
                        saveConnectionStateFor(MqttConnectSource.DEFAULT.value, options.keepAliveInterval)
                        return true
                    }
                } catch (e: Exception) {
                    LogUtil.w("MQTT", "Final connection check failed: $e")
                }
            }
        } catch (ex: MqttException) {
            LogUtil.e("MQTT", "Connect mqtt failed: $ex")
            LogUtil.e("MQTT", "MqttException reasonCode: ${ex.reasonCode}, message: ${ex.message}")
            // Going by its log messages, the code treats reason 32100 as an existing connection
            // and reports success, and treats 32110 as a connect still running, waiting three
            // seconds before trying again.
            if (ex.reasonCode == 32100) {
                LogUtil.i("MQTT", "Already connect mqtt server ok!")
                MqttConfig.connectStatus = MqttConnectState.MQTT_CONNECT_SUCCESS.code
                saveConnectionStateFor(MqttConnectSource.DEFAULT.value, options.keepAliveInterval)
                return true
            } else if (ex.reasonCode == 32110) {
                LogUtil.i("MQTT", "Connecting mqtt, wait for 3 seconds!")
                delay(3000)
                // Retries the same attempt without counting it
                continue
            }
            // On the fifth failing attempt the error status is set, touch() is called and the
            // client reference is cleared before returning false.
            if (retry == 4) {
                LogUtil.e("MQTT", "Connect mqtt Max retry end!")
                MqttConfig.connectStatus = MqttConnectState.MQTT_CONNECT_EMQ_ERROR.code
                touch()
                mqttClient = null
                return false
            }
        } catch (e: Exception) {
            LogUtil.e("MQTT", "Connect mqtt unexpected exception: $e")
            if (retry == 4) {
                LogUtil.e("MQTT", "Connect mqtt Max retry end!")
                MqttConfig.connectStatus = MqttConnectState.MQTT_CONNECT_EMQ_ERROR.code
                touch()
                mqttClient = null
                return false
            }
        }
        // An attempt that failed without throwing, or one that threw but was not the last, waits
        // three seconds before the next one.
        retry++
        delay(3000)
    }

    // This is reached when the fifth attempt ends without connecting and without throwing;
    // connectStatus is not changed on this path.
    return false
}
