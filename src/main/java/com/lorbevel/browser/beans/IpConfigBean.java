package com.lorbevel.browser.beans;

/**
 * Reply of the IP location service (GET json): the country of the caller's address.
 */
public class IpConfigBean {
    String country;

    public String getCountry() {
        return country;
    }
}
