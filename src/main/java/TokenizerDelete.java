/**
 * Splits a text into tokens that are either a tag, from '<' through its closing '>', or a run of
 * text up to the next '<'. In both scanners a double quote toggles a quoted state, so '<' or '>'
 * inside quotes does not end a token. pointer starts at 0 and only moves forward. Callers
 * alternate hasMoreElements and nextElement.
 */
public class TokenizerDelete {

    private String text;

    private int pointer;

    public TokenizerDelete(String text) {
        this.text = text;
    }

    /**
     * nextElement reads text.charAt(pointer) without a bounds check, so call this first; on empty
     * text it returns false straight away.
     */
    public boolean hasMoreElements() {
        if (pointer < text.length()) return true;
        return false;
    }

    public String nextElement() {
            if (text.charAt(pointer) == '<')
                    return nextTag();
            else
                    return nextString();
    }

    /**
     * The do-while always consumes the opening '<' before testing for '>'. A tag with no unquoted
     * '>' after it throws an Error, not an exception.
     */
    private String nextTag() {
            boolean withinQuote = false;
            int start = pointer;

            do {
                    switch (text.charAt(pointer)) {
                            case '\"' :
                                    withinQuote = !withinQuote;
                                    break;
                    }
                    pointer++;
            } while ((pointer < text.length()) &&
                            ((text.charAt(pointer) != '>') || withinQuote));

            // is there really a closing > in front ?
            if (pointer < text.length()) {
                    // Steps past the '>' so the returned tag includes it and the next token starts
                    // after it.
                    pointer++;
                    return text.substring(start, pointer);
            } else {
                    // otherwise fail
                    throw (new Error("Tokenizer error: < without > at end of text"));
            }
    }

    /**
     * A text run never fails: reaching the end of the text just returns the rest, and a quoted '<'
     * stays inside the run.
     */
    private String nextString() {
            boolean withinQuote = false;
            int start = pointer;

            do {
                    switch (text.charAt(pointer)) {
                            case '\"' :
                                    withinQuote = !withinQuote;
                                    break;
                    }
                    pointer++;
            } while ((pointer < text.length()) &&
                            ((text.charAt(pointer) != '<') || withinQuote));

            return text.substring(start, pointer);
    }
}
