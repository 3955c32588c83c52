package app.model;

import model.CookieProduction;

/**
 * The checkout: buyCashier buys a cashier (and a free checkout level), newCheckout makes the
 * checkout state.
 */
public interface Checkouts {

	boolean buyCashier();

	CookieProduction newCheckout();

}
