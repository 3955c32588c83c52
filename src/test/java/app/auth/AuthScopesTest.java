/*
 * Checks that AuthScopes.API is an AuthClientBuilder and that separate NoOptions instances compare
 * equal with equal hash codes while differing from an unrelated object.
 */
package app.auth;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class AuthScopesTest {
    @Test
    public void theApiBuildsWithOptionsThatAreAllEqual() {
        assertTrue(AuthScopes.API instanceof AuthClientBuilder);
        NoOptions other = new NoOptions();

        assertEquals(NoOptions.DEFAULT, other);
        assertEquals(NoOptions.DEFAULT.hashCode(), other.hashCode());
        assertNotEquals(NoOptions.DEFAULT, new Object());
    }
}
