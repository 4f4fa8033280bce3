/*
 * Declares the single decision of whether a given package name is exempt.
 */
package app.garvovo.service;

public interface AntiPolicy {

    boolean isExempt(String packageName);
}
