/*
 * Holds no members; the private constructor blocks instances.
 */
package app.common;

public final class Consts {

    private Consts(){}
}
