/*
 * Connects to the server named by the first argument on port 17916, sends the UTF strings
 * "listXML" and "Level", then reads an int count and prints that many UTF strings.
 */
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.net.Socket;

public class TestClient {

    /**
     * Main method.
     */
    public static void main(String arg[]) {
        int port = 17916;
        String serverName = arg[0];
        
        // try-with-resources closes the socket; any failure inside is printed as a stack trace.
        try (Socket so = new Socket(serverName, port)) {
            DataInputStream inStream = new DataInputStream(so.getInputStream());
            DataOutputStream outStream=new DataOutputStream(so.getOutputStream());
            outStream.writeUTF("listXML");
            outStream.writeUTF("Level");
            // receive data
            int nr = inStream.readInt();
            for (int i=0;i<nr;i++) {
                System.out.println(inStream.readUTF());
            }
        } catch(Exception e) { e.printStackTrace();}
    }
}
