/*
 * Maps a string to the InAppMessageActionUrlType whose text matches it ignoring case, returning
 * null when nothing matches, including for a null value.
 */
package app.inapp

import com.onesignal.inAppMessages.InAppMessageActionUrlType

class ActionUrlTypeMapper {
    companion object {
        fun fromString(value: String?): InAppMessageActionUrlType? {
            for (type in InAppMessageActionUrlType.values()) {
                if (type.text.equals(value, ignoreCase = true))
                    return type
            }
            return null
        }
    }
}
