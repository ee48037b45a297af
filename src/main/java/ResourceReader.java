/*
 * Reads a whole classpath resource, named without its leading slash, as UTF-8 text one character
 * at a time. NUL characters are dropped from the result, and an IOException is logged and yields
 * the empty string.
 */
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;

public class ResourceReader {
	public ResourceReader(){}
	
	public String readFile(String file){
		String contents = "";
		StringBuffer strBuf = new StringBuffer();
		int st = 0;

		try {
			InputStream is = getClass().getResourceAsStream("/" + file);
			InputStreamReader in = new InputStreamReader(is, "UTF-8");

			while((st = in.read()) > -1) {
				if ((char)st != '\0'){
					strBuf.append((char) st);
				}
			}
			
			is.close();
			contents = strBuf.toString();
		} catch (IOException e) {
			System.out.println("readFile ERROR="+ e + ", fileName="+ file);
			e.printStackTrace();
		}

		return contents;
	}

}
