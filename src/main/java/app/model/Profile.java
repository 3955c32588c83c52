package app.model;

import model.CookieProduction;

/**
 * Read-only view: a verified flag and a CookieProduction tier, with no setters.
 */
public interface Profile {

	boolean isVerified();

	CookieProduction getTier();

}
