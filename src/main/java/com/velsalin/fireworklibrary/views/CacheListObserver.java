/*
 * Copies each observed list into the service's list by clearing it and adding every item, so the
 * service keeps the same list instance; a null emission leaves the list unchanged.
 */
package com.velsalin.fireworklibrary.views;

import androidx.lifecycle.Observer;

import java.util.ArrayList;

final class CacheListObserver implements Observer {
    @Override
    public final void onChanged(Object t) {
        ArrayList currentWorkingList = (ArrayList) t;
        if (currentWorkingList != null) {
            this.service.getList().clear();
            this.service.getList().addAll(currentWorkingList);
        }

    }

    CacheListObserver(CacheService  service) {
        super();
        this.service = service;
    }

    final CacheService service;
}
