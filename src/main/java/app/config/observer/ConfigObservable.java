/*
 * Tells every registered observer about an upgrade; setChanged must come first or notifyObservers
 * sends nothing.
 */
package app.config.observer;

import app.log.Logger2;

import java.util.Observable;

public class ConfigObservable extends Observable {

	public void notifyUpgrade() {
		Logger2.logDebug("ConfigObservable#upgrade observer count is: " + countObservers());
		setChanged();
		notifyObservers();
	}
}
