/*
 * An interface with no methods, which ResultDelivery implements.
 */
package app.suggestion;

interface ResultListener {
}
