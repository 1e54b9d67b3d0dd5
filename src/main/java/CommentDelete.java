/**
 * Holds a text and renders it wrapped as an XML comment.
 */
public class CommentDelete {
    private String text;
    public String getText() {
        return text;
    }
    public String toString() {
        return "<!--"+text+"-->";
    }
    public CommentDelete(String text) {
        this.text=text;
    }
}
