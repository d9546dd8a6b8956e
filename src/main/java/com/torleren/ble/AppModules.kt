package com.torleren.ble

import com.torleren.lpa.ble.BleManager
import com.torleren.rt.ContextProvider
import org.koin.android.ext.koin.androidContext
import org.koin.dsl.module

object AppModules {
    val appModule = module {
        // 基础依赖
        single<EuiccChannel> { EuiccChannel(androidContext()) }

        // 添加对 Context 的提供
        single<ContextProvider> { ContextProvider(androidContext()) }

        // 其他依赖
        single<BleEuiccChannel> { BleEuiccChannel(androidContext()) }

        single<CardManager> { CardManager() }
        // 注册 BleManager
        single { BleManager() }

        single { SocApduSender() }

        // Resolves the same EuiccChannel singleton, so Listener and EuiccChannel are one instance.
        single<Listener>{ get<EuiccChannel>() }
    }
}
