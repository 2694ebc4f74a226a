/*
 * Declares a one-way conversion from a value of one type to another.
 */
package app.util;

public interface Converter<From, To> {
   To convert(From value);
}
