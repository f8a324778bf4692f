/*
 * Declares an empty class with no fields or methods.
 */
package app.networktest.stub;

public class UnusedStub {
}
