/*
 * Abstract holder for a static method whose body does nothing when called.
 */
package cn.sylato.device.ui.relay;

public abstract class RelayNoopHelper {

    public static void doNothing() {
        // Intentionally empty.
    }
}
