/*
 * Glide Headers whose values come from lists of LazyHeaderFactory objects. The header strings are
 * built on the first getHeaders call and reused after that. equals, hashCode and toString use the
 * factory map, not the built strings, so two instances with equal factory lists compare equal even
 * if their factories would produce different values.
 */
package selrolia;

import android.text.TextUtils;

import com.bumptech.glide.load.model.Headers;
import com.bumptech.glide.load.model.LazyHeaderFactory;

import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

public final class LazyHeaders implements Headers {
  private final Map headers;
  private volatile Map combinedHeaders;

  LazyHeaders(Map headers) {
    // unmodifiableMap is a read-only view, not a copy, so changes the caller later makes to its
    // map show through here.
    this.headers = Collections.unmodifiableMap(headers);
  }

  /**
   * Joins the non-empty factory values for each key with commas and leaves out keys whose joined
   * value is empty. For example, values "a", "" and "b" become "a,b", and a key whose factories
   * all return empty strings is dropped.
   */
  private Map generateHeaders() {
    Map result = new HashMap<>();
    for (Map.Entry entry : (Set<Map.Entry>) headers.entrySet()) {
      List value = (List) entry.getValue();
      StringBuilder sb = new StringBuilder();
      int size = value.size();
      for (int i = 0; i < size; ++i) {
        LazyHeaderFactory headerFactory = (LazyHeaderFactory) value.get(i);
        String headerValue = headerFactory.buildHeader();
        if (!TextUtils.isEmpty(headerValue)) {
          if (sb.length() > 0) {
            sb.append(',');
          }
          sb.append(headerValue);
        }
      }

      String finalValue = sb.toString();
      if (!TextUtils.isEmpty(finalValue)) {
        result.put(entry.getKey(), finalValue);
      }
    }
    return result;
  }

  @Override
  public Map getHeaders() {
    // Double-checked locking on the volatile field: once one thread has stored the map, later
    // calls skip the lock, and the recheck inside it stops a second build.
    if (combinedHeaders == null) {
      synchronized(this) {
        if (combinedHeaders == null) {
          combinedHeaders = Collections.unmodifiableMap(generateHeaders());
        }
      }
    }

    return combinedHeaders;
  }

  public boolean equals(Object o) {
    if (o instanceof LazyHeaders) {
      LazyHeaders other = (LazyHeaders)o;
      return this.headers.equals(other.headers);
    } else {
      return false;
    }
  }

  public int hashCode() {
    return this.headers.hashCode();
  }

  public String toString() {
    return "LazyHeaders{headers=" + this.headers + '}';
  }
}
