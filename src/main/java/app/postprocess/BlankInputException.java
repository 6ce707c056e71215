/*
 * Checked exception whose only content is the message handed to Exception.
 */
package app.postprocess;

import c3.f_2;

public final class BlankInputException extends Exception {
    public BlankInputException(String message) {
        super(message);
        f_2.k("message", message);
    }
}
