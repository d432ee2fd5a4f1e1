/*
 * Stand-in for the host's text field validator that admits only the given characters.
 */
package vrts.common.utilities;

public class CharValidator {
    private final String allowed;

    public CharValidator(String allowed) {
        this.allowed = allowed;
    }

    public boolean isValid(String text) {
        for (int i = 0; i < text.length(); i++) {
            if (allowed.indexOf(text.charAt(i)) < 0) {
                return false;
            }
        }
        return true;
    }
}
