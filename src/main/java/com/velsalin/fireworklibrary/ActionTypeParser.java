/*
 * Turns lowercase, underscore-separated action strings into ActionType constants by picking the
 * constant's name and resolving it with valueOf.
 */
package com.velsalin.fireworklibrary;

public final class ActionTypeParser {
    public static ActionType parse(String value) {
        String type;
        switch(value) {
            case "buy":
                type= "Buy";
                break;
            case "view":
                type = "View";
                break;
            case "download":
                type = "Download";
                break;
            case "join_community":
                type = "JoinCommunity";
                break;
            default:
                // " " names no constant, so for any unknown string valueOf throws
                // IllegalArgumentException.
                type = " ";
        }
        return ActionType.valueOf(type);
    }
}
