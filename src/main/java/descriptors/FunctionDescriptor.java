/*
 * Describes a Kotlin callable that is also a function value, with flags for the external, infix,
 * inline, operator and suspend modifiers.
 */
package descriptors;

import kotlin.Function;
import kotlin.reflect.KCallable;

public interface FunctionDescriptor extends KCallable, Function {

  boolean isExternal();

  boolean isInfix();

  boolean isInline();

  boolean isOperator();

  boolean isSuspend();
}
