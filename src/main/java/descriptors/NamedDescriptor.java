/*
 * A declaration descriptor that is also a zero-argument Kotlin function, with get returning a
 * string.
 */
package descriptors;

import kotlin.jvm.functions.Function0;

public interface NamedDescriptor extends DeclarationDescriptor, Function0 {
  String get();
}
