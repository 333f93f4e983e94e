/*
 * A declaration descriptor that is also a one-argument Kotlin function; it declares nothing more.
 */
package descriptors;

import kotlin.jvm.functions.Function1;

public interface PropertyDescriptor extends DeclarationDescriptor, Function1 {

}
