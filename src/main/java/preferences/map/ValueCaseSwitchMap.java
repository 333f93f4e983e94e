/*
 * A switch table for PreferencesProto value cases. Each index is a ValueCase ordinal, and the
 * stored number is the case label that stands in for that constant. Ordinals left unset stay 0 and
 * match no label.
 */
package preferences.map;

import androidx.datastore.preferences.PreferencesProto;

public abstract class ValueCaseSwitchMap {
    public static final int[] $SwitchMap$androidx$datastore$preferences$PreferencesProto$Value$ValueCase;

    static {
        int[] switchMap = new int[PreferencesProto.Value.ValueCase.values().length];
        switchMap[0] = 1;
        switchMap[1] = 2;
        switchMap[6] = 3;
        switchMap[2] = 4;
        switchMap[3] = 5;
        switchMap[4] = 6;
        switchMap[5] = 7;
        switchMap[7] = 8;
        $SwitchMap$androidx$datastore$preferences$PreferencesProto$Value$ValueCase = switchMap;
    }
}
