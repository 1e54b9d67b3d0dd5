/**
 * Holds text and renders it back as the processing instruction <?text?>.
 */
public class ProcessingInstructionDelete {
	private String text;
	
	public String getText() {
		return text;
	}
	
	public String toString() {
		return "<?" + text + "?>";
	}

	public ProcessingInstructionDelete(String text) {
		this.text=text;
	}
}
