/*
 * Turns xml/<name>_<language>.xml into a Hashtable mapping each tag name to its text, scanning
 * strings without an XML parser. The root's opening tag and closing </d> are cut off, and each
 * pass takes one <tag>text</tag> pair.
 */
import java.util.Hashtable;

class StringTableLoader {
	public StringTableLoader(){
	}
	

	public Hashtable loadTable(String fname){
		Hashtable map = new Hashtable();
		
		fname = "xml/" + fname + "_" + Main.language + ".xml";
		
		ResourceReader r = new ResourceReader();
		String f = r.readFile(fname);
		
		String s = f;
		int i = s.indexOf(">")+1;
		s = s.substring(i);
		i = f.indexOf("</d>");
		s = s.substring(0, i-4);
		// Stops once no '<' remains or two or fewer characters are left.
		while(s.indexOf("<") != -1 && s.length() > 2){
			String tag = s.substring(s.indexOf("<")+1, s.indexOf(">"));
			
			//get text
			i = s.indexOf(">");
			s = s.substring(i);
			i = s.indexOf("<");
			// Cut from the '>' that ends the opening tag up to the next '<'.
			String str = s.substring(1, i); //remove > and <
			map.put(tag, str);
			
			i = s.indexOf(">")+1;
			s = s.substring(i);
			//skip the closing tag
			i = s.indexOf(">")+1;
			s = s.substring(i);
		}	

		return map;
	}
}
