/*
 * Contract for a named component that can be started, stopped, reset and checked for being
 * enabled.
 */
package jp.co.telvezo.unlimitedcontents.businesslogic;

public interface Controllable {

    public void reset();

    public boolean isEnabled();

    public void start();

    public void stop();

    public String getName();
}
