/*
 * Empty type; the database and DAO factories only null-check its instance.
 */
package app.di.providers;

public final class DatabaseModule {
}
