/*
 * A marker type that is a Kotlin reflective callable and adds no members.
 */
package descriptors;

public interface DeclarationDescriptor extends kotlin.reflect.KCallable {

}
