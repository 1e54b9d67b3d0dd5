/*
 * Writes a string to a file, overwriting it; any exception is only printed.
 */
import java.io.FileOutputStream;

public class Utils {
	public static void writeToFile(String filename,String content){
		
			// getBytes uses the platform default charset.
			try (FileOutputStream fos = new FileOutputStream(filename)) {
				fos.write(content.getBytes());
			} catch (Exception e) {
				e.printStackTrace();
			}
			

	}
}
