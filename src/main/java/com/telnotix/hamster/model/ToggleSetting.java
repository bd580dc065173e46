/*
 * Holds a labelled on/off setting; enabled starts false and label starts null until their setters
 * are called.
 */
package com.telnotix.hamster.model;

public class ToggleSetting {
	private String label;
	private boolean enabled;

	public String getLabel() {
		return label;
	}

	public boolean isEnabled() {
		return enabled;
	}

	public void setLabel(String label) {
		this.label = label;
	}

	public void setEnabled(boolean enabled) {
		this.enabled = enabled;
	}
}
