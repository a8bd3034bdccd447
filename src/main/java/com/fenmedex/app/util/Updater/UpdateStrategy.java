package com.fenmedex.app.util.Updater;

/**
 * Numbered update strategy; CommonUtils asks for 0, the only one there is.
 */
public class UpdateStrategy {

    private final int value;

    public UpdateStrategy(int value) {
        this.value = value;
    }
}
