/*
 * Mutable holder pairing an integer code with a message string.
 */
package app.login;

public class TaggedValue {

        public int code;
        public String message;

        public TaggedValue(int code, String message) {
            this.code = code;
            this.message = message;
        }
    }
