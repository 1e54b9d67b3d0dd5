/*
 * Blocking file server on a fixed port that handles one command per connection, one client at a
 * time. readXML returns a stored .xml file, writeXML and overwriteXML store one, and listXML lists
 * matching names. Any exception during a connection is printed, and the loop goes on to the next
 * client. isInside confines every read and write to files under the working directory.
 */
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.net.ServerSocket;
import java.net.Socket;

public class Server
{

private static boolean isInside(File base, File file) throws IOException
{
	// Canonical paths resolve ".." and links, so comparing string prefixes compares real
	// locations.
	String basePath = base.getCanonicalPath();
	// The trailing separator stops a sibling such as "/data2" from matching the base "/data".
	if (!basePath.endsWith(File.separator))
		basePath += File.separator;
	return file.getCanonicalPath().startsWith(basePath);
}

public static void main(String[] arg)
{


	int port = 17916;

	try
	{
		ServerSocket serverSocket = new ServerSocket(port);
		File thisDir = new File(".");
		while(true)
		{

			try
			{

				// Try-with-resources closes the socket after each command, so a client connects
				// again for every request.
				try (Socket clientSocket = serverSocket.accept()) {

				System.out.println(clientSocket.getInetAddress().getHostName() + " connecting");

       		DataInputStream inStream = new DataInputStream(clientSocket.getInputStream());
             	DataOutputStream outStream = new DataOutputStream(clientSocket.getOutputStream());

             	//input parametrar
             	String command = inStream.readUTF();

				if ( command.equals ( "readXML" ) )
				{

					String filename = inStream.readUTF(); // virtualobject name, whole filename makes objectname.xml
					// Sent when the file is missing or lies outside the working directory.
					String contents = "<crap />";

					File file = new File(filename + ".xml");

					if (file.exists() && isInside(thisDir, file))
					{
						byte[] buf = new byte[(int) file.length()];

						FileInputStream fis = new FileInputStream(file);

						fis.read(buf);
						fis.close();

						contents = new String (buf);
					}

					// length and bytes: writeUTF takes no more than 64 KB, and saved files can be larger
					byte[] bytes = contents.getBytes();
					// The reply is a 4-byte length followed by the raw bytes in the platform
					// default encoding.
					outStream.writeInt(bytes.length);
					outStream.write(bytes);
				}

				else if (command.endsWith("writeXML"))
                {
                	// Reached for both "writeXML" and "overwriteXML", since both end with
                	// "writeXML".
                	String baseFilename = inStream.readUTF();

							int nr = 1;
							File file = null;

							// Overwrite and autosave names are used as given. Otherwise the first
							// free numbered name is picked: with base_1.xml and base_2.xml
							// present, the file is base_3.xml.
							if (command.equals("overwriteXML") || baseFilename.startsWith("AutoSaveObject"))
								file = new File(baseFilename);
							else
							{
								do
								{
									file = new File(baseFilename + "_" + nr + ".xml");
                			nr++;
								} while(file.exists());
							}

							// Checked before anything is opened, so a name outside the directory
							// or without .xml writes no bytes.
							if (!isInside(thisDir, file) || !file.getName().endsWith(".xml"))
								throw new IOException("Not an xml file in the working directory: " + baseFilename);

							// The contents arrive as nrWrites separate UTF strings, which are
							// written back to back into one file.
							int nrWrites = inStream.readInt();
							System.out.println("Trying to write " + nrWrites + " times");
							try (FileOutputStream fos = new FileOutputStream(file)) {
							for (int i = 0; i < nrWrites; i++)
							{
	         					String xmlContents = inStream.readUTF();
	         					fos.write(xmlContents.getBytes());
							}
							}

         				System.out.println("Wrote to the file: " + file.getName());

                }
                else if ( command.equals ( "listXML" ) ) // Vi vill ha en lista med filer
                {
                	String baseFilename = inStream.readUTF();
                	String[] fileNames = thisDir.list();

                	// Counts first so the client knows how many names follow; the second pass
                	// scans the same array, so the count matches.
                	int nr = 0;
                	for (int i = 0; i < fileNames.length; i++)
                	{
                		if (fileNames[i].startsWith(baseFilename)
                			&& fileNames[i].endsWith(".xml") )
                			nr++;
                	}

                	outStream.writeInt(nr);

                	for (int i = 0; i < fileNames.length; i++)
                	{
                		if (fileNames[i].startsWith(baseFilename)
                			&& fileNames[i].endsWith(".xml") )
                				outStream.writeUTF(fileNames[i]);
                	}
                }

				else
					System.out.println ( "bad command" );
				}
    		}
			catch ( Exception e )
			{
		      e.printStackTrace();
	    	}
		}
	}
	catch ( Exception e )
	{
      e.printStackTrace();
    }

  }
}
