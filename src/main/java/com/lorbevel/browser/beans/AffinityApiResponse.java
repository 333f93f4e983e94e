package com.lorbevel.browser.beans;

import java.util.ArrayList;

/**
 * Reply of the affinity server's qlapi call: error 0 and the tiles.
 */
public class AffinityApiResponse {
    int error;
    ArrayList<AffinityQuickAccessBean> data;

    public int getError() {
        return error;
    }

    public ArrayList<AffinityQuickAccessBean> getData() {
        return data;
    }
}
