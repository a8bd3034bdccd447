/*
 * Empty abstract class with no members or behaviour.
 */
package com.fenmedex.app.util.Updater;

public abstract class UpdateBase {
}
