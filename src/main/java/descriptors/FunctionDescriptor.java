package descriptors;

import callables.Function;

/**
 * Describes a function and reports modifier flags such as inline and suspend.
 */
public interface FunctionDescriptor extends Descriptor, Function {

  boolean isExternal();

  boolean isInfix();

  boolean isInline();

  boolean isOperator();

  boolean isSuspend();
}
