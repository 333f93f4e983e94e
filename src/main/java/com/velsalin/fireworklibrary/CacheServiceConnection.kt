/*
 * Receives the bind and unbind callbacks for the cache service and publishes the result through
 * FireworkSDK's shared mCacheService and bound fields, so other code reads the connection from
 * there.
 */
package com.velsalin.fireworklibrary

import android.content.ComponentName
import android.content.ServiceConnection
import android.os.IBinder

class CacheServiceConnection: ServiceConnection {
    internal constructor() {}

    override fun onServiceConnected( 
            name: ComponentName,
            service: IBinder,
    ) {
        // Use the local interface when the service runs in-process, otherwise wrap the binder in a proxy.
        val iCacheService = service.queryLocalInterface("com.velsalin.fireworklibrary.ICacheService")
        FireworkSDK.mCacheService = (if (iCacheService != null && iCacheService is CacheService2) {
            iCacheService
        } else {
            CacheServiceProxy(service)
        })
        FireworkSDK.bound = true
    }

    override fun onServiceDisconnected(name: ComponentName) {
        // Both fields are cleared together, so bound never stays true while mCacheService is null.
        FireworkSDK.bound = false
        FireworkSDK.mCacheService = null
    }

}
