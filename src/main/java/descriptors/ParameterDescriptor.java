/*
 * A declaration descriptor that is also a two-argument Kotlin function; it declares nothing more.
 */
package descriptors;

import kotlin.jvm.functions.Function2;

public interface ParameterDescriptor extends DeclarationDescriptor, Function2 {

}
