/*
 * Final class with no members.
 */
package app.net.util;

public final class NetworkConstants {
}
