/*
 * Holds one rendition's attributes exactly as the constructor receives them and exposes them
 * read-only; nothing is parsed, checked or defaulted here, and the URI can only be tested through
 * hasUri.
 */
package playlist;

import com.lorbevel.browser.m3u8.data.MediaType;

/**
 * An EXT-X-MEDIA rendition of a master playlist.
 */
public final class MediaRendition {
    private final MediaType type;
    private final String uri;
    private final String groupId;
    private final String name;
    private final String inStreamId;
    private final boolean isDefault;
    private final boolean autoSelect;
    private final boolean forced;

    /**
     * None of the strings is checked, so any of them may be null; hasUri is the only method that
     * looks inside one.
     */
    public MediaRendition(MediaType type, String uri, String groupId, String name, String inStreamId,
                          boolean isDefault, boolean autoSelect, boolean forced) {
        this.type = type;
        this.uri = uri;
        this.groupId = groupId;
        this.name = name;
        this.inStreamId = inStreamId;
        this.isDefault = isDefault;
        this.autoSelect = autoSelect;
        this.forced = forced;
    }

    public MediaType getType() {
        return type;
    }

    /**
     * An empty string counts as no URI: both null and "" give false.
     */
    public boolean hasUri() {
        return uri != null && !uri.isEmpty();
    }

    public String getGroupId() {
        return groupId;
    }

    public String getName() {
        return name;
    }

    public String getInStreamId() {
        return inStreamId;
    }

    public boolean isDefault() {
        return isDefault;
    }

    public boolean isAutoSelect() {
        return autoSelect;
    }

    public boolean isForced() {
        return forced;
    }
}
