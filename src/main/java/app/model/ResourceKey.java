/*
 * Immutable package-private value grouping a request object, an int flags field and a string tag.
 */
package app.model;

import l5.c0_2;

final class ResourceKey {
	public final c0_2 request;
    public final int flags;
    public final String tag;

	public ResourceKey(c0_2 request, int flags, String tag) {
        this.request = request;
        this.flags = flags;
        this.tag = tag;
    }
}
