/*
 * Four kinds of user action; Companion holds an ActionTypeParser instance.
 */
package com.velsalin.fireworklibrary;

public enum ActionType {
    Buy, View, Download, JoinCommunity;

    public static final ActionTypeParser Companion = new ActionTypeParser();
}
