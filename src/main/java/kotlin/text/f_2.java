/*
 * An empty abstract class that only extends StringsKt__AppendableKt.
 */
package kotlin.text;

abstract class f_2 extends StringsKt__AppendableKt {

}
