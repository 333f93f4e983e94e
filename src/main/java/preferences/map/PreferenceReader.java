/*
 * Contract for a preference source: the whole value map, or one value looked up by a StringHolder.
 */
package preferences.map;

import java.util.Map;

public abstract class PreferenceReader {
    public abstract Map getValues();

    public abstract Object readValue(StringHolder StringHolder);
}
